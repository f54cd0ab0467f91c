/*
 * Carries an interval, a service URL and three title strings mapped by Gson from JSON keys, and
 * makes them Parcelable so they can be written to a Parcel and rebuilt through CREATOR.
 */
package com.dordavex.power.data.network.response.modules.custom.channels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Monitoring(
    @SerializedName("monitoringInterval") val monitoringInterval: Int? = null,
    @SerializedName("service_url") val serviceURL: String? = null,
    @SerializedName("ch_not_live_title") val title: String? = null,
    @SerializedName("ch_btn_positive") val positiveButtonTitle: String? = null,
    @SerializedName("ch_btn_negative") val negativeButtonTitle: String? = null
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on one
     * side without the other moves values into the wrong properties.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags the type, so a null interval comes back as null rather than zero.
        dest.writeValue(monitoringInterval)
        dest.writeString(serviceURL)
        dest.writeString(title)
        dest.writeString(positiveButtonTitle)
        dest.writeString(negativeButtonTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Monitoring> = object : Parcelable.Creator<Monitoring> {
            override fun createFromParcel(source: Parcel): Monitoring = Monitoring(source)

            override fun newArray(size: Int): Array<Monitoring?> = arrayOfNulls(size)
        }
    }
}
