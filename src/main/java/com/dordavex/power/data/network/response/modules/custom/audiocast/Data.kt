/*
 * Payload of an audiocast view: an optional auto-play item, an owner, a list of items and a pager.
 * It is parcelable so it can travel inside AudiocastViewResponse. The Parcel constructor reads the
 * four fields in exactly the order writeToParcel writes them.
 */
package com.dordavex.power.data.network.response.modules.custom.audiocast

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Pager

data class Data(
    @SerializedName("autoPlayItem")
    val autoPlayItem: ModuleItemsForAudiocast? = null,
    @SerializedName("owner")
    val owner: Owner? = null,
    @SerializedName("list")
    val list: List<ModuleItemsForAudiocast>? = null,
    @SerializedName("pager")
    val pager: Pager? = null
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readParcelable<ModuleItemsForAudiocast>(ModuleItemsForAudiocast::class.java.classLoader),
        source.readParcelable<Owner>(Owner::class.java.classLoader),
        source.createTypedArrayList(ModuleItemsForAudiocast.CREATOR),
        source.readParcelable<Pager>(Pager::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(autoPlayItem, 0)
        writeParcelable(owner, 0)
        // writeTypedList writes a length and then each item through its own writeToParcel; a null
        // list is written as length -1, which createTypedArrayList reads back as null.
        writeTypedList(list)
        writeParcelable(pager, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data =
                Data(
                    source
                )

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
