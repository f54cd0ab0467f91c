/*
 * Shows the change-password form, backed by UserSettingsViewModel, and reacts to that view model's
 * status LiveData. LOADING swaps the update button's label for a white spinner and disables the
 * button. SUCCESS and the NO_NETWORK, API_ERROR and TIMEOUT statuses restore the label and show a
 * non-cancelable dialog with the map's "message". On success the session is kept: OK only closes
 * the dialog and goes back. The toolbar gets a back button and the change-password title.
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
import com.dordavex.power.databinding.FragmentChangeMyPasswordBinding
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.hideKeyboard
import org.kodein.di.generic.instance

class ChangePasswordFragment : BaseFragment() {

    /**
     * Lazily resolves the Kodein factory on first access. Because ViewModelProvider is scoped to
     * this fragment, repeated calls return the same view model.
     */
    private val viewModel: UserSettingsViewModel by lazy {
        val factory: UserSettingsViewModelFactory by instance()
        ViewModelProvider(this, factory).get(UserSettingsViewModel::class.java)
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentChangeMyPasswordBinding.inflate(inflater, container, false)
    }

    override val binding: FragmentChangeMyPasswordBinding
        get() = super.binding as FragmentChangeMyPasswordBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No arguments are read here, so the layout's fields start with whatever values the view
        // model already holds.
        binding.vm = viewModel

        val btnUpdate = binding.frUserSettingsBtnUpdate
        // The button must be registered with the progress-button library before showProgress or
        // hideProgress is called on it in the observer.
        bindProgressButton(btnUpdate)

        // Tied to viewLifecycleOwner, so emissions stop once the view is destroyed. Statuses
        // outside the four handled branches are ignored.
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
                    // The dialog is dismissed before the back press, so it is not left open over
                    // the previous screen.
                    dialog.dismiss()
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
                // OK has no callback here, so after an error the user stays on the form with the
                // button re-enabled.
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
                titleTextOfToolbar = this@ChangePasswordFragment.resources.getString(R.string.txt_user_profile_settings_change_my_password)
            )
        }
    }

    override fun onPause() {
        // A failure to hide the keyboard is only logged, so the fragment still pauses normally.
        try {
            this.hideKeyboard()
        } catch (e: Exception) {
            debug("hideKeyboard : $e")
        }
        super.onPause()
    }

}
