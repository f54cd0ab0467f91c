/*
 * Holds one module decoded by Gson from the JSON keys named in each @SerializedName, including a
 * typed item list, and lets it travel between Android components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so adding, removing
 * or reordering a field must change both in step.
 */
package com.dordavex.power.data.network.response.modules.generic.category

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.modules.generic.interfaces.ModuleFieldImpl

/**
 * Every parameter has a default, so Gson or a caller may leave any of them out; list starts empty
 * rather than null, and isClickableModuleHeader starts true.
 */
open class Modules<T>(
    @SerializedName("type") override var type: String? = null,
    @SerializedName("appClass") override var appClass: String? = null,
    @SerializedName("screenType") override var screenType: Int? = null,
    @SerializedName("displayType") override var displayType: Int? = null,
    @SerializedName("name") override var name: String? = null,
    @SerializedName("description") override var description: String? = null,
    @SerializedName("URL") override var URL: String? = null,
    @SerializedName("baseURL") override var baseURL: String? = null,
    @SerializedName("trackingURL") override var trackingURL: String? = null,
    @SerializedName("serviceURL") override var serviceURL: String? = null,
    @SerializedName("image") override var image: Image? = null,
    @SerializedName("list") override var list: ArrayList<T> = ArrayList(),
    @SerializedName("isClickableModuleHeader") var isClickableModuleHeader: Boolean = true
) : Parcelable, ModuleFieldImpl {

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<Modules<Any?>> = object : Parcelable.Creator<Modules<Any?>> {
            override fun createFromParcel(parcel: Parcel): Modules<Any?> {
                return Modules(parcel)
            }

            override fun newArray(size: Int): Array<Modules<Any?>?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads back what writeToParcel wrote, in the same order. readValue returns null for
     * screenType or displayType when null was written. The items are filled into a fresh
     * ArrayList, and this class's class loader is used to find their classes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Image::class.java.classLoader),
        ArrayList<T>().apply { parcel.readList(this as List<Any?>, Modules::class.java.classLoader) },
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(appClass)
        parcel.writeValue(screenType)
        parcel.writeValue(displayType)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(URL)
        parcel.writeString(baseURL)
        parcel.writeString(trackingURL)
        parcel.writeString(serviceURL)
        parcel.writeParcelable(image, 0)
        parcel.writeList(list as List<Any?>)
        // The Boolean is stored as 1 or 0 and read back by comparing with 1.
        parcel.writeInt(if (isClickableModuleHeader) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Modules(type=$type, appClass=$appClass, screenType=$screenType, displayType=$displayType," +
                " name=$name, description=$description, URL=$URL, baseURL=$baseURL, trackingURL=$trackingURL," +
                " serviceURL=$serviceURL, image=$image, list=$list)"
    }
}
