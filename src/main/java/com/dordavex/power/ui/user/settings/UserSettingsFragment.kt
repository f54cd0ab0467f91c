/*
 * Shows the user's profile settings screen and carries out every action that UserSettingsViewModel
 * reports. On view creation it loads the profile into the view model, toggles the subscription row
 * from app config, and observes three status LiveData. One covers profile loading, one the update
 * button, and one general actions: links, the birthdate picker, the change-email and
 * change-password screens, logout and the picture sheet. The picture flow runs from the sheet to a
 * permission check, then the camera or gallery, then cropping, then upload. Request codes tie each
 * result back to its step, and takenPhotoUri carries the camera output from takePhoto to
 * onActivityResult.
 */
package com.dordavex.power.ui.user.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.datepicker.MaterialDatePicker
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.databinding.FragmentUserSettingsBinding
import com.dordavex.power.services.media.MediaActions
import com.dordavex.power.services.media.postMediaActionState
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.utils.AuthStatus
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.hasCamera
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.hideKeyboard
import com.dordavex.power.utils.logoutAndClearAllLoginPages
import com.dordavex.power.utils.openImageSheet
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialog
import com.dordavex.power.utils.toColor

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.kodein.di.generic.instance

/**
 * The numbers 100 to 400 are the ones passed to requestPermissions and startActivityForResult.
 * onRequestPermissionsResult compares against 100 and 200, and onActivityResult against 300 and
 * 400, to route each result.
 */
private const val REQUEST_CAMERA_PERMISSION = 100
private const val REQUEST_EXTERNAL_STORAGE_PERMISSION = 200
private const val REQUEST_PICK_PHOTO = 300
private const val REQUEST_TAKE_PHOTO = 400

class UserSettingsFragment : BaseFragment() {

    private val viewModel: UserSettingsViewModel by lazy {
        val factory: UserSettingsViewModelFactory by instance()
        ViewModelProvider(this, factory)
            .get(UserSettingsViewModel::class.java)
    }

    /**
     * Held so openProfilePicSheet can return early while a sheet from an earlier tap is still
     * showing.
     */
    private var mSheetImageChooseDialog: MaterialDialog? = null
    /**
     * Set by takePhoto before the camera is launched and read by the 400 branch of
     * onActivityResult. changeProfileImage clears it after the cropped file goes to the view
     * model.
     */
    private var takenPhotoUri: Uri? = null
    /**
     * Kept as arrays because both checkPermissions and requestPermissions take a list. Only index
     * 0 of each result is examined.
     */
    val cameraPermission = arrayOf(Manifest.permission.CAMERA)
    val externalStoragePermission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    override fun getLayoutId(inflater: LayoutInflater,container:ViewGroup?):ViewBinding {
        return FragmentUserSettingsBinding.inflate(inflater,container,false)
    }

    override val binding: FragmentUserSettingsBinding
        get() = super.binding as FragmentUserSettingsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init bindings
        binding.vm = viewModel

        // hide / show subscription row on app config enabled/disabled
        showHideSubscriptionRow()

        // Must run before getBtnUpdateStatus emits, because its observer calls showProgress and
        // hideProgress on this button.
        bindProgressButton(binding.frUserSettingsBtnUpdate)

        //toolbar setups
        mActivity.showToolbarAndDisableFullScreen()
        mActivity.showBackButton(true)
        // Positional arguments: no drawer menu, app logo, login button or login-settings button;
        // the title is shown, with the settings text.
        mActivity.showHideActionBarViews(
            false, false,
            false, false, true,
            resources.getString(R.string.txt_user_profile_settings)
        )

        // get user information
        viewModel.getUserProfile().observe(viewLifecycleOwner, Observer {

            // Null emissions are skipped so the form is not touched.
            it ?: return@Observer

            // A response without data leaves the view model's fields as they were.
            val data = it.data
            if (data != null) {
                // If the subscription info or its package detail is missing, the plan name becomes
                // an empty string.
                viewModel.setUserInformations(
                    data.fullName.toString(),
                    data.birthdate,
                    data.gender.toString(),
                    data.emailAddress.toString(),
                    data.isActiveNewsletter,
                    data.image,
                    data.subscriptionInfo?.packageDetail?.packageName ?: ""
                )
            }
        })

