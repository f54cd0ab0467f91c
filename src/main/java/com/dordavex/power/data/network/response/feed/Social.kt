/*
 * Gson model for a titled group of SocialList entries that can be passed through a Parcel, which
 * writes and reads the title first and then the list.
 */
package com.dordavex.power.data.network.response.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Social(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("list")
    val list: ArrayList<SocialList>? = null

) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.createTypedArrayList(SocialList.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeTypedList(list)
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
