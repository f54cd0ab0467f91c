/*
 * Holds a campaign result payload that Gson fills from the JSON keys named below, and passes it
 * between Android components as a Parcelable. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.dordavex.power.data.network.response.shakewin

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(

    @SerializedName("cmp_show_code_to_client")
    val showCodeToClient: Boolean = false,

    @SerializedName("cmp_select_random")
    val selectRandom: String? = null,

    @SerializedName("campaign_name")
    val name: String? = null,

    @SerializedName("campaign_site")
    val siteName: String? = null,

    @SerializedName("campaign_phone_no")
    val phoneNumber: String? = null,

    @SerializedName("code_exists")
    val codeExists: Int = 0,

    @SerializedName("campaign_code")
    val code: String? = null,

    @SerializedName("gft_cmp_winner")
    val isWinner: String? = null,

    @SerializedName("mmb_name")
    val userName: String? = null,

    @SerializedName("result_visible_text")
    val resultText: String? = null

) : Parcelable {
    /**
     * Reads must match writeToParcel's order field by field. Reordering either side shifts every
     * later value, so name would receive selectRandom's string.
     */
    constructor(source: Parcel) : this(
        1 == source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go in as an int: true writes 1 and false writes 0, which the constructor maps
        // back with 1 == readInt().
        dest.writeInt(if (showCodeToClient) 1 else 0)
        dest.writeString(selectRandom)
        dest.writeString(name)
        dest.writeString(siteName)
        dest.writeString(phoneNumber)
        dest.writeInt(codeExists)
        dest.writeString(code)
        dest.writeString(isWinner)
        dest.writeString(userName)
        dest.writeString(resultText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data {
                return Data(source)
            }

            override fun newArray(size: Int): Array<Data?> {
                // Gives a null-filled array of the requested size.
                return arrayOfNulls(size)
            }
        }
    }

}
