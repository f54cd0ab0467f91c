/*
 * Builds a new, empty MutableLiveData of ModuleItemsForUser on every invoke call, so no instance
 * is shared between callers.
 */
package com.dordavex.power.ui.playlist

import androidx.lifecycle.MutableLiveData
import com.dordavex.power.data.network.response.modules.custom.user.view.ModuleItemsForUser

internal object IsAddedNewItemToPlaylistInitializer : Function0<MutableLiveData<ModuleItemsForUser>> {
    override fun invoke(): MutableLiveData<ModuleItemsForUser> = MutableLiveData()
}
