/*
 * Holds the data part of a list response: URLs, mapping, image, a typed item list, a pager and a
 * filter flag. It is read from JSON through Gson and passed between Android components as a
 * Parcelable. The Parcel constructor must read the twelve fields in the same order writeToParcel
 * writes them. ListResponse reads a nested Data back through this CREATOR.
 */
package com.dordavex.power.data.network.response.modules.generic.list

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.base.Pager
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.interfaces.DataFieldImpl

/**
 * Unlike in Modules, the fields are read-only and list defaults to null, so code that reads list
 * after Gson decoding must handle null.
 */
open class Data<T>(
    @SerializedName("screenType") override val screenType: Int? = null,
    @SerializedName("ID") override val ID: Int? = null,
    @SerializedName("name") override val name: String? = null,
    @SerializedName("URL") override val URL: String? = null,
    @SerializedName("serviceURL") override val serviceURL: String? = null,
    @SerializedName("trackingURL") override val trackingURL: String? = null,
    @SerializedName("baseURL") override val baseURL: String? = null,
    @SerializedName("mapping") override val mapping: String? = null,
    @SerializedName("image") override val image: Image? = null,
    @SerializedName("list") final override val list: List<T>? = null,
    @SerializedName("pager") override val pager: Pager? = null,
    @SerializedName("showFilters") override val showFilters: Boolean = false
) : Parcelable, DataFieldImpl {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data<*>> = object : Parcelable.Creator<Data<*>> {
            override fun createFromParcel(parcel: Parcel): Data<*> {
                return Data<Any?>(parcel)
            }

            override fun newArray(size: Int): Array<Data<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The item classes are looked up with the ModuleItems class loader. Because a new ArrayList is
     * always passed in, list is never null after this constructor; a null list that was written
     * comes back as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Image::class.java.classLoader),
        ArrayList<T>().apply { parcel.readList(this as List<Any?>, ModuleItems::class.java.classLoader) },
        parcel.readParcelable(Pager::class.java.classLoader),
        parcel.readInt() == 1
    )

    private inline fun <reified T> getClassLoader(): ClassLoader? {
        return T::class.java.classLoader
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null screenType or ID as null through the round trip, which writeInt
        // could not.
        parcel.writeValue(screenType)
        parcel.writeValue(ID)
        parcel.writeString(name)
        parcel.writeString(URL)
        parcel.writeString(serviceURL)
        parcel.writeString(trackingURL)
        parcel.writeString(baseURL)
        parcel.writeString(mapping)
        // image and pager are written together with their class name, so readParcelable can find
        // their CREATOR; a null is written as a marker that reads back as null.
        parcel.writeParcelable(image, 0)
        parcel.writeList(list)
        parcel.writeParcelable(pager, 0)
        // showFilters is stored as 1 or 0, matching the == 1 check in the reading constructor.
        parcel.writeInt(if (showFilters) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Data(screenType=$screenType, ID=$ID, name=$name, URL=$URL, serviceURL=$serviceURL," +
                " trackingURL=$trackingURL, baseURL=$baseURL, mapping=$mapping, image=$image," +
                " list=$list, pager=$pager, showFilters:$showFilters"
    }
}
