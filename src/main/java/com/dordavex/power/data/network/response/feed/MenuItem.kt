/*
 * Gson model for one menu entry that Android can also pass between components as a Parcel. A
 * Parcel carries no field names, so the secondary constructor and writeToParcel must handle the
 * eleven properties in the same order and with matching Parcel calls. CREATOR rebuilds each item
 * through that constructor, and any reordering on one side alone would shift every later value
 * into the wrong property.
 */
package com.dordavex.power.data.network.response.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image

data class MenuItem (

    @SerializedName("externalType")
    val externalType: Int? = null,

    @SerializedName("badge")
    val badge: String? = null,

    @SerializedName("image")
    val image: Image? = null,

    @SerializedName("baseURL")
    val baseURL: String? = null,

    @SerializedName("requiresLogin")
    val requiresLogin: Boolean = false,

    @SerializedName("trackingURL")
    val trackingURL: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("serviceURL")
    val serviceURL: String? = null,

    @SerializedName("screenType")
    val screenType: Int? = null,

    @SerializedName("appClass")
    val appClass: String? = null,

    @SerializedName("URL")
    val URL: String? = null

) : Parcelable {
    /**
     * Nullable Ints travel through writeValue and readValue, which store a type tag with the
     * value. A null externalType or screenType therefore comes back as null rather than 0, and the
     * safe cast keeps them nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readParcelable(Image::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(externalType)
        parcel.writeString(badge)
        parcel.writeParcelable(image, flags)
        parcel.writeString(baseURL)
        // requiresLogin is written with writeValue, so the constructor must read it with readValue
        // and cast it to Boolean rather than using readInt.
        parcel.writeValue(requiresLogin)
        parcel.writeString(trackingURL)
        parcel.writeString(name)
        parcel.writeString(serviceURL)
        parcel.writeValue(screenType)
        parcel.writeString(appClass)
        parcel.writeString(URL)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MenuItem> {
        override fun createFromParcel(parcel: Parcel): MenuItem {
            return MenuItem(parcel)
        }

        override fun newArray(size: Int): Array<MenuItem?> {
            return arrayOfNulls(size)
        }
    }

}
