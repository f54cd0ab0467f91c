/*
 * Top-level helpers shared across the app: a debug logging gate, pixel and density conversions,
 * intent launchers for dialing, mail, links and sharing, MaterialDialog and bottom-sheet builders,
 * session and logout steps, connectivity and UI-mode checks, and a few JSON and bitmap
 * conversions. Most dialog builders follow one pattern: inflate a custom layout, look up its rows
 * by id, show the dialog only if the host BaseActivity is not finishing, then pass the rows and
 * the dialog to a caller lambda to wire up. The share flow runs on a Bundle built by
 * makeShareBundle, whose "shareURL" key is read by openCustomShare, the per-target share
 * functions, copyLinkToClipboard and openSystemShare. The only shared state is the lazily created
 * default EventBus and the isLive flag, which debug checks before logging.
 */
package com.dordavex.power.utils

import android.app.Activity
import android.app.UiModeManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordavex.power.AppContainer
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.base.Meta
import com.dordavex.power.eventbus.EBNiceMessageDialog
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.ui.players.videoplayer.VideoPlayerActivity

import java.io.File
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Created on first access and reused afterwards; copyLinkToClipboard posts its confirmation
 * message through it.
 */
val eventBus: EventBus by lazy { EventBus.getDefault() }

/**
 * Logs only when isLive() is false; as isLive is written at the end of this document it returns
 * true, so calls here log nothing. A null tag falls back to "debug", and a null message is logged
 * as the text "null".
 */
fun debug(message: Any?, tag: String? = null) {
    if (!isLive()) Log.d(tag ?: "debug", message.toString())
}

/**
 * Uses the system display density, not an activity's, and rounds to the nearest pixel; for example
 * 16.dp at density 2.5 gives 40.
 */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 *
 * Checks if user has a valid subscription
 *
 **/
fun isPaidMember(appContainer: AppContainer): Boolean {
    // Any exception from the session or config lookups yields false, so a failed read counts as
    // not paid.
    return try {
        val subscriptionInfo = appContainer.provideSessionManager().getUserSubscriptionInfo()
        val subscriptionEnabled = appContainer.provideAppConfig().read().subscriptionEnabled
        // A null ID returns false before the config value is used; otherwise all three must hold:
        // ID greater than zero, a logged-in session, and subscriptions enabled in the app config.
        if (subscriptionInfo.ID != null) {
            debug("subscriptionEnable:${subscriptionEnabled}")
            subscriptionInfo.ID!! > 0 && appContainer.provideSessionManager().isLoggedIn() && subscriptionEnabled
        } else false
    } catch (e: Exception) {
        false
    }
}

fun Window.changeNavigationBarColor(color: Int) {
    // The setter is wrapped so that a window that rejects the color only logs the error and does
    // not crash the caller.
    try {
        navigationBarColor = color
    } catch (e: Exception) {
        debug(e)
    }
}

fun makeCall(number: String, context: Context) {
    try {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        // Starting only when an activity resolves avoids ActivityNotFoundException on devices with
        // no dialer; otherwise the call does nothing.
        if (context.packageManager.resolveActivity(callIntent, 0) != null) context.startActivity(callIntent)
    } catch (e: Exception) {
        debug("makeCall Error :$e")
    }
}

fun sendMail(mail: String, context: Context) {
    try {
        val uriText = "mailto:$mail"
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps; as in makeCall,
        // nothing starts when no app resolves.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(uriText)
        }
        if (context.packageManager.resolveActivity(intent, 0) != null) context.startActivity(intent)
    } catch (e: Exception) {
        debug("sendMail Error :$e")
    }
}

fun setUnderlineToText(textView: TextView, string: String) {
    try {
        val content = SpannableString(string)
        // The span covers the whole string, from index 0 to its length, with no span flags; an
        // empty string gives an empty span.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        textView.text = content
    } catch (e: Exception) {
        debug("setUnderline Error :$e")
    }
}

/**
 * FEATURE_CAMERA_ANY is true for a front, back or external camera, so any one of them counts.
 */
fun hasCamera(ctx: BaseActivity): Boolean = ctx.packageManager.hasSystemFeature(
    PackageManager.FEATURE_CAMERA_ANY
)

/**
 *
 * Returns the bundle from requested intent
 *
 **/
fun getBundle(intent: Intent): Bundle = intent.getBundleExtra("bundle") ?: Bundle()

/**
 * Returns the versionName of this app's own package, or an empty string if the package lookup
 * throws NameNotFoundException.
 */
fun Context.getAppVersion(): String {
    return try {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        pInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        debug(e)
        ""
    }
}

/**
 *
 * Reads meta data from provided json string
 *
 **/
