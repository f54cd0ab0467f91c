/*
 * Loads further pages of ModuleItemsForPowerMoji list items from a server-supplied URL, and adds
 * items to or removes them from favourites, reporting progress through observable status values.
 * Callers set the page count and the router URL first, because loadMoreItem does nothing without a
 * URL or past the last page. Both requests call the repository's dynamic-URL method inside uiScope
 * and convert the untyped result back through Gson. Each maps the same four exception types to
 * distinct Status values. Page results go to loadMoreEmoji with their status on
 * loadMoreItemStatus, while favourite results go through the base class's setStatus.
 */
package com.dordavex.power.ui.powermoji

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.network.response.modules.custom.powermoji.ModuleItemsForPowerMoji
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.data.repository.powermoji.PowerMojiRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.ItemTypes
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SingleLiveEvent
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.lazyDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import org.json.JSONObject

class PowerMojiViewModel(
    private val repository: PowerMojiRepository,
    private val postParams: PostParams,
    private val gson: Gson
): BaseViewModel() {

    /**
     * Status channel for page loads only. Each value is the map that prepareStatusData builds from
     * a message and a Status.
     */
    var loadMoreItemStatus: SingleLiveEvent<HashMap<String, Any>> = createSingleLiveEvent()
    /**
     * Holds only the items of the most recently loaded page. Each success replaces the value
     * rather than appending, so observers must accumulate pages themselves.
     */
    var loadMoreEmoji = MutableLiveData<List<ModuleItemsForPowerMoji>>()

    private var routerServiceUrl: String? = null
    /**
     * Highest page number loadMoreItem accepts. It defaults to 1, and setPageCount falls back to 1
     * on null.
     */
    private var pagerCount = 1
    fun setPageCount(count: Int?) {
        pagerCount = count ?: 1
    }

    fun setRouterServiceURL(url: String?) {
        this.routerServiceUrl = url
    }

    private fun getRouterServiceURL(): String? {
        return this.routerServiceUrl
    }

    fun loadMoreItem(currentPage: Int) {
        // Pages beyond pagerCount, and every page while no router URL is set, are ignored. Until
        // setPageCount is called with a value, only page 1 can load.
        if (currentPage > pagerCount || getRouterServiceURL() == null) return
        // LOADING is posted before the coroutine starts, so observers see it even when the request
        // fails right away.
        loadMoreItemStatus.value = prepareStatusData("", Status.LOADING)

        uiScope.launch {
            try {
                getRouterServiceURL()?.let {
                    val postParams = postParams.getPostParams()
                    // The page number goes into the request body as a string; for example, page 3
                    // becomes "3".
                    postParams["page"] = currentPage.toString()
                    val data: Deferred<Any> by lazyDeferred {
                        repository.getDynamicDataServiceFromUrl(
                            it, postParams
                        )
                    }
                    // Awaiting right after declaring the lazy deferred starts the request and
                    // suspends on it in one step.
                    val result: Any = data.await()
                    // The result arrives untyped, so it is serialized back to JSON and parsed with
                    // a TypeToken to recover the generic ListResponse shape, which a plain cast
                    // cannot express.
                    val jsonString = gson.toJson(result)
                    val itemType = object : TypeToken<ListResponse<ModuleItemsForPowerMoji>>() {}.type
                    val listResponse: ListResponse<ModuleItemsForPowerMoji> =
                        gson.fromJson(jsonString, itemType)
                    val _data = listResponse.data
                    // When data or its list is null, no status follows the earlier LOADING.
                    if (_data != null) {
                        val _items = _data.list
                        if (_items != null) {
                            loadMoreEmoji.value = _items
                            loadMoreItemStatus.value = prepareStatusData("", Status.SUCCESS)
                        }
                    }
                }
            } catch (e: ApiException) {
                // Only these four exception types are turned into statuses; any other exception is
                // not caught here.
                loadMoreItemStatus.value = prepareStatusData(e.message!!, Status.API_ERROR)
            } catch (e: NoInternetException) {
                loadMoreItemStatus.value = prepareStatusData(e.message!!, Status.NO_NETWORK)
            } catch (e: TimeOutException) {
                loadMoreItemStatus.value = prepareStatusData(e.message!!, Status.TIMEOUT)
            } catch (e: ApiLoginRequiredException) {
                loadMoreItemStatus.value =
                    prepareStatusData(e.message!!, Status.LOGIN_REQUIRED)
            }
        }
    }

    /**
     * A null iD makes this a no-op with no status change. Otherwise favID selects between removing
     * and adding.
     */
    fun requestToFavourites(favID: Int, iD: Int?) {
        iD?.let {
            setStatus("", Status.LOADING)

            uiScope.launch {
                try {
                    val postParams = postParams.getPostParams()
                    var url = "v3/Favourites/add"

                    // A positive favID means the item is already a favourite, so it gets removed
                    if (favID > 0) {
                        url = "v3/Favourites/remove"
                        postParams["favID"] = favID.toString()
                    } else {
                        // Adding sends the item id and the fixed POWERMOJI item type instead of a
                        // favourite id.
                        postParams["itemID"] = iD.toString()
                        postParams["itemType"] = ItemTypes.POWERMOJI.value.toString()
                    }

                    val data: Deferred<Any> by lazyDeferred {
                        repository.getDynamicDataServiceFromUrl(
                            url, postParams
                        )
                    }
                    val result: Any = data.await()
                    // The result is converted through Gson into an org.json object so the response
                    // can be read by key without a typed model.
                    val jsonObject = JSONObject(gson.toJson(result))

                    if (jsonObject.has("data")) {
                        val dataObject = jsonObject.get("data")
                        // SUCCESS is posted only when "data" is a JSON object. A missing key or a
                        // non-object value posts nothing after LOADING.
                        if (dataObject is JSONObject) {
                            dataObject.apply {
                                // This favID, read from the response, shadows the method
                                // parameter, and it is the value placed in the success map.
                                val favID = getInt("favID")
                                val message = getString("message")

                                // The success map carries the requested item id (it, the non-null
                                // iD), the returned favID and the server message for display.
                                val map = sendMultipleData().apply {
                                    this["itemID"] = it
                                    this["favID"] = favID
                                    this["displayMessage"] = message
                                }

                                setStatus(map, Status.SUCCESS)
                            }
                        }
                    }
                } catch (e: ApiException) {
                    setStatus(e.message!!, Status.API_ERROR)
                } catch (e: NoInternetException) {
                    setStatus(e.message!!, Status.NO_NETWORK)
                } catch (e: TimeOutException) {
                    setStatus(e.message!!, Status.TIMEOUT)
                } catch (e: ApiLoginRequiredException) {
                    setStatus(e.message!!, Status.LOGIN_REQUIRED)
                }
            }
        }
    }
}
