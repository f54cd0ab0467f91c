/*
 * Fetches playlist data for a query string through the view model's repository and rebuilds it as
 * a typed list response. It then reports the outcome on a single-use live event. The success
 * result and each of the four caught failure kinds are packed by prepareStatusData with their own
 * Status, so observers tell them apart by status alone.
 */
package com.dordavex.power.ui.playlist

import com.google.gson.reflect.TypeToken
import com.dordavex.power.data.network.response.modules.custom.user.view.ModuleItemsForUser
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.SingleLiveEvent
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.lazyDeferred

// Reloads the playlist from the given URL and posts the outcome (or the error kind) to status.
internal suspend fun PlaylistViewModel.playlistReloadInfo(
    status: SingleLiveEvent<HashMap<String, Any>>,
    queryString: String
) {
    // Exceptions of any other type are not caught here and propagate to the caller.
    try {
        val result = lazyDeferred { playlistReloadInfoRes(queryString) }.value
        // The fetch is awaited, so the conversion below only runs on a finished response.
        val response = result.await()
        // Encoding the response to JSON and parsing it back lets Gson rebuild it as the typed
        // ListResponse.
        val json = gson.toJson(response)
        // The TypeToken keeps the generic argument, which a plain class literal would lose to type
        // erasure.
        val itemType = object : TypeToken<ListResponse<ModuleItemsForUser>>() {}.type
        val resp : ListResponse<ModuleItemsForUser>? = gson.fromJson(json, itemType)

        // resp is null if Gson reads a JSON null and is passed on unchanged.
        status.value = prepareStatusData(resp, Status.SUCCESS)
    } catch (exp: ApiException) {
        status.value =
            prepareStatusData(
                exp.message!!,
                Status.API_ERROR
            )
    } catch (noInternetException: NoInternetException) {
        status.value =
            prepareStatusData(
                noInternetException.message!!,
                Status.NO_NETWORK
            )
    } catch (timeOutException: TimeOutException) {
        status.value =
            prepareStatusData(
                timeOutException.message!!,
                Status.TIMEOUT
            )
    } catch (loginRequired: ApiLoginRequiredException) {
        status.value =
            prepareStatusData(
                loginRequired.message!!,
                Status.LOGIN_REQUIRED
            )
    }
}
