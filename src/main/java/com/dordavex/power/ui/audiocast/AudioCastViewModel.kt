/*
 * Runs the network actions behind an audiocast screen: adding or removing favourites and radar
 * entries, loading further pages of a podcast list and re-fetching a list with a sort order. Each
 * action launches a coroutine in uiScope, builds its request body from postParams.getPostParams(),
 * calls repository.getDynamicDataServiceFromUrl and turns the result into JSON with Gson before
 * reading it. Favourites and filtering report through setStatus, paging through
 * loadMorePodcastStatus and loadMorePodcast, and radar through a new event returned by each call.
 * Paging needs pager and routerServiceURL to be filled in by the caller first.
 */
package com.dordavex.power.ui.audiocast

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.network.response.base.Pager
import com.dordavex.power.data.network.response.modules.custom.audiocast.AudiocastViewResponse
import com.dordavex.power.data.network.response.modules.custom.audiocast.Data
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.custom.audiocast.Owner
import com.dordavex.power.data.repository.audiocast.AudioCastRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.ItemTypes
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SingleLiveEvent
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.lazyDeferred
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.lang.reflect.Type

class AudioCastViewModel(val repository: AudioCastRepository, private val postParams: PostParams,
                         private val gson: Gson) : BaseViewModel() {

    var showFilters = false
    var userID = 0
    var pageUniqUrl = ""

    /**
     * Paging posts its LOADING, SUCCESS and error states on this event instead of through
     * setStatus; the fetched items arrive separately on loadMorePodcast.
     */
    var loadMorePodcastStatus = createSingleLiveEvent<HashMap<String, Any>>()
    var loadMorePodcast = MutableLiveData<ArrayList<ModuleItemsForAudiocast>>()
    var filterPodcastList = MutableLiveData<ArrayList<ModuleItemsForAudiocast>>()

    var owner = MutableLiveData<Owner>()

    /**
     * Read by loadMoreItem: its pageCount is the highest page number that may be requested, and
     * while the pager or its pageCount is null no page is fetched.
     */
    var pager = MutableLiveData<Pager>()

    /**
     * Endpoint that later pages are loaded from; loadMoreItem does nothing while this is empty.
     */
    var routerServiceURL = ""

    /**
     * Toggles a favourite for item iD; a null iD returns at once without posting any status. The
     * success map carries itemID, the server's favID and displayMessage, and that favID is what a
     * later call must pass to remove the item again.
     */
    fun requestToFavourites(favID: Int, iD: Int?, isDjSet: Boolean) {
        iD?.let {
            setStatus("", Status.LOADING)
            uiScope.launch {
                try {
                    val postParams = postParams.getPostParams()
                    var requestUrl = "v3/Favourites/add"
                    // An existing favourite ID means the item is removed instead of added
                    if (favID > 0) {
                        requestUrl = "v3/Favourites/remove"
                        postParams["favID"] = favID.toString()
                    } else {
                        postParams["itemID"] = iD.toString()

                        // Items that are not DJ sets are tagged as podcasts, so every add request
                        // carries one of these two item types.
                        if (isDjSet) {
                            postParams["itemType"] = ItemTypes.DJSET.value.toString()
                        } else {

                            postParams["itemType"] = ItemTypes.PODCAST.value.toString()
                        }
                    }

                    // The call is wrapped in lazyDeferred and awaited straight away below, so this
                    // coroutine waits for the response before parsing it.
                    val apiFavourites by lazyDeferred {
                        repository.getDynamicDataServiceFromUrl(requestUrl, postParams)
                    }

                    // The response is serialized back to a JSON string so its data field can be
                    // read with org.json without knowing its type. When data is missing or is not
                    // an object, no SUCCESS is posted and the last status stays LOADING.
                    val json = JSONObject(gson.toJson(apiFavourites.await()))
                    if (json.has("data")) {
                        if (json.get("data") is JSONObject) {
                            val jsonObject: JSONObject = json.getJSONObject("data")
                            val favIdResult: Int = jsonObject.getInt("favID")
                            val message: String = jsonObject.getString("message")
                            val map = sendMultipleData()
                            map["itemID"] = iD
                            map["favID"] = favIdResult
                            map["displayMessage"] = message
                            setStatus(map, Status.SUCCESS)
                        }
                    }
                } catch (apiException: ApiException) {
                    setStatus(apiException.message!!, Status.API_ERROR)
                } catch (noInternetException: NoInternetException) {
                    setStatus(noInternetException.message!!, Status.NO_NETWORK)
                } catch (timeOutException: TimeOutException) {
                    setStatus(timeOutException.message!!, Status.TIMEOUT)
                } catch (apiLoginRequiredException: ApiLoginRequiredException) {
                    setStatus(apiLoginRequiredException.message!!, Status.LOGIN_REQUIRED)
                }
            }
        }
    }

    /**
     * Requests page currentPage from routerServiceURL. For example, with pageCount 3, a call for
     * page 3 is sent, but a call for page 4 returns without posting anything, as does any call
     * made before pager holds a pageCount.
     */
    fun loadMoreItem(currentPage: Int) {
        if (pager.value != null && pager.value!!.pageCount != null && currentPage <= pager.value!!.pageCount!! && routerServiceURL.isNotEmpty()) {
            loadMorePodcastStatus.value = prepareStatusData("", Status.LOADING)
            uiScope.launch {
                try {
                    if (!routerServiceURL.isEmpty()) {
                        val postParams = postParams.getPostParams()
                        postParams["page"] = currentPage.toString()

                        val apiGetPodcastList by lazyDeferred {
                            repository.getDynamicDataServiceFromUrl(routerServiceURL, postParams)
                        }

                        // Round-trips through JSON to map the untyped repository result onto
                        // AudiocastViewResponse. If data or its list is null, neither
                        // loadMorePodcast nor a SUCCESS status is set.
                        var json = gson.toJson(apiGetPodcastList.await())
                        val responseType: Type = object : TypeToken<AudiocastViewResponse?>() {}.type

                        val audiocastViewResponse = gson.fromJson<AudiocastViewResponse>(json, responseType)
                        val data: Data? = audiocastViewResponse.data
                        if (data != null) {
                            val list = data.list
                            if (list != null) {
                                // Only the items of the requested page are posted; they are not
                                // merged with earlier pages here.
                                loadMorePodcast.value = list as ArrayList<ModuleItemsForAudiocast>
                                loadMorePodcastStatus.value = prepareStatusData("", Status.SUCCESS)
                            }
                        }
                    }
                } catch (apiException: ApiException) {
                    // Each caught failure is posted with its message and the matching Status. Only
                    // these four exception types are handled here.
                    loadMorePodcastStatus.value = prepareStatusData(apiException.message!!, Status.API_ERROR)
                } catch (noInternetException: NoInternetException) {
                    loadMorePodcastStatus.value = prepareStatusData(noInternetException.message!!, Status.NO_NETWORK)
                } catch (timeOutException: TimeOutException) {
                    loadMorePodcastStatus.value = prepareStatusData(timeOutException.message!!, Status.TIMEOUT)
                } catch (apiLoginRequiredException: ApiLoginRequiredException) {
                    loadMorePodcastStatus.value = prepareStatusData(apiLoginRequiredException.message!!, Status.LOGIN_REQUIRED)
                }
            }
        }
    }

    /**
     * Toggles a radar entry and returns a new event for this call alone. LOADING is already set on
     * it when it is returned, and later states arrive on the same object. On success it carries
     * the server's radarID as comingRadarID, plus displayMessage.
     */
    fun addRadar(radarID: Int, itemID: Int, itemType: Int): SingleLiveEvent<HashMap<String, Any>> {
        val radarStatus = createSingleLiveEvent<HashMap<String, Any>>()
        radarStatus.value = prepareStatusData("", Status.LOADING)
        uiScope.launch {
            try {
                val postParams = postParams.getPostParams()

                var addRadarURL = "v3/Radar/add"
                // An existing radar ID means the item is removed instead of added
                if (radarID > 0) {
                    addRadarURL = "v3/Radar/remove"

                    postParams["radarID"] = radarID.toString()
                } else {
                    postParams["itemID"] = itemID.toString()
                    // itemType is sent exactly as given, unlike requestToFavourites, which picks
                    // it from ItemTypes.
                    postParams["itemType"] = itemType.toString()
                }

                // Called directly rather than through lazyDeferred; the parsing below runs only
                // once this returns.
                val responseRadar = repository.getDynamicDataServiceFromUrl(addRadarURL, postParams)
                val json = JSONObject(gson.toJson(responseRadar))
                if (json.has("data")) {
                    if (json.get("data") is JSONObject) {
                        val jsonObject: JSONObject = json.getJSONObject("data")
                        val newRadarID = jsonObject.getInt("radarID")
                        val message = jsonObject.getString("message")
                        val map = sendMultipleData()
                        map["comingRadarID"] = newRadarID
                        map["displayMessage"] = message
                        radarStatus.value = prepareStatusData(map, Status.SUCCESS)
                    }
                }
            } catch (apiException: ApiException) {
                radarStatus.value = prepareStatusData(apiException.message!!, Status.API_ERROR)
            } catch (noInternetException: NoInternetException) {
                radarStatus.value = prepareStatusData(noInternetException.message!!, Status.NO_NETWORK)
            } catch (timeOutException: TimeOutException) {
                radarStatus.value = prepareStatusData(timeOutException.message!!, Status.TIMEOUT)
            } catch (apiLoginRequiredException: ApiLoginRequiredException) {
                radarStatus.value = prepareStatusData(apiLoginRequiredException.message!!, Status.LOGIN_REQUIRED)
            }
        }

        return radarStatus
    }

    /**
     * Re-fetches the list at the pageUniqUrl parameter, which shadows the property of the same
     * name, with the sort key and direction taken from postData. A key missing from postData is
     * sent as the text "null", because toString() on a null value gives that string.
     */
    fun filterPodcastList(pageUniqUrl: String, postData: HashMap<String, String>) {
        setStatus("", Status.LOADING)
        uiScope.launch {
            try {
                val postParams = postParams.getPostParams()
                postParams.put("sort", postData["sort"].toString())
                postParams.put("direction", postData["direction"].toString())

                val responseSponsoredContent by lazyDeferred {
                    repository.getDynamicDataServiceFromUrl(pageUniqUrl, postParams)
                }

                val response = responseSponsoredContent.await()
                val audiocastViewResponse: Type = object : TypeToken<AudiocastViewResponse?>() {}.type
                val audiocastViewResponseObjectJson: AudiocastViewResponse = gson.fromJson(gson.toJson(response), audiocastViewResponse)
                val moduleItemsForAudiocast = audiocastViewResponseObjectJson.data?.list

                // SUCCESS carries either the item list or, when the response has no data or list,
                // an empty string, so observers must check the payload type.
                moduleItemsForAudiocast?.let {
                    setStatus(moduleItemsForAudiocast as ArrayList<ModuleItemsForAudiocast>, Status.SUCCESS)
                } ?: kotlin.run {
                    setStatus("", Status.SUCCESS)
                }
            } catch (apiException: ApiException) {
                setStatus(apiException.message!!, Status.API_ERROR)
            } catch (noInternetException: NoInternetException) {
                setStatus(noInternetException.message!!, Status.NO_NETWORK)
            } catch (timeOutException: TimeOutException) {
                setStatus(timeOutException.message!!, Status.TIMEOUT)
            } catch (apiLoginRequiredException: ApiLoginRequiredException) {
                setStatus(apiLoginRequiredException.message!!, Status.LOGIN_REQUIRED)
            }
        }
    }
}
