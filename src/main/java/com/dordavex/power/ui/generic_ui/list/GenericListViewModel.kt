/*
 * Loads a list from the URL held in pageUniqURL through SimpleRepository, turns the response into
 * JSON with Gson, and hands the UI status maps as single-fire events. A first load runs when
 * setIfReloadNeed pushes a value into _reloadList, which switchMap turns into a new event that
 * carries LOADING and then SUCCESS or an error status. loadMoreItem does the same for one page
 * number. pageUniqURL must be set before either call, and pager must hold a pageCount before more
 * pages load.
 */
package com.dordavex.power.ui.generic_ui.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.network.response.base.Pager
import com.dordavex.power.data.repository.SimpleRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SingleLiveEvent
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.lazyDeferred

import kotlinx.coroutines.launch

open class GenericListViewModel(private val repository: SimpleRepository, private val postParams: PostParams, private val gson: Gson) : BaseViewModel() {
    private val _reloadList = MutableLiveData<Boolean>()
    /**
     * Every value pushed, true or false, starts a new load, because the Boolean itself is never
     * read. If pageUniqURL is empty, the returned event never gets a value.
     */
    val reloadListObserver = Transformations.switchMap(_reloadList) {
        val liveData = createSingleLiveEvent<HashMap<String, Any>>()
        if (pageUniqURL.isNotEmpty()) {
            liveData.value = prepareStatusData("", Status.LOADING)
            uiScope.launch {
                try {
                    val dataResponse by lazyDeferred {

                        repository.getDataFromURL(pageUniqURL, postParams.getPostParams())
                    }
                    val data = dataResponse.await()
                    // The UI gets the whole response as a JSON string, not as typed objects, so
                    // the screen must parse it back.
                    liveData.value =
                        prepareStatusData(gson.toJson(data), Status.SUCCESS)
                } catch (e: ApiException) {
                    liveData.value = prepareStatusData(e.message!!, Status.API_ERROR)

                } catch (e: NoInternetException) {
                    liveData.value = prepareStatusData(e.message!!, Status.NO_NETWORK)
                } catch (e: TimeOutException) {
                    liveData.value = prepareStatusData(e.message!!, Status.TIMEOUT)
                } catch (e: ApiLoginRequiredException) {
                    liveData.value = prepareStatusData(e.message!!, Status.LOGIN_REQUIRED)
                }
            }
        }
        liveData
    }
    /**
     * loadMoreItem reads pageCount from this field. While it stays null, no further page loads.
     */
    var pager = Pager(null, null, null, null)
    var isFirstLoad = true
    fun setIfReloadNeed(par: Boolean) {
        _reloadList.value = par
    }

    var pageUniqURL = ""
    /**
     * The result is a new event for each call, so a caller must observe each returned object
     * separately.
     */
    fun loadMoreItem(currentPage: Int): SingleLiveEvent<HashMap<String, Any>> {
        val liveData = createSingleLiveEvent<HashMap<String, Any>>()
        // With pageCount 3, pages 1 to 3 load, while page 4 returns an event that never gets a
        // value.
        if (pageUniqURL.isNotEmpty() && pager.pageCount != null && currentPage <= pager.pageCount!!) {
            liveData.value = prepareStatusData("", Status.LOADING)
            uiScope.launch {
                try {
                    val newPostParam = postParams.getPostParams()
                    // The page number goes out as a string post parameter named "page", so page 2
                    // sends "2".
                    newPostParam["page"] = currentPage.toString()
                    val dataResponse by lazyDeferred {

                        repository.getDataFromURL(pageUniqURL, newPostParam)
                    }
                    val data = dataResponse.await()
                    liveData.value =
                        prepareStatusData(gson.toJson(data), Status.SUCCESS)
                } catch (e: ApiException) {
                    liveData.value = prepareStatusData(e.message!!, Status.API_ERROR)

                } catch (e: NoInternetException) {
                    liveData.value = prepareStatusData(e.message!!, Status.NO_NETWORK)
                } catch (e: TimeOutException) {
                    liveData.value = prepareStatusData(e.message!!, Status.TIMEOUT)
                } catch (e: ApiLoginRequiredException) {
                    liveData.value = prepareStatusData(e.message!!, Status.LOGIN_REQUIRED)
                }
            }
        }
        return liveData
    }


    class Factory(
        private val repository: SimpleRepository, private val postParams: PostParams,
        private val gson: Gson
    ) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored and a GenericListViewModel is always built. Because the cast is
         * unchecked, a request for another class fails only where the result is used.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GenericListViewModel(repository, postParams, gson) as T
        }
    }
}
