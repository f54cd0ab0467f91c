/*
 * A dialog callback that ignores its dialog argument and shows the stored link content through the
 * given ShareDialog, letting the SDK choose the mode.
 */
package com.dordavex.power.utils

import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

internal class FacebookShareClickHandler(
    private val shareDialog: ShareDialog,
    private val shareContent: ShareLinkContent
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC)
    }
}