        //user setting wrapper
        val frUserSettingsWrapper = binding.frUserSettingsWrapper
        // The wrapper is hidden while loading and on errors, and shown on SUCCESS, so the form
        // appears only once the profile has loaded.
        viewModel.getProfileStatus.observe(viewLifecycleOwner, Observer { map ->

            when {
                map["status"] == Status.LOADING -> {
                    frUserSettingsWrapper.hide()
                    showLoadingProgress()
                }
                map["status"] == Status.SUCCESS -> {
                    hideLoadingProgress()
                    frUserSettingsWrapper.show()
                }
                map["status"] == Status.TIMEOUT || map["status"] == Status.NO_NETWORK || map["status"] == Status.API_ERROR -> {
                    frUserSettingsWrapper.hide()
                    // OK is always added. Go back is added only when the navigator has somewhere
                    // to go back to. An exception from the navigator is logged after OK has
                    // already been added.
                    showDialog(
                        mActivity,
                        map["message"].toString(),
                        f = { dialog ->
                            dialog.positiveButton(text = resources.getString(R.string.txt_okey))
                            try {
                                if (mActivity.multipleStackNavigator.canGoBack()) {
                                    dialog.negativeButton(text = resources.getString(R.string.txt_go_back)) {
                                        mActivity.multipleStackNavigator.goBack()
                                    }
                                }
                            } catch (ex: Exception) {
                                debug("userSettings:$ex")
                            }
                        })
                }
                map["status"] == Status.LOGIN_REQUIRED -> {
                    // An expired or missing login during the profile load signs the user out
                    // through the shared helper.
                    logoutAndClearAllLoginPages(mActivity)
                }
            }
        })

        //update btn
        viewModel.getBtnUpdateStatus.observe(viewLifecycleOwner, Observer {
            // A null emission is ignored, so the button keeps its current state.
            val map = it ?: return@Observer
            val btnUpdate = binding.frUserSettingsBtnUpdate

            when {
                map["status"] == Status.LOADING -> {
                    btnUpdate.showProgress { progressColor = Color.WHITE }
                    btnUpdate.isEnabled = false
                }
                map["status"] == Status.SUCCESS -> {
                    btnUpdate.hideProgress(R.string.btn_txt_update)
                    btnUpdate.isEnabled = true
                    // The success dialog only informs the user; the edited fields stay on screen.
                    MaterialDialog(mActivity).show {
                        title(text = resources.getString(R.string.app_name))
                        message(text = map["message"].toString())
                        cancelable(false)
                        positiveButton(text = resources.getString(R.string.txt_okey))
                    }

                }
                map["status"] == Status.LOGIN_REQUIRED -> {
                    // Login required during an update: the session is cleared, the "users" stack
                    // group is dropped and the screen is left.
                    mActivity.sessionManager.logOut()
                    mActivity.multipleStackNavigator.clearGroup("users")
                    mActivity.onBackPressed()
                }
                map["status"] == Status.TIMEOUT || map["status"] == Status.NO_NETWORK || map["status"] == Status.API_ERROR -> {
                    btnUpdate.hideProgress(R.string.btn_txt_update)
                    btnUpdate.isEnabled = true
                    showDialog(mActivity, map["message"].toString(), f = {
                        it.positiveButton(text = resources.getString(R.string.txt_okey))
                    })
                }
            }
        })

