package com.dordavex.power.services.media

import android.content.Context
import android.content.res.XmlResourceParser
import android.os.Process
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser

/**
 * Decides which media browser clients may connect (onGetRoot). The app itself is always allowed;
 * other callers must be listed by package in the given xml (<caller package="..."/>) and the
 * package must belong to the calling uid.
 */
class PackageValidator(context: Context, @XmlRes xmlResId: Int) {

    private val packageManager = context.packageManager
    private val ownPackageName = context.packageName
    private val allowedPackages: Set<String> = readAllowedPackages(context.resources.getXml(xmlResId))

    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean {
        // The app's own package (the in-app MediaBrowser) runs under the app's uid.
        if (callingPackage == ownPackageName || callingUid == Process.myUid()) {
            return callingUid == Process.myUid()
        }
        if (!allowedPackages.contains(callingPackage)) {
            return false
        }
        // A listed package name counts only when the caller's uid really owns that package.
        return packageManager.getPackagesForUid(callingUid)?.contains(callingPackage) == true
    }

    private fun readAllowedPackages(parser: XmlResourceParser): Set<String> {
        val packages = mutableSetOf<String>()
        try {
            var event = parser.next()
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    parser.getAttributeValue(null, "package")?.let { pkg -> packages.add(pkg) }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
        return packages
    }
}
