/*
 * Loads further pages of a videocast list. The screen first stores a service URL and a pager, then
 * asks for a page number, and loadMoreItem fetches that page on the UI coroutine scope. Progress,
 * items or errors come back through one single-shot event. Requests are ignored until both
 * setServiceURL and setPager have supplied values.
 */
package com.dordavex.power.ui.videocast

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.network.response.base.Pager
import com.dordavex.power.data.network.response.modules.custom.videocast.ModuleItemsForVideocastView
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.data.repository.videocast.VideocastRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SingleLiveEvent
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.lazyDeferred

import kotlinx.coroutines.launch

class VideoCastViewModel(
    val repository: VideocastRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : BaseViewModel() {


    var pager: MutableLiveData<Pager> = MutableLiveData()
    var serviceURL: MutableLiveData<String> = MutableLiveData()

    /**
     * Each emission is a status map from prepareStatusData; a SUCCESS carries the item list, or an
     * empty string when the page held no items.
     */
    val loadMoreData: SingleLiveEvent<HashMap<String, Any>> = createSingleLiveEvent<HashMap<String, Any>>()

    var ownerName = ""
    var ownerID = -1

    fun loadMoreItem(currentPage: Int) {

        val serviceURLString = currentServiceURL()
        val pagerValue = currentPager()
        // With pageCount 5, page 5 is fetched and page 6 is dropped; a null pager or URL drops
        // every request.
        val pageCount = pagerValue?.pageCount

        // Only load while a service URL is set and the requested page exists
        if (serviceURLString == null || pageCount == null ||
            currentPage > pageCount
        ) return

        // LOADING is set synchronously before the coroutine starts, so observers see it before any
        // result or error.
        loadMoreData.value = prepareStatusData("", Status.LOADING)

        uiScope.launch {
            try {

                val params = postParams.getPostParams()
                // The requested page number is written over any "page" entry the shared parameters
                // already held.
                params["page"] = currentPage.toString()

                val response by lazyDeferred { repository.getDataFromURL(serviceURLString, params) }
                // The raw response is serialized back to JSON and parsed with a TypeToken, so the
                // generic list element type survives erasure.
                val result = gson.toJson(response.await())

                val scopeType =
                    object : TypeToken<ListResponse<ModuleItemsForVideocastView>>() {}.type

                val parsedResponse =
                    gson.fromJson<ListResponse<ModuleItemsForVideocastView>>(result, scopeType)
                val list = parsedResponse.data?.list
                if (list.isNullOrEmpty()) {
                    loadMoreData.value = prepareStatusData("", Status.SUCCESS)
                } else
                    loadMoreData.value =
                        prepareStatusData(
                            list as ArrayList<ModuleItemsForVideocastView>,
                            Status.SUCCESS
                        )


            } catch (networkConnection: ApiException) {
                // Each caught exception type maps to its own Status, passing the exception message
                // through as the payload.
                loadMoreData.value =
                    prepareStatusData(networkConnection.message!!, Status.API_ERROR)
            } catch (networkConnection: NoInternetException) {
                loadMoreData.value =
                    prepareStatusData(networkConnection.message!!, Status.NO_NETWORK)
            } catch (networkConnection: TimeOutException) {
                loadMoreData.value = prepareStatusData(networkConnection.message!!, Status.TIMEOUT)
            } catch (networkConnection: ApiLoginRequiredException) {
                loadMoreData.value =
                    prepareStatusData(networkConnection.message!!, Status.LOGIN_REQUIRED)
            }
        }
    }

    fun setPager(pgr: Pager) {
        pager.value = pgr
    }

    fun setServiceURL(url: String) {
        serviceURL.value = url
    }

    private fun currentServiceURL(): String? {
        return serviceURL.value
    }

    private fun currentPager(): Pager? {
        return pager.value
    }
}
