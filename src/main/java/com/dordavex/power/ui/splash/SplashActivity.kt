package com.dordavex.power.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.data.network.response.feed.MenuItem
import com.dordavex.power.data.network.response.feed.PreRoll
import com.dordavex.power.data.network.response.feed.Social
import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel
import com.dordavex.power.databinding.ActivitySplashBinding
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.allRadios
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.makeStatusBarTransparent
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialog
import org.kodein.di.generic.instance

/**
 * splash screen: loads the feed and then opens the start screen
 *
 */
class SplashActivity : BaseActivity() {
    override fun getLayoutId(): ViewBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    private val splashViewModel: SplashViewModel by lazy {
        val factory: SplashViewModelFactory by instance()
        ViewModelProvider(this, factory).get(
                SplashViewModel::class.java
        )
    }

    override val binding: ActivitySplashBinding
        get() = super.binding as ActivitySplashBinding

    /**
     * onCreate method is called to initialize the activity
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        checkFeed()
        getStatusOfViewModel()
    }

    private fun getStatusOfViewModel() {
        // The status map carries "status" and "message" keys. Statuses other than those handled
        // here are ignored.
        splashViewModel.status.observe(this) {
            when (it["status"]) {
                Status.NO_NETWORK, Status.TIMEOUT, Status.API_ERROR -> {
                    showDialog(this, "${it["message"]}") { dialog ->
                        dialog.positiveButton(text = resources.getString(R.string.txt_try_again)) {
                            splashViewModel.getFeedList()
                        }
                    }
                }

                Status.LOADING -> {
                    binding?.progressBar?.show()
                }

                Status.SUCCESS -> {
                    binding?.progressBar?.hide()
                }
            }
        }
    }

    /**
     * it logs in the user and gets the settings from server
     * then it opens the start screen according to settings
     */
    private fun checkFeed() {
        // Called once, so one observer is registered. A retry from the dialog calls getFeedList
        // again, which posts into this same LiveData, so this block runs again.
        val responseLiveData = splashViewModel.getFeedList()
        responseLiveData.observe(this) { response ->
            // login the user
            if (response.data?.session == null) {
                // The response alone decides login. With no session the user is logged out, so the
                // isLoggedIn check before opening the start screen reflects this response.
                sessionManager.logOut()
            } else {
                sessionManager.setLogin(
                        true,
                        response.data.session.token,
                        response.data.session.ID,
                        response.data.session.image,
                        response.data.session.landingURL,
                        response.data.session.subscriptionInfo
                )
            }

            if (response.data != null) {
                val menu = response.data.menu
                val social = response.data.social
                val radios = response.data.radios
                val config = response.data.config

                // add preferred quality from config
                if (sessionManager.getUserStreamQuality() == -1) {
                    val defIndex = config?.defaultQualityIndex
                    if (defIndex != null) sessionManager.addUserStreamQuality(defIndex)
                }

                // Navigation happens only when menu, social, radios and config are all present.
                // Otherwise the splash stays open.
                if (menu != null && social != null && radios != null && config != null) {
                    // The radios are appended to the shared list. Entries added by earlier
                    // responses are not removed.
                    addAllRadios(radios)
                    // This must run before openStartActivity, because that method reads forceAuth
                    // from appConfig.
                    appConfig.add(config)
                    openStartActivity(menu, social, response.data.preRoll)
                }
            }
        }
    }

    /**
     * it adds all radios from network to a global shared [allRadios] variable which can be accessed anywhere in project.
     *
     * @param radios : array of radio objects containing other nested objects
     */
    private fun addAllRadios(radios: ArrayList<ModuleItemsForChannel>) {
        for (radio in radios) {
            if (radio != null) {
                allRadios.add(radio)
            }
        }
    }

    /**
     * open the main screen
     *
     * @param menuList: list of menu items
     * @param social:   social items
     * @param preRoll:  pre roll data
     */
    private fun openStartActivity(
            menuList: ArrayList<MenuItem>,
            social: Social,
            preRoll: PreRoll?
    ) {
        var starterActivityClass: Class<*> = MainActivity::class.java
        // if auth is required then open the auth screen
        if (appConfig.read().forceAuth && !sessionManager.isLoggedIn()) {
            starterActivityClass = LoginChooseActivity::class.java
        }

        val intent = Intent(this, starterActivityClass)
        intent.putParcelableArrayListExtra("menu_list", menuList)
        intent.putExtra("social_list", social)
        intent.putExtra("pre_roll", preRoll)

        // send extras to next activity from intent
        intent.putExtra(
                "coming_intent_data",
                convertIntentToJsonObject(getIntent()).toString()
        )
        // The launching intent's extras are forwarded so the next screen can act on them.
        intent.putExtra("coming_bundle_data", getIntent().getBundleExtra("bundle"))

        // if auth is required then tell the auth screen from which screen you're coming
        if (starterActivityClass == LoginChooseActivity::class.java) {
            intent.putExtra("coming_from", "SplashActivity")
        }
        startActivity(intent)
        // The splash is finished so Back does not return to it.
        finish()
    }

}
