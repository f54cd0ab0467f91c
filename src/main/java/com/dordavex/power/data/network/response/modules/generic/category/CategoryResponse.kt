/*
 * Generic list response: a Meta block plus an ArrayList of T read from the meta and data keys,
 * open for subclasses to fix T. Parcelling writes meta as a Parcelable, then the list through
 * writeList; the Parcel constructor reads them back in the same order into a fresh list. CREATOR
 * can only build CategoryResponse<Any?>, since T is erased at runtime.
 */
package com.dordavex.power.data.network.response.modules.generic.category

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

open class CategoryResponse<T>(
    @SerializedName("meta")
    override var meta: Meta? = null,

    @SerializedName("data")
    override var data: ArrayList<T>? = null
) : BaseResponse(),
    Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(meta, 0)
        // writeList stores each element with a type tag, so every element must be a value
        // Parcel.writeValue accepts.
        dest.writeList(data as List<Any?>?)
    }

    override fun describeContents() = 0

    override fun toString(): String {
        return "CategoryResponse(meta=$meta, data=$data)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryResponse<Any?>> = object :
            Parcelable.Creator<CategoryResponse<Any?>> {
            override fun createFromParcel(source: Parcel): CategoryResponse<Any?> =
                CategoryResponse(source)

            override fun newArray(size: Int): Array<CategoryResponse<Any?>?> = arrayOfNulls(size)
        }
    }

    private inline fun <reified T> objectClassLoader(): ClassLoader? {
        return T::class.java.classLoader
    }

    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel) : this(
        source.readParcelable<Meta>(Meta::class.java.classLoader),
        arrayListOf<T>().apply {
            source.readList(this as List<Any?>, Modules::class.java.classLoader)
        }
    )
}
