/*
 * Holds a radio preference choice and saves it to a remote service. The screen calls setServiceURL
 * and setSelectedPrefInfo first. Then updateUserRadioPreferences posts the choice on ioScope and
 * reports progress and outcome through setStatus. The chosen ID lives in LiveData, so observers of
 * isUpdate see each new selection, while the name and URL are plain fields read when the request
 * is built.
 */
package com.dordavex.power.ui.radio_pref

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.repository.SimpleRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.getMeta
import kotlinx.coroutines.launch
import org.json.JSONObject

class RadioPrefViewModel(
    private val repository: SimpleRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : BaseViewModel() {

    private val selectedPrefID = MutableLiveData<Int>()
    private var serviceUrl = ""
    private var selectedPrefName = ""

    /**
     * Identity map: it re-emits every ID assigned to selectedPrefID, exposing it read-only.
     */
    private val isUpdate: LiveData<Int> = Transformations.map(selectedPrefID) {
        return@map it
    }
    fun isUpdate(): LiveData<Int> = isUpdate

    data class PrefSelectedChannelModel(
        var name: String? = null,
        var ID: Int? = null
    )

    // ID 555555 marks the "others" choice
    private fun getSelectedPrefName(): String {
        return if (getSelectedPrefID() == 555555) {
            "others"
        } else {
            selectedPrefName
        }
    }

    fun updateUserRadioPreferences() {
        // LOADING is reported before the coroutine starts, so the UI can react at once.
        setStatus("", Status.LOADING)

        ioScope.launch {
            try {
                val params =
                    postParams.getPostParams()
                // The choice is sent as a one-element JSON array; for ID 3 and name "Jazz" the
                // value is [{"name":"Jazz","ID":3}].
                params["pwr_site_pref"] = "[" + gson.toJson(
                    PrefSelectedChannelModel(
                        getSelectedPrefName(),
                        getSelectedPrefID()
                    )
                ) + "]"
                params["save"] = "1"

                val response = repository.getDataFromURL(
                    serviceUrl,
                    params
                )

                // The response is serialized back to a JSON string so both getMeta and org.json
                // can read it.
                val res = gson.toJson(response)

                val jsonObject = getMeta(res, gson)

                if (jsonObject.status == 200) {

                    // A success message is reported only when data is an object whose message is a
                    // string.
                    if (JSONObject(res).has("data")) {
                        if (JSONObject(res).get("data") is JSONObject) {

                            val data = JSONObject(res)
                                .getJSONObject("data")

                            if (data.has("message")) {
                                if (data.get("message") is String) {
                                    setStatus(
                                        data.getString(
                                            "message"
                                        ), Status.SUCCESS
                                    )
                                }
                            }
                        }
                    }

                } else {
                    setStatus(
                        jsonObject.errorMessage.toString(),
                        Status.API_ERROR
                    )
                }
            } catch (e: ApiLoginRequiredException) {
                // This catch comes before ApiException, so if the login exception extends
                // ApiException it is still reported as LOGIN_REQUIRED.
                setStatus(e.message!!, Status.LOGIN_REQUIRED)
            } catch (e: ApiException) {
                setStatus(e.message!!, Status.API_ERROR)
            } catch (e: NoInternetException) {
                setStatus(e.message!!, Status.NO_NETWORK)
            } catch (t: TimeOutException) {
                setStatus(t.message!!, Status.TIMEOUT)
            }
        }
    }

    fun setSelectedPrefInfo(id: Int, name: String) {
        // Assigning value must run on the main thread, and it notifies isUpdate observers.
        this.selectedPrefID.value = id
        this.selectedPrefName = name
    }

    fun getSelectedPrefID(): Int {
        // Yields 0 before any selection, so getSelectedPrefName then returns the stored name.
        return this.selectedPrefID.value ?: 0
    }

    fun setServiceURL(url: String) {
        this.serviceUrl = url
    }

    class Factory(
        private val repository: SimpleRepository,
        private val postParams: PostParams,
        private val gson: Gson
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored; a RadioPrefViewModel is built whatever class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RadioPrefViewModel(
                repository,
                postParams,
                gson
            ) as T
        }
    }

}
