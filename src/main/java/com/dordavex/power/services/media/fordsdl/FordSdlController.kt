package com.dordavex.power.services.media.fordsdl

const val API_CLIENT_NAME = "fordsync"

const val SDL_APP_NAME = "PowerApp"

const val SDL_APP_ID = "YOUR_SDL_APP_ID"
/**
 * The channel id ends in the same 1099 as SDL_FOREGROUND_ID below.
 */
const val SDL_NOTIFICATION_ACTIVE_CHANNEL_ID = "powerFordSdlMediaNotification_1099"

/** Id of the foreground media notification. */
const val SDL_FOREGROUND_ID = 1099

const val SDL_KEY_ENABLED = "sdl_enabled"

const val SDL_LAUNCHER_ICON = "ic_ford_launcher.png"

const val SDL_HOME_SCREEN_ICON = "ford_sync_app_home_logo.png"