fun getMeta(stringJSON: String, gson: Gson): Meta {
    // Keeps only the nested "meta" object, re-serializes it, and lets Gson map that text onto
    // Meta. A missing "meta" key or malformed JSON throws JSONException, which is not caught here.
    val meta = JSONObject(stringJSON).getJSONObject("meta").toString()
    return gson.fromJson(meta, Meta::class.java)
}

/**
 *
 * Deletes the trailing comma, returns null if there is none
 *
 **/
fun deleteLastChar(str: String?): String? =
    if (null != str && str.isNotEmpty() && str[str.length - 1] == ',') str.substring(0, str.length - 1)
    else null


/**
 *
 * Handles fullscreen on windows
 *
 * */
fun Window.setFullScreen(isFullScreen: Boolean = false) {
    // On API 17 and above the decor view's system UI flags are replaced as a whole, so any other
    // visibility flags set earlier are cleared; older versions toggle the window's FLAG_FULLSCREEN
    // instead.
    if (isFullScreen) {
        if (Build.VERSION.SDK_INT > 16) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    } else {
        if (Build.VERSION.SDK_INT > 16) {
            // LAYOUT_STABLE on its own drops the FULLSCREEN flag, so the status bar shows again
            // while the layout keeps its size.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}

/**
 *
 * Helper method to get string array
 *
 **/
fun Context.getStringArray(res: Int?): Array<String> = if (res != null) resources.getStringArray(res) else arrayOf()

/**
 *
 * Shows alert dialog with an icon
 *
 **/
fun showDialogWithIcon(
    mContext: BaseActivity, f: (TextView, ImageView, MaterialDialog) -> Unit
): MaterialDialog {
    // The activity theme is switched before the dialog is built so that the dialog takes the
    // favourites style; the onDismiss listener below switches it back to AppTheme.
    mContext.setTheme(R.style.favouritesDialog)
    val dialog = MaterialDialog(mContext)
    dialog.customView(R.layout.custom_dialog_view_with_icon)
    dialog.maxWidth(R.dimen.favourites_dialog_max_width)
    dialog.onDismiss { mContext.setTheme(R.style.AppTheme) }
    val view = dialog.getCustomView()
    val icon = view.findViewById<ImageView>(R.id.custom_dialog_view_with_icon_iv_icon)
    val message = view.findViewById<TextView>(R.id.custom_dialog_view_with_icon_txt_message)
    // The caller fills in the message and icon before the dialog is shown; the dialog is returned
    // even when the activity is finishing and show was skipped.
    f(message, icon, dialog)
    if (!mContext.isFinishing) dialog.show()
    return dialog
}

fun getDensity(mContext: Context): Float = mContext.resources.displayMetrics.density

/**
 * Converts the pixel height to dp, drops the fraction, then passes the whole dp value to toPx. For
 * example 1920 px at density 2.75 gives 698.18 dp, which becomes 698 before the conversion back.
 */
fun getDeviceHeight(mContext: Context): Int {
    val displayMetrics = mContext.resources.displayMetrics
    val dpHeight = displayMetrics.heightPixels.toFloat() / displayMetrics.density
    return (dpHeight).toInt().toPx(mContext)
}

/**
 * Same steps as getDeviceHeight, applied to the width; the fraction is dropped at the dp stage
 * before the conversion back.
 */
fun getDeviceWidth(mContext: Context): Int {
    val displayMetrics = mContext.resources.displayMetrics
    val dpWidth = displayMetrics.widthPixels.toFloat() / displayMetrics.density
    return (dpWidth).toInt().toPx(mContext)
}

fun makeDeepLink(url: String, pageTitle: String? = null): Bundle? {
    // Strips the app's link prefix; a bare "/" means the root page and returns null, so callers
    // get no deep-link bundle for the home link.
    val stringURL = url.replace(powerAppLink, "")
    return if (stringURL == "/") null
    else {
        Bundle().apply {
            // Every "?" becomes "&" so the original query joins the route query. For example
            // "/music?id=5" gives "v3/Route/get?url=/music&id=5".
            putString(
                "serviceUrl",
                "v3/Route/get?url=${stringURL.replace("?", "&")}"
            )
            // A null title is stored as a single space, not left out, so readers of "pageTitle"
            // always find a string.
            putString("pageTitle", pageTitle ?: " ")
            // The nested "bundle" marks the target as a deep link and keeps the unmodified URL,
            // matching the key that getBundle reads from an intent.
            putBundle("bundle", Bundle().apply {
                putInt("deepLink", 1)
                putString("fullDeepLinkURL", url)
            })
        }
    }
}

/**
 *
 * Shows dialog with audiocast info
 *
 * */
fun showAudiocastInfo(
    mContext: Context,
    description: String,
    name: String?,
    artist: String?,
    niceDate: String?,
    image: (Int, Int, ImageView) -> Unit,
): MaterialDialog {
    val dialog = MaterialDialog(mContext, BottomSheet()).apply {
        customView(R.layout.bottom_sheet_dialog_audio_info)
        // The peek height is set to the full device height, so the sheet opens fully expanded and
        // not half-way.
        setPeekHeight(getDeviceHeight(mContext))
        view.setBackgroundColor(R.color.placeholder_iv_bg.toColor(mContext))
    }
    val view = dialog.getCustomView()
    val close = view.findViewById<ImageButton>(R.id.bottom_sheet_dialog_audio_info_btn_close)
    val cover = view.findViewById<ImageView>(R.id.bottom_sheet_dialog_audio_info_iv_cover)
    val title = view.findViewById<TextView>(R.id.bottom_sheet_dialog_audio_info_txt_title)
    val subTitle = view.findViewById<TextView>(R.id.bottom_sheet_dialog_audio_info_txt_subtitle)
    val date = view.findViewById<TextView>(R.id.bottom_sheet_dialog_audio_info_txt_subtitle_extra)
    val content = view.findViewById<WebView>(R.id.bottom_sheet_dialog_audio_info_webview)
    close.setOnClickListener { dialog.dismiss() }
    title.text = name
    title.isSelected = true
    subTitle.text = artist
    date.text = niceDate
    // The caller loads the cover image at 270 by 270 into the view it is given.
    image(270, 270, cover)
    content.setBackgroundColor(R.color.placeholder_iv_bg.toColor(mContext))
    content.setLayerType(View.LAYER_TYPE_NONE, null)
    // The description is placed raw inside a div under a fixed style block; its HTML markup is
    // kept as is. The relative font URL works only because of the android_res base URL used in
    // loadDataWithBaseURL below.
    var styledHtml =
        "<html><head><meta charset=\"UTF-8\">" + "<style>@font-face{font-family:'gilroy_medium';src:url('font/gilroy_medium.otf')} body { font-family:'gilroy_medium';margin:0;padding:0;line-height:1.5em;color : lightgray;font-size:0.8em;}a{text-decoration:none;}</style>" + "</head>"
    styledHtml += "<body>"
    styledHtml += "<div>${description}</div>"
    styledHtml += "</body></html>"
    content.loadDataWithBaseURL("file:///android_res/", styledHtml, getMimeType(), "UTF-8", null)
    // Returning true for a non-empty URL keeps link taps out of the small WebView and opens them
    // through the activity's openWebView; an empty URL returns false and the WebView handles it
    // itself.
    content.webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            val url: String = request?.url.toString()
            return if (url.isNotEmpty()) {
                (mContext as BaseActivity).openWebView(url)
                true
            } else false
        }
    }
    // A non-BaseActivity context has no isFinishing check, so the dialog is shown at once.
    if (mContext is BaseActivity) {
        if (!mContext.isFinishing) dialog.show()
    } else dialog.show()
    return dialog
}

/**
 *
 * Make bundle for sharing via
 *
 * */
fun makeShareBundle(
    shareURL: String,
    extraContent: String? = null,
    image: Image? = null,
    artistTitle: String? = null,
    songTitle: String? = null,
): Bundle = Bundle().apply {
    // shareURL and extraContent are always written, even when null, while image, artistTitle and
    // songTitle are added only when given, so later code can test those keys for presence;
    // shareWithInstagram runs only when "image" is present.
    putString("shareURL", shareURL)
    putString("extraContent", extraContent)
    if (image != null) putParcelable("image", image)
    if (artistTitle != null) putString("artistTitle", artistTitle)
    if (songTitle != null) putString("songTitle", songTitle)
}

/**
 *
 * Opens image sheet chooser, returns 3 clickable items and material dialog
 *
 * */
fun openImageSheet(
    context: Context, callBack: (LinearLayout, LinearLayout, LinearLayout, MaterialDialog) -> Unit
): MaterialDialog {
    // WRAP_CONTENT sizes the sheet to the layout's height and not to the screen.
    val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
    dialog.customView(R.layout.bottom_sheet_image_chooser)
    val view = dialog.getCustomView()
    view.setBackgroundColor(R.color.placeholder_iv_bg.toColor(context))
    val delete = view.findViewById<LinearLayout>(R.id.bottom_sheet_image_chooser_container_delete_pic)
    val camera = view.findViewById<LinearLayout>(R.id.bottom_sheet_image_chooser_container_take_pic)
    val gallery = view.findViewById<LinearLayout>(R.id.bottom_sheet_image_chooser_container_choose_pic)
    val cancel = view.findViewById<LinearLayout>(R.id.bottom_sheet_image_chooser_container_cancel)
    // Only cancel is wired here; the delete, camera and gallery rows are handed to the callback,
    // which runs after show.
    cancel.setOnClickListener { dialog.dismiss() }
    if (context is BaseActivity) {
        if (!context.isFinishing) dialog.show()
    } else dialog.show()
    callBack(delete, camera, gallery, dialog)
    return dialog
}


/**
 * Playlist options bottom-sheet
 * */

fun getBottomSheet(
    context: Context,
    bundle: Bundle? = null,
    shouldLoadAgain: Boolean = false,
    showTitle: Boolean = false,
    clearPadding: Boolean = false,
    showSubTitle: Boolean = false,
    titleText: String? = null,
    f: (
        edit: LinearLayout,
        makePublicOrPrivate: LinearLayout
        ,
        showPlayListInfo: LinearLayout
        ,
        deleteFromPlayList: LinearLayout
        ,
        addToPlayList: LinearLayout
        ,
        addToFav: LinearLayout
        ,
        sharePlayList: LinearLayout
        ,
        cancel: LinearLayout
        ,
        dialog: MaterialDialog
    ) -> Unit,
): MaterialDialog {
    val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
    // The fourth argument passes clearPadding on to customView, and the same flag later sets fixed
    // vertical padding on the root layout.
    dialog.customView(R.layout.more_button_playlist_bottom_sheet, null, false, clearPadding)
    val view = dialog.getCustomView()
    view.setBackgroundColor(R.color.placeholder_iv_bg.toColor(context))

    val edit =
        view.findViewById<LinearLayout>(R.id.more_button_playlist_bottom_sheet_edit)

    val makePublicOrPrivate =
        view.findViewById<LinearLayout>(R.id.more_button_playlist_bottom_sheet_make_public_private_to_playlist)

    val showPlayListInfo =
        view.findViewById<LinearLayout>(R.id.more_button_playlist_bottom_sheet_info)

    val deleteFromPlayList =
        view.findViewById<LinearLayout>(R.id.more_button_playlist_bottom_sheet_delete)
    val addToPlayList =
        view.findViewById<LinearLayout>(R.id.more_button_playlist_bottom_sheet_add_to_playlist)

    val addToFav =
        view.findViewById<LinearLayout>(R.id.more_button_playlist_bottom_sheet_add_to_fav)

    val sharePlayList =
        view.findViewById<LinearLayout>(R.id.more_button_playlist_bottom_sheet_share)

    val cancel =
        view.findViewById<LinearLayout>(R.id.more_button_playlist_bottom_sheet_cancel)
    val titleAndSubTitle = view.findViewById<LinearLayout>(R.id.more_button_title_subtitle)

    // Horizontal padding becomes zero and vertical padding is 16 passed through toPx, top and
    // bottom. This cast requires the layout root to be a LinearLayout.
    if (clearPadding) (view as LinearLayout).setPadding(0, 16.toPx(context), 0, 16.toPx(context))
    // The title block is shown only when asked, and the title text is changed only when titleText
    // is not null; the layout text stays otherwise. Lookups use view tags, not ids.
    if (showTitle) {
        titleAndSubTitle.show()
        if (titleText != null) {
            val title: TextView = titleAndSubTitle.findViewWithTag<TextView>("title")
            title.text = titleText
        }
    }

    // The subtitle visibility is always set, whatever the value of showTitle.
    if (showSubTitle)
        titleAndSubTitle.findViewWithTag<TextView>("subtitle").show()
    else
        titleAndSubTitle.findViewWithTag<TextView>("subtitle").hide()

    sharePlayList.show()
    // dismiss is called first, and BottomSheetShareCallback is then registered as an onDismiss
    // listener, carrying shouldLoadAgain, the context and the bundle.
    sharePlayList.setOnClickListener {
        dialog.dismiss()
        dialog.onDismiss(BottomSheetShareCallback(shouldLoadAgain, context, bundle))
    }

    cancel.show()
    cancel.setOnClickListener {
        dialog.dismiss()
    }

    if (context is BaseActivity) {
        if (!context.isFinishing) dialog.show()
    } else dialog.show()
    // The caller gets every row after show, including share and cancel, which already have their
    // listeners here; the caller can replace them.
    f(
        edit, makePublicOrPrivate, showPlayListInfo, deleteFromPlayList, addToPlayList,
        addToFav, sharePlayList, cancel, dialog
    )
    return dialog
}

/**
 * PowerStream modal share sheet bottom-sheet
 * */
fun openCustomShare(
    context: Context, bundle: Bundle?
) {
    // The share sheet reads the link from the "shareURL" key of the given bundle, so the bundle is
    // expected to come from makeShareBundle.
    val dialog =
        MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
    dialog.customView(R.layout.share_component_bottom_sheet)
    val view = dialog.getCustomView()
    view.setBackgroundColor(R.color.placeholder_iv_bg.toColor(context))
    val instagramStories =
        view.findViewById<LinearLayout>(R.id.btn_share_component_with_instagram_stories)
    val whatsApp =
        view.findViewById<LinearLayout>(R.id.btn_share_component_with_whatsapp)
    val facebook =
        view.findViewById<LinearLayout>(R.id.btn_share_component_with_facebook)
    val twitter =
        view.findViewById<LinearLayout>(R.id.btn_share_component_with_twitter)
    val copyLink =
        view.findViewById<LinearLayout>(R.id.btn_share_component_copy_link)
    val systemDefault = view.findViewById<LinearLayout>(
        R.id.btn_share_component_with_system_default
    )
    val closeBottomSheet = view.findViewById<LinearLayout>(R.id.btn_share_component_close_bottom_sheet)

    /** Share with Twitter **/
    twitter.setOnClickListener { shareTwitter(context, bundle, TwitterShareDismissHandler(dialog, context)) }

    /** Share with WhatsApp **/
    if (isAppInstalled(context, "com.whatsapp").not()) {
        whatsApp.hide()
    } else whatsApp.setOnClickListener {
        shareWhatsApp(bundle = bundle, WhatsAppShareDismissHandler(dialog, context))
    }

    /** Share with Instagram stories **/
    if (isAppInstalled(context, "com.instagram.android").not()) {
        instagramStories.hide()
    } else {
        // The group is made once per sheet, and each tap interrupts it before a new share starts,
        // so a share still running from an earlier tap on this sheet is interrupted first.
        val instagramThread = ThreadGroup("InstagramThread")
        instagramStories.setOnClickListener {
            // Installation is checked again at tap time, since the app may have been removed while
            // the sheet was open; in that case the sheet is only dismissed.
            if (isAppInstalled(context, "com.instagram.android")) {
                instagramThread.interrupt()
                shareWithInstagram(context = context, bundle = bundle, shouldLoadAgain = true, f = InstagramThreadRunner(instagramThread, dialog))
            } else dialog.dismiss()
        }
    }

    /** Share with FB**/
    facebook.setOnClickListener {
        // Nothing happens for a null bundle or an empty shareURL. The cast needs the context to be
        // a BaseActivity; when it is not, the exception is caught and logged.
        if (bundle != null) try {
            val shareURL = bundle.getString("shareURL")
            if (!shareURL.isNullOrEmpty()) {
                val content = ShareLinkContent.Builder().setContentUrl(Uri.parse(shareURL)).build()
                val shareDialog = ShareDialog(context as BaseActivity)
                dialog.dismiss()
                // The prepared share dialog and content go to FacebookShareClickHandler, which is
                // registered as an onDismiss listener right after dismiss.
                dialog.onDismiss(FacebookShareClickHandler(shareDialog, content))
            }
        } catch (e: Exception) {
            debug("shareWithFacebookError:$e")
        }
    }
    /** Copy link **/
    copyLink.setOnClickListener {
        copyLinkToClipboard(context, bundle, dialog)
    }
    /** ...Show all sharing options to user **/
    systemDefault.setOnClickListener {
        dialog.dismiss()
        // The system chooser is passed to SystemShareClickHandler through an onDismiss listener
        // registered after dismiss, as the Facebook row does.
        dialog.onDismiss(SystemShareClickHandler(context, bundle))
    }

    /** Hide bottom sheet **/
    closeBottomSheet.setOnClickListener {
        dialog.dismiss()
    }
    if (context is BaseActivity) {
        if (!context.isFinishing) dialog.show()
    } else dialog.show()
}

fun shareWhatsApp(bundle: Bundle?, f: (Intent) -> Unit) {
    // Builds a plain-text ACTION_SEND pinned to one package and passes it to f instead of starting
    // it, so the caller decides how to launch it; a null bundle or empty URL does nothing.
    if (bundle != null) try {
        val shareURL = bundle.getString("shareURL")
        if (!shareURL.isNullOrEmpty()) {
            val whatsAppIntent = Intent()
            whatsAppIntent.action = Intent.ACTION_SEND
            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, shareURL)
            whatsAppIntent.type = "text/plain"
            whatsAppIntent.setPackage("com.whatsapp")
            f(whatsAppIntent)
        }
    } catch (e: Exception) {
        debug("shareWhatsAppError:$e")
    }
}