        //status
        viewModel.status.observe(viewLifecycleOwner, Observer { map ->
            when {
                map["status"] == AuthStatus.SHOW_URL -> {
                    // A null message opens nothing; otherwise its string form is loaded in the
                    // app's web view.
                    if (map["message"] != null) {
                        mActivity.openWebView(map["message"].toString())
                    }
                }
                map["status"] == AuthStatus.OPEN_PROFILE_PIC_CHOOSER -> {
                    openProfilePicSheet()
                }
                map["status"] == AuthStatus.LOGOUT_USER -> {
                    logOut()
                }
                map["status"] == AuthStatus.SHOW_BIRTHDATE_DIALOG -> {

                    val datePicker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText(R.string.txt_choose)
                        .setTheme(R.style.message_box)
                        .build()

                    // The listener is attached after show, which is fine because it fires only
                    // when the user confirms a date.
                    datePicker.show(childFragmentManager, javaClass.name)
                    datePicker.addOnPositiveButtonClickListener {
                        // The picker reports the chosen day as milliseconds at UTC midnight.
                        // Formatting that value in UTC keeps the chosen calendar day; a
                        // default-zone formatter west of UTC would show the day before. Locale.US
                        // keeps the digits ASCII, giving text such as yyyy-MM-dd.
                        val dateFormat = "yyyy-MM-dd"
                        val utcFormat = SimpleDateFormat(dateFormat, Locale.US)
                        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
                        val date = utcFormat.format(Date(it))
                        binding.frUserSettingsEdittextBirthdate.setText(date.toString())
                    }
                }
                map["status"] == AuthStatus.LINK_TO_CHANGE_MY_EMAIL -> {
                    // Ignored when no one is logged in, so neither screen opens for a guest.
                    if (!mActivity.sessionManager.isLoggedIn()) return@Observer
                    val bundle = Bundle()
                    // The current email is passed under "userEmail", the key ChangeEmailFragment
                    // reads to pre-fill its field.
                    bundle.putString("userEmail", viewModel.editTxtEmail.get())
                    // Pushed into the "users" group, the same group that logout and login-required
                    // handling clear.
                    mActivity.multipleStackNavigator.start(
                        createFragment(
                            bundle,
                            ChangeEmailFragment()
                        ), "users"
                    )
                }
                map["status"] == AuthStatus.LINK_TO_CHANGE_MY_PASSWORD -> {
                    if (!mActivity.sessionManager.isLoggedIn()) return@Observer
                    // The password screen needs no arguments, so createFragment gets a null
                    // bundle.
                    mActivity.multipleStackNavigator.start(
                        createFragment(
                            null,
                            ChangePasswordFragment()
                        ), "users"
                    )
                }
            }
        })

    }

    private fun showHideSubscriptionRow() {
        try {
            // If reading the config throws, the catch below leaves the row at its layout
            // visibility.
            val appConfig = mActivity.appConfig.read()
            if (appConfig.subscriptionEnabled) {
                binding.frUserSettingsUserPlanContainer.show()
            } else {
                binding.frUserSettingsUserPlanContainer.hide()
            }
        } catch (ex: Exception) {
            // row keeps its default visibility when the config can't be read
        }
    }

    private fun openProfilePicSheet() {

        // Prevents stacking a second sheet on top of one that is already visible.
        if (mSheetImageChooseDialog != null && mSheetImageChooseDialog?.isShowing!!) {
            return
        }

        // Every button first dismisses the sheet and does its work in onDismiss. The next dialog,
        // camera or gallery therefore opens only after the sheet has gone.
        mSheetImageChooseDialog =
            openImageSheet(mActivity) { btnDeletePic, btnTakePic, btnChoosePic, dialog ->

                //profile image del btn
                if (viewModel.userProfileImage.get().isNullOrEmpty()) {
                    btnDeletePic.hide()
                } else {
                    btnDeletePic.show()
                    btnDeletePic.setOnClickListener {
                        dialog.dismiss()
                        dialog.onDismiss {
                            // Deleting is confirmed in a separate non-cancelable dialog, and only
                            // its positive button asks the view model to remove the picture.
                            MaterialDialog(mActivity).show {
                                title(text = mActivity.resources.getString(R.string.txt_are_you_sure))
                                message(text = mActivity.resources.getString(R.string.txt_are_you_sure_delete_profile_pic_desc))
                                cancelable(false)
                                positiveButton(text = mActivity.resources.getString(R.string.txt_swipe_to_delete)) {
                                    viewModel.removeUserProfilePic()
                                }
                                negativeButton(text = mActivity.resources.getString(R.string.txt_cancel))
                            }
                        }
                    }
                }

                //take pic button
                if (!hasCamera(mActivity)) {
                    btnTakePic.hide()
                } else {
                    btnTakePic.setOnClickListener {
                        dialog.dismiss()
                        dialog.onDismiss {
                            //check permission
                            if (checkPermissions(cameraPermission)) {
                                takePhoto()
                            } else {
                                // The 100 here is matched by the camera branch of
                                // onRequestPermissionsResult, which calls takePhoto once the
                                // permission is granted.
                                requestPermissions(cameraPermission, 100)
                            }
                        }
                    }
                }

                //gallery btn
                btnChoosePic.setOnClickListener {
                    dialog.dismiss()
                    dialog.onDismiss {
                        //check permission
                        if (checkPermissions(externalStoragePermission)) {
                            choosePhoto()
                        } else {
                            // The 200 here is matched by the storage branch of
                            // onRequestPermissionsResult, which calls choosePhoto once the
                            // permission is granted.
                            requestPermissions(externalStoragePermission, 200)
                        }
                    }
                }
            }
    }

    fun takePhoto() {

        // Finds a camera app first. It then creates the output file, stores its URI in
        // takenPhotoUri, and launches with request code 400. Any exception, including the
        // IOException from createImageFile, is only logged and nothing is launched.
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (takePictureIntent.resolveActivity(mActivity.packageManager) != null) {

                //create photo file
                val photoFile: File? = createImageFile()

                if (photoFile != null) {

                    //save uri for crop event
                    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                        takenPhotoUri = Uri.fromFile(photoFile)
                    } else {
                        takenPhotoUri = FileProvider.getUriForFile(
                            mActivity, "com.dordavex.power.provider", photoFile
                        )
                    }

                    // The camera writes the full image to this URI, which is why onActivityResult
                    // later reads takenPhotoUri rather than the returned intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takenPhotoUri)
                }

                startActivityForResult(takePictureIntent, 400)
            } else {
                // With no camera app installed, a dialog fills the resolve message with the camera
                // wording instead of launching.
                val availableActivity =
                    mActivity.resources.getString(R.string.txt_camera_for_resolve_activity)
                showDialog(
                    mActivity,
                    String.format(
                        mActivity.resources.getString(R.string.resolve_activity_message),
                        availableActivity
                    ), f = {
                        it.positiveButton(
                            text = mActivity.resources.getString(R.string.txt_okey)
                        )
                    }
                )
            }
        } catch (ex: java.lang.Exception) {
            debug("takePhoto() : $ex")
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {

        // Names the file "IMG_" plus the time to the second. createTempFile appends generated
        // digits and ".jpg", so two captures in the same second still get distinct files. If
        // getExternalFilesDir returns null, createTempFile falls back to the system temp
        // directory.
        var timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        var imageFileName = "IMG_" + timeStamp + "_"
        var storageDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        var image = File.createTempFile(imageFileName, ".jpg", storageDir)
        return image
    }

    fun choosePhoto() {
        try {
            // Asks for an image from external media storage. The result comes back under 300 with
            // the picked URI in the intent's data.
            val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            if (photoPickerIntent.resolveActivity(mActivity.packageManager) != null) {
                startActivityForResult(photoPickerIntent, 300)
            } else {
                // With no gallery app installed, the same resolve message is shown with the
                // gallery wording.
                val availableActivity = mActivity.resources.getString(R.string.txt_gallery_for_resolve_activity)

                showDialog(
                    mActivity,
                    String.format(
                        mActivity.resources.getString(R.string.resolve_activity_message), availableActivity
                    ), f = {
                        it.positiveButton(
                            text = mActivity.resources.getString(R.string.txt_okey)
                        )
                    }
                )
            }
        } catch (ex: java.lang.Exception) {
            debug("choosePhoto() : $ex")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The 300 and 400 results both lead to cropImage, and the 203 result is parsed as crop
        // output and uploaded. A result that is not RESULT_OK does nothing, so a cancelled camera
        // leaves takenPhotoUri set until the next capture.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {

            if (data != null) {

                val photoURI = data.data

                photoURI?.let {
                    cropImage(it)
                }
            }

        } else if (requestCode == 400 && resultCode == Activity.RESULT_OK) {

            // The camera intent was given EXTRA_OUTPUT, so the image is read from the URI saved in
            // takePhoto.
            takenPhotoUri?.let {
                cropImage(it)
            }
        } else if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            val result = CropImage.getActivityResult(data)
            // Only the path part of the cropped image's URI is used. A null URI or path skips the
            // upload.
            val path = result.uri?.path
            if (path != null) {
                //save profile photo
                changeProfileImage(path)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The crop result path is wrapped as a File for the view model's upload. Clearing
     * takenPhotoUri afterwards ends the capture cycle.
     */
    private fun changeProfileImage(filePath: String) {
        val file = File(filePath)
        viewModel.saveProfileImage(file)
        //clear data
        takenPhotoUri = null
    }

    private fun cropImage(it: Uri) {

        // The crop is a fixed-ratio oval with at least 500 by 500 pixels and quality 100. Starting
        // it with this fragment sends the result to this fragment's onActivityResult rather than
        // only the activity's.
        CropImage
            .activity(it)
            .setOutputCompressQuality(100)
            .setBackgroundColor(
                R.color.crop_activity_bg_color.toColor(mActivity)
            )
            .setGuidelines(CropImageView.Guidelines.OFF)
            .setMinCropResultSize(500, 500)
            .setCropShape(CropImageView.CropShape.OVAL)
            .setFixAspectRatio(true)
            .start(mActivity, this)
    }


    /**
     * Returns false if any listed permission is denied. Below API 23 permissions are granted at
     * install, so the loop is skipped and the result is true.
     */
    fun checkPermissions(per: Array<String>): Boolean {
        var granted = true
        if (Build.VERSION.SDK_INT >= 23) {
            for (permission in per) {
                if (ContextCompat.checkSelfPermission(
                        mActivity,
                        permission
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    granted = false
                }
            }
        }
        return granted
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Android delivers empty results when the request is interrupted, and indexing [0] below
        // would then fail.
        if (grantResults.isEmpty()) return
        when (requestCode) {
            100 -> {

                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    // A rationale flag of true means the user denied without "never ask again", so
                    // the dialog requests the permission again. A flag of false after a denial
                    // means further requests would be refused silently, so the dialog sends the
                    // user to the system settings instead.
                    if (shouldShowRequestPermissionRationale(permissions[0])) {

                        //show dialog
                        showPermissionErrorDialog(
                            mActivity.resources.getString(R.string.txt_take_photo_permission_error_message),
                            mActivity.resources.getString(R.string.txt_give_permission),
                            f = {
                                requestPermissions(cameraPermission, 100)
                            })
                    } else {
                        showPermissionErrorDialog(
                            mActivity.resources.getString(R.string.txt_take_photo_permission_error_message_never_ask),
                            mActivity.resources.getString(R.string.txt_go_to_settings),
                            f = {
                                goToSystemSettings()
                            })
                    }
                } else {
                    // Permission granted: the capture that first triggered the request is resumed.
                    takePhoto()
                }
            }
            200 -> {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        //show dialog
                        showPermissionErrorDialog(
                            mActivity.resources.getString(R.string.txt_choose_photo_permission_error_message),
                            mActivity.resources.getString(R.string.txt_give_permission),
                            f = {
                                requestPermissions(
                                    externalStoragePermission,
                                    200
                                )
                            })
                    } else {
                        //show dialog
                        showPermissionErrorDialog(
                            mActivity.resources.getString(R.string.txt_choose_photo_permission_error_message_never_ask),
                            mActivity.resources.getString(R.string.txt_go_to_settings),
                            f = {
                                goToSystemSettings()
                            })
                    }
                } else {
                    // Storage permission granted: the gallery pick that first triggered the
                    // request is resumed.
                    choosePhoto()
                }
            }
        }
    }

    fun goToSystemSettings() {
        // Opens this app's details page in system settings, the only place a permanently denied
        // permission can be granted again.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", mActivity.packageName, null)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * A non-cancelable dialog whose positive button runs f, either a new request or opening
     * settings. Cancel just closes it.
     */
    private fun showPermissionErrorDialog(message: String, buttonTxt: String, f: () -> Unit) {

        MaterialDialog(mActivity).show {
            title(text = mActivity.resources.getString(R.string.app_name))
            message(text = message)
            cancelable(false)
            positiveButton(text = buttonTxt) {
                f()
            }
            negativeButton(text = mActivity.resources.getString(R.string.txt_cancel))
        }
    }

    private fun logOut() {

        // Logging out is confirmed first. Only the positive button clears the session, and No
        // simply dismisses the dialog.
        MaterialDialog(mActivity).show {
            title(text = resources.getString(R.string.app_name))
            message(text = resources.getString(R.string.txt_logout_dialog_message))
            cancelable(false)
            positiveButton(text = resources.getString(R.string.txt_logout)) {

                try {

                    // The session is cleared first. If config forces authentication, the media
                    // player is released and LoginChooseActivity opens. The "users" group is
                    // cleared last. An exception at any step is logged and the steps after it are
                    // skipped.
                    mActivity.sessionManager.logOut()

                    //go to login choose page
                    if (mActivity.appConfig.forceAuth()) {
                        postMediaActionState(MediaActions.ReleasePlayer, context = mActivity)
                        mActivity.openActivity(LoginChooseActivity::class.java)
                    }

                    //out from stack
                    mActivity.multipleStackNavigator.clearGroup("users")
                } catch (ex: Exception) {
                    debug("logout:$ex")
                }
            }
            negativeButton(text = resources.getString(R.string.txt_no)) {
                dismiss()
            }
        }
    }

    override fun onPause() {

        try {
            // Failures to hide the keyboard are logged, so super.onPause is still reached.
            hideKeyboard()
        } catch (ex: java.lang.Exception) {
            debug("hideKeyboard : $ex")
        }

        super.onPause()
    }

}
