/*
 * Loads pages of a news list from a configured service URL and publishes each parsed page through
 * LiveData, reporting progress and errors through setStatus. Callers set the URL with
 * setServiceURL, and setPageCount gives the upper page bound (default 1) that loadMoreItem checks
 * before launching a coroutine in uiScope. Each load adds the page number to the post params,
 * fetches through the repository, re-parses the result and assigns it to loadNews, which
 * getLoadMoreItem exposes as read-only LiveData.
 */
package com.dordavex.power.ui.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.network.response.modules.custom.news.list.ModuleItemsForNewsList
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.data.repository.news.NewsRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.lazyDeferred

import kotlinx.coroutines.launch

class NewsViewModel(
    internal val repository: NewsRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : BaseViewModel() {

    /**
     * Stays null until setServiceURL is called; while it is null, loadMoreItem does nothing.
     */
    private var serviceURL: String? = null

    /**
     * Returns its argument unchanged, so a caller can set the URL and use it in one expression.
     */
    fun setServiceURL(serviceURL: String?): String? {
        this.serviceURL = serviceURL
        return serviceURL
    }


    /**
     * Upper bound for requested pages. With pagerCount 3, pages 1 to 3 load and page 4 is ignored;
     * the check sets no lower bound.
     */
    private var pagerCount = 1
    private var loadNews: MutableLiveData<ListResponse<ModuleItemsForNewsList>> = MutableLiveData()

    fun loadMoreItem(currentPage: Int) {

        // When this guard fails, no status is set, so observers never see LOADING for that
        // request.
        if(currentPage <= pagerCount && serviceURL != null) {
            setStatus("", Status.LOADING)
            uiScope.launch {
                try {
                    // The field is read again inside the coroutine. If it is null there, the
                    // coroutine returns after LOADING was already set.
                    if (serviceURL == null) {
                        return@launch
                    }

                    // This local shadows the constructor field; the map it returns gets a "page"
                    // entry holding the requested page number.
                    val postParams = postParams.getPostParams()
                    postParams["page"] = currentPage.toString()

                    // The repository call is wrapped in lazyDeferred and awaited here, which
                    // suspends the coroutine until the result arrives.
                    val result: Any = lazyDeferred {
                        repository.getNewsFromUrl(
                            serviceURL!!,
                            postParams
                        )
                    }.value.await()

                    // The untyped result is serialized and parsed again as
                    // ListResponse<ModuleItemsForNewsList>. The TypeToken keeps the generic argument
                    // that erasure would drop.
                    val response: ListResponse<ModuleItemsForNewsList> =
                        gson.fromJson(
                            gson.toJson(result),
                            object :
                                TypeToken<ListResponse<ModuleItemsForNewsList>>() {}.type
                        )

                    // Each successful page replaces the previous value, so observers receive one
                    // page at a time, not an accumulated list.
                    loadNews.value = response
                    setStatus("", Status.SUCCESS)
                } catch (e: ApiException) {
                    // Each caught exception maps to one Status carrying its message; exception
                    // types not listed here are not caught in this block.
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

    fun getLoadMoreItem(): LiveData<ListResponse<ModuleItemsForNewsList>> {
        return loadNews
    }

    /**
     * A null count resets the bound to 1.
     */
    fun setPageCount(count: Int?) {
        pagerCount = count ?: 1
    }

}