fun shareTwitter(context: Context, bundle: Bundle?, f: (Intent) -> Unit) {
    if (bundle != null) try {
        val shareURL = bundle.getString("shareURL")
        if (!shareURL.isNullOrEmpty()) {
            var tweetIntent = Intent(Intent.ACTION_SEND)
            tweetIntent.putExtra(Intent.EXTRA_TEXT, shareURL)
            tweetIntent.type = "text/plain"

            var found = false
            val packManager = context.packageManager
            // Lists every activity that accepts a plain-text ACTION_SEND and looks for the first
            // whose package name starts with the app prefix, making the intent explicit to that
            // activity.
            val resolvedInfoList: List<ResolveInfo> =
                packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY)

            for (resolveInfo in resolvedInfoList) {
                val packName = resolveInfo.activityInfo.packageName
                if (packName.startsWith("com.twitter.android")) {
                    tweetIntent.setClassName(
                        resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name
                    )
                    found = true
                    break
                }
            }
            if (found) {
                f(tweetIntent)
            } else {
                // When no matching app is found, it falls back to an ACTION_VIEW of the public
                // tweet-intent web URL with the link encoded into the text parameter, so a browser
                // can handle it.
                tweetIntent = Intent()
                tweetIntent.putExtra(Intent.EXTRA_TEXT, shareURL)
                tweetIntent.action = Intent.ACTION_VIEW
                tweetIntent.data =
                    Uri.parse("https://twitter.com/intent/tweet?text=${urlEncode(shareURL)}")
                f(tweetIntent)
            }
        }
    } catch (e: Exception) {
        debug("shareTwitterException:$e")
    }
}

