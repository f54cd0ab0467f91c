package com.dordavex.power.ui.user.settings

/**
 * Distinct request codes let permission and activity results be told apart.
 */
private const val REQUEST_CAMERA_PERMISSION = 100
private const val REQUEST_EXTERNAL_STORAGE_PERMISSION = 200
private const val REQUEST_PICK_PHOTO = 300
private const val REQUEST_TAKE_PHOTO = 400
