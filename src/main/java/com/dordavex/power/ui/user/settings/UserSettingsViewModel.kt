/*
 * Backs a user settings screen: data-bound observable fields hold the form, and the repository
 * sends each change to the server using the base map from postParams plus per-request keys.
 * setUserInformations fills the form first, and also stores the picture ID that
 * removeUserProfilePic later sends as "checksum". Responses are turned back into JSON with gson so
 * the meta status or "data.message" can be read, then outcomes reach the view through
 * getProfileStatus, getBtnUpdateStatus, setStatus or a LiveData returned by the call. The profile
 * image field carries either a URL, "" or the "LOADING" marker, and the loadImage binding adapter
 * draws each of these.
 */
package com.dordavex.power.ui.user.settings

import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.mikhaellopez.circularimageview.CircularImageView
import com.dordavex.power.R
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.modules.custom.user.profile.UserProfileResponse
import com.dordavex.power.data.repository.user.UserSettingsReposiyory
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.AuthStatus
import com.dordavex.power.utils.POWERAPP_AUTHORITY_URL
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SessionManager
import com.dordavex.power.utils.SingleLiveEvent
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.getImageWithSize
import com.dordavex.power.utils.getMeta
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.lazyDeferred
import com.dordavex.power.utils.show
import com.dordavex.power.utils.toColor
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * The repository makes the network calls, postParams supplies the map each request starts from,
 * gson converts responses for parsing, and sessionManager gets a copy of every profile picture
 * change.
 */
