/*
 * Wraps a news-view reply in the meta and data parts of the shared response base, overriding both
 * so Gson fills them from the "meta" and "data" keys. The object can be parcelled: meta is written
 * first and data second, and the Parcel constructor reads them back in that same order, with Data
 * rebuilt through its own CREATOR.
 */
package com.dordavex.power.data.network.response.modules.custom.news.view

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

data class NewsViewResponse(
    @SerializedName("meta")
    override val meta: Meta? = null,
    @SerializedName("data")
    override val data: Data? = null
) : BaseResponse(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(meta, 0)
        writeParcelable(data, 0)
    }

    override fun describeContents() = 0

    constructor(source: Parcel) : this(
        source.readParcelable<Meta>(Meta::class.java.classLoader),
        source.readParcelable<Data>(Data::class.java.classLoader)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NewsViewResponse) return false

        if (meta != other.meta) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds meta's hash and data's hash with 31; with meta null and data hashing to 7, the
        // result is 31 * 0 + 7 = 7.
        var result = meta?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewsViewResponse(meta=$meta, data=$data)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsViewResponse> = object : Parcelable.Creator<NewsViewResponse> {
            override fun createFromParcel(source: Parcel): NewsViewResponse = NewsViewResponse(source)
            override fun newArray(size: Int): Array<NewsViewResponse?> = arrayOfNulls(size)
        }
    }
}
