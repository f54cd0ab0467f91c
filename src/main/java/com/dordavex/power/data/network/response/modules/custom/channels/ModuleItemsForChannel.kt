/*
 * Describes one channel entry of a module response. Gson fills it from the JSON keys named in the
 * annotations, and it is passed between Android components as a Parcelable. writeToParcel flattens
 * the fields into a Parcel in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so both lists must change together. Plain booleans travel as
 * 1 or 0 ints, while nullable values go through writeValue so that null survives the round trip.
 */
package com.dordavex.power.data.network.response.modules.custom.channels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

/**
 * Every property has a default, so any JSON key may be absent; the JSON key "title" fills motto.
 */
data class ModuleItemsForChannel(
        @SerializedName("itemType")
        val itemType: Int? = null,
        @SerializedName("showArtwork")
        val showArtwork: Boolean = false,
        @SerializedName("playingSongInfo")
        val playingSongInfo: Boolean = false,
        @SerializedName("hasFMFreq")
        val hasFMFreq: Boolean = false,
        @SerializedName("hasWebSite")
        val hasWebSite: Boolean = false,
        @SerializedName("channel_facebook_link")
        val facebookLink: String? = null,
        @SerializedName("channel_twitter_link")
        val twitterLink: String? = null,
        @SerializedName("channel_instagram_link")
        val instagramLink: String? = null,
        @SerializedName("channel_youtube_link")
        val youtubeLink: String? = null,
        @SerializedName("title")
        val motto: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("channel_hls")
        val channelHLS: Boolean = false,
        @SerializedName("contentServiceURL")
        val contentServiceURL: String? = null,
        @SerializedName("media")
        val media: List<String>? = null,
        @SerializedName("videoMedia")
        val videoMedia: List<String>? = null,
        @SerializedName("timeline")
        val timeline: List<Timeline>? = null,
        @SerializedName("history")
        val history: List<Timeline>? = null,
        @SerializedName("isOnline")
        var isOnline: Boolean = false,
        @SerializedName("autoPlay")
        var autoPlay: Boolean? = null,
        @SerializedName("supportsSecureStreaming")
        var supportsSecureStreaming: Boolean = false
) : ModuleItems(), Parcelable
{
companion object {
    @JvmField
    val CREATOR : Parcelable.Creator<ModuleItemsForChannel> = object : Parcelable.Creator<ModuleItemsForChannel> {
        override fun createFromParcel(source: Parcel): ModuleItemsForChannel = ModuleItemsForChannel(source)
        override fun newArray(size: Int): Array<ModuleItemsForChannel?> = arrayOfNulls(size)
    }
}
// Reads fields in exactly the order writeToParcel writes them, and a mismatch shifts every later
// read. A stored int of 1 becomes true and any other value becomes false, so a stored 0 for
// hasFMFreq gives false.
constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        1 == source.readInt(),
        source.readString(),
        source.createStringArrayList(),
        source.createStringArrayList(),
        source.createTypedArrayList(Timeline.CREATOR),
        source.createTypedArrayList(Timeline.CREATOR),
        1 == source.readInt(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean
)

override fun describeContents() = 0

// The two string lists and the two Timeline lists use Parcel helpers that mark a null list, so
// createStringArrayList and createTypedArrayList in the constructor return null for them.
override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeValue(itemType)
    writeInt((if (showArtwork) 1 else 0))
    writeInt((if (playingSongInfo) 1 else 0))
    writeInt((if (hasFMFreq) 1 else 0))
    writeInt((if (hasWebSite) 1 else 0))
    writeString(facebookLink)
    writeString(twitterLink)
    writeString(instagramLink)
    writeString(youtubeLink)
    writeString(motto)
    writeString(description)
    writeInt((if (channelHLS) 1 else 0))
    writeString(contentServiceURL)
    writeStringList(media)
    writeStringList(videoMedia)
    writeTypedList(timeline)
    writeTypedList(history)
    writeInt((if (isOnline) 1 else 0))
    // autoPlay and supportsSecureStreaming go through writeValue, which stores a type tag before
    // the value and matches the readValue calls at the end of the constructor.
    writeValue(autoPlay)
    writeValue(supportsSecureStreaming)
}

// Inserts the parent ModuleItems text between autoPlay and supportsSecureStreaming.
override fun toString(): String {
    return "ModuleItemsForChannel(itemType=$itemType, showArtwork=$showArtwork, playingSongInfo=$playingSongInfo, " +
            "hasFMFreq=$hasFMFreq, hasWebSite=$hasWebSite, facebookLink=$facebookLink, twitterLink=$twitterLink, " +
            "instagramLink=$instagramLink, youtubeLink=$youtubeLink, motto=$motto, description=$description, " +
            "channelHLS=$channelHLS, contentServiceURL=$contentServiceURL, media=$media, videoMedia=$videoMedia, " +
            "timeline=$timeline, history=$history, isOnline=$isOnline, autoPlay=$autoPlay, ${super.toString()}, " +
            "supportsSecureStreaming:$supportsSecureStreaming)"
}
}
