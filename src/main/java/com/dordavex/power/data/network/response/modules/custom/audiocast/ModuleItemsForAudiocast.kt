/*
 * Holds one audiocast item that Gson reads from JSON, and makes it Parcelable so it can be passed
 * between Android components. The Parcel constructor, which CREATOR uses, reads the fields in
 * exactly the order writeToParcel writes them, so the two must always change together.
 */
package com.dordavex.power.data.network.response.modules.custom.audiocast

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

/**
 * Gson fills each property from its JSON key. isDJset also accepts the key isDJ, so either
 * spelling in the response sets it.
 */
open class ModuleItemsForAudiocast(
    @SerializedName("artist") val artist: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("programmers") val programmers: String? = null,
    @SerializedName("media") val media: MutableList<String?>? = null,
    @SerializedName("niceDate") val niceDate: String? = null,
    @SerializedName("isDJset", alternate = ["isDJ"]) val isDJset: Boolean = false,
    @SerializedName("favID") var favID: Int = 0,
    @SerializedName("ownerID") var ownerID: Int = 0,
    @SerializedName("monthlyListens") var monthlyListens: String? = null,
    @SerializedName("radarID") var radarID: Int = 0
) : ModuleItems(), Parcelable {
    /**
     * Reads ten values in writeToParcel order. The flag is true only when the stored int is
     * exactly 1. The media list comes back as a new list, or as null if a null list was written.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.createStringArrayList(),
        source.readString(),
        1 == source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(artist)
        writeString(description)
        writeString(programmers)
        writeStringList(media)
        writeString(niceDate)
        // The flag is stored as 1 or 0, which matches the 1 == readInt() check in the Parcel
        // constructor.
        writeInt((if (isDJset) 1 else 0))
        writeInt(favID)
        writeInt(ownerID)
        writeString(monthlyListens)
        writeInt(radarID)
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun toString(): String {
        return "ModuleItemsForAudiocast(artist=$artist, description=$description, programmers=$programmers, media=$media, niceDate=$niceDate, isDJset=$isDJset, favID=$favID, ownerID=$ownerID, monthlyListens=$monthlyListens, radarID=$radarID, super=>${super.toString()})"
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModuleItemsForAudiocast> =
            object : Parcelable.Creator<ModuleItemsForAudiocast> {
                override fun createFromParcel(source: Parcel): ModuleItemsForAudiocast =
                    ModuleItemsForAudiocast(source)

                override fun newArray(size: Int): Array<ModuleItemsForAudiocast?> =
                    arrayOfNulls(size)
            }
    }
}
