/*
 * Holds a track's timeline data parsed by Gson from JSON, exposes it through TimelineImpl, and is
 * Parcelable. writeToParcel and the Parcel constructor must agree field by field, and CREATOR
 * hands that constructor to Android's unparcelling.
 */
package com.dordavex.power.data.network.response.modules.custom.channels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image

/**
 * artistTitle, songTitle, songID and image are var, so code holding a Timeline can overwrite them
 * after parsing.
 */
data class Timeline(
    @SerializedName("hide_counter") override val hideCounter: Boolean = false,
    @SerializedName("remainingSeconds") override val remainingSeconds: Int? = null,
    @SerializedName("duration") override val duration: Int? = null,
    @SerializedName("artistTitle") override var artistTitle: String? = null,
    @SerializedName("songTitle") override var songTitle: String? = null,
    @SerializedName("songID") override var songID: Int? = null,
    @SerializedName("songType") override val songType: Int? = null,
    @SerializedName("songHasLyrics") override val songHasLyrics: Boolean = false,
    @SerializedName("songLyrics") override val songLyrics: String? = null,
    @SerializedName("image") override var image: Image? = null,
    @Expose var playingNowTitle: String = "",
    @Expose var baseURL: String = ""
) : TimelineImpl, Parcelable {

    // playingNowTitle and baseURL are not parcelled and fall back to their defaults
    constructor(source: Parcel) : this(
        1 == source.readInt(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        1 == source.readInt(),
        source.readString(),
        source.readParcelable<Image>(Image::class.java.classLoader)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as ints. True becomes 1, and the constructor maps only 1 back to
        // true, so 0 restores false.
        dest.writeInt(if (hideCounter) 1 else 0)
        // writeValue keeps a null Int separate from zero, and the constructor reads it back with
        // readValue.
        dest.writeValue(remainingSeconds)
        dest.writeValue(duration)
        dest.writeString(artistTitle)
        dest.writeString(songTitle)
        dest.writeValue(songID)
        dest.writeValue(songType)
        dest.writeInt(if (songHasLyrics) 1 else 0)
        dest.writeString(songLyrics)
        // A null image is written as null and restored as null, and the constructor reads it with
        // Image's class loader.
        dest.writeParcelable(image, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Timeline> = object : Parcelable.Creator<Timeline> {
            override fun createFromParcel(source: Parcel): Timeline = Timeline(source)

            // Returns an all-null array that the caller fills.
            override fun newArray(size: Int): Array<Timeline?> = arrayOfNulls(size)
        }
    }
}
