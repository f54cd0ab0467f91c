/*
 * Carries one social link's name, URL and icon from JSON and through a Parcel as three strings.
 */
package com.dordavex.power.data.network.response.modules.custom.audiocast

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One social link of an owner: icon names the network ("InfoTWIcon", "InfoFBIcon", ...).
 */
data class Social(
    @SerializedName("name") val name: String? = null,
    @SerializedName("URL") val URL: String? = null,
    @SerializedName("icon") val icon: String? = null
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: name, URL, icon; a null string reads back as null.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(URL)
        writeString(icon)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Social> = object : Parcelable.Creator<Social> {
            override fun createFromParcel(source: Parcel): Social = Social(source)
            override fun newArray(size: Int): Array<Social?> = arrayOfNulls(size)
        }
    }
}