class UserSettingsViewModel constructor(
        private val repository: UserSettingsReposiyory,
        private val postParams: PostParams,
        private val gson: Gson,
        private val sessionManager: SessionManager
) : BaseViewModel() {

    private var isFirstLoading = false

    val txtUserSubscriptionPlan = ObservableField<String>("")
    val editTxtNameSurname = ObservableField<String>("")
    val editTxtBirthdate = ObservableField<String>("")
    var editTxtEmail = ObservableField<String>("")
    var editTxtCurrentPassword = ObservableField<String>("")
    var editTxtNewPassword = ObservableField<String>("")
    var editTxtNewPasswordAgain = ObservableField<String>("")

    val selectedGender = ObservableField<String>("")

    /**
     * Unlike the other fields this one starts with no value, and stays null until
     * setUserInformations gets a non-null flag or changeNewsLetterChecked runs.
     */
    val newsLetterIsChecked = ObservableField<String>()

    /**
     * Holds a 200x200 image URL, "" for no picture, or the "LOADING" marker while an upload or
     * removal is running.
     */
    var userProfileImage = ObservableField<String>("")
    /**
     * Server-side ID of the current picture, sent as "checksum" when removing it; "" when there is
     * no image.
     */
    private var userProfileImageID: String = ""

    /**
     * getProfileStatus reports only getUserProfile and getBtnUpdateStatus reports only
     * btnUpdateProfile; the email and password updates report through setStatus instead.
     */
    val getProfileStatus: SingleLiveEvent<HashMap<String, Any>> = createSingleLiveEvent()
    val getBtnUpdateStatus: SingleLiveEvent<HashMap<String, Any>> = createSingleLiveEvent()

    /**
     * Copies server profile data into the form fields and records the picture ID.
     */
    fun setUserInformations(
            fullName: String,
            birthdate: String?,
            gender: String,
            email: String,
            isNewsLetter: String?,
            image: Image?,
            subscriptionPlan: String
    ) {
        txtUserSubscriptionPlan.set(subscriptionPlan)
        editTxtNameSurname.set(fullName)
        // An empty or null birthdate leaves whatever the field already holds.
        when {
            !birthdate.isNullOrEmpty() -> {
                editTxtBirthdate.set(birthdate)
            }
        }
        this.selectedGender.set(gender)
        this.editTxtEmail.set(email)
        // The same 200x200 size is requested after an upload, so both paths produce the same kind
        // of URL.
        userProfileImage.set(getImageWithSize(image, 200, 200))
        this.userProfileImageID = image?.ID ?: ""
        // A null newsletter flag keeps the current checkbox value.
        isNewsLetter?.let {
            newsLetterIsChecked.set(it)
        }
        isFirstLoading = true
    }

    fun changeNewsLetterChecked(status: String) {
        newsLetterIsChecked.set(status)
    }

    fun changeGender(gender: String) {
        this.selectedGender.set(gender)
    }

    fun showKVKK() {
        // The URL is built from the authority constant and the current appLang, and goes to the
        // view with SHOW_URL to be opened.
        setStatus("https://${POWERAPP_AUTHORITY_URL}/sayfalar/kvkk-sozlesmesi.html?wpopup=1&colorbox=1&lang=${appLang}", AuthStatus.SHOW_URL)
    }

    fun btnOpenProfilePicChooser(view: View) {
        // Only signals the view; the picture itself is sent later through saveProfileImage.
        setStatus("", AuthStatus.OPEN_PROFILE_PIC_CHOOSER)
    }

    fun saveProfileImage(file: File) {
        // Taken before the marker is set so the old picture can be put back.
        val previousImage = userProfileImage.get()
        // "LOADING" makes the image binding adapter show the progress bar
        userProfileImage.set("LOADING")
        // The upload runs on ioScope, so the image field is set from a background thread. A
        // failure is logged and the previous image is shown again.
        ioScope.launch {
            try {
                // Each base parameter becomes its own text part under the same key, because a
                // multipart request carries the fields as parts.
                val map = HashMap<String, RequestBody>()
                postParams.getPostParams().forEach {
                    map[it.key] = toRequestBody(it.value)
                }
                val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                // The file goes in the part named "profilePictureData" with its own file name.
                val partFile = MultipartBody.Part.createFormData("profilePictureData", file.name, body)

                val response = repository.saveProfileImage(map, partFile)

                // The response is re-serialized so getMeta and JSONObject can read it whatever its
                // declared type.
                val json = gson.toJson(response)

                val status = getMeta(json, gson).status
                if (status == 200) {
                    val jsonObject = JSONObject(json)
                    // Only an object under "data" is parsed into an Image; with status 200 but no
                    // such object nothing changes here, and the marker is reverted below.
                    if (jsonObject.has("data") && jsonObject.get("data") is JSONObject) {
                        val datas = jsonObject.getJSONObject("data").toString()

                        val imageResponse = gson.fromJson(datas, Image::class.java)
                        userProfileImage.set(getImageWithSize(imageResponse, 200, 200))
                        userProfileImageID = imageResponse?.ID ?: ""

                        sessionManager.updateUserProfilePic(imageResponse)
                    }
                }

            } catch (e: Exception) {
                debug("saveProfileImage Error :$e")
            }
            // After a successful upload the field holds a URL rather than the marker, so this
            // reverts only on failure, a non-200 status or missing data.
            if (userProfileImage.get() == "LOADING") userProfileImage.set(previousImage)
        }
    }

    /**
     * Text parts use the same multipart/form-data media type as the file part.
     */
    private fun toRequestBody(value: String): RequestBody {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value)
    }

    /**
     * Follows the same marker-and-revert flow as saveProfileImage, but sends form fields rather
     * than a multipart body.
     */
    fun removeUserProfilePic() {
        val previousImage = userProfileImage.get()
        userProfileImage.set("LOADING")
        ioScope.launch {
            try {
                val map = postParams.getPostParams()
                // If no picture ID was ever stored, "checksum" is sent as "".
                map["checksum"] = userProfileImageID

                val response = repository.removeUserProfilePic(map)

                val json = gson.toJson(response)

                val status = getMeta(json, gson).status
                if (status == 200) {
                    // An empty value makes loadImage show the default icon instead of a photo.
                    userProfileImage.set("")
                    userProfileImageID = ""

                    sessionManager.removeUserProfilePic()
                }

            } catch (e: Exception) {
                debug("removeUserProfilePic Error : $e")
            }
            if (userProfileImage.get() == "LOADING") userProfileImage.set(previousImage)
        }
    }

    /**
     * Sends name, gender, birthdate and newsletter together and reports LOADING, then one outcome,
     * through getBtnUpdateStatus.
     */
    fun btnUpdateProfile(view: View) {
        getBtnUpdateStatus.value = prepareStatusData("", Status.LOADING)
        uiScope.launch {
            try {
                // The local map shadows the property, so the following lines fill the request map.
                val postParams = postParams.getPostParams()
                postParams["save"] = "1"
                postParams["mmb_name"] = editTxtNameSurname.get().toString()
                postParams["mmb_gender"] = selectedGender.get().toString()
                postParams["mmb_birthdate"] = editTxtBirthdate.get().toString()
                // Each value is read with toString(), so a field still holding null is sent as the
                // text "null", for example an unset newsletter flag.
                postParams["mmb_newsletter"] = newsLetterIsChecked.get().toString()

                // The deferred is awaited at once, so the coroutine suspends until the response
                // arrives.
                val response = lazyDeferred {
                    repository.changeUserInformationsByUrl("v3/User/profile", postParams)
                }.value.await()
                val json = gson.toJson(response)

                val jsonObject = JSONObject(json)
                val data = jsonObject.getJSONObject("data")
                // When "data" has no "message", no SUCCESS is reported and the status stays
                // LOADING.
                if (data.has("message")) {
                    val successMsg = data.getString("message")
                    getBtnUpdateStatus.value = prepareStatusData(successMsg, Status.SUCCESS)
                }
            } catch (e: ApiException) {
                // Each caught exception maps to its own status and passes the exception message
                // for display.
                getBtnUpdateStatus.value = prepareStatusData(e.message!!, Status.API_ERROR)
            } catch (e: ApiLoginRequiredException) {
                getBtnUpdateStatus.value = prepareStatusData(e.message!!, Status.LOGIN_REQUIRED)
            } catch (e: NoInternetException) {
                getBtnUpdateStatus.value = prepareStatusData(e.message!!, Status.NO_NETWORK)
            } catch (e: TimeOutException) {
                getBtnUpdateStatus.value = prepareStatusData(e.message!!, Status.TIMEOUT)
            }
        }

    }

    fun btnUpdateEmailAdress(view: View) {
        // Blank or whitespace-only input does nothing at all, not even a LOADING status, but a
        // non-blank value is sent untrimmed.
        if (editTxtEmail.get().toString().trim() != "") {
            setStatus("", Status.LOADING)
            uiScope.launch {
                try {
                    // The email request has no LOGIN_REQUIRED branch, unlike btnUpdateProfile.
                    val postParams = postParams.getPostParams()
                    postParams["mmb_email"] = editTxtEmail.get().toString()

                    val response = lazyDeferred {
                        repository.changeUserInformationsByUrl("v3/User/changeMail", postParams)
                    }.value.await()
                    val json = gson.toJson(response)

                    val jsonObject = JSONObject(json)
                    val data = jsonObject.getJSONObject("data")
                    if (data.has("message")) {
                        val emailResponse = data.getString("message")
                        setStatus(emailResponse, Status.SUCCESS)
                    }
                } catch (e: ApiException) {
                    setStatus(e.message!!, Status.API_ERROR)
                } catch (e: NoInternetException) {
                    setStatus(e.message!!, Status.NO_NETWORK)
                } catch (e: TimeOutException) {
                    setStatus(e.message!!, Status.TIMEOUT)
                }
            }
        }
    }

    /**
     * The three password fields are sent as they are; this method does not compare the new
     * password with its repeat.
     */
    fun btnUpdatePassword(view: View) {
        setStatus("", Status.LOADING)
        uiScope.launch {
            try {
                val postParams = postParams.getPostParams()
                postParams["mmb_old_pass"] = editTxtCurrentPassword.get().toString()
                postParams["mmb_new_pass"] = editTxtNewPassword.get().toString()
                postParams["mmb_new_pass2"] = editTxtNewPasswordAgain.get().toString()

                val response = lazyDeferred {
                    repository.changeUserInformationsByUrl("v3/User/ChangePass", postParams)
                }.value.await()

                val json = gson.toJson(response)

                val jsonObject = JSONObject(json)
                val data = jsonObject.getJSONObject("data")
                if (data.has("message")) {
                    val emailResponse = data.getString("message")
                    setStatus(emailResponse, Status.SUCCESS)
                }
            } catch (e: ApiException) {
                setStatus(e.message!!, Status.API_ERROR)
            } catch (e: NoInternetException) {
                setStatus(e.message!!, Status.NO_NETWORK)
            } catch (e: TimeOutException) {
                setStatus(e.message!!, Status.TIMEOUT)
            }
        }
    }

    /**
     * Each call creates a new LiveData that receives at most one value; on any caught error it
     * never receives one and only getProfileStatus changes.
     */
    fun getUserProfile(): LiveData<UserProfileResponse> {

        val userProfileResponse = MutableLiveData<UserProfileResponse>()

        getProfileStatus.value = prepareStatusData("", Status.LOADING)
        uiScope.launch {
            try {
                val response = lazyDeferred { repository.getUserProfile() }.value.await()
                // postValue delivers later on the main thread, so observers of getProfileStatus
                // can see SUCCESS before this LiveData gets the response.
                userProfileResponse.postValue(response)

                getProfileStatus.value = prepareStatusData("", Status.SUCCESS)
            } catch (e: ApiException) {
                getProfileStatus.value = prepareStatusData("", Status.API_ERROR)
            } catch (e: NoInternetException) {
                getProfileStatus.value = prepareStatusData("", Status.NO_NETWORK)
            } catch (e: TimeOutException) {
                getProfileStatus.value = prepareStatusData("", Status.TIMEOUT)
            } catch (e: ApiLoginRequiredException) {
                getProfileStatus.value = prepareStatusData("", Status.LOGIN_REQUIRED)
            }

        }
        return userProfileResponse
    }

    fun btnLogout() {
        setStatus("", AuthStatus.LOGOUT_USER)
    }

    fun btnChangeMyPassword() {
        setStatus("", AuthStatus.LINK_TO_CHANGE_MY_PASSWORD)
    }

    fun btnChangeMyEmail() {
        setStatus("", AuthStatus.LINK_TO_CHANGE_MY_EMAIL)
    }

    /**
     * Asks the server to restore the default channel order and returns a fresh LiveData for the
     * single outcome.
     */
    fun resetChannelOrderToDefault(): LiveData<Status> {
        val resetChannelsStatus = MutableLiveData<Status>()
        // The work runs on ioScope, so results are delivered with postValue.
        ioScope.launch {
            try {
                val mapBody = postParams.getPostParams()
                mapBody["reset"] = "1"

                val response = repository.resetChannelOrderToDefault(mapBody)
                val json = gson.toJson(response)
                val meta = getMeta(json, gson)
                // A non-200 meta status is reported as API_ERROR, the same as an unexpected
                // exception.
                if (meta.status == 200) {
                    resetChannelsStatus.postValue(Status.SUCCESS)
                } else {
                    resetChannelsStatus.postValue(Status.API_ERROR)
                }
            } catch (e: TimeOutException) {
                resetChannelsStatus.postValue(Status.TIMEOUT)
            } catch (e: NoInternetException) {
                resetChannelsStatus.postValue(Status.NO_NETWORK)
            } catch (e: Exception) {
                resetChannelsStatus.postValue(Status.API_ERROR)
            }
        }
        return resetChannelsStatus
    }

    /**
     * Click listener exposed as a property so the layout can bind it to the birthdate field; it
     * only asks the view to show the date dialog.
     */
    val onClickBirthdate = View.OnClickListener {
        setStatus("", AuthStatus.SHOW_BIRTHDATE_DIALOG)
    }

    companion object {
        @JvmStatic
        @BindingAdapter("imageUrl")
        fun loadImage(view: CircularImageView, url: String?) {
            if (url != null) {
                try {
                    if (url.isNotEmpty()) {
                        if (url == "LOADING") {
                            view.hide()
                            // The view's parent must be a RelativeLayout that contains the
                            // progress bar with this ID.
                            val parentView = view.parent as RelativeLayout
                            val pbrLoading = parentView.findViewById<ProgressBar>(R.id.fr_user_settings_cv_profile_pic_progress)
                            pbrLoading.show()
                        } else {
                            view.show()
                            val parentView = view.parent as RelativeLayout
                            val pbrLoading = parentView.findViewById<ProgressBar>(R.id.fr_user_settings_cv_profile_pic_progress)
                            pbrLoading.hide()
                            // A loaded photo gets a white circle, while the default icon below
                            // gets the main background color.
                            view.circleColor = Color.WHITE
                            Glide.with(view.context)
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.iv_placeholder)
                                    .into(view)
                        }

                    } else {
                        view.show()
                        val parentView = view.parent as RelativeLayout
                        val pbrLoading = parentView.findViewById<ProgressBar>(R.id.fr_user_settings_cv_profile_pic_progress)
                        pbrLoading.hide()
                        view.setImageResource(R.drawable.ic_actionbar_login)
                        view.circleColor = R.color.main_background.toColor(view.context)
                    }
                } catch (e: Exception) {
                    // Any failure, such as a parent that is not a RelativeLayout, is only logged
                    // and the view is left as it was.
                    debug("loadImage:$e")
                }
            }

        }
    }
}
