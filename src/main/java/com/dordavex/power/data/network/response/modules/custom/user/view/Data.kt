/*
 * Carries the profile and module list that Gson fills from the "profile" and "modules" keys, and
 * lets Android pass them in a Parcel. The Parcel constructor reads the fields in the order
 * writeToParcel writes them, profile then modules, since a Parcel is read strictly in sequence.
 */
package com.dordavex.power.data.network.response.modules.custom.user.view

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.auth.Session
import com.dordavex.power.data.network.response.modules.generic.category.Modules

data class Data(@field:SerializedName("profile")
                val profile: Session? = null,

                @field:SerializedName("modules")
                val modules: List<Modules<ModuleItemsForUser>>? = null) : Parcelable {
    constructor(source: Parcel) : this(
            source.readParcelable<Session>(Session::class.java.classLoader),
            // Modules' creator reads any item type; the items are the ModuleItemsForUser written
            @Suppress("UNCHECKED_CAST")
            (source.createTypedArrayList(Modules.CREATOR) as List<Modules<ModuleItemsForUser>>?)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null profile is written as a null marker and comes back as null when read.
        writeParcelable(profile, 0)
        writeTypedList(modules)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data = Data(source)
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
