/*
 * Handles the confirm button of the reset-channel-order dialog: it asks the settings view model to
 * reset the order and then reports the outcome in a dialog. The reset result comes back as a
 * Status stream that is observed on the fragment's view lifecycle.
 */
package com.dordavex.power.ui.settings

import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.R
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.showDialog
import com.dordavex.power.utils.showNoInternetDialog

/**
 * This matches the (MaterialDialog) -> Unit shape of a dialog button's click. It keeps the fragment
 * to reach its view model and activity.
 */
class ResetChannelOrderClickListener(private val fragment: SettingsFragment) :
    (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        // The observer is tied to viewLifecycleOwner, so it stops once the fragment's view is
        // destroyed; any status other than the three cases below shows nothing.
        fragment.vm.resetChannelOrderToDefault().observe(
            fragment.viewLifecycleOwner
        ) { status ->


            when (status) {
                Status.SUCCESS -> {
                    showDialog(
                        fragment.mActivity, fragment.mActivity.resources
                            .getString(R.string.fr_settings_reset_channel_succes_message),
                        fragment.mActivity.resources.getString(R.string.txt_dialog_title_of_sort)
                    ) { dialog ->
                        dialog.positiveButton(text = fragment.resources.getString(R.string.txt_okey))
                    }
                }
                // Server errors and timeouts share one generic try-again message.
                Status.API_ERROR, Status.TIMEOUT -> {
                    showDialog(
                        fragment.mActivity,
                        fragment.mActivity.resources
                            .getString(R.string.txt_technical_problem_try_again),
                        fragment.mActivity.resources.getString(R.string.txt_dialog_title_of_sort)
                    ) { dialog ->
                        dialog.positiveButton(text = fragment.resources.getString(R.string.txt_okey))
                    }
                }
                Status.NO_NETWORK -> {
                    showNoInternetDialog(fragment.mActivity)
                }
                else -> {}


            }
        }
    }
}
