/*
 * Lets a channel-list reply travel in a Bundle or Intent. ChannelListResponse holds meta and data,
 * and ChannelListData holds the category fields, its channel items, image, pager and monitoring.
 * Each class writes its fields to a Parcel, and its secondary constructor reads them back in the
 * same order, with nested objects going through their own CREATORs. Nullable numbers use
 * writeValue, and flags are written as 1 or 0 ints, so both null and false survive the round trip.
 */
package com.dordavex.power.data.network.response.modules.custom.channels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.base.Meta
import com.dordavex.power.data.network.response.base.Pager

/**
 * A channel category's list (appClass "Channels", screenType 1).
 */
data class ChannelListResponse(
    @SerializedName("meta") override val meta: Meta? = null,
    @SerializedName("data") override val data: ChannelListData? = null
) : BaseResponse(), Parcelable {

    /**
     * Reads meta, then data, mirroring writeToParcel. The class loaders let the nested Parcelables
     * be found, and a null written on either side reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Meta::class.java.classLoader),
        parcel.readParcelable(ChannelListData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(meta, 0)
        parcel.writeParcelable(data, 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelListResponse> = object : Parcelable.Creator<ChannelListResponse> {
            override fun createFromParcel(parcel: Parcel): ChannelListResponse = ChannelListResponse(parcel)
            override fun newArray(size: Int): Array<ChannelListResponse?> = arrayOfNulls(size)
        }
    }
}

/**
 * The category with its channels. userSortable lets the member reorder them; playingSongInfo says
 * serviceURL serves the now-playing songs; monitoring, when present, is polled for live state.
 */
data class ChannelListData(
    @SerializedName("screenType") val screenType: Int? = null,
    @SerializedName("ID") val ID: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("URL") val URL: String? = null,
    @SerializedName("serviceURL") val serviceURL: String? = null,
    @SerializedName("baseURL") val baseURL: String? = null,
    @SerializedName("image") val image: Image? = null,
    @SerializedName("list") val list: List<ModuleItemsForChannel>? = null,
    @SerializedName("pager") val pager: Pager? = null,
    @SerializedName("showFilters") val showFilters: Boolean = false,
    @SerializedName("userSortable") val userSortable: Boolean = false,
    @SerializedName("playingSongInfo") val playingSongInfo: Boolean = false,
    @SerializedName("monitoring") val monitoring: Monitoring? = null
) : Parcelable {

    /**
     * The arguments mirror writeToParcel field for field. A new property must go at the same
     * position on both sides, or every later field reads the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Image::class.java.classLoader),
        parcel.createTypedArrayList(ModuleItemsForChannel.CREATOR),
        parcel.readParcelable(Pager::class.java.classLoader),
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readParcelable(Monitoring::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps the boxed Int together with its null, and readValue(...) as Int?
        // restores it.
        parcel.writeValue(screenType)
        parcel.writeValue(ID)
        parcel.writeString(name)
        parcel.writeString(URL)
        parcel.writeString(serviceURL)
        parcel.writeString(baseURL)
        parcel.writeParcelable(image, 0)
        // Each item writes itself through its own writeToParcel; a null list comes back as null
        // from createTypedArrayList.
        parcel.writeTypedList(list)
        parcel.writeParcelable(pager, 0)
        // Booleans go as ints: true writes 1 and reads back through readInt() == 1, and any other
        // value reads as false.
        parcel.writeInt(if (showFilters) 1 else 0)
        parcel.writeInt(if (userSortable) 1 else 0)
        parcel.writeInt(if (playingSongInfo) 1 else 0)
        parcel.writeParcelable(monitoring, 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelListData> = object : Parcelable.Creator<ChannelListData> {
            override fun createFromParcel(parcel: Parcel): ChannelListData = ChannelListData(parcel)
            override fun newArray(size: Int): Array<ChannelListData?> = arrayOfNulls(size)
        }
    }
}
