/*
 * Keeps a channel list or a club list current by polling a service URL on a main-thread Handler,
 * loads and caches channel info, and saves the user's channel sort order. startChannelRefresh sets
 * a shared active flag and, with no delay, posts either the club monitoring runnable (when a
 * Monitoring is set) or the channel runnable (when hasRefresh is set). After a successful fetch,
 * each runnable publishes its data through LiveData and schedules its next run through
 * startRefresh. stopChannelRefresh clears the flag, drops pending callbacks and cancels running
 * coroutines, and onCleared calls it. The URL, interval and club template setters use postValue,
 * so their values can be read only after the main thread handles the post.
 */
package com.dordavex.power.ui.channels

import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel
import com.dordavex.power.data.network.response.modules.custom.channels.Monitoring
import com.dordavex.power.data.network.response.modules.custom.channels.info.ChannelInfoResponse
import com.dordavex.power.data.repository.channels.ChannelsRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.AppConfig
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.getMeta
import com.dordavex.power.utils.lazyDeferred
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.json.JSONObject

class ChannelsViewModel(
    private val repository: ChannelsRepository,
    private val postParams: PostParams,
    private val gson: Gson,
    private val appConfig: AppConfig
) : BaseViewModel() {

    /**
     * Delay in seconds until the next channel fetch: the smallest positive remainingSeconds from
     * the last fetch, reset to 99999 before each fetch.
     */
    private var refreshTime: Int = 0
    /**
     * Created on the main looper by startRefresh and nulled by stopChannelRefresh, so the next
     * start gets a new Handler with no leftover callbacks.
     */
    private var handler: Handler? = null
    /**
     * When non-null, startChannelRefresh polls club status instead of the channel list.
     */
    private var monitoring: Monitoring? = null
    private var isSortable: Boolean = false
    private var saveStateOfRecyclerView: Parcelable? = null
    private var firstLoad: Boolean = true
    private var refreshError: String? = null
    private var catID: Int = 0
    private var showSortHandleIcon: Boolean = false
    private var hasDrag: Boolean = false

    /**
     * Checked at the start of each refresh, so a runnable or retry that runs after a stop returns
     * without fetching.
     */
    private var channelRefreshIsActive = false
    private var hasRefresh: Boolean = false
    var name: String = ""

    private val serviceURL = MutableLiveData<String>()
    private val monitoringIntervalTime = MutableLiveData<Int>()

    val listDataForChannel = MutableLiveData<List<ModuleItemsForChannel>>()
    val listDataForClubs = MutableLiveData<List<ModuleItemsForChannel>>()
    /**
     * Base club list. Each monitoring poll overwrites its isOnline flags in place.
     */
    private val listDataForClubsTemp = MutableLiveData<ArrayList<ModuleItemsForChannel>>()

    /**
     * Cache for channel info. Once it holds a value, later URL changes reuse it and do not fetch
     * again.
     */
    internal val channelInfoData = MutableLiveData<ChannelInfoResponse>()
    private val channelInfoServiceUrl = MutableLiveData<String>()

    fun getFirstLoad(): Boolean {
        return firstLoad
    }

    fun setFirstLoad(firstLoad: Boolean) {
        this.firstLoad = firstLoad
    }

    fun getSaveStateOfRecyclerView(): Parcelable? {
        return saveStateOfRecyclerView
    }

    fun setSaveStateOfRecyclerView(saveStateOfRecyclerView: Parcelable?) {
        this.saveStateOfRecyclerView = saveStateOfRecyclerView
    }

    fun getRefreshError(): String? {
        return refreshError
    }

    fun setRefreshError(refreshError: String?) {
        this.refreshError = refreshError
    }

    fun getMonitoring(): Monitoring? {
        return monitoring
    }

    fun setMonitoring(monitoring: Monitoring?) {
        this.monitoring = monitoring
    }

    fun isSortable(): Boolean {
        return isSortable
    }

    fun setSortable(isSortable: Boolean) {
        this.isSortable = isSortable
    }

    fun getCatID(): Int {
        return catID
    }

    fun setCatID(catID: Int) {
        this.catID = catID
    }

    fun getShowSortHandleIcon(): Boolean {
        return showSortHandleIcon
    }

    fun setShowSortHandleIcon(showSortHandleIcon: Boolean) {
        this.showSortHandleIcon = showSortHandleIcon
    }

    fun getHasDrag(): Boolean {
        return hasDrag
    }

    fun setHasDrag(hasDrag: Boolean) {
        this.hasDrag = hasDrag
    }

    fun setHasRefresh(status: Boolean) {
        hasRefresh = status
    }

    fun getHasRefresh(): Boolean {
        return hasRefresh
    }

    /**
     * Both runnables are posted to the same handler, so one removeCallbacksAndMessages(null) call
     * cancels both polling chains.
     */
    private val channelRefreshRunnable = Runnable {
        startRadioRefresh()
    }

    private val monitoringRefreshRunnable = Runnable {
        startClubsLiveRefresh()
    }

    /**
     * Read from config once, on first use; when true, online clubs are published first.
     */
    private val monitoringOrder: Boolean by lazy {
        appConfig.read().monitoringOrder
    }

    /**
     * Fetches the monitoring endpoint and reads data.list as an array of online club IDs. The
     * response goes through gson to JSON and is then parsed with org.json.
     */
    private fun startClubsLiveRefresh(retryCount: Int = 0) {
        if (!channelRefreshIsActive)
            return
        uiScope.launch {
            try {
                // If no URL has been set, the !! throws; the generic catch then retries.
                val tempLiveList = serviceURL.value!!.let {
                    val data = repository.getDynamicDataServiceFromUrl(it)
                    gson.toJson(data)
                }

                // Without "data" or "list", nothing is published and no next poll is scheduled, so
                // monitoring stops.
                if (JSONObject(tempLiveList).has("data")) {
                    val liveData = JSONObject(tempLiveList).getJSONObject("data")

                    if (liveData.has("list")) {
                        val liveMonitoring = liveData.getJSONArray("list")
                        var offLineIndex = 0
                        val onlineItems: ArrayList<ModuleItemsForChannel> = arrayListOf()
                        // Online clubs are moved to the front, keeping their relative order
                        val clubsList = getClubsTempData()?.let {
                            // Example: clubs A, B, C, D with B and D online. A gives [A]; B is
                            // inserted at 0, giving [B, A]; C is appended, giving [B, A, C]; D is
                            // inserted at 1, giving [B, D, A, C].
                            it.forEach { club ->
                                club.isOnline = false

                                // Each club scans the whole ID list. A club with a null ID always
                                // stays offline.
                                for (index in 0 until liveMonitoring.length()) {
                                    val clubId = liveMonitoring.getInt(index)
                                    if (club.ID != null && club.ID == clubId) {
                                        club.isOnline = true
                                    }
                                }

                                if (club.isOnline == true) {
                                    onlineItems.add(offLineIndex, club)
                                    offLineIndex++
                                } else onlineItems.add(club)
                            }
                            // clubsList is the template itself, in its original order, with
                            // updated flags. If no template was posted, clubsList is null and
                            // onlineItems is empty.
                            it
                        }

                        listDataForClubs.value = if (monitoringOrder) onlineItems else clubsList

                        debug("monitoring refresh basladı")
                        // The next poll runs after the monitoring interval in seconds. If the
                        // interval is unset, polling ends here.
                        getMonitoringIntervalTime()?.let { startRefresh(it, false,monitoringRefreshRunnable) }
                    }
                }
            } catch (e: Exception) {

                // On an API error, the unmarked template list is restored and all refresh stops.
                // Because the active flag is now cleared, the retry below returns at once.
                if (e is ApiException) {
                    listDataForClubs.value = getClubsTempData()
                    stopChannelRefresh()
                }

                // Retries at once with no delay, up to three more times, each in a new coroutine.
                // With no internet, there is no retry and no further poll.
                if (e !is NoInternetException) {
                    if (retryCount < 3) {
                        startClubsLiveRefresh(retryCount + 1)
                    }
                }
            }
        }

    }

    /**
     * Publishes the channel list and schedules the next fetch for when the soonest channel's first
     * timeline entry ends.
     */
    private fun startRadioRefresh(retryCount: Int = 0) {
        if (!channelRefreshIsActive)
            return
        refreshTime = 99999

        uiScope.launch {
            try {
                val channels = repository.getChannelList(serviceURL.value!!)
                channels.data?.list?.let {
                    listDataForChannel.postValue(it)

                    it.forEach { items ->
                        val remainingSeconds = items.timeline?.firstOrNull()?.remainingSeconds
                        val timeDone =
                            remainingSeconds != null && (remainingSeconds in 1 until refreshTime)
                        if (timeDone) {
                            refreshTime = remainingSeconds!!
                        }
                    }

                    debug("$refreshTime sn sonra değişecek ")

                    // If data.list is null, no next fetch is scheduled. If no channel qualifies,
                    // the delay stays 99999 seconds.
                    startRefresh(refreshTime,false, channelRefreshRunnable)
                }
            } catch (e: Exception) {
                if (e !is NoInternetException) {
                    if (retryCount < 3) {
                        startRadioRefresh(retryCount + 1)
                    }
                }
            }
        }

    }

    /**
     * The firstLoad parameter shadows the field of the same name. When it is true, xTimeLater is
     * ignored and the runnable is posted with zero delay.
     */
    private fun startRefresh(
        xTimeLater: Int,
        firstLoad: Boolean, whichRunnable: Runnable
    ) {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }

        // On first load the runnable runs right away
        if (firstLoad) {
            handler?.postDelayed(whichRunnable, 0)
        } else {
            // Seconds are converted to milliseconds in Int arithmetic: 99999 becomes 99,999,000
            // ms, which still fits in an Int.
            handler?.postDelayed(whichRunnable, (xTimeLater * 1000).toLong())
        }

        // Any stored refresh error is cleared each time a refresh is scheduled.
        refreshError = null
    }


    fun stopChannelRefresh() {
        channelRefreshIsActive = false
        // Callbacks are removed and the flag is cleared before the cancel. A runnable already
        // running therefore sees the inactive flag and does not reschedule itself.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        // Cancels every coroutine in uiScope, including channel-info loads and sort saves still in
        // flight.
        uiScope.coroutineContext.cancelChildren()
        debug("stopChannelRefresh()")
    }

    fun startChannelRefresh() {
        channelRefreshIsActive = true

        // Monitoring takes precedence over channel refresh. If neither applies, only the flag is
        // set and nothing is posted.
        if (monitoring != null) startRefresh(
            0,true, monitoringRefreshRunnable
        ) else if (hasRefresh) startRefresh(0,true, channelRefreshRunnable)

        debug("startChannelRefresh()")
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the handler posting and coroutines running once the view model is gone.
        stopChannelRefresh()
    }

    fun setServiceURL(url: String) {
        // Posted, not set, so getServiceURL returns the old value until the main thread handles
        // the post.
        serviceURL.postValue(url)
    }

    fun getServiceURL(): String? {
        return serviceURL.value
    }

    fun setMonitoringIntervalTime(time: Int) {
        monitoringIntervalTime.postValue(time)
    }

    fun getMonitoringIntervalTime(): Int? {
        return monitoringIntervalTime.value
    }

    fun setClubsTempData(list: ArrayList<ModuleItemsForChannel>) {
        listDataForClubsTemp.postValue(list)
    }

    fun getClubsTempData(): ArrayList<ModuleItemsForChannel>? {
        return listDataForClubsTemp.value
    }

    fun setChannelInfoServiceUrl(serviceUrl: String) {
        channelInfoServiceUrl.postValue(serviceUrl)
    }

    /**
     * Each new URL is switched to a source. With a cached value, it is a fresh LiveData holding
     * the cache. Otherwise, a fetch is launched and channelInfoData itself is returned, and it
     * receives the result. Progress is reported through setStatus.
     */
    val getChannelInfo: LiveData<ChannelInfoResponse> =
        Transformations.switchMap(channelInfoServiceUrl) {
            val result = MutableLiveData<ChannelInfoResponse>()
            if (channelInfoData.value != null) {
                setStatus("", Status.SUCCESS)
                result.postValue(channelInfoData.value)
                result
            } else {
                setStatus("", Status.LOADING)
                uiScope.launch {
                    try {
                        val data = lazyDeferred { repository.getDynamicDataServiceFromUrl(it) }
                        val channelInfoResult = data.value.await()
                        // The repository result goes to JSON and back, which turns it into a
                        // ChannelInfoResponse.
                        val info: String = gson.toJson(channelInfoResult)

                        val details = gson.fromJson<ChannelInfoResponse>(
                            info,
                            object :
                                TypeToken<ChannelInfoResponse>() {}.type
                        )

                        channelInfoData.postValue(details)
                        setStatus("", Status.SUCCESS)

                    } catch (e: ApiException) {
                        setStatus(e.message!!, Status.API_ERROR)
                    } catch (e: NoInternetException) {
                        setStatus(e.message!!, Status.NO_NETWORK)
                    } catch (e: TimeOutException) {
                        setStatus(e.message!!, Status.TIMEOUT)
                    } catch (e: CancellationException) {
                        // Rethrown so that the generic catch below does not report cancellation as
                        // an API error.
                        throw e
                    } catch (e: Exception) {
                        setStatus("", Status.API_ERROR)
                    }
                }
                channelInfoData
            }
        }

    /**
     * Each call returns a new LiveData that receives exactly one status, unless the save is
     * cancelled.
     */
    fun saveChannelSort(ids: String): LiveData<Status> {
        val result = MutableLiveData<Status>()

        uiScope.launch {
            try {
                // Posts the base parameters plus the comma-joined IDs and catID, so setCatID must
                // be called before saving.
                val params = postParams.getPostParams()
                params["list"] = ids
                params["ID"] = catID.toString()

                val response = repository.getDynamicDataServiceFromUrl(
                    "v3/User/saveChannelSort", params
                )
                val data = gson.toJson(response)
                val savingStatus = getMeta(data, gson)?.status

                // Only a meta status of 200 counts as saved. Refresh then restarts and the drag
                // flag is cleared.
                if (savingStatus != null && savingStatus == 200) {
                    startChannelRefresh()
                    hasDrag = false

                    result.postValue(Status.SUCCESS)
                } else result.postValue(Status.API_ERROR)

            } catch (e: TimeOutException) {
                result.postValue(Status.TIMEOUT)
            } catch (e: NoInternetException) {
                result.postValue(Status.NO_NETWORK)
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled save posts no status.
                throw e
            } catch (e: Exception) {
                result.postValue(Status.API_ERROR)
            }
        }
        return result
    }
}
