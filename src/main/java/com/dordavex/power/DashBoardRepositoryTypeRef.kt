/*
 * Records DashBoardRepository's full type so Kodein can bind and retrieve it.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.dashboard.DashBoardRepository
import org.kodein.di.TypeReference

class DashBoardRepositoryTypeRef : TypeReference<DashBoardRepository>()
