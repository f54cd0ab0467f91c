/*
 * Assembles an AudioCastViewModelFactory from three untagged container lookups: the
 * AudioCastRepository, the PostParams and a Gson instance.
 */
package com.dordavex.power

import com.google.gson.Gson
import com.dordavex.power.data.repository.audiocast.AudioCastRepository
import com.dordavex.power.ui.audiocast.AudioCastViewModelFactory
import com.dordavex.power.utils.PostParams
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The lookups run in argument order every time this lambda is invoked, and each matches the exact
 * type captured by its TypeReference.
 */
val AudioCastViewModelFactoryProvider = { it: NoArgBindingKodein<Any> ->
    AudioCastViewModelFactory(
        it.dkodein.Instance(TT(object : TypeReference<AudioCastRepository>() {}), null),
        it.dkodein.Instance(TT(object : TypeReference<PostParams>() {}), null),
        it.dkodein.Instance(TT(object : TypeReference<Gson>() {}), null)
    )
}
