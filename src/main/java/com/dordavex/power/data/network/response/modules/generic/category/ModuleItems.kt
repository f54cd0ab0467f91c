/*
 * Base item shared by module lists: Gson fills eleven fields from JSON keys, and the class
 * implements ModuleItemFieldImpl plus Parcelable so items can pass between Android components.
 * writeToParcel and the Parcel constructor mirror each other field by field, so their order is the
 * contract, and CREATOR builds items through that constructor. Subclasses such as
 * ModuleItemsForVideocastView override writeToParcel and keep only their own fields.
 */
package com.dordavex.power.data.network.response.modules.generic.category

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.modules.generic.interfaces.ModuleItemFieldImpl

open class ModuleItems(
    @SerializedName("appClass")
    override val appClass: String? = null,
    @SerializedName("screenType")
    override val screenType: Int? = null,
    @SerializedName("ID")
    override var ID: Int? = null,
    @SerializedName("name")
    override var name: String? = null,
    @SerializedName("URL")
    override var URL: String? = null,
    @SerializedName("serviceURL")
    override var serviceURL: String? = null,
    @SerializedName("trackingURL")
    override val trackingURL: String? = null,
    @SerializedName("baseURL")
    override val baseURL: String? = null,
    @SerializedName("duration")
    override val duration: Int = 0,
    @SerializedName("image")
    override val image: Image? = null,
    @SerializedName("isExternalLink")
    override val isExternalLink: Boolean = false


    ) :
    Parcelable,
    ModuleItemFieldImpl {
    override fun toString(): String {
        return "ModuleItems(" +
                "appClass:$appClass, " +
                "screenType=$screenType, " +
                "ID=$ID, " +
                "name=$name, " +
                "URL=$URL, " +
                "serviceURL=$serviceURL, " +
                "trackingURL=$trackingURL, " +
                "baseURL=$baseURL, " +
                "duration=$duration, " +
                "image=$image, " +
                "isExternalLink=$isExternalLink" +
                ")"
    }

    /**
     * 0, since no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(appClass)
        // writeValue keeps a null Int apart from a real number, which writeInt cannot do.
        dest.writeValue(screenType)
        dest.writeValue(ID)
        dest.writeString(name)
        dest.writeString(URL)
        dest.writeString(serviceURL)
        dest.writeString(trackingURL)
        dest.writeString(baseURL)
        // duration and isExternalLink are non-null, so plain ints carry them.
        dest.writeInt(duration)
        dest.writeParcelable(image, 0)
        // The Boolean goes as 1 or 0; the constructor treats only 1 as true.
        dest.writeInt((if (isExternalLink) 1 else 0))

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModuleItems> = object : Parcelable.Creator<ModuleItems> {
            // Reached through Parcel.readParcelable or readList when an item is unparcelled by its
            // class name.
            override fun createFromParcel(source: Parcel): ModuleItems = ModuleItems(source)
            override fun newArray(size: Int): Array<ModuleItems?> = arrayOfNulls(size)
        }
    }

    /**
     * Named arguments read in writeToParcel order; the casts turn the boxed value, or null, back
     * into Int?.
     */
    constructor(source: Parcel) : this(

        appClass = source.readString(),
        screenType = source.readValue(Int::class.java.classLoader) as Int?,
        ID = source.readValue(Int::class.java.classLoader) as Int?,
        name = source.readString(),
        URL = source.readString(),
        serviceURL = source.readString(),
        trackingURL = source.readString(),
        baseURL = source.readString(),
        duration = source.readInt(),
        image = source.readParcelable<Image>(Image::class.java.classLoader),
        isExternalLink = 1 == source.readInt()
    )
}
