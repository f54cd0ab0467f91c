/*
 * Small stateless extension helpers for UI work: hiding the keyboard, toasts and snackbar actions,
 * visibility toggles, dp and color conversion, a seconds-to-clock formatter and status-bar
 * styling. The Fragment and Activity hideKeyboard both end in the Context version, and
 * makeStatusBarTransparent resolves its color through toColor.
 */
package com.dordavex.power.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.TimeUnit

fun Boolean.toInt(): Int = if (this) 1 else 0

/**
 * Throws for an empty string, since the end index becomes -1.
 */
fun String.removeLastChar() = this.substring(0, length - 1)

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideKeyboard() {
    view?.let { activity?.hideKeyboard(it) }
}
fun Activity.hideKeyboard() {
    // With nothing focused, a fresh View stands in so there is still a view whose window token can
    // be passed.
    hideKeyboard(currentFocus ?: View(this))
}

fun Snackbar.action(action: String, color: Int? = null, listener: (View) -> Unit) {
    setAction(action) { listener(it) }
    color?.let { setActionTextColor(color) }
}
fun Context.toast(message: String){
    Toast.makeText(this,message,Toast.LENGTH_LONG).show()
}

fun ProgressBar.show(){
    this.visibility = View.VISIBLE
}

fun ProgressBar.hide() {
    this.visibility = View.GONE
}

fun View.hide() {
    this.visibility = View.GONE
}

/**
 * Splits seconds into hours, minutes and seconds, padding parts under ten with a zero and dropping
 * a zero hour: 3725 gives "01:02:05", while 45 gives "00:45".
 */
fun Int.toNiceTime(): String {
    var input = TimeUnit.SECONDS.toMillis(this.toLong())
    val hours = input / (1000 * 60 * 60)
    input %= 1000 * 60 * 60

    val miniutes = input / (1000 * 60)
    input %= 1000 * 60

    val seconds = input / 1000

    var output = ""

    output += when(hours){
        in 1..9 -> "0$hours:"
        0L -> ""
        else -> "$hours:"
    }

    output += when(miniutes){
        in 1..9 -> "0$miniutes:"
        0L -> "00:"
        else -> "$miniutes:"
    }

    output += when(seconds){
        in 1..9 -> "0$seconds"
        0L -> "00"
        else -> "$seconds"
    }

    return output
}

fun View.show(){
    this.visibility = View.VISIBLE
}

/**
 * Scales dp by screen density and truncates, so 16 at density 2.0 gives 32.
 */
fun Int.toPx(mContext: Context): Int{
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), mContext.resources.displayMetrics).toInt()
}
/**
 * The receiver is a color resource id, not a color value, and the result is the resolved ARGB int.
 */
fun Int.toColor(mContext: Context): Int{
    return ContextCompat.getColor(mContext,this)
}

fun Activity.makeStatusBarTransparent(color: Int? = null,context: Context? = null) {
    try {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                // With no color the bar goes transparent with content laid out behind it;
                // otherwise color is read as a resource id and applied only when a context is also
                // given.
                if (color == null){
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    } else {
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    statusBarColor = Color.TRANSPARENT
                }else{
                    if (context != null) {
                        statusBarColor = color.toColor(context)
                    }
                }
            }
        }
    }catch (e: Exception){
        debug("makestatustransparenterror:$e")
    }
}
