/*
 * Type token that lets Kodein look up DashboardViewModelFactory by type.
 */
package com.dordavex.power

import com.dordavex.power.ui.dashboard.DashboardViewModelFactory
import org.kodein.di.TypeReference

class DashboardViewModelFactoryTypeRef : TypeReference<DashboardViewModelFactory>()
