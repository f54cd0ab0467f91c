/*
 * Runs a keyword search through the repository and reports its progress to observers through one
 * event stream. Each changeQuery call first posts LOADING, then on a coroutine adds the keyword to
 * the shared post parameters, awaits the repository response and posts a status derived from the
 * response or from the caught exception.
 */
package com.dordavex.power.ui.search.main

import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.repository.search.SearchRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SingleLiveEvent
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.lazyDeferred
import kotlinx.coroutines.launch

class SearchViewModel(private val repository: SearchRepository,private val postParams: PostParams):BaseViewModel() {


    /*Search Status */
    val searchStatus: SingleLiveEvent<HashMap<String, Any>> = createSingleLiveEvent()


    /**
     * Callers get no return value and must observe searchStatus; each call posts its own LOADING
     * followed by its own result.
     */
    fun changeQuery(keyword: String) {
        searchStatus.postValue(prepareStatusData("", Status.LOADING))
        uiScope.launch {
            try {
                val params = postParams.getPostParams()
                params.put("keyword", keyword)
                val searchResponse by lazyDeferred { repository.getSearchListByKeyword(params) }
                val modules = searchResponse.await()
                // Success requires a meta status of exactly 200; a null meta yields null here,
                // which is not 200, so it falls through to API_ERROR.
                if (modules.meta?.status == 200) {
                    if (!modules.data.isNullOrEmpty()) {
                        searchStatus.postValue(prepareStatusData(modules.data, Status.SUCCESS))
                    } else {
                        // A null or empty data list is reported as NOT_FOUND and carries the whole
                        // response, whereas SUCCESS carries only the data.
                        searchStatus.postValue(prepareStatusData(modules, Status.NOT_FOUND))
                    }
                } else {
                    //Api Error
                    searchStatus.postValue(prepareStatusData("", Status.API_ERROR))
                }
            } catch (e: ApiException) {
                // Only these three exception types are turned into statuses, and in each of them
                // the exception message becomes the payload.
                searchStatus.postValue(prepareStatusData(e.message!!, Status.API_ERROR))
            } catch (e: NoInternetException) {
                searchStatus.postValue(prepareStatusData(e.message!!, Status.NO_NETWORK))
            } catch (e: TimeOutException) {
                searchStatus.postValue(prepareStatusData(e.message!!, Status.TIMEOUT))
            }
        }
    }


}
