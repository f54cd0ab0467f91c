/*
 * Loads user data from a service URL and runs follow requests, publishing each outcome as a status
 * map for observers. Setting a URL through setServiceURL drives userListAndViewReload: each new
 * URL starts a coroutine that fetches from the repository, converts the result with Gson into a
 * typed response, and sets it on a fresh event. followUnFollowUser sends a request for one user
 * and emits loading, success or error statuses on followUnfollowButtonsStatus. userID is shared
 * state read when each load runs, so it should be set before the URL.
 */
package com.dordavex.power.ui.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.network.response.modules.custom.user.list.UserListResponse
import com.dordavex.power.data.network.response.modules.custom.user.view.UserViewResponse
import com.dordavex.power.data.repository.user.UserRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SingleLiveEvent
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.lazyDeferred
import kotlinx.coroutines.launch

class UserViewModel(private val repository: UserRepository, private val postParams: PostParams, private val gson: Gson) : BaseViewModel() {
    /**
     * Read inside the load coroutine, so the value in effect when it runs is the one sent and the
     * one that picks the response type.
     */
    var userID = 0
    val followUnfollowButtonsStatus: SingleLiveEvent<HashMap<String, Any>> = createSingleLiveEvent<HashMap<String, Any>>()
    var isFirstLoad = true
    val keyFollowTag = "follow"
    val keyUnFollowTag = "unfollow"


    private val mServiceURL = MutableLiveData<String>()
    /**
     * switchMap creates a new status event for each URL and observers follow only the latest one,
     * so results from an earlier URL are not delivered; loading runs only while this LiveData has
     * an active observer.
     */
    val userListAndViewReload: LiveData<HashMap<String, Any>> = Transformations.switchMap(mServiceURL) {
        val status = createSingleLiveEvent<HashMap<String, Any>>()
        uiScope.launch {
            try {
                val params = postParams.getPostParams()
                // For example, userID 42 adds userID=42 to the base parameters, while 0 adds
                // nothing.
                if (userID > 0) params["userID"] = userID.toString()

                val res by lazyDeferred {
                    repository.getDataFromURL(it, params)
                }
                val userRes = res.await()
                // Without a userID the response is a single user view, otherwise a user list
                if (userID == 0) {
                    val tp = object : TypeToken<UserViewResponse>() {}.type
                    // The repository result is serialized back to JSON and parsed again to get the
                    // concrete response type.
                    val userViewResponse: UserViewResponse = gson.fromJson<UserViewResponse>(gson.toJson(userRes), tp)
                    status.value = prepareStatusData(userViewResponse, Status.SUCCESS)
                } else {
                    val type = object : TypeToken<UserListResponse>() {}.type
                    val userListResponse: UserListResponse = gson.fromJson<UserListResponse>(gson.toJson(userRes), type)
                    status.value = prepareStatusData(userListResponse, Status.SUCCESS)
                }
            } catch (e: ApiException) {
                // Error statuses carry the exception message instead of a response.
                status.value = prepareStatusData(e.message!!, Status.API_ERROR)
            } catch (e: NoInternetException) {
                status.value = prepareStatusData(e.message!!, Status.NO_NETWORK)
            } catch (e: TimeOutException) {
                status.value = prepareStatusData(e.message!!, Status.TIMEOUT)
            } catch (e: ApiLoginRequiredException) {
                status.value = prepareStatusData(e.message!!, Status.LOGIN_REQUIRED)
            }
        }
        status
    }


    fun followUnFollowUser(userId: Int, itemPos: Int) {
        // A non-positive id skips the request and emits MISSING_PARAMETER with a message in place
        // of the position.
        if (userId > 0) {
            // Every status of the request carries the item position so the caller can update that
            // row.
            followUnfollowButtonsStatus.postValue(prepareStatusData(itemPos.toString(), Status.LOADING))
            val params = postParams.getPostParams()
            params["userID"] = userId.toString()
            uiScope.launch {
                try {
                    val tmpRes by lazyDeferred {
                        repository.unfollowUser("v3/User/follow", params)
                    }
                    // Only completion matters here; the response itself is discarded.
                    tmpRes.await()
                    followUnfollowButtonsStatus.postValue(prepareStatusData(itemPos.toString(), Status.SUCCESS))
                } catch (e: ApiException) {
                    followUnfollowButtonsStatus.postValue(prepareStatusData(itemPos.toString(), Status.API_ERROR))
                } catch (e: NoInternetException) {
                    followUnfollowButtonsStatus.postValue(prepareStatusData(itemPos.toString(), Status.NO_NETWORK))
                } catch (e: TimeOutException) {
                    followUnfollowButtonsStatus.postValue(prepareStatusData(itemPos.toString(), Status.TIMEOUT))
                }
            }
        } else followUnfollowButtonsStatus.postValue(prepareStatusData("userId not found", Status.MISSING_PARAMETER))
    }


    /**
     * Uses setValue, so it must be called on the main thread; setting the same URL again still
     * starts a new load.
     */
    fun setServiceURL(url: String) {
        mServiceURL.value = url
    }
}