fun urlEncode(s: String): String {
    return try {
        URLEncoder.encode(s, "UTF-8")
    } catch (e: Exception) {
        debug("UTF-8 should always be supported :$e")
        ""
    }
}

/**
 * getPackageInfo throws NameNotFoundException for a package the package manager cannot see, which
 * this turns into false.
 */
fun isAppInstalled(context: Context, packageName: String): Boolean {
    val pm = context.packageManager
    return try {
        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

}

fun copyLinkToClipboard(context: Context, bundle: Bundle?, dialog: MaterialDialog) {
    if (bundle != null) try {
        val shareURL = bundle.getString("shareURL")
        // Unlike the other share paths, only null is rejected here, so an empty URL is still
        // copied.
        if (shareURL != null) {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("PowerCopyLink", shareURL)
            // After copying, a check-icon message goes out over the event bus for whichever screen
            // is subscribed, and the sheet is dismissed only on this success path; an exception
            // leaves it open.
            clipboard!!.setPrimaryClip(clip)
            val message = context.resources.getString(R.string.txt_copied_link)
            eventBus.post(EBNiceMessageDialog(R.drawable.ic_check, message))
            dialog.dismiss()
        }
    } catch (e: Exception) {
        debug("copyLinkToClipboardError:$e")
    }
}

fun shareWithInstagram(context: Context, bundle: Bundle?, shouldLoadAgain: Boolean, f: (Runnable) -> Unit) {
    // All work is wrapped in a Runnable handed to f, so the caller chooses the thread; a null
    // bundle means f is never called.
    if (bundle != null) f(Runnable {
        try {
            // The share is built only when an "image" entry exists; makeShareBundle adds that key
            // only when an image was passed.
            if (bundle.get("image") != null) {
                val imageURL = getImageWithSize(bundle.getParcelable<Image>("image"), 500, 500)
                debug(imageURL)
                val artistName = bundle.getString("artistTitle")
                val songName = bundle.getString("songTitle")
                val shareURL = bundle.getString("shareURL")
                /** Create folder to store instagram share images **/
                val path = context.getFilesDir().getPath()
                val dir = File(path, "PowerAppInstagramShare")
                if (!dir.exists()) dir.mkdirs()
                // The same file name is used every time, so each share writes over the previous
                // image; createNewFile does nothing when the file already exists.
                val imgFile = File(dir, "powerapp_instagram_stories.png")
                imgFile.createNewFile()
                // Glide loads the image at the 500 by 500 size as a Bitmap, falling back to the
                // placeholder drawable on error, and hands the result to InstagramBitmapTarget
                // together with the file, texts and the f runner.
                Glide.with(context).asBitmap().load(imageURL).error(R.drawable.iv_placeholder)
                    .into(
                        InstagramBitmapTarget(
                            shouldLoadAgain,
                            context,
                            bundle,
                            f,
                            imgFile,
                            artistName,
                            songName,
                            shareURL
                        )
                    )

            }
        } catch (e: Exception) {
            e.printStackTrace()
            debug("insta share hata var -> $e")
        }
    })
}

fun openSystemShare(context: Context, bundle: Bundle?) {
    if (bundle != null) try {
        val shareURL = bundle.getString("shareURL")
        bundle.getString("extraContent")
        // Only the URL goes into EXTRA_TEXT, and createChooser makes the system picker show on
        // every call, titled with the share string.
        if (!shareURL.isNullOrEmpty()) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareURL)
            context.startActivity(
                Intent.createChooser(sendIntent, context.resources.getString(R.string.txt_share))
            )
        }
    } catch (e: Exception) {
        debug("openSystemShareError:$e")
    }
}

