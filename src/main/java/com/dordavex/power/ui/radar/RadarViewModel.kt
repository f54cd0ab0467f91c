/*
 * Extends the shared list view model with a call that removes one radar on the server and reports
 * progress through a one-shot event. dropRadar returns its event at once, holding a LOADING
 * status. A coroutine on uiScope then posts the common form parameters plus the radar id, reads
 * the reply and replaces the value with SUCCESS or an error status. The nested factory supplies
 * the view model with its repository, parameters and Gson.
 */
package com.dordavex.power.ui.radar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.dordavex.power.data.repository.SimpleRepository
import com.dordavex.power.ui.generic_ui.list.GenericListViewModel
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SingleLiveEvent
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException

import kotlinx.coroutines.launch

import org.json.JSONObject

class RadarViewModel(
    private val repository: SimpleRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : GenericListViewModel(repository, postParams, gson) {

    class Factory(
        private val repository: SimpleRepository,
        private val postParams: PostParams,
        private val gson: Gson
    ) :
        ViewModelProvider.NewInstanceFactory() {

        /**
         * This returns a RadarViewModel whatever class is requested, so the unchecked cast only
         * holds when RadarViewModel or one of its supertypes is asked for.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            RadarViewModel(repository, postParams, gson) as T
    }

    /**
     * Drop Radar
     */
    fun dropRadar(radarID: Int): SingleLiveEvent<HashMap<String, Any>> {
        val data = createSingleLiveEvent<HashMap<String, Any>>()
        data.value = prepareStatusData(message = "", status = Status.LOADING)
        uiScope.launch {
            try {
                val formParams = postParams.getPostParams()
                formParams["radarID"] = radarID.toString()
                // Gson turns the repository result back into a JSON string, which is parsed again
                // so it can be read as an org.json object.
                val jsonObject =
                    JSONObject(gson.toJson(repository.getDataFromURL("v3/Radar/remove", formParams)))
                // A reply without an object under "data" is reported as API_ERROR with an empty
                // message.
                if (jsonObject.has("data") && jsonObject.get("data") is JSONObject) {
                    val radarJsonObject = jsonObject.getJSONObject("data")
                    val radarId = radarJsonObject.getInt("radarID")
                    val message = radarJsonObject.getString("message")
                    data.value =
                        prepareStatusData(message = sendMultipleData().apply {
                            this["comingRadarID"] = radarId
                            this["displayMessage"] = message
                        }, status = Status.SUCCESS)
                } else {
                    data.value = prepareStatusData(message = "", status = Status.API_ERROR)
                }
            } catch (e: ApiException) {
                data.value = prepareStatusData(message = e.message!!, status = Status.API_ERROR)
            } catch (e: NoInternetException) {
                data.value = prepareStatusData(message = e.message!!, status = Status.NO_NETWORK)
            } catch (e: TimeOutException) {
                data.value = prepareStatusData(message = e.message!!, status = Status.TIMEOUT)
            } catch (e: ApiLoginRequiredException) {
                data.value = prepareStatusData(message = e.message!!, status = Status.LOGIN_REQUIRED)
            }
        }
        return data
    }
}
