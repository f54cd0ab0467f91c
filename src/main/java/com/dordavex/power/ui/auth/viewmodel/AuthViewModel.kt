/*
 * Backs the sign-in, sign-up, activation-code and password-reminder screens. Bound string fields
 * and observable flags hold the form input, TextWatchers recompute completedForm after each edit,
 * and the click handlers build a parameter map from postParams, call the repository inside uiScope
 * and report the outcome through setStatus with a Status or AuthStatus value. completedForm also
 * gates submission: login, activation and reminder requests run only while it is true, each of
 * them sets it false before launching, and their error branches set it back to true. Successful
 * login, activation or Facebook login writes the session through sessionManager.setLogin.
 */
package com.dordavex.power.ui.auth.viewmodel

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.ObservableField
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.repository.auth.AuthRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.AuthStatus
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.POWERAPP_AUTHORITY_URL
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SessionManager
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.lazyDeferred
import com.dordavex.power.utils.toInt
import kotlinx.coroutines.launch

/**
 * The three dependencies are held for the ViewModel's lifetime; postParams is asked for a fresh
 * map on every request and the per-screen keys are then added to it.
 */
class AuthViewModel (private val repository: AuthRepository,
                     private val postParams: PostParams,
                     private val sessionManager: SessionManager)
    : BaseViewModel(){

    /**
     * Sent as mmb_id_token together with the activation code; it starts empty and this class never
     * assigns it, so it has to be set from outside before the code is submitted.
     */
    var memberIDToken = ""

    var mIntent: Intent? = null
    /**
     * Expected length of the activation code; with the default 0 an empty code already matches, so
     * the code watcher would set completedForm and send a request on an empty field.
     */
    var registerCodeNumberOfFields = 0

    /**
     * The watchers read these fields rather than the Editable they receive, so they see whatever
     * the binding has written here by the time afterTextChanged runs.
     */
    var editTxtNameSurname = ""
    var editTxtBirthdate = ""
    var editTxtEmailAddress = ""
    var txt_register_pin_code = ""
    var editTxtPassword = ""
    var editTxtPasswordAgain = ""
    var selectedGender = ""
    /**
     * Observable so that bound views refresh when the value changes from code.
     */
    var selectedNewsletter: ObservableField<String> = ObservableField("")
    var isAcceptUserTerms: ObservableField<Boolean> = ObservableField(false)
    /**
     * Shared by all four watchers and all request methods; which rule sets it depends on which
     * watcher the current screen attached.
     */
    val completedForm: ObservableField<Boolean> = ObservableField(false)

    /**
     * Registration counts as complete when name, email and both passwords are non-blank after
     * trimming; birthdate, gender and the terms flag are not checked here. For example, a name of
     * "  " trims to "" and keeps the form incomplete.
     */
    val editTextWatcherForRegister = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {

            if(editTxtNameSurname.trim() != "" && editTxtEmailAddress.trim() !="" && editTxtPassword.trim() !="" &&
                editTxtPasswordAgain.trim() != ""){
                completedForm.set(true)
            }else{
                completedForm.set(false)
            }

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    }

    /**
     * Login needs only a non-blank email and password.
     */
    val editTextWatcherForLogin = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {

            if(editTxtEmailAddress.trim() !="" && editTxtPassword.trim() !=""){
                completedForm.set(true)
            }else{
                completedForm.set(false)
            }

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    }

    // Sends the activation code as soon as every code field is filled
    val txtRegisterCodeWatcherListener = object: TextWatcher{
        override fun afterTextChanged(s: Editable?) {

            // The flag is set to true before the request because requestToRegisterCode returns
            // without doing anything while completedForm is false. With six fields, typing the
            // sixth character sends the request at once.
            if(txt_register_pin_code.length == registerCodeNumberOfFields){
                completedForm.set(true)
                requestToRegisterCode()
            }else{
                completedForm.set(false)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    /**
     * The reminder screen needs only a non-blank email.
     */
    val editTextWatcherForReminderEmail = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {

            if(editTxtEmailAddress.trim() !=""){
                completedForm.set(true)
            }else{
                completedForm.set(false)
            }

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    }

    /**
     * Unlike login, this does not check completedForm first, so it also runs while the form is
     * incomplete.
     */
    fun signUp(view: View){
        val params  = postParams.getPostParams().also {
            it["password"] = editTxtPassword
            it["password_again"] = editTxtPasswordAgain
            it["gender"] = selectedGender
            // If the observable holds null, toString on the nullable value sends the text "null".
            it["mmb_newsletter"] = selectedNewsletter.get().toString()
            // The safe call yields null when the flag is null, and toString then sends "null"
            // instead of a converted value.
            it["termsRead"] = isAcceptUserTerms.get()?.toInt().toString()
            it["birthdate"] = editTxtBirthdate
            it["email"] = editTxtEmailAddress
            it["fullname"] = editTxtNameSurname
        }

        setStatus("", Status.LOADING)
        // Cleared while the request runs so the bound submit control is off until a result
        // arrives.
        completedForm.set(false)

        uiScope.launch {
            try {
                val registerResponse by lazyDeferred { repository.registerUser(params) }
                val responseData = registerResponse.await()
                // A null data payload is reported as an empty string so the status always carries
                // a non-null value.
                setStatus(responseData.data ?: "", Status.SUCCESS)
                completedForm.set(true)
            }catch (e: ApiException){
                setStatus(e.message!!,Status.API_ERROR)
                completedForm.set(true)
            }catch (e: NoInternetException){
                setStatus(e.message!!, Status.NO_NETWORK)
                completedForm.set(true)
            }catch (e: TimeOutException){
                setStatus(e.message!!, Status.TIMEOUT)
                completedForm.set(true)
            }
        }
    }

    /**
     * Checking the box opens the terms page first and then records the acceptance; unchecking only
     * clears the flag.
     */
    fun userTermsCheckedListener(button: CompoundButton, checked: Boolean){
        if (checked)
            showTerms()
        isAcceptUserTerms.set(checked)
    }

    /**
     * The three conditions exclude each other, so exactly one URL is emitted: "tr" gets its own
     * page, and "en" as well as any other language code gets privacy-user-agreement. Every URL
     * carries appLang as its lang parameter.
     */
    fun showTerms(){
        if (appLang == "en") {
            setStatus("https://" + POWERAPP_AUTHORITY_URL + "/sayfalar/privacy-user-agreement.html?wpopup=1&colorbox=1&lang=" + appLang, AuthStatus.SHOW_URL)
        }
        if (appLang == "tr") {
            setStatus("https://" + POWERAPP_AUTHORITY_URL + "/sayfalar/uyelik-gizlilik-sozlesmesi.html?wpopup=1&colorbox=1&lang=" + appLang, AuthStatus.SHOW_URL)
        }

        if (appLang != "tr" && appLang != "en") {
            setStatus("https://" + POWERAPP_AUTHORITY_URL + "/sayfalar/privacy-user-agreement.html?wpopup=1&colorbox=1&lang=" + appLang, AuthStatus.SHOW_URL)
        }
    }

    /**
     * Unlike showTerms, this URL has no lang parameter.
     */
    fun showKVKK(){
        setStatus("https://" + POWERAPP_AUTHORITY_URL + "/sayfalar/kvkk-sozlesmesi.html?wpopup=1&colorbox=1", AuthStatus.SHOW_URL)
    }

    fun changeGender(gender: String){
        selectedGender = gender
    }

    fun changeNewsletter(newsletter: String){
        debug(newsletter)
        selectedNewsletter.set(newsletter)
    }

    fun continuteWithoutLogin(){
        setStatus("", AuthStatus.CONTINUE_WITHOUT_LOGIN)
    }

    /**
     * The back button is handled exactly like continuing without login.
     */
    fun onBackButton(view: View){
        continuteWithoutLogin()
    }

    fun forgotMyPassword(view: View){
        setStatus("", AuthStatus.LINK_TO_FORGOT_PASSWORD)
    }

    fun linkToSignIn(view: View){
        setStatus("", AuthStatus.LINK_TO_SIGN_IN)
    }

    fun linkToSignUp(view: View){
        setStatus("", AuthStatus.LINK_TO_SIGN_UP)
    }

    /**
     * The tap is ignored unless the login watcher has marked the form complete.
     */
    fun loginButton(view: View){
        if (completedForm.get()!!) {
            val params = postParams.getPostParams().also {
                it["mmb_password"] = editTxtPassword
                it["mmb_email"] = editTxtEmailAddress
            }
            setStatus("", Status.LOADING)
            completedForm.set(false)

            uiScope.launch {
                try {
                    val registerResponse by lazyDeferred { repository.loginUser(params) }
                    val responseData = registerResponse.await()
                    debug(responseData)
                    responseData.data?.let {
                        // The session is stored only when no memberIDToken comes back; with a
                        // token present nothing is written, yet SUCCESS is still reported with the
                        // full data object.
                        if (it.memberIDToken.isNullOrEmpty()){
                            sessionManager.setLogin(true, it.token, it.ID,
                                    it.image, it.landingURL, it.subscriptionInfo)
                        }
                    }

                    setStatus(responseData.data ?: "", Status.SUCCESS)
                    completedForm.set(true)
                }catch (e: ApiException) {
                    setStatus(e.message!!, Status.API_ERROR)
                    completedForm.set(true)
                }catch (e: NoInternetException){
                    setStatus(e.message!!, Status.NO_NETWORK)
                    completedForm.set(true)
                }catch (e: TimeOutException){
                    setStatus(e.message!!, Status.TIMEOUT)
                    completedForm.set(true)
                }
            }
        }
    }

    fun clickToFacebookButton(view: View){
        setStatus("", AuthStatus.CLICK_TO_FACEBOOK_BUTTON)
    }

    fun sendRegisterActivationCode(view: View){
        requestToRegisterCode()
    }

    /**
     * Called both by the button and by the code watcher. On success completedForm stays false, so
     * a second submission needs the watcher or some other code to set it again.
     */
    private fun requestToRegisterCode(){
        if (completedForm.get()!!){
            val params = postParams.getPostParams().also {
                it["activationCode"] = txt_register_pin_code
                it["mmb_id_token"] = memberIDToken
            }
            setStatus("", Status.LOADING)
            completedForm.set(false)

            uiScope.launch {
                try {
                    val registerResponse by lazyDeferred { repository.sendRegisterActivationCode(params) }
                    val responseData = registerResponse.await()
                    // The session is written only when the response carries data; SUCCESS is
                    // reported with an empty message in either case.
                    responseData.data?.let {
                        sessionManager.setLogin(true, it.token, it.ID,
                                it.image, it.landingURL, it.subscriptionInfo)
                    }
                    setStatus("", Status.SUCCESS)
                }catch (e: ApiException){
                    setStatus(e.message!!, Status.API_ERROR)
                    completedForm.set(true)
                }catch (e: NoInternetException){
                    setStatus(e.message!!, Status.NO_NETWORK)
                    completedForm.set(true)
                }catch (e: TimeOutException){
                    setStatus(e.message!!, Status.TIMEOUT)
                    completedForm.set(true)
                }
            }
        }
    }

    /**
     * Runs only when the reminder watcher has marked the email as present.
     */
    fun sendReminderEmail(view: View){
        if (completedForm.get()!!) {
            val params = postParams.getPostParams().also {
                it["mmb_email"] = editTxtEmailAddress
            }
            setStatus("", Status.LOADING)
            completedForm.set(false)

            uiScope.launch {
                try {
                    val registerResponse by lazyDeferred { repository.reminderEmail(params) }
                    val responseData = registerResponse.await()
                    // The server's message is shown on success, or an empty string when data or
                    // message is missing.
                    setStatus(responseData.data?.message ?: "", Status.SUCCESS)
                    completedForm.set(true)
                }catch (e: ApiException) {
                    setStatus(e.message!!, Status.API_ERROR)
                    completedForm.set(true)
                }catch (e: NoInternetException){
                    setStatus(e.message!!, Status.NO_NETWORK)
                    completedForm.set(true)
                }catch (e: TimeOutException){
                    setStatus(e.message!!, Status.TIMEOUT)
                    completedForm.set(true)
                }
            }
        }
    }

    /**
     * There is no completedForm check and the flag is not cleared before the call. Gender and
     * birthdate are sent empty, the newsletter is fixed to "n", and the picture URL is added only
     * when it is non-empty.
     */
    fun userLoginWithFacebook(fbId: String, fbName: String, fbEmail: String, fbImage: String, fbToken: String){
        val params = postParams.getPostParams().also {
            it["fbtoken"] = fbToken
            it["fb_id"] = fbId
            it["fb_email"] = fbEmail
            it["fb_name"] = fbName
            it["fb_gender"] = ""
            it["fb_birthdate"] = ""
            it["mmb_newsletter"] = "n"
            if (fbImage.isNotEmpty())
                it["fb_profile_pic_url"] = fbImage
        }

        setStatus("", Status.LOADING)

        uiScope.launch {
            try {
                // The repository is called directly here without lazyDeferred; as in the other
                // requests, the session is written only when data is present.
                repository.userLoginWithFacebook(params).data?.let {
                    sessionManager.setLogin(true, it.token, it.ID,
                            it.image, it.landingURL, it.subscriptionInfo)
                }
                setStatus("", Status.SUCCESS)
                completedForm.set(true)
            }catch (e: ApiException) {
                setStatus(e.message!!, Status.API_ERROR)
                completedForm.set(true)
            }catch (e: NoInternetException){
                setStatus(e.message!!, Status.NO_NETWORK)
                completedForm.set(true)
            }catch (e: TimeOutException){
                setStatus(e.message!!, Status.TIMEOUT)
                completedForm.set(true)
            }
        }
    }

}