/**
 *
 * Shows alert dialog with a message
 *
 * */
fun showDialog(
    mContext: Context, message: String, title: String? = null, f: (MaterialDialog) -> Unit
): MaterialDialog {
    val dialogTitle: String = title ?: mContext.resources.getString(R.string.app_name)
    val dialog = MaterialDialog(mContext)
    // Made non-cancelable, so a back press or an outside tap does not close it; the dialog can
    // close only through a button the caller adds in f.
    dialog.cancelable(false)
    dialog.title(text = dialogTitle)
    dialog.message(text = message)
    if (mContext is BaseActivity) {
        if (!mContext.isFinishing) dialog.show()
    } else dialog.show()
    // Unlike showDialogWithIcon, the caller's lambda runs after show, so buttons are added to a
    // dialog already on screen.
    f(dialog)

    return dialog
}

/**
 *
 * Deletes PowerMoji audio files from local storage
 *
 * */
fun clearPowerMojiMp3FilesOnStorage(ctx: Activity) {
    try {
        val path: String = ctx.filesDir.path
        val dir = File(path, "PowerAppMoji")
        // A missing path, or a plain file at that path, is skipped without error.
        val isDirectory = dir.exists() && dir.isDirectory
        if (isDirectory) {
            var files = dir.listFiles()
            if (files != null && files.isNotEmpty()) {
                // Deletes only the direct entries; File.delete fails on a non-empty subdirectory,
                // and each failed delete is ignored.
                for (i in files.indices) {
                    var file = files[i]
                    file.delete()
                }
            }
        }
    } catch (e: Exception) {
        debug("clearPowerMojiMp3FilesOnStorageError:$e")
    }
}

