/*
 * Describes one module item shown for a user, adding visibility, item count, images and owner to
 * the audiocast item it extends, with Gson mapping each JSON key and Android parceling these four
 * fields. writeToParcel and the Parcel constructor must keep one order: isPublic, itemCount,
 * imageSet, owner.
 */
package com.dordavex.power.data.network.response.modules.custom.user.view

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.custom.audiocast.Owner

data class ModuleItemsForUser(@field:SerializedName("isPublic")
                              var isPublic: Boolean = false,
                              @field:SerializedName("itemCount")
                              val itemCount: Int = 0,
                              @field:SerializedName("imageSet")
                              val imageSet: List<Image>? = null,
                              @field:SerializedName("owner")
                              var owner: Owner? = null)
    : ModuleItemsForAudiocast(), Parcelable {
    constructor(source: Parcel) : this(
            1 == source.readInt(),
            source.readInt(),
            source.createTypedArrayList(Image.CREATOR),
            source.readParcelable<Owner>(Owner::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (isPublic) 1 else 0))
        writeInt(itemCount)
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null.
        writeTypedList(imageSet)
        writeParcelable(owner, 0)
    }

    override fun toString(): String {
        return "ModuleItemsForUser(isPublic=$isPublic, itemCount=$itemCount, imageSet=$imageSet, owner=$owner, ${super.toString()})"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModuleItemsForUser> = object : Parcelable.Creator<ModuleItemsForUser> {
            override fun createFromParcel(source: Parcel): ModuleItemsForUser = ModuleItemsForUser(source)
            override fun newArray(size: Int): Array<ModuleItemsForUser?> = arrayOfNulls(size)
        }
    }
}
