/*
 * Parcelable member-list reply whose data is a generic Data holding Session items. Gson fills meta
 * and data from their JSON keys. The Parcel constructor and writeToParcel keep the same
 * meta-then-data order.
 */
package com.dordavex.power.data.network.response.modules.custom.user.list

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.auth.Session
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta
import com.dordavex.power.data.network.response.modules.generic.list.Data

/**
 * A list of members (followers, following, search): appClass "User", screenType 1.
 */
data class UserListResponse(@SerializedName("meta")
                            override val meta: Meta? = null,
                            @SerializedName("data")
                            override val data: Data<Session>? = null) : BaseResponse(), Parcelable {

    /**
     * The Data<Session> type argument is erased at run time. What the list holds after reading
     * therefore depends on how Data itself writes and reads its items. A null meta or data comes
     * back as null.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<Meta?>(Meta::class.java.classLoader),
            source.readParcelable<Data<Session>?>(Data::class.java.classLoader)
    )

    override fun describeContents() = 0

    /**
     * with(dest) makes the Parcel the receiver, so both writes go into dest with flag 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(meta, 0)
        writeParcelable(data, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserListResponse> = object : Parcelable.Creator<UserListResponse> {
            override fun createFromParcel(source: Parcel): UserListResponse = UserListResponse(source)
            override fun newArray(size: Int): Array<UserListResponse?> = arrayOfNulls(size)
        }
    }
}
