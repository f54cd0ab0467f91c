/*
 * Glide target that turns a loaded image into an Instagram story asset and launches the share. The
 * bitmap is copied onto a canvas 100 px taller, and the title and subtitle are centred in that
 * bottom band. The result is written as PNG to instaPngFile, and an ADD_TO_STORY intent with a
 * FileProvider URI is started from a BaseActivity. On failure, when shouldLoadAgain is set,
 * shareWithInstagram is called again with false for that flag.
 */
package com.dordavex.power.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextPaint

import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity

import java.io.File
import java.io.FileOutputStream

class InstagramBitmapTarget(
    private val shouldLoadAgain: Boolean,
    private val context: Context,
    private val bundle: Bundle,
    private val callback: (Runnable) -> Unit,
    private val instaPngFile: File,
    private val title: String?,
    private val subTitle: String?,
    private val shareURL: String?
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(originalBitmap: Bitmap, transition: Transition<in Bitmap>?) {
        // The extra 100 px form the text band, so a 500x500 image gives a 500x600 bitmap with the
        // image at the top.
        val newBitmap = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height + 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.TRANSPARENT)
        canvas.drawBitmap(originalBitmap, 0f, 0f, null);

        // Text sizes scale by density: at density 3 the title is 21 px and the subtitle 18 px.
        val density = getDensity(context)
        val font = ResourcesCompat.getFont(context, R.font.gilroy_bold)

        val boldPaint0 = TextPaint(Paint.LINEAR_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        boldPaint0.color = Color.WHITE
        boldPaint0.typeface = font
        boldPaint0.isAntiAlias = true
        boldPaint0.style = Paint.Style.FILL
        boldPaint0.textSize = 7 * density
        val paintTextBounds0 = Rect()
        boldPaint0.getTextBounds(title, 0, title.toString().length, paintTextBounds0)

        val textPaintBounds0 = Rect()
        boldPaint0.getTextBounds(title, 0, title.toString().length, textPaintBounds0)

        val boldPaint = Paint(Paint.LINEAR_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        boldPaint.color = Color.LTGRAY
        boldPaint.typeface = font
        boldPaint.isAntiAlias = true
        boldPaint.style = Paint.Style.FILL
        boldPaint.textSize = 6 * density
        val paintTextBounds = Rect()
        boldPaint.getTextBounds(subTitle, 0, subTitle.toString().length, paintTextBounds)

        val textPaintBounds = Rect()
        boldPaint.getTextBounds(subTitle, 0, subTitle.toString().length, textPaintBounds)


        // Centred with integer maths: a width of 500 and a text width of 120 give x 190; the
        // baseline is 25 px below the image plus half the text height.
        canvas.drawText(
            title.toString(),
            (canvas.width / 2 - textPaintBounds0.width() / 2).toFloat(),
            (25 + originalBitmap.height).toFloat() + textPaintBounds0.height() / 2,
            boldPaint0
        )

        // The baseline sits 60 px below the image bottom, keeping the subtitle under the title
        // within the 100 px band.
        canvas.drawText(
            subTitle.toString(),
            (canvas.width / 2).toFloat() - textPaintBounds.width() / 2,
            (60 + originalBitmap.height).toFloat() + textPaintBounds.height() / 2,
            boldPaint
        )

        // use closes the stream even if compress throws; PNG ignores the quality argument.
        FileOutputStream(instaPngFile).use { stream ->
            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
        }
        // The authority must match a FileProvider the app declares, and the file must lie in its
        // configured paths, or this throws.
        val uri =
            FileProvider.getUriForFile(context, "com.dordavex.power.provider", instaPngFile)
        // Lets Create an intent!
        val instaIntent = Intent("com.instagram.share.ADD_TO_STORY")
        instaIntent.type = "image/*"
        instaIntent.putExtra("interactive_asset_uri", uri)
        instaIntent.putExtra("content_url", shareURL.toString())
        instaIntent.putExtra("top_background_color", "#b7393d")
        instaIntent.putExtra("bottom_background_color", "#7e49b3")
        // Only a BaseActivity context launches anything; the read grant lets Instagram open the
        // content URI, and resolveActivity skips the start when no app handles the intent.
        if (context is BaseActivity) {
            context.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (context.packageManager.resolveActivity(instaIntent, 0) != null) {
                context.startActivity(instaIntent)
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        debug("onLoadFailed")
        if (shouldLoadAgain) {
            shareWithInstagram(context, bundle, false, callback)
        }
    }
}
