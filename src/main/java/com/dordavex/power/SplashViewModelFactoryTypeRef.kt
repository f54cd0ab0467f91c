/*
 * Type token that lets Kodein resolve SplashViewModelFactory by its type.
 */
package com.dordavex.power

import com.dordavex.power.ui.splash.SplashViewModelFactory
import org.kodein.di.TypeReference

class SplashViewModelFactoryTypeRef : TypeReference<SplashViewModelFactory>()
