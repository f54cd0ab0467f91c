/*
 * Carries a name and URL pair mapped from JSON by Gson and lets it be passed through an Android
 * Parcel.
 */
package com.dordavex.power.data.network.response.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SocialList(
    @SerializedName("name") val name: String? = null,
    @SerializedName("URL") var URL: String? = null
): Parcelable {
    /**
     * Reads name then URL in the same order that writeToParcel writes them, so changing the order
     * on only one side would swap the two values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(URL)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialList> {
        override fun createFromParcel(parcel: Parcel): SocialList {
            return SocialList(parcel)
        }

        override fun newArray(size: Int): Array<SocialList?> {
            return arrayOfNulls(size)
        }
    }
}
