/*
 * Shared keys and values for the media browser: the root id, content-style extras asking for list
 * (1) or grid (2) layout, the search-support flag, and custom action names for refreshing
 * children, shuffling and requiring login.
 */
@file:JvmName("AndroidAutoImplKt")

package com.dordavex.power.services.media

const val POWER_MEDIA_ROOT_ID = "PowerAppAutoRootID"

const val CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED"
const val CONTENT_STYLE_BROWSABLE_HINT = "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT"
const val CONTENT_STYLE_PLAYABLE_HINT = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
const val CONTENT_STYLE_LIST = 0x1
const val CONTENT_STYLE_GRID = 0x2
const val MEDIA_SEARCH_SUPPORTED = "android.media.browse.SEARCH_SUPPORTED"

const val ANDROID_AUTO_REFRESH_URL_KEY = "refresh_children_list_key"
const val ANDROID_AUTO_ACTION_REFRESH_CHILDREN = "android.auto.action.refresh.children"
const val ANDROID_AUTO_ACTION_SHUFFLE = "android.auto.action.shuffle"
const val ANDROID_AUTO_EVENT_LOGIN_REQUIRED = "action.user.login.required"
