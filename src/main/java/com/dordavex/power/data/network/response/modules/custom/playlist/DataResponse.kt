/*
 * Describes a playlist reply on top of the generic list data of type T: the item to auto-play, a
 * public flag, an item count, a cover image set and an owner. Parcelling covers only these five
 * fields, written and read back in one fixed order, and any state held by the Data<T> base is not
 * written by this class. Equality and hashing likewise consider just these five fields.
 */
package com.dordavex.power.data.network.response.modules.custom.playlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.custom.audiocast.Owner
import com.dordavex.power.data.network.response.modules.generic.list.Data

data class DataResponse<T>(
    @SerializedName("autoPlayItem")
    val autoPlayItem: ModuleItemsForAudiocast? = null,
    @SerializedName("isPublic")
    val isPublic: Boolean = false,
    @SerializedName("itemCount")
    val itemCount: Int? = null,
    @SerializedName("imageSet")
    val imageSet: List<Image>? = null,
    @SerializedName("owner")
    val owner: Owner? = null
) : Data<T>(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(autoPlayItem, 0)
        // The Boolean is stored as 1 or 0, and the constructor treats only 1 as true.
        writeInt((if (isPublic) 1 else 0))
        // writeValue keeps a null count distinct from zero, and the constructor casts the boxed
        // value back to Int?.
        writeValue(itemCount)
        // A null list is stored as length -1 and createTypedArrayList returns null for it, so an
        // absent image set stays absent after the round trip.
        writeTypedList(imageSet)
        writeParcelable(owner, 0)
    }

    override fun describeContents() = 0

    constructor(source: Parcel) : this(
        source.readParcelable<ModuleItemsForAudiocast>(ModuleItemsForAudiocast::class.java.classLoader),
        1 == source.readInt(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.createTypedArrayList(Image.CREATOR),
        source.readParcelable<Owner>(Owner::class.java.classLoader)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DataResponse<*>) return false

        if (autoPlayItem != other.autoPlayItem) return false
        if (isPublic != other.isPublic) return false
        if (itemCount != other.itemCount) return false
        if (imageSet != other.imageSet) return false
        if (owner != other.owner) return false

        return true
    }

    override fun hashCode(): Int {
        var result = autoPlayItem?.hashCode() ?: 0
        result = 31 * result + (if (isPublic) 1 else 0)
        result = 31 * result + (itemCount?.hashCode() ?: 0)
        result = 31 * result + (imageSet?.hashCode() ?: 0)
        result = 31 * result + (owner?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DataResponse(autoPlayItem=$autoPlayItem, isPublic=$isPublic, itemCount=$itemCount, imageSet=$imageSet, owner=$owner, ${super.toString()})"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataResponse<*>> = object : Parcelable.Creator<DataResponse<*>> {
            // The Parcel holds no type argument, so instances are rebuilt as DataResponse<Any?>.
            override fun createFromParcel(source: Parcel): DataResponse<*> = DataResponse<Any?>(source)
            override fun newArray(size: Int): Array<DataResponse<*>?> = arrayOfNulls(size)
        }
    }
}
