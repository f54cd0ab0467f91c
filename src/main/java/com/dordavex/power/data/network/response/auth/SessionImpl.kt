/*
 * Declares the read-only member profile and session fields that Session exposes, all nullable so
 * absent JSON values can stay null.
 */
package com.dordavex.power.data.network.response.auth

interface SessionImpl {
    val isNewMember: Boolean?
    val token: String?
    val username: String?
    val firstName: String?
    val fullName: String?
    val lastListenedRadioID: Int?
    val birthdate: String?
    val emailAddress: String?
    val landingURL: String?
    val usernameRequired: Boolean?
    val ID: Int?
    val gender: String?
    val playlistCount: Int?
    val followerCount: Int?
    val followingCount: Int?
    val radarCount: Int?
    val following: Boolean?
    val isActiveNewsletter: String?
    val subscriptionInfo: SubscriptionInfo?
}
