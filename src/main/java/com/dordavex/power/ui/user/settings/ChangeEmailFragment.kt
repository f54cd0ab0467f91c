/*
 * Shows the change-email form, backed by a UserSettingsViewModel that it fills with the email
 * passed in the fragment arguments. The view model's status LiveData drives the update button.
 * LOADING replaces the label with a white spinner and disables the button. SUCCESS and the
 * NO_NETWORK, API_ERROR and TIMEOUT statuses restore the label and show a non-cancelable dialog
 * with the map's message. Only a successful change ends the session, and that happens when OK is
 * pressed. The toolbar gets a back button and the change-email title.
 */
package com.dordavex.power.ui.user.settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.databinding.FragmentChangeMyEmailBinding
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.hideKeyboard
import org.kodein.di.generic.instance

class ChangeEmailFragment : BaseFragment() {
    /**
     * Built lazily, so the Kodein-injected factory is resolved on first use rather than at
     * construction. Because ViewModelProvider is scoped to this fragment, it returns the same
     * instance on later calls.
     */
    private val viewModel: UserSettingsViewModel by lazy {
        val factory: UserSettingsViewModelFactory by instance()
        ViewModelProvider(this, factory).get(UserSettingsViewModel::class.java)
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentChangeMyEmailBinding.inflate(inflater, container, false)
    }

    override val binding: FragmentChangeMyEmailBinding
        get() = super.binding as FragmentChangeMyEmailBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the layout's data bindings access to the view model, including editTxtEmail, which
        // is set two steps below.
        binding.vm = viewModel

        // "userEmail" is the key UserSettingsFragment writes into the bundle. If the key is
        // absent, the field starts empty instead of null.
        val userEmail = bundle.getString("userEmail", "")

        viewModel.editTxtEmail.set(userEmail)

        val btnUpdate = binding.frUserSettingsBtnUpdate
        // Registers the button with the progress-button library so that showProgress and
        // hideProgress below can swap its text for a spinner and back.
        bindProgressButton(btnUpdate)

        // Each emission is a map: its "status" entry picks a branch and its "message" entry fills
        // the dialog. A status not listed here leaves the button in whatever state it was already
        // in.
        viewModel.status.observe(viewLifecycleOwner, Observer {
            val status = it["status"]
            if (status == Status.LOADING) {
                btnUpdate.showProgress {
                    progressColor = Color.WHITE
                }
                btnUpdate.isEnabled = false
            } else if (status == Status.SUCCESS) {
                btnUpdate.hideProgress(R.string.btn_txt_update)
                btnUpdate.isEnabled = true

                val dialog = MaterialDialog(mActivity)
                dialog.title(text = resources.getString(R.string.app_name))
                dialog.message(text = "${it["message"]}")
                dialog.cancelable(false)
                dialog.positiveButton(text = resources.getString(R.string.txt_okey)) {
                    // A successful email change logs the session out and drops the "users"
                    // navigation group. The back press then leaves the settings screens.
                    mActivity.sessionManager.logOut()
                    mActivity.multipleStackNavigator.clearGroup("users")
                    mActivity.onBackPressed()
                }
                dialog.show()
            } else if (status == Status.NO_NETWORK || status == Status.API_ERROR || status == Status.TIMEOUT) {
                btnUpdate.hideProgress(R.string.btn_txt_update)
                btnUpdate.isEnabled = true

                val dialog = MaterialDialog(mActivity)
                dialog.title(text = resources.getString(R.string.app_name))
                dialog.message(text = "${it["message"]}")
                dialog.cancelable(false)
                // The error dialog's OK button has no callback, so it only closes the dialog. The
                // form stays open and the re-enabled button lets the user try again.
                dialog.positiveButton(text = resources.getString(R.string.txt_okey))
                dialog.show()
            }
        })

        mActivity.apply {
            showToolbarAndDisableFullScreen()
            showBackButton(true)
            showHideActionBarViews(
                showDrawerMenu = false,
                showAppLogo = false,
                showLoginButton = false,
                showLoginSettingsButton = false,
                showTitleOfToolbar = true,
                titleTextOfToolbar = this@ChangeEmailFragment.resources.getString(R.string.txt_user_profile_settings_change_my_email)
            )
        }
    }

    override fun onPause() {
        // Any exception from hiding the keyboard is only logged, so super.onPause always runs.
        try {
            this.hideKeyboard()
        } catch (e: Exception) {
            debug("hideKeyboard : $e")
        }
        super.onPause()
    }
}
