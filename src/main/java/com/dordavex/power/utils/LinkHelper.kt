/*
 * Relative API paths the app requests, each built at compile time from the shared version root.
 * Two shapes appear: generic Route/get calls that pass a site path in the url query parameter, and
 * direct controller and action paths such as User/login. None carries a host, so each only works
 * relative to a base address.
 */
package com.dordavex.power.utils

/**
 * Changing this one value moves every path below to another API version, since each constant
 * starts with it.
 */
const val API_VERSION_ROOT_URL = "v3/"

/**
 * Route paths ending in a slash, like radar/list/, stop mid-path, so an appended segment lands
 * inside the url parameter value.
 */
const val requestToAgenda = API_VERSION_ROOT_URL + "Route/get?url=/agenda"
const val requestToRadarList = API_VERSION_ROOT_URL + "Route/get?url=/radar/list/"
/**
 * The dashboard route passes just "/" as its url, the site root.
 */
const val requestToDashboard = API_VERSION_ROOT_URL + "Route/get?url=/"
const val requestToNews = API_VERSION_ROOT_URL + "Route/get?url=/haberler"
const val requestToFeed = API_VERSION_ROOT_URL + "Feed/init"
const val requestToPlaylist = API_VERSION_ROOT_URL + "Route/get?url=/playlists/list/"
const val requestToSecureStreamUrl = API_VERSION_ROOT_URL + "Channels/getSecureLink"
const val requestToLogin = API_VERSION_ROOT_URL + "User/login"
const val requestToRegister = API_VERSION_ROOT_URL + "User/register"
const val requestToStatsUpdate = API_VERSION_ROOT_URL + "Tools/updateStats"
const val requestToFacebookLoginCallback = API_VERSION_ROOT_URL + "User/fbLoginCallBack"
const val requestToActivationCode = API_VERSION_ROOT_URL + "User/activationByCode"
const val requestToSearchLanding = API_VERSION_ROOT_URL + "Route/get?url=/search/landing/"
const val requestToSearchByKeyword = API_VERSION_ROOT_URL + "Route/get?url=/search/query/"
const val requestToAddFavourites = API_VERSION_ROOT_URL + "Favourites/add"
const val requestToRemoveFavourites = API_VERSION_ROOT_URL + "Favourites/remove"
const val requestToUserChannelSort = API_VERSION_ROOT_URL + "User/saveChannelSort"
const val requestToShakeWin = API_VERSION_ROOT_URL + "Campaign/shake"
const val requestToPowerMoji = API_VERSION_ROOT_URL + "PowerMoji/list"
const val requestToUserView = API_VERSION_ROOT_URL + "User/view"
const val requestToUserProfile = API_VERSION_ROOT_URL + "User/profile"
const val requestToUserFollowing = API_VERSION_ROOT_URL + "User/following"
const val requestToUserFollowers = API_VERSION_ROOT_URL + "User/followers"
const val requestToChangeEmail = API_VERSION_ROOT_URL + "User/changeMail"
const val requestToUserChangePass = API_VERSION_ROOT_URL + "User/ChangePass"
const val requestToRemoveUserProfilePic = API_VERSION_ROOT_URL + "User/removeProfilePicture"
const val requestToAddUserProfilePic = API_VERSION_ROOT_URL + "User/saveProfileImage"
const val requestToPlaylistVisibility = API_VERSION_ROOT_URL + "Playlist/visibility"
const val requestToCreatePlaylist = API_VERSION_ROOT_URL + "Playlist/create"
const val requestToAddItemToPlaylist = API_VERSION_ROOT_URL + "Playlist/add"
const val requestToUpdatePlaylist = API_VERSION_ROOT_URL + "Playlist/update"
const val requestToDropPlaylist = API_VERSION_ROOT_URL + "Playlist/drop"
const val requestToRemoveItemFromPlaylist = API_VERSION_ROOT_URL + "Playlist/remove"
/**
 * This targets its own action, Feed/initCarplay, not the Feed/init used by requestToFeed.
 */
const val requestToAuto_Feed = API_VERSION_ROOT_URL + "Feed/initCarplay"
const val requestToForgetPassword = API_VERSION_ROOT_URL + "User/forgetPassword"
const val requestToAddRadar = API_VERSION_ROOT_URL + "Radar/add"
const val requestToRemoveRadar = API_VERSION_ROOT_URL + "Radar/remove"
const val requestToLikeDislike = API_VERSION_ROOT_URL + "Songs/likedDisliked"
