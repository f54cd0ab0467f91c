/*
 * Base activity that subclasses extend to get view-binding setup, a locale override, shared
 * app-container services, Glide image loading, activity-launch helpers and toolbar visibility
 * control. attachBaseContext applies a configuration built from the stored preferred language.
 * onCreate then sets the subclass's binding as content and passes the "bundle" extra, or an empty
 * Bundle, to getBundle. EventBus messages show an icon dialog that a one-shot Timer dismisses
 * after 1500 ms; startTimer, stopTimer, the timer task and onPause/onDestroy share the timer
 * field. A five-tab MultipleStackNavigator is built at construction from fragment factories, and
 * its listener mirrors the current tab onto the bottom navigation view.
 */
package com.dordavex.power.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.mikhaellopez.circularimageview.CircularImageView
import com.trendyol.medusalib.navigator.MultipleStackNavigator
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.NavigatorConfiguration
import com.dordavex.power.PowerApplication
import com.dordavex.power.R
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.eventbus.EBNiceMessageDialog
import com.dordavex.power.services.sleepmode.SleepModeActions
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.ui.settings.LocaleHelper
import com.dordavex.power.ui.settings.LocaleHelperImpl
import com.dordavex.power.ui.webview.WebViewActivity
import com.dordavex.power.utils.AppConfig
import com.dordavex.power.utils.LocalDataManager
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SessionManager
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.getImageWithSize
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.makeStatusBarTransparent
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialogWithIcon
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import java.util.Timer
import java.util.TimerTask

/**
 * Implements LocaleHelper by forwarding every call to a private LocaleHelperImpl, so subclasses
 * get the same language logic that attachBaseContext uses.
 */
abstract class BaseActivity : AppCompatActivity(), KodeinAware, LocaleHelper {

    override val kodein: Kodein by kodein()

    /**
     * Assigned once in onCreate; reading binding before that throws, because the property is
     * lateinit.
     */
    private lateinit var _binding: ViewBinding
    /**
     * Open so a subclass can override the getter; the helper methods below read views through it.
     */
    open val binding: ViewBinding get() =_binding

    /**
     * Created as a field initializer, so it already exists when attachBaseContext runs, before
     * onCreate.
     */
    private val localeHelper: LocaleHelper = LocaleHelperImpl()

    /**
     * Glide.with(this) ties load requests to this activity's lifecycle; created on first setImage
     * call.
     */
    private val imageLoader: RequestManager by lazy {
        Glide.with(this)
    }

    /**
     * These services come from PowerApplication's container on first access; each cast fails if
     * the application is not a PowerApplication. attachBaseContext reaches the container through
     * newBase.applicationContext instead.
     */
    val postParams: PostParams by lazy {
        (application as PowerApplication).appContainer.providePostParams()
    }

    val sleepModeActions: SleepModeActions by lazy {
        (application as PowerApplication).appContainer.provideSleepModeActions()
    }

    val localDataManager: LocalDataManager by lazy {
        (application as PowerApplication).appContainer.provideLocalDataManager()
    }

    val GSON: Gson by lazy {
        (application as PowerApplication).appContainer.provideGSON()
    }

    val appConfig: AppConfig by lazy {
        (application as PowerApplication).appContainer.provideAppConfig()
    }

    val sessionManager: SessionManager by lazy {
        (application as PowerApplication).appContainer.provideSessionManager()
    }

    /**
     * Null when no dismissal is pending; startTimer replaces it and stopTimer cancels and clears
     * it.
     */
    private var dialogWithIconTimer: Timer? = null
    /**
     * The last dialog shown by catchNiceMessageDialogs; used to drop new messages while it is
     * visible and dismissed in onPause.
     */
    private var niceMessageDialog: MaterialDialog? = null

    /**
     * One-shot task scheduled by startTimer that closes the given dialog after its delay.
     */
    private inner class TimerForDialogWithIcons(val dialog: MaterialDialog) : TimerTask() {
        // The timer this task was scheduled on; a newer dialog's timer is not this task's to stop.
        private val timer = dialogWithIconTimer

        /**
         * Runs on the Timer's own thread and hands the dismissal to the main thread. Once the
         * dialog is dismissed the timer is cancelled so its thread does not stay alive.
         */
        override fun run() {
            runOnUiThread {
                // A dialog that was already closed is left alone, and its timer is then cleared
                // only by a later stopTimer from startTimer, onPause or onDestroy.
                if (dialog.isShowing) {
                    dialog.dismiss()
                    if (dialogWithIconTimer === timer) stopTimer()
                }
            }
        }
    }

