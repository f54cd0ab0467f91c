/*
 * Describes an audiocast owner, with its image, category and social links, as Gson reads it from
 * JSON, and makes it Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order and the same write and read style for each field. Nullable numbers and flags go through
 * writeValue and readValue so that a null survives the round trip. hasArchive is packed as 1 or 0,
 * and nested objects use their own Parcelable support.
 */
package com.dordavex.power.data.network.response.modules.custom.audiocast

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image

data class Owner(
    @SerializedName("screenType") val screenType: Int? = null,
    @SerializedName("ID") var ID: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("fullName") var fullName: String? = null,
    @SerializedName("alt_name") val alt_name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("programmers") val programmers: String? = null,
    @SerializedName("hasArchive") val hasArchive: Boolean = false,
    @SerializedName("isDJ") val isDJ: Boolean = false,
    @SerializedName("isLocal") val isLocal: Boolean? = false,
    @SerializedName("lifespan") val lifespan: Int? = null,
    @SerializedName("URL") val URL: String? = null,
    @SerializedName("serviceURL") val serviceURL: String? = null,
    @SerializedName("baseURL") val baseURL: String? = null,
    @SerializedName(value = "image") val image: Image? = null,
    @SerializedName("monthlyListens") val monthlyListens: String? = null,
    @SerializedName("category") val category: Category? = null,
    @SerializedName("radarID") var radarID: Int = 0,
    @SerializedName("social") val social: MutableList<Social>? = null
) : Parcelable {
    /**
     * Each read mirrors one write in writeToParcel. isDJ and radarID are written with writeValue
     * and cast straight to non-null types here, which works because those properties can never
     * hold null.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt() == 1,
        source.readValue(Boolean::class.java.classLoader) as Boolean,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable<Image>(Image::class.java.classLoader),
        source.readString(),
        source.readParcelable<Category>(Category::class.java.classLoader),
        source.readValue(Int::class.java.classLoader) as Int,
        source.createTypedArrayList(Social.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeValue tags each value with its type, so a null screenType or ID is kept as null
        // rather than turned into 0.
        writeValue(screenType)
        writeValue(ID)
        writeString(name)
        writeString(fullName)
        writeString(alt_name)
        writeString(description)
        writeString(programmers)
        // Must stay a plain int write, because the constructor reads it with readInt and compares
        // it to 1.
        writeInt((if (hasArchive) 1 else 0))
        writeValue(isDJ)
        writeValue(isLocal)
        writeValue(lifespan)
        writeString(URL)
        writeString(serviceURL)
        writeString(baseURL)
        // Flags of 0 write the nested object as a plain value, not as a return value.
        writeParcelable(image, 0)
        writeString(monthlyListens)
        writeParcelable(category, 0)
        writeValue(radarID)
        writeTypedList(social)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Owner> = object : Parcelable.Creator<Owner> {
            override fun createFromParcel(source: Parcel): Owner = Owner(source)
            override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)
        }
    }
}
