/*
 * Loads the feed for the splash screen: getFeedList builds the request parameters, runs the
 * repository call in a coroutine and publishes the result through one shared LiveData. Progress
 * and failures are reported separately through setStatus, which the activity observes to show the
 * progress bar or a retry dialog.
 */
package com.dordavex.power.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.network.response.feed.FeedResponse
import com.dordavex.power.data.repository.splash.SplashRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SessionManager
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.lazyDeferred
import kotlinx.coroutines.launch

class SplashViewModel(
    val repository: SplashRepository,
    private val postParams: PostParams,
    private val sessionManager: SessionManager
) : BaseViewModel() {

    /**
     * One LiveData is kept for the ViewModel's lifetime, so a retry posts into the same instance
     * and existing observers receive the new feed.
     */
    private val feedResponse: MutableLiveData<FeedResponse> by lazy {
        MutableLiveData<FeedResponse>()
    }

    fun getFeedList(): LiveData<FeedResponse> {
        setStatus("", Status.LOADING)
        uiScope.launch {
            try {
                val postParams = postParams.getPostParams()
                // The session token is set after the base parameters are built, so it replaces any
                // existing "token" entry.
                postParams["token"] = sessionManager.getToken()
                val feedData by lazyDeferred { repository.getFeed(postParams) }
                feedResponse.value = feedData.await()
                setStatus("", Status.SUCCESS)
            } catch (e: ApiException) {
                setStatus(e.message!!, Status.API_ERROR)
            } catch (e: NoInternetException) {
                setStatus(e.message!!, Status.NO_NETWORK)
            } catch (e: TimeOutException) {
                setStatus(e.message!!, Status.TIMEOUT)
            }
        }
        // This returns before the coroutine finishes, and the value arrives later.
        return feedResponse
    }


}
