/*
 * Holds one chart entry that Gson fills from the JSON keys named in SerializedName, and lets it
 * travel between Android components as a Parcelable. writeToParcel writes the five fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. Adding, removing or
 * reordering a field therefore means changing both places together. CREATOR is how Android
 * rebuilds instances.
 */
package com.dordavex.power.data.network.response.modules.custom.chart

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

data class ChartListItem(@SerializedName("artist")
                         val artist: String? = null,
                         @SerializedName("title")
                         val title: String? = null,
                         @SerializedName("previousRank")
                         val previousRank: Int? = null,
                         @SerializedName("currentRank")
                         val currentRank: Int? = null,
                         @SerializedName("media")
                         val media: List<String>? = null) :
        ModuleItems(), Parcelable {
        /**
         * Reads back in the exact order writeToParcel writes. Any mismatch would shift every later
         * field onto the wrong bytes.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readValue(Int::class.java.classLoader) as Int?,
                source.createStringArrayList()) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(artist)
                dest.writeString(title)
                // writeValue writes a type tag ahead of the number, which is what lets a null Int
                // round-trip, unlike writeInt.
                dest.writeValue(previousRank)
                dest.writeValue(currentRank)
                dest.writeStringList(media)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ChartListItem> = object : Parcelable.Creator<ChartListItem> {
                        override fun createFromParcel(source: Parcel): ChartListItem {
                                return ChartListItem(source)
                        }

                        override fun newArray(size: Int): Array<ChartListItem?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
