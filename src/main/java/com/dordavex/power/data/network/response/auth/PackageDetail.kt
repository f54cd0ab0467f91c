/*
 * Carries the subscribed package name from JSON and through a Parcel as one string.
 */
package com.dordavex.power.data.network.response.auth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The subscribed package; the settings screen shows its name.
 */
data class PackageDetail(
	@SerializedName("packageName")
	val packageName: String? = null
) : Parcelable {
	/**
	 * Reads the one string that writeToParcel writes; a null name comes back as null.
	 */
	constructor(parcel: Parcel) : this(parcel.readString())

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(packageName)
	}

	override fun describeContents(): Int = 0

	/**
	 * Named CREATOR so the companion becomes the static field that Android's Parcelable lookup
	 * needs.
	 */
	companion object CREATOR : Parcelable.Creator<PackageDetail> {
		override fun createFromParcel(parcel: Parcel): PackageDetail = PackageDetail(parcel)
		override fun newArray(size: Int): Array<PackageDetail?> = arrayOfNulls(size)
	}
}
