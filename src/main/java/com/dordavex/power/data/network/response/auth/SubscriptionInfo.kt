/*
 * Subscription record that Gson fills from JSON, with every field nullable and null by default,
 * and that Android can write to a Parcel. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, or values shift into the wrong fields.
 */
package com.dordavex.power.data.network.response.auth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubscriptionInfo(

	@SerializedName("ID")
	val ID: Int? = null,

	@SerializedName("startDate")
	val startDate: String? = null,

	@SerializedName("expireDate")
	val expireDate: String? = null,

	@SerializedName("expired")
	val expired: String? = null,

	@SerializedName("packageDetail")
	val packageDetail: PackageDetail? = null
):Parcelable{
	/**
	 * Reading ID with readValue and a safe cast, paired with writeValue, keeps a null ID null
	 * instead of forcing a number.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readValue(Int::class.java.classLoader) as? Int,
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readParcelable(PackageDetail::class.java.classLoader)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeValue(ID)
		parcel.writeString(startDate)
		parcel.writeString(expireDate)
		parcel.writeString(expired)
		parcel.writeParcelable(packageDetail, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<SubscriptionInfo> {
		override fun createFromParcel(parcel: Parcel): SubscriptionInfo {
			return SubscriptionInfo(parcel)
		}

		override fun newArray(size: Int): Array<SubscriptionInfo?> {
			return arrayOfNulls(size)
		}
	}
}