/**
 *
 * Shows no internet connection message
 *
 * */
fun showNoInternetDialog(mContext: Context) {
    // A context that is not a BaseActivity shows nothing.
    if (mContext is BaseActivity) {
        val message = mContext.resources.getString(R.string.txt_no_internet)
        showDialog(mContext, message) {
            it.positiveButton(
                text = mContext.resources.getString(R.string.txt_okey)
            )
        }
    }
}

/**
 *
 * Private method for showing input keyboard
 *
 * */
private fun showTheKeyboardNow(view: View) {
    // Works only when the view already holds focus. The post defers the call to the view's message
    // queue so it runs after the current layout and focus pass.
    if (view.isFocused) {
        view.post {
            val imm: InputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

/**
 *
 * Helper fun for focus and showing keyboard
 *
 * */
fun View.focusAndShowKeyboard() {
    requestFocus()
    // With window focus the keyboard is requested at once; otherwise a one-shot listener waits for
    // the window to gain focus. On API levels below 18 no keyboard is requested in that case.
    if (hasWindowFocus()) showTheKeyboardNow(
        this@focusAndShowKeyboard
    ) else if (Build.VERSION.SDK_INT >= 18) {
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showTheKeyboardNow(this@focusAndShowKeyboard)
                    // The listener removes itself on the first focus gain, so later focus changes
                    // do not open the keyboard again.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

/**
 *
 * Shows login required dialog, and clear all stacks and go to login on button click
 *
 * */
fun showLoginRequiredDialog(mContext: BaseActivity, message: String = mContext.getString(R.string.txt_login_required_message)) {
    // The session is dropped before the dialog appears, so the user stays logged out even after
    // pressing cancel.
    logoutAndClearAllLoginPages(mContext, true)
    val dialog = MaterialDialog(mContext)
    dialog.cancelable(false)
    dialog.title(text = mContext.resources.getString(R.string.app_name))
    dialog.message(text = message)
    dialog.positiveButton(text = mContext.resources.getString(R.string.txt_giris_yap), click = {
        mContext.openActivity(LoginChooseActivity::class.java)
    })
    dialog.negativeButton(text = mContext.resources.getString(R.string.txt_cancel), click = {
        dialog.dismiss()
    })
    if (!mContext.isFinishing) dialog.show()
}

/**
 *
 * Clear all stacks and clear session
 *
 * */
fun logoutAndClearAllLoginPages(mContext: BaseActivity, dropSessionOnly: Boolean = false) {
    // Both branches log out; only the full path also clears the "users" navigation group, resets
    // the navigator, and opens the login screen.
    if (dropSessionOnly) {
        mContext.sessionManager.logOut()
    } else {
        mContext.sessionManager.logOut()
        mContext.multipleStackNavigator.clearGroup("users")
        mContext.multipleStackNavigator.reset(2)
        mContext.openActivity(LoginChooseActivity::class.java)
    }
}

fun getDate(): String {
    // Local time in the default locale, to the millisecond, for example "yyyy-MM-dd HH:mm:ss.SSS"
    // shaped.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
    return dateFormat.format(Date())
}

fun Context.openLinkFromExternal(url: String?) {
    if (url != null) {
        // Unlike makeCall and sendMail, the intent is started without a resolveActivity check; a
        // null URL does nothing.
        val viewIntent = Intent(Intent.ACTION_VIEW)
        viewIntent.data = Uri.parse(url)
        startActivity(viewIntent)
    }
}

fun getPackageHash(mContext: Context) {
    try {
        val info = mContext.packageManager.getPackageInfo(
            mContext.packageName, PackageManager.GET_SIGNATURES
        )
        // Hashes each signing certificate with the "SHA" digest (SHA-1) and writes it as Base64
        // through debug, so it is visible only when debug logging is on.
        for (sig in info.signatures) {
            val md = MessageDigest.getInstance("SHA")
            md.update(sig.toByteArray())
            debug(Base64.encodeToString(md.digest(), Base64.DEFAULT))
        }
    } catch (e: PackageManager.NameNotFoundException) {
    } catch (e: NoSuchAlgorithmException) {
    }
}

fun openVideoPlayer(
    context: BaseActivity,
    title: String?,
    subtitle: String?,
    mediaUrl: String?,
    shareURL: String?,
    isLiveStream: Boolean,
    itemID: Int = -1,
    ownerID: Int = -1
) {
    // No activity opens when mediaUrl is null or empty; otherwise every field is packed, with -1
    // standing for an unset item or owner id.
    if (!mediaUrl.isNullOrEmpty()) {
        Bundle().apply {
            putString("title", title)
            putString("mediaUrl", mediaUrl)
            putString("subtitle", subtitle)
            putBoolean("isLiveStream", isLiveStream)
            putString("shareURL", shareURL)
            putInt("itemID", itemID)
            putInt("ownerID", ownerID)
            context.openActivity(VideoPlayerActivity::class.java, this)
        }
    }
}

fun <T : BaseFragment> createFragment(bundle: Bundle?, clz: T): T = clz.apply {
    // The given bundle is nested under the "bundle" key, the same key getBundle reads from
    // intents. A null bundle leaves the fragment's arguments as they were, and the same instance
    // is returned.
    if (bundle != null) arguments = Bundle().apply {
        putParcelable("bundle", bundle)
    }
}

fun isInternetAvaibable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val sdk = Build.VERSION.SDK_INT
    // Below API 23 it reads the deprecated NetworkInfo, where only Wi-Fi and mobile count, so
    // ethernet returns false there; from API 23 on it checks the transports of the active network,
    // which also accept ethernet.
    if (sdk < Build.VERSION_CODES.M) {
        val networkInfo = connectivityManager?.activeNetworkInfo ?: return false
        if (networkInfo.type == ConnectivityManager.TYPE_WIFI ||
            networkInfo.type == ConnectivityManager.TYPE_MOBILE
        ) return true
    } else {
        val network = connectivityManager?.activeNetwork ?: return false
        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
        if (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        ) return true
    }
    return false
}

fun Context.getDrawableWithName(resourceName: String): Int {
    // getIdentifier returns 0 when no drawable has that name, so callers should treat 0 as not
    // found.
    return this.resources.getIdentifier(resourceName, "drawable", this.packageName)
}

fun logOutFacebook() {
    try {
        /** Drop FB session **/
        if (AccessToken.getCurrentAccessToken() != null) LoginManager.getInstance().logOut()
    } catch (e: Exception) {
        debug("logOutFacebook err : $e")
    }
}

fun isCarUiMode(c: Context): Boolean {
    var carMode = false
    // Compares the current UI mode type with car mode and logs the result through debug.
    val uiModeManager = c.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_CAR) {
        carMode = true
        debug("Running in Car mode")
    } else debug("Running in a non-Car mode")
    return carMode
}

fun isTv(c: Context): Boolean {
    var isTvMode = false
    // Same check as isCarUiMode, against the television mode type.
    val uiModeManager = c.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
        isTvMode = true
        debug("Running in Tv mode")
    } else debug("Running in a not TV mode")
    return isTvMode
}

fun Context.convertDrawableToBitmap(drawableID: Int, w: Int = 0, h: Int = 0): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val decoded = BitmapFactory.decodeResource(this.resources, drawableID)
        // Scales only when both sizes are positive, without filtering; if decoding gives null and
        // a size was asked for, the scaling call throws and the catch returns null.
        bitmap = if (w > 0 && h > 0) Bitmap.createScaledBitmap(decoded, w, h, false) else decoded
    } catch (e: Exception) {
        debug("converDrawableToBitmapError:$e")
    }
    return bitmap
}

inline fun <reified T> fromJson(json: String, gson: Gson, mGson: Gson? = null): T? {
    // The reified T is captured by an anonymous TypeToken, so generic targets such as a List of
    // Meta keep their element type. mGson is used whenever it is not null.
    return if (mGson != null) mGson.fromJson(json, object : TypeToken<T>() {}.type)
    else gson.fromJson(json, object : TypeToken<T>() {}.type)
}

/**
 * The returned type code is 2 for a DJ set and 1 for every other audio cast.
 */
fun getAudioCastItemType(isDjSet: Boolean): Int =
    if (isDjSet) 2
    else 1

/**
 * The MIME type passed to loadDataWithBaseURL in showAudiocastInfo.
 */
fun getMimeType(): String = "text/html; charset=utf-8"
/**
 * Read by debug, which logs only while this returns false.
 */
fun isLive(): Boolean = true
