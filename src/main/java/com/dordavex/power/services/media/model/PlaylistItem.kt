/*
 * Holds one playable queue entry, which may be a song, a radio channel or an audiocast, as a
 * Parcelable so that it can travel in Android parcels. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. Booleans travel as 1 or 0 ints, and id goes through
 * writeValue so that null survives. Adding or reordering a field means changing both sides the
 * same way, or every later field is read wrongly.
 */
package com.dordavex.power.services.media.model

import android.os.Parcel
import android.os.Parcelable
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.modules.custom.channels.Timeline

/**
 * All 22 properties take part in data-class equality and copy; media and favID are var, so they
 * can change after construction.
 */
data class PlaylistItem(
    val id: Int? = null,
    val owner: String? = null,
    val artistTitle: String? = null,
    val songTitle: String? = null,
    val image: Image? = null,
    var media: MutableList<String>? = null,
    val videoMedia: MutableList<String>? = null,
    val isRadio: Boolean = false,
    val isHls: Boolean = false,
    val playingSongInfo: Boolean = false,
    val contentServiceURL: String? = null,
    var favID: Int = 0,
    val isDJ: Boolean = false,
    val ownerID: Int = 0,
    val timeLine: MutableList<Timeline>? = null,
    val history: MutableList<Timeline>? = null,
    val baseURL: String? = null,
    val motto: String? = null,
    val castDesc: String? = null,
    val seoName: String? = null,
    val supportsSecureStreaming: Boolean = false,
    val channelTitle: String? = null,
) : Parcelable {
    /**
     * Mirrors writeToParcel step by step. For example, isRadio written as 1 reads back as 1 == 1,
     * which is true, and a null list written by writeStringList comes back null from
     * createStringArrayList.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable<Image>(Image::class.java.classLoader),
        source.createStringArrayList(),
        source.createStringArrayList(),
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readString(),
        source.readInt(),
        1 == source.readInt(),
        source.readInt(),
        source.createTypedArrayList(Timeline.CREATOR),
        source.createTypedArrayList(Timeline.CREATOR),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        1 == source.readInt(),
        source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the layout that the parcel constructor must read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(id)
        writeString(owner)
        writeString(artistTitle)
        writeString(songTitle)
        writeParcelable(image, 0)
        writeStringList(media)
        writeStringList(videoMedia)
        writeInt((if (isRadio) 1 else 0))
        writeInt((if (isHls) 1 else 0))
        writeInt((if (playingSongInfo) 1 else 0))
        writeString(contentServiceURL)
        writeInt(favID)
        writeInt((if (isDJ) 1 else 0))
        writeInt(ownerID)
        writeTypedList(timeLine)
        writeTypedList(history)
        writeString(baseURL)
        writeString(motto)
        writeString(castDesc)
        writeString(seoName)
        writeInt((if (supportsSecureStreaming) 1 else 0))
        writeString(channelTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaylistItem> = object : Parcelable.Creator<PlaylistItem> {
            override fun createFromParcel(source: Parcel): PlaylistItem = PlaylistItem(source)
            override fun newArray(size: Int): Array<PlaylistItem?> = arrayOfNulls(size)
        }
    }
}