    /**
     * Builds a Configuration for the preferred language and applies it before
     * super.attachBaseContext, since ContextThemeWrapper rejects an override once its resources
     * exist. With a null newBase no locale override is applied.
     */
    protected override fun attachBaseContext(newBase: Context?) {
        newBase?.let { context ->
            val appContainer = (context.applicationContext as PowerApplication).appContainer
            applyOverrideConfiguration(
                updateLanguage(
                    context,
                    getPreferabledLanguage(appContainer.provideLocalDataManager()),
                    appContainer.providePostParams()
                )
            )
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Must return the inflated binding whose root becomes the content view; onCreate calls it once
     * and stores the result.
     */
    abstract fun getLayoutId(): ViewBinding

    /**
     * Called from onCreate after setContentView, so overrides can touch views; receives an empty
     * Bundle when the intent has no "bundle" extra.
     */
    protected open fun getBundle(bundle: Bundle) {
        // to get bundle data
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = getLayoutId()
        setContentView(binding.root)
        // Same key that openActivity(clazz, bundle, ...) writes the caller's bundle under.
        val bundle = intent.getBundleExtra("bundle")
        getBundle(bundle ?: Bundle())
    }

    /**
     * No-op hooks; only subclasses that need them override.
     */
    open fun startPowerService(bundle: Bundle? = null) {}

    open fun resetSelectionOfDrawerMenu(isReset: Boolean = false) {}

    /**
     * Closing the dialog and cancelling the timer here keeps a pending task from firing while the
     * activity is in the background.
     */
    override fun onPause() {
        niceMessageDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        stopTimer()
        super.onPause()
    }

    /**
     * Cancels the timer's thread so it does not outlive the activity.
     */
    override fun onDestroy() {
        stopTimer()
        super.onDestroy()
    }

    fun startTimer(dialog: MaterialDialog) {
        // Cancels any earlier pending dismissal, so only the newest dialog is closed by the timer.
        stopTimer()
        if (dialogWithIconTimer == null) {
            dialogWithIconTimer = Timer()
        }
        // The task is built after the new Timer is assigned, so its captured timer is this one.
        dialogWithIconTimer?.schedule(TimerForDialogWithIcons(dialog), 1500L)
    }

    /**
     * Timer.cancel discards the scheduled task and ends its thread; with no timer this does
     * nothing.
     */
    fun stopTimer() {
        dialogWithIconTimer?.let {
            it.cancel()
            dialogWithIconTimer = null
        }
    }

    /**
     * Produces the serviceUrl/pageTitle/removeToolbar bundle that prepareRouterBundle extends for
     * the navigation tabs.
     */
    fun setDefaultRouterParams(
        serviceUrl: String,
        pageTitle: String,
        removeToolbar: Boolean = false
    ): Bundle {
        return Bundle().apply {
            putString("serviceUrl", serviceUrl)
            putString("pageTitle", pageTitle)
            putBoolean("removeToolbar", removeToolbar)
        }
    }

    /**
     * Goes through openActivity with no request code, so it uses startActivity and the bundle also
     * gets appLink = 0.
     */
    fun openWebView(url: String, title: String = "") {
        openActivity(
            clazz = WebViewActivity::class.java,
            bundle = bundleOf("openURL" to url, "title" to title)
        )
    }

    /**
     * Accepts an Intent (its extras) or a Bundle; any other type, or null, yields an empty
     * JSONObject. Example: extras {"id": 5, "name": "x"} give {"id":5,"name":"x"}; a null value is
     * dropped, since JSONObject.put with null removes the key.
     */
    fun convertIntentToJsonObject(intent: Any?): JSONObject {
        return JSONObject().apply {
            (intent as? Intent)?.let {
                it.extras?.keySet()?.forEach { key ->
                    put(key, it.extras?.get(key))
                }
            }
            (intent as? Bundle)?.let {
                it.keySet()?.forEach { key ->
                    put(key, it.get(key))
                }
            }
        }
    }

    /**
     * Writes "appLink" into the caller's bundle itself before attaching it under "bundle"; with no
     * bundle, appLink is not sent. Both flag lists are added with addFlags. A requestCode above 0
     * starts for result; 0 or negative uses startActivity.
     */
    fun <T : BaseActivity> openActivity(
        clazz: Class<T>,
        bundle: Bundle? = null,
        flags: List<Int>? = null,
        addFlags: List<Int>? = null,
        appLink: Int = 0,
        requestCode: Int = 0
    ) {
        val intent = Intent(this, clazz).apply {
            bundle?.let {
                it.putInt("appLink", appLink)
                putExtra("bundle", it)
            }
            flags?.forEach {
                addFlags(it)
            }
            addFlags?.forEach {
                addFlags(it)
            }
        }
        if (requestCode > 0) {
            startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
    }

    /**
     * Relaunch variant: sets CLEAR_TOP, replacing any earlier flags, then adds NEW_TASK.
     */
    fun <T : BaseActivity> openActivity(clazz: Class<T>, intent: Intent?) {
        val finalIntent = Intent(this, clazz).apply {
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The menu, social and pre-roll extras are copied only when coming_from equals
            // "SplashActivity"; for any other source they are not forwarded.
            intent?.takeIf { it.hasExtra("coming_from") && it.getStringExtra("coming_from") == "SplashActivity" }?.let {
                putParcelableArrayListExtra("menu_list", it.getParcelableArrayListExtra<Parcelable>("menu_list"))
                putExtra("social_list", it.getParcelableExtra<Parcelable>("social_list"))
                putExtra("pre_roll", it.getParcelableExtra<Parcelable>("pre_roll"))
                putExtra("coming_from", it.getStringExtra("coming_from"))
            }
            // These two extras are copied from any non-null intent; if absent, they are put as
            // null values.
            intent?.let {
                putExtra("coming_intent_data", it.getSerializableExtra("coming_intent_data"))
                putExtra("coming_bundle_data", it.getBundleExtra("coming_bundle_data"))
            }
        }

        startActivity(finalIntent)
    }

    /**
     * Returns null when the layout has no view with this progress bar id, and Unit when it was
     * shown.
     */
    fun showLoadingProgress(): Unit? {
        return binding.root.findViewById<ProgressBar>(R.id.ac_main_progress_bar)?.run {
            show()
        }
    }

    fun hideLoadingProgress(): Unit? {
        return binding.root.findViewById<ProgressBar>(R.id.ac_main_progress_bar)?.run {
            hide()
        }
    }

    /**
     * Does nothing when image or its prefix is null, so iv keeps whatever it showed before. The
     * sized URL comes from getImageWithSize and is cached on disk with DiskCacheStrategy.ALL.
     */
    fun setImage(
        image: Image?,
        width: Int,
        height: Int,
        iv: ImageView,
        removePlaceHolder: Boolean = false,
        centerInside: Boolean = false
    ) {
        if (image?.prefix != null) {
            imageLoader.load(getImageWithSize(image, width, height))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(getRequestOptions(removePlaceHolder, centerInside))
                .into(iv)
        }
    }

    private fun getRequestOptions(removePlaceHolder: Boolean, centerInside: Boolean): BaseRequestOptions<*> {
        // The error drawable is always set; the placeholder only when removePlaceHolder is false.
        return RequestOptions().error(R.drawable.iv_placeholder)
            .also {
                if (centerInside) {
                    it.centerInside()
                } else {
                    it.centerCrop()
                }
            }
            .also {
                if (!removePlaceHolder) {
                    it.placeholder(R.drawable.iv_placeholder)
                }
            }
    }

    /**
     * EventBus subscriber. A message that arrives while a dialog is showing is dropped, not
     * queued.
     */
    @Subscribe
    fun catchNiceMessageDialogs(message: EBNiceMessageDialog) {
        if (niceMessageDialog?.isShowing == true) {
            return
        }
        niceMessageDialog = showDialogWithIcon(this) { txtMessage, ivIcon, dialog ->
            message.apply {
                // With a color, the icon is tinted through the wrapped drawable from
                // DrawableCompat.wrap; without one, the resource is set untinted.
                color?.let {
                    val unwrappedDrawable = AppCompatResources.getDrawable(this@BaseActivity, icon)!!
                    val aw = DrawableCompat.wrap(unwrappedDrawable)
                    DrawableCompat.setTint(aw, color!!)
                    ivIcon.setImageDrawable(aw)
                } ?: run {
                    ivIcon.setImageResource(icon)
                }
            }
            txtMessage.text = message.message
            // Schedules dismissal 1500 ms after the dialog is filled in.
            startTimer(dialog)
        }
    }

    /**
     * Marks the bundle with "from" = "navigation" on top of the default router params.
     */
    private fun prepareRouterBundle(route: String, pageTitle: String, removeToolbar: Boolean): Bundle {
        return setDefaultRouterParams(
            serviceUrl = route,
            pageTitle = pageTitle,
            removeToolbar = removeToolbar
        ).apply {
            putString("from", "navigation")
        }
    }

    /**
     * One factory per tab, by index: 0 search, 1 news, 2 the "/" route with an empty title, 3
     * agenda, 4 PowerMoji; the indices match onTabChanged. Lambdas defer createFragment and
     * resource lookups until the navigator asks for a tab, and each call builds a new
     * RouterController.
     */
    private val rootFragmentList = listOf(
        { createFragment(
            prepareRouterBundle("v3/Route/get?url=/search/landing/",
                resources.getString(R.string.bottom_menu_txt_search),
                removeToolbar = true), RouterController()
        ) },
        {
            createFragment(
                prepareRouterBundle("v3/Route/get?url=/haberler",
                    resources.getString(R.string.bottom_menu_txt_news),
                    removeToolbar = false), RouterController()
            )
        },
        { createFragment(
            prepareRouterBundle("v3/Route/get?url=/",
                "",
                removeToolbar = false), RouterController()
        ) },
        {
            createFragment(
                prepareRouterBundle("v3/Route/get?url=/agenda",
                    resources.getString(R.string.bottom_menu_txt_agenda),
                    removeToolbar = false), RouterController()
            )
        },
        {
            createFragment(
                prepareRouterBundle("v3/PowerMoji/list",
                    resources.getString(R.string.bottom_menu_txt_powermoji),
                    removeToolbar = false), RouterController()
            )
        }
    )

    /**
     * Forced during construction, when multipleStackNavigator is initialized.
     */
    private val medusaNavigatorListener by lazy { MedusaNavigatorListener() }

    // Keeps the bottom navigation selection in sync with the navigator's current tab
    private inner class MedusaNavigatorListener : Navigator.NavigatorListener {
        /**
         * Maps the tab index to the matching menu item; indices outside 0–4 are ignored.
         * setSelectedItemId acts like a tap and so notifies the view's item-selected listener.
         */
        override fun onTabChanged(tabIndex: Int) {
            when (tabIndex) {
                1 -> {
                    binding.root.findViewById<BottomNavigationView>(R.id.bottom_nav)?.apply {
                        this.selectedItemId = R.id.menu_news
                    }
                }

                0 -> {
                    binding.root.findViewById<BottomNavigationView>(R.id.bottom_nav)?.apply {
                        this.selectedItemId = R.id.menu_search
                    }
                }

                2 -> {
                    binding.root.findViewById<BottomNavigationView>(R.id.bottom_nav)?.apply {
                        this.selectedItemId = R.id.menu_dashboard
                    }
                }

                3 -> {
                    binding.root.findViewById<BottomNavigationView>(R.id.bottom_nav)?.apply {
                        this.selectedItemId = R.id.menu_agenda
                    }
                }

                4 -> {
                    binding.root.findViewById<BottomNavigationView>(R.id.bottom_nav)?.apply {
                        this.selectedItemId = R.id.menu_powermoji
                    }
                }
            }
        }
    }

    /**
     * Property initializers run top to bottom, so rootFragmentList and the listener must stay
     * declared above this one or they would still be null here.
     */
    val multipleStackNavigator: MultipleStackNavigator = MultipleStackNavigator(
        supportFragmentManager,
        R.id.ac_main_fr_container,
        rootFragmentList,
        medusaNavigatorListener,
        NavigatorConfiguration(2)
    )

    /**
     * Returns early if onCreate has not assigned the binding yet; views absent from the layout are
     * skipped by the safe calls.
     */
    fun hideToolbarAndMakeFullScreen() {
        if (!::_binding.isInitialized) {
            return
        }
        makeStatusBarTransparent(R.color.main_background, this)
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply {
            hide()
        }
        binding.root.findViewById<TextView>(R.id.ac_main_txt_title)?.apply {
            hide()
        }
        binding.root.findViewById<FrameLayout>(R.id.toolbar_bottom_border)?.apply {
            hide()
        }
        binding.root.findViewById<CircularImageView>(R.id.ac_main_iv_login_icon)?.apply {
            hide()
        }
        binding.root.findViewById<ImageView>(R.id.ac_main_iv_applogo)?.apply {
            hide()
        }
        binding.root.findViewById<ImageButton>(R.id.ac_main_iv_hamburger_icon)?.apply {
            hide()
        }
    }

    /**
     * Shows only the toolbar and its bottom border; title, login icon, logo and hamburger hidden
     * by hideToolbarAndMakeFullScreen stay hidden until showHideActionBarViews is called.
     */
    fun showToolbarAndDisableFullScreen() {
        if (!::_binding.isInitialized) {
            return
        }
        makeStatusBarTransparent(R.color.colorPrimaryDark, this)
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply {
            show()
        }
        binding.root.findViewById<FrameLayout>(R.id.toolbar_bottom_border)?.apply {
            show()
        }
    }

    /**
     * Example with all defaults: settings icon hidden, login icon and logo shown, title hidden
     * with its text set to "", drawer unlocked and hamburger shown.
     */
    fun showHideActionBarViews(
        showDrawerMenu: Boolean = true,
        showAppLogo: Boolean = true,
        showLoginButton: Boolean = true,
        showLoginSettingsButton: Boolean = false,
        showTitleOfToolbar: Boolean = false,
        titleTextOfToolbar: String? = null
    ) {
        if (!::_binding.isInitialized) {
            return
        }
        if (showLoginSettingsButton) {
            binding.root.findViewById<ImageButton>(R.id.ac_main_iv_login_settings_icon)?.apply {
                show()
            }
        } else {
            binding.root.findViewById<ImageButton>(R.id.ac_main_iv_login_settings_icon)?.apply {
                hide()
            }
        }
        if (showLoginButton) {
            binding.root.findViewById<CircularImageView>(R.id.ac_main_iv_login_icon)?.apply {
                show()
            }
        } else {
            binding.root.findViewById<CircularImageView>(R.id.ac_main_iv_login_icon)?.apply {
                hide()
            }
        }

        if (showAppLogo) {
            binding.root.findViewById<ImageView>(R.id.ac_main_iv_applogo)?.apply {
                show()
            }
        } else {
            binding.root.findViewById<ImageView>(R.id.ac_main_iv_applogo)?.apply {
                hide()
            }
        }
        // A hidden title has its text cleared, so showTitle(true) later shows it empty unless text
        // is set again.
        if (showTitleOfToolbar) {
            binding.root.findViewById<TextView>(R.id.ac_main_txt_title)?.apply {
                show()
            }
            binding.root.findViewById<TextView>(R.id.ac_main_txt_title)?.apply {
                text = titleTextOfToolbar
            }
        } else {
            binding.root.findViewById<TextView>(R.id.ac_main_txt_title)?.apply {
                hide()
            }
            binding.root.findViewById<TextView>(R.id.ac_main_txt_title)?.apply {
                text = ""
            }
        }
        // Locking the drawer closed also stops it opening by swipe, not just by the hamburger.
        if (!showDrawerMenu) {
            binding.root.findViewById<DrawerLayout>(R.id.drawer_layout)?.apply {
                this.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
            binding.root.findViewById<ImageButton>(R.id.ac_main_iv_hamburger_icon)?.apply {
                hide()
            }
        } else {
            binding.root.findViewById<DrawerLayout>(R.id.drawer_layout)?.apply {
                this.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }
            binding.root.findViewById<ImageButton>(R.id.ac_main_iv_hamburger_icon)?.apply {
                show()
            }
        }
    }

    /**
     * Unlike the methods above, this has no binding check; call it only after onCreate.
     */
    fun showTitle(status: Boolean) {
        if (status) {
            binding.root.findViewById<TextView>(R.id.ac_main_txt_title)?.apply {
                show()
            }
        } else {
            binding.root.findViewById<TextView>(R.id.ac_main_txt_title)?.apply {
                hide()
            }
        }
    }

    /**
     * Also has no binding check; calling it before onCreate throws.
     */
    fun showBackButton(status: Boolean) {
        if (status) {
            binding.root.findViewById<ImageButton>(R.id.ac_main_btn_back)?.apply {
                show()
            }
        } else {
            binding.root.findViewById<ImageButton>(R.id.ac_main_btn_back)?.apply {
                hide()
            }
        }
    }

    /**
     * These LocaleHelper members only forward to localeHelper.
     */
    override fun getPreferabledLanguage(manager: LocalDataManager): String {
        return localeHelper.getPreferabledLanguage(manager)
    }

    override fun getPreferabledLanguageOfDisplayText(manager: LocalDataManager): String {
        return localeHelper.getPreferabledLanguageOfDisplayText(manager)
    }

    override fun getPreferabledLanguageOfIndex(manager: LocalDataManager): Int {
        return localeHelper.getPreferabledLanguageOfIndex(manager)
    }

    override fun setLocale(context: Context, indexOfLanguage: Int, manager: LocalDataManager, params: PostParams): Configuration {
        return localeHelper.setLocale(context, indexOfLanguage, manager, params)
    }

    override fun updateLanguage(context: Context, language: String, params: PostParams): Configuration {
        return localeHelper.updateLanguage(context, language, params)
    }
}
