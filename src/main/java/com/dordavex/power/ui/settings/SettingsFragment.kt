/*
 * Builds the settings screen: when the view is created it sets up the toolbar and title, fills in
 * the app version, sleep timer and language labels, and wires click handlers for language, sleep
 * timer, equalizer, snowfall, profile, channel-order reset and the guide. A language choice goes
 * through the delegated setLocale and then restarts the app from SplashActivity. The profile and
 * reset rows appear only for logged-in users. The reset confirmation passes this fragment to
 * ResetChannelOrderClickListener, which reads vm and viewLifecycleOwner from it. Snowfall
 * visibility depends on app config, and updateSnowFlakesText redraws its label after each toggle.
 */
package com.dordavex.power.ui.settings

import android.content.Intent
import android.media.audiofx.AudioEffect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.databinding.FragmentSettingsBinding
import com.dordavex.power.ui.howtoguide.HowToGuideActivity
import com.dordavex.power.ui.splash.SplashActivity
import com.dordavex.power.ui.user.settings.UserSettingsFragment
import com.dordavex.power.ui.user.settings.UserSettingsViewModel
import com.dordavex.power.ui.user.settings.UserSettingsViewModelFactory
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.getAppVersion
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialog
import org.kodein.di.generic.instance

/**
 * Language lookup and switching (getPreferabledLanguageOf..., setLocale) come from the delegated
 * LocaleHelperImpl, so this fragment holds no locale logic itself.
 */
class SettingsFragment : BaseFragment(), LocaleHelper by LocaleHelperImpl() {


    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentSettingsBinding.inflate(inflater, container, false)
    }


    /**
     * The cast holds because getLayoutId returns a FragmentSettingsBinding.
     */
    override val binding get() = super.binding as FragmentSettingsBinding
    /**
     * Created on first use from the Kodein-provided factory; it is public because
     * ResetChannelOrderClickListener calls resetChannelOrderToDefault on it.
     */
    val vm: UserSettingsViewModel by lazy {
        val factory: UserSettingsViewModelFactory by instance()
        ViewModelProvider(this, factory).get(UserSettingsViewModel::class.java)
    }

    /**
     * Registered as a field initializer so it exists before the fragment is started, as the
     * Activity Result API requires; the equalizer's result is ignored.
     */
    private val getResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity.showToolbarAndDisableFullScreen()
        setTitle(bundle.getString("pageTitle"))
        showHideBackButton()

        binding.frSettingsAppVersion.text = mActivity.getAppVersion()
        // The sleep-mode label is read once from the current value, not observed, so it reflects
        // the state at the time the view is created.
        binding.frSettingsTxtSleepModeTime.text =
            mActivity.sleepModeActions.getSleepModeCheckedStatus().value


        with(binding.frSettingsTxtCurrentAppLang) {
            text = getPreferabledLanguageOfDisplayText(mActivity.localDataManager)
        }
        binding.frSettingsAppLanguage.setOnClickListener {

            MaterialDialog(mActivity).show {
                title(
                    text = resources.getString(
                        R.string.txt_section_app_language
                    )
                )
                // The preselected row comes from the stored language index; on a choice,
                // langIndex, a position in R.array.txt_language, is handed to setLocale.
                listItemsSingleChoice(
                    R.array.txt_language,
                    initialSelection = getPreferabledLanguageOfIndex(mActivity.localDataManager)
                ) { _, langIndex, langName ->
                    setLocale(mActivity, langIndex, mActivity.localDataManager, mActivity.postParams)
                    binding.frSettingsTxtCurrentAppLang.text = langName
                    // Finishing this activity and relaunching SplashActivity rebuilds the UI so
                    // its strings load under the new locale.
                    mActivity.finish()
                    mActivity.startActivity(Intent(mActivity, SplashActivity::class.java)
                    )
                }
                negativeButton(text = resources.getString(R.string.txt_cancel))
                positiveButton(text = resources.getString(R.string.txt_okey))
            }
        }


        binding.frSettingsGoToSleepModeFragment.setOnClickListener {
            mActivity.multipleStackNavigator.start(
                createFragment(
                    mActivity.setDefaultRouterParams(
                        "",
                        resources.getString(R.string.txt_section_sleep_timer)
                    ), SleepModeFragment()
                )
            )
        }

        binding.frSettingsEqualizer.setOnClickListener {
            val intent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
            // The audio-effect panel opens only on devices with an app that handles its intent;
            // otherwise a not-supported dialog is shown.
            if (intent.resolveActivity(mActivity.packageManager) != null) {
                getResult.launch(intent)
            } else showDialog(
                mActivity,
                mActivity.getString(R.string.txt_app_not_support_equalizer),
                mActivity.getString(R.string.app_name)
            ) { dialog ->
                dialog.positiveButton(
                    text = mActivity.getString(R.string.txt_okey),
                    click = { dialog.dismiss() })
            }
        }

        // Sets the snowfall row's visibility and label before any toggle happens.
        updateSnowFlakesText()

        binding.frSettingsSnowFlakkes.setOnClickListener {

            // Flips the stored preference, then redraws the label from the new value.
            mActivity.sessionManager.updateUserSnowFlakeStatus(!mActivity.sessionManager.getUserSnowFlakesIsActive())
            updateSnowFlakesText()
        }

        // Profile settings and channel-order reset exist only for logged-in users; for guests both
        // rows are hidden.
        if (mActivity.sessionManager.isLoggedIn()) {
            binding.frSettingsGoToProfileSettings.show()
            binding.frSettingsResetChannelOrder.show()
            binding.frSettingsGoToProfileSettings.setOnClickListener {
                mActivity.multipleStackNavigator.start(
                    createFragment(
                        null,
                        UserSettingsFragment()
                    ), "users"
                )
            }


            binding.frSettingsResetChannelOrder.setOnClickListener {
                showDialog(
                    mActivity, mActivity.resources.getString(R.string.fr_settings_reset_channel_txt_message),
                    mActivity.resources.getString(R.string.txt_dialog_title_of_sort)
                ) { dialog ->
                    // The reset is sent only once the dialog is confirmed.
                    dialog.positiveButton(text = mActivity.getString(R.string.txt_okey), click = ResetChannelOrderClickListener(this))
                    dialog.negativeButton(text = mActivity.getString(R.string.txt_cancel))
                }
            }

        } else {
            binding.frSettingsGoToProfileSettings.hide()
            binding.frSettingsResetChannelOrder.hide()
        }
        binding.frSettingsGoToGuide.setOnClickListener {
            mActivity.openActivity(HowToGuideActivity::class.java)
        }

    }

    private fun updateSnowFlakesText() {
        // The row appears only when the app config enables snowfall; the user's own on/off choice
        // only changes the label text.
        if (mActivity.appConfig.read().snowFlakes) with(binding) {
            frSettingsSnowFlakkes.show()
            frSettingsTxtSnowfallEnabledDisabled.text =
                (if (mActivity.sessionManager.getUserSnowFlakesIsActive())
                    mActivity.resources.getString(R.string.txt_snowfall_enabled) else mActivity.resources.getString(
                    R.string.txt_snowfall_disabled)
                        )
        } else binding.frSettingsSnowFlakkes.hide()
    }
}
