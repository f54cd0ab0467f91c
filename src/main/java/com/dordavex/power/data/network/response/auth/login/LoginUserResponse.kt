/*
 * Login response that Gson maps from the meta and data keys into a Meta block and a Session, and
 * that can be written to a Parcel. The Parcel constructor reads meta and then data, the same order
 * writeToParcel writes them.
 */
package com.dordavex.power.data.network.response.auth.login

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.auth.Session
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

data class LoginUserResponse(

	@SerializedName("meta")
	override val meta: Meta?,

	@SerializedName("data")
	override val data: Session?

	) : BaseResponse(), Parcelable {
	constructor(source: Parcel) : this(
		source.readParcelable<Meta>(Meta::class.java.classLoader),
		source.readParcelable<Session>(Session::class.java.classLoader)
	) {}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {

		writeParcelable(this@LoginUserResponse.meta, 0)
		writeParcelable(this@LoginUserResponse.data, 0)
	}

	companion object {
		/**
		 * JvmField exposes CREATOR as a static field, because Android's Parcelable framework finds
		 * the creator by that field name.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<LoginUserResponse> =object : Parcelable.Creator<LoginUserResponse> {
			override fun createFromParcel(source: Parcel): LoginUserResponse {
				return LoginUserResponse(source)
			}
			override fun newArray(size: Int): Array<LoginUserResponse?> {
				return arrayOfNulls(size)
			}
		}

	}

}
