/*
 * A view model for an audio player that sends favourite add/remove and like/dislike requests
 * through the repository and reads back stored like status. Each request method returns its own
 * new single live event and sets it to LOADING. It then launches on uiScope, awaits the repository
 * call and turns the response into a JSONObject. It posts SUCCESS with fields from "data", or maps
 * one of four exception types to an error status. A successful like request also saves the status
 * locally, which getLikeDislikeStatusByID later reads into the shared likeStatus event.
 */
package com.dordavex.power.ui.players.audioplayer

import com.google.gson.Gson
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.repository.mediaplayer.MediaPlayerRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.ItemTypes
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SingleLiveEvent
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.lazyDeferred
import kotlinx.coroutines.launch
import org.json.JSONObject

class AudioPlayerViewModel(
    val repository: MediaPlayerRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : BaseViewModel() {
    /**
     * Shared event set only by getLikeDislikeStatusByID, and only when a stored entity is found; a
     * missing record posts nothing.
     */
    val likeStatus = createSingleLiveEvent<HashMap<String, Any>>()

    /**
     * When iD is null, the event is returned with no value and no request is sent.
     */
    fun requestToFavourites(favID: Int, iD: Int?, isDjSet: Boolean) = createSingleLiveEvent<HashMap<String, Any>>().apply {
        iD?.let {
            value = prepareStatusData("", Status.LOADING)
            uiScope.launch {
                try {
                    val moshi = postParams.getPostParams()
                    var Url = "v3/Favourites/add"
                    // A positive favID refers to an existing favourite, which is removed
                    if (favID > 0) {
                        Url = "v3/Favourites/remove"
                        moshi["favID"] = favID.toString()
                    } else {
                        moshi["itemID"] = iD.toString()
                        moshi["itemType"] =
                            if (isDjSet) ItemTypes.DJSET.value.toString() else ItemTypes.PODCAST.value.toString()
                    }
                    val response = lazyDeferred {
                        repository.getDynamicDataServiceFromUrl(Url, moshi)
                    }
                    // The response is serialised by Gson and parsed again so fields can be read by
                    // name; if "data" is missing or not an object, no SUCCESS is posted and the
                    // event stays at LOADING.
                    val jsonObject = JSONObject(gson.toJson(response.value.await()))
                    if (jsonObject.has("data") && jsonObject["data"] is JSONObject) {
                        val rspData = jsonObject.getJSONObject("data")
                        // This shadows the parameter: the caller receives the favID from the
                        // server, not the one it passed in.
                        val favID = rspData.getInt("favID")
                        val message = rspData.getString("message")
                        val returnData = sendMultipleData().apply {
                            put("itemID", iD)
                            put("favID", favID)
                            put("displayMessage", message)
                        }
                        value = prepareStatusData(returnData, Status.SUCCESS)
                    }
                } catch (e: ApiException) {
                    // Only these four exception types are mapped to statuses; any other exception
                    // is not caught here.
                    value = prepareStatusData(e.message!!, Status.API_ERROR)
                } catch (e: NoInternetException) {
                    value = prepareStatusData(e.message!!, Status.NO_NETWORK)
                } catch (e: TimeOutException) {
                    value = prepareStatusData(e.message!!, Status.TIMEOUT)
                } catch (e: ApiLoginRequiredException) {
                    value = prepareStatusData(e.message!!, Status.LOGIN_REQUIRED)
                }
            }
        }
    }

    fun likeDislikeTrack(likeStatus: Int, itemID: Int, itemType: Int, ownerID: Int) =
        createSingleLiveEvent<HashMap<String, Any>>().apply {
            debug("type:$likeStatus, itemID:$itemID, itemType:$itemType, ownerID:$ownerID")
            value = prepareStatusData("", Status.LOADING)
            uiScope.launch {
                try {
                    val moshi = postParams.getPostParams()
                    moshi["itemID"] = itemID.toString()
                    moshi["ownerID"] = ownerID.toString()
                    moshi["itemType"] = itemType.toString()
                    moshi["likeStatus"] = likeStatus.toString()
                    val response = lazyDeferred {
                        repository.getDynamicDataServiceFromUrl("v3/Songs/likedDisliked", moshi)
                    }
                    val jsonObject = JSONObject(gson.toJson(response.value.await()))
                    if (jsonObject.has("data") && jsonObject["data"] is JSONObject) {
                        val rspData = jsonObject.getJSONObject("data")
                        val message = rspData.getString("message")
                        // The local save runs in its own ioScope coroutine and is not awaited, so
                        // SUCCESS can reach observers before the row is written.
                        ioScope.launch {
                            repository.addLikeStatusToDB(likeStatus, itemID, itemType, ownerID)
                        }
                        value = prepareStatusData(message, Status.SUCCESS)
                    }
                } catch (e: ApiException) {
                    value = prepareStatusData(e.message!!, Status.API_ERROR)
                } catch (e: NoInternetException) {
                    value = prepareStatusData(e.message!!, Status.NO_NETWORK)
                } catch (e: TimeOutException) {
                    value = prepareStatusData(e.message!!, Status.TIMEOUT)
                } catch (e: ApiLoginRequiredException) {
                    value = prepareStatusData(e.message!!, Status.LOGIN_REQUIRED)
                }
            }
        }

    /**
     * Returns nothing; results arrive only through likeStatus, so observe it before calling.
     */
    fun getLikeDislikeStatusByID(itemID: Int) {
        uiScope.launch {
            val dislikeStatusEntity = repository.getLikeStatusByItemID(itemID)
            dislikeStatusEntity?.let {
                likeStatus.value = prepareStatusData(it, Status.SUCCESS)
            }
        }
    }
}
