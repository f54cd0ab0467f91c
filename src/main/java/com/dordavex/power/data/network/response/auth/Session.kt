/*
 * Holds a signed-in member's profile and session data, parsed by Gson from the JSON keys named in
 * SerializedName, and lets it pass between Android components as a Parcelable. The secondary
 * constructor rebuilds an instance from a Parcel in the same field order that writeToParcel uses,
 * and CREATOR sends all unparceling through that constructor. The properties fulfil SessionImpl,
 * and the class also extends ModuleItems.
 */
package com.dordavex.power.data.network.response.auth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

data class Session(
    @SerializedName("username")
    override val username: String? = null,
    @SerializedName("firstName")
    override val firstName: String? = null,
    @SerializedName("fullName")
    override val fullName: String? = null,
    @SerializedName("lastListenedRadioID")
    override val lastListenedRadioID: Int? = null,
    @SerializedName("token")
    override val token: String? = null,
    @SerializedName("isNewMember")
    override val isNewMember: Boolean? = null,
    @SerializedName("gender")
    override val gender: String? = null,
    @SerializedName("birthdate")
    override val birthdate: String? = null,
    @SerializedName("emailAddress")
    override val emailAddress: String? = null,
    @SerializedName("landingURL")
    override val landingURL: String? = null,
    @SerializedName("usernameRequired")
    override val usernameRequired: Boolean? = null,
    @SerializedName("playlistCount")
    override val playlistCount: Int? = null,
    @SerializedName("followerCount")
    override val followerCount: Int? = null,
    @SerializedName("followingCount")
    override val followingCount: Int? = null,
    @SerializedName("radarCount")
    override val radarCount: Int = 0,
    @SerializedName("following")
    override val following: Boolean? = null,
    @SerializedName("wantsNewsletter")
    override val isActiveNewsletter: String? = null,
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("memberIDToken")
    val memberIDToken: String? = "",
    @SerializedName("subscriptionInfo")
    override val subscriptionInfo: SubscriptionInfo? = null
) : ModuleItems(), SessionImpl, Parcelable {

    // Reads fields by position, so each read must match the type and place of its write in
    // writeToParcel; adding or reordering a field in only one of them shifts every later value.
    // Nullable Int and Boolean fields use readValue so that a written null comes back as null, and
    // radarCount's cast to non-null Int holds because the written property is never null.
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable<SubscriptionInfo>(SubscriptionInfo::class.java.classLoader)
    )

    // Writes in the constructor's read order; subscriptionInfo is written with flags 0 and read
    // back with its own class loader.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(username)
        writeString(firstName)
        writeString(fullName)
        writeValue(lastListenedRadioID)
        writeString(token)
        writeValue(isNewMember)
        writeString(gender)
        writeString(birthdate)
        writeString(emailAddress)
        writeString(landingURL)
        writeValue(usernameRequired)
        writeValue(playlistCount)
        writeValue(followerCount)
        writeValue(followingCount)
        // Goes through writeValue, although never null, to pair with the readValue cast in the
        // Parcel constructor.
        writeValue(radarCount)
        writeValue(following)
        // Written as a String because the JSON key wantsNewsletter maps to this String property.
        writeString(isActiveNewsletter)
        writeString(message)
        writeString(memberIDToken)
        writeParcelable(subscriptionInfo, 0)
    }

    // Zero means the parcel holds no special objects such as file descriptors.
    override fun describeContents() = 0

    // Includes image, which is not declared in this class and so comes from a supertype.
    override fun toString(): String {
        return "Session(image:$image, username=$username, firstName=$firstName, fullName=$fullName, lastListenedRadioID=$lastListenedRadioID, token=$token, isNewMember=$isNewMember, gender=$gender, birthdate=$birthdate, emailAddress=$emailAddress, landingURL=$landingURL, usernameRequired=$usernameRequired, playlistCount=$playlistCount, followerCount=$followerCount, followingCount=$followingCount, radarCount=$radarCount, following=$following, isActiveNewsletter=$isActiveNewsletter, message=$message, memberIDToken=$memberIDToken, subscriptionInfo=$subscriptionInfo)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Session> = object : Parcelable.Creator<Session> {
            override fun createFromParcel(source: Parcel): Session {
                return Session(source)
            }

            // Returns an all-null array of the requested size, as Parcelable.Creator expects for
            // typed array unparceling.
            override fun newArray(size: Int): Array<Session?> {
                return arrayOfNulls(size)
            }
        }
    }
}
