/*
 * Adds a playlist entry id and an item type to the audiocast item model; Gson fills playlistItemID
 * from its key, while itemType carries only @Expose and no serialized name. Parcelling writes and
 * reads just playlistItemID, so an instance rebuilt from a Parcel has itemType null. equals and
 * hashCode compare both fields.
 */
package com.dordavex.power.data.network.response.modules.custom.playlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast

data class ModuleItemsForPlaylistView(
    @SerializedName("playlistItemID")
    val playlistItemID: Int? = null,
    @Expose
    var itemType: String? = null
) : ModuleItemsForAudiocast(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeValue tags the boxed Int, so a null id survives the round trip and the constructor
        // can cast it back to Int?.
        writeValue(playlistItemID)
    }

    override fun describeContents() = 0

    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ModuleItemsForPlaylistView) return false

        if (playlistItemID != other.playlistItemID) return false
        if (itemType != other.itemType) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, id 3 with itemType null gives 31 * 3 + 0 = 93.
        var result = playlistItemID?.hashCode() ?: 0
        result = 31 * result + (itemType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModuleItemsForPlaylistView(playlistItemID=$playlistItemID , ${super.toString()})"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModuleItemsForPlaylistView> =
            object : Parcelable.Creator<ModuleItemsForPlaylistView> {
                override fun createFromParcel(source: Parcel): ModuleItemsForPlaylistView =
                    ModuleItemsForPlaylistView(source)

                override fun newArray(size: Int): Array<ModuleItemsForPlaylistView?> = arrayOfNulls(size)
            }
    }
}
