/*
 * Runs a user search each time a keyword is set. setQuery stores the keyword in query, and
 * searchResult uses switchMap to start a new coroutine for each keyword. That coroutine posts a
 * LOADING state, calls the repository with the keyword and scope "user", then posts a SUCCESS,
 * NOT_FOUND or error status. searchResult must be observed for the switchMap to run.
 */
package com.dordavex.power.ui.search.friend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.repository.search.SearchFriendRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.lazyDeferred
import kotlinx.coroutines.launch

class SearchFriendViewModel(
    repository: SearchFriendRepository,
    private val postParams: PostParams
) : BaseViewModel() {

    private var query: MutableLiveData<String> = MutableLiveData()

    /**
     * switchMap follows the LiveData built for the latest keyword, so states from an earlier
     * search stop reaching observers once a new query is set.
     */
    val searchResult: LiveData<HashMap<String, Any>> = Transformations.switchMap(query) {
        val data = createSingleLiveEvent<HashMap<String, Any>>()
        uiScope.launch {

            data.value = prepareStatusData(message = "", status = Status.LOADING)

            try {
                // The local name shadows the constructor property; keyword and scope are added to
                // the map that getPostParams returns.
                val postParams = postParams.getPostParams()
                postParams["keyword"]  = it
                postParams["scope"]    = "user"

                val resultFetchDeferred by lazyDeferred {
                    repository.getSearchListByKeyword(postParams)
                }

                val result = resultFetchDeferred.await()

                // A null data field maps to NOT_FOUND; any non-null value becomes the SUCCESS
                // message.
                result.data?.let {
                    data.value = prepareStatusData(message = it, status = Status.SUCCESS)
                } ?: kotlin.run {
                    data.value = prepareStatusData(message = "", status = Status.NOT_FOUND)
                }

            }catch (e: ApiException){
                // Each caught exception type maps to its own Status, passing on the exception's
                // message.
                data.value = prepareStatusData(message = e.message!!, status = Status.API_ERROR)
            }catch (e: NoInternetException){
                data.value = prepareStatusData(message = e.message!!, status = Status.NO_NETWORK)
            } catch (e: TimeOutException){
                data.value = prepareStatusData(message = e.message!!, status = Status.TIMEOUT)
            }catch (e: ApiLoginRequiredException){
                data.value = prepareStatusData(message = e.message!!, status = Status.LOGIN_REQUIRED)
            }

        }
        data

    }

    fun setQuery(q: String){
        query.value = q
    }

    fun getQuery(): String{
        // Returns an empty string before any query has been set.
        return query.value ?: ""
    }
}
