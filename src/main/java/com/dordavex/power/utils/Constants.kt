/*
 * App-wide constants: activity request codes, intent and preference keys, HTTP status values,
 * social app package names, analytics event names, menu indices, image scale type codes, the host
 * chosen by isLive() and a mutable global list of radio channels.
 */
package com.dordavex.power.utils

import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel

const val PREROLL_ACTIVITY_REQUEST_CODE = 10
const val PREROLL_ACTIVITY_COMING_INTENT_DATA = "data"

const val POWERMOJI_SHARE_REQUEST_CODE = 11

const val AUDIO_PLAYER_ACTIVITY_REQUEST_CODE = 12

const val HTTP_OK = 200

/**
 * 1201 lies outside the standard HTTP status range, unlike the neighbouring 200 and 403.
 */
const val HTTP_USER_ACTIVATION_CODE = 1201

const val HTTP_LOGIN_REQUIRED = 403

const val INTENT_FILTER_ALARM_NOTIFICATION_CLICK_EVENT = "alarm_notification_click_event"
const val ALARM_INTENT_DATA_KEY = "alarmData"

const val PACKAGE_OF_TWITTER = "com.twitter.android"
const val PACKAGE_OF_INSTAGRAM = "com.instagram.android"
const val PACKAGE_OF_WHATSAPP = "com.whatsapp"

/**
 * Computed once, when these top-level properties are first initialized, so later changes to
 * isLive() do not change the host.
 */
val POWERAPP_AUTHORITY_URL = if (isLive()) "www.radio-app.example" else "test.radio-app.example"
val powerAppLink = "https://$POWERAPP_AUTHORITY_URL"

const val UNKNOWN_VALUE = -1

const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"

const val ANALYTICS_EVENT_SIGN_UP = "sign_up"
const val ANALYTICS_EVENT_LOGIN = "login"
const val ANALYTICS_EVENT_CONTENT_TYPE = "content_type"
const val ANALYTICS_EVENT_ITEM_ID = "item_id"

const val CATEGORY = 0
const val LIST = 1
const val VIEW = 2

const val COMING_INTENT_DATA_KEY = "coming_intent_data"
const val COMING_BUNDLE_DATA_KEY = "coming_bundle_data"
const val COMING_FROM = "coming_from"

// Navigation menu items
const val MENU_SEARCH = 0
const val MENU_NEWS = 1
const val MENU_DASHBOARD = 2
const val MENU_AGENDA = 3
const val MENU_POWEMOJI = 4

const val ALPHA = "alpha"

// Image scale types
const val CENTER_CROP = 0
const val FIT_CENTER = 1
const val CENTER_INSIDE = 2

// It is used to differentiate social list and menu list
const val MENU_LIST_KEY = "menu_list"
const val SOCIAL_LIST_KEY = "social_list"

// Key for the how-to guide status
const val HOW_TO_GUIDE_KEY = "howToGuideStatus"

const val SLEEP_MODE_STATUS_KEY = "sleepModeStatus"

const val PRE_ROLL_KEY = "pre_roll"

/**
 * CHANNEL and PODCAST share 1, and TV and DJSET share 2, so values within a pair cannot be told
 * apart without context.
 */
const val CHANNEL = 1
const val PODCAST = 1

const val TV = 2
const val DJSET = 2

// List of all radio channels
var allRadios: ArrayList<ModuleItemsForChannel> = arrayListOf()

const val USER_GROUP = "users"

const val RELEASE = "release"
