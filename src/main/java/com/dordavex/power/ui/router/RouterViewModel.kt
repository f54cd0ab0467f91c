/*
 * Turns a service URL into a ready-to-show fragment. Assigning `serviceURL` updates `requestURL`,
 * and the `switchMap` in `getData` reacts by building POST parameters from `PostParams`, the
 * extras and any podcast filter, then fetching the page through the repository in a coroutine. The
 * response is serialized back to JSON and its meta block is read; `screenType` and `appClass` then
 * pick a fragment and the typed response model it needs. That model is packed into a Bundle, and
 * the fragment is posted to `tempData`, while `setStatus` reports loading, success or the kind of
 * failure. Extras, page title, toolbar flag, `from` and `podcastFilterData` are read when the load
 * starts, so they must be set before `serviceURL` is assigned.
 */
package com.dordavex.power.ui.router

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.network.response.modules.custom.agenda.ModuleItemsForAgendaList
import com.dordavex.power.data.network.response.modules.custom.audiocast.AudiocastViewResponse
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.custom.channels.ChannelListResponse
import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel
import com.dordavex.power.data.network.response.modules.custom.channels.ModulesForChannel
import com.dordavex.power.data.network.response.modules.custom.chart.ChartViewResponse
import com.dordavex.power.data.network.response.modules.custom.freqs.ModuleItemsForFreqView
import com.dordavex.power.data.network.response.modules.custom.news.list.ModuleItemsForNewsList
import com.dordavex.power.data.network.response.modules.custom.news.view.NewsViewResponse
import com.dordavex.power.data.network.response.modules.custom.playlist.PlaylistViewResponse
import com.dordavex.power.data.network.response.modules.custom.powermoji.ModuleItemsForPowerMoji
import com.dordavex.power.data.network.response.modules.custom.radiopref.RadioPrefResponse
import com.dordavex.power.data.network.response.modules.custom.schedule.view.ScheduleViewResponse
import com.dordavex.power.data.network.response.modules.custom.search.ModuleItemsForSearch
import com.dordavex.power.data.network.response.modules.custom.user.list.UserListResponse
import com.dordavex.power.data.network.response.modules.custom.user.view.ModuleItemsForUser
import com.dordavex.power.data.network.response.modules.custom.user.view.UserViewResponse
import com.dordavex.power.data.network.response.modules.custom.videocast.VideocastViewResponse
import com.dordavex.power.data.network.response.modules.generic.category.CategoryResponse
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.data.repository.router.RouterRepository
import com.dordavex.power.ui.agenda.AgendaListFragment
import com.dordavex.power.ui.audiocast.list.AudioCastListFragment
import com.dordavex.power.ui.audiocast.view.AudioCastViewFragment
import com.dordavex.power.ui.channels.list.ChannelListFragment
import com.dordavex.power.ui.chart.view.ChartViewFragment
import com.dordavex.power.ui.dashboard.DashboardFragment
import com.dordavex.power.ui.freqs.FreqsViewFragment
import com.dordavex.power.ui.generic_ui.OpenDeepLinkOnFragment
import com.dordavex.power.ui.generic_ui.category.GenericCategoryBoxFragment
import com.dordavex.power.ui.generic_ui.category.GenericCategoryFragment
import com.dordavex.power.ui.generic_ui.list.GenericListFragment
import com.dordavex.power.ui.news.category.NewsCategoryFragment
import com.dordavex.power.ui.news.list.NewsListFragment
import com.dordavex.power.ui.news.view.NewsViewFragment
import com.dordavex.power.ui.playlist.list.PlaylistFragment
import com.dordavex.power.ui.playlist.view.PlaylistViewFragment
import com.dordavex.power.ui.powermoji.list.PowerMojiListFragment
import com.dordavex.power.ui.radar.RadarListFragment
import com.dordavex.power.ui.radio_pref.RadioPrefViewFragment
import com.dordavex.power.ui.schedule.ScheduleViewFragment
import com.dordavex.power.ui.search.main.SearchFragment
import com.dordavex.power.ui.user.list.UserListFragment
import com.dordavex.power.ui.user.view.UserViewFragment
import com.dordavex.power.ui.videocast.VideocastViewFragment
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.getMeta
import com.dordavex.power.utils.lazyDeferred
import kotlinx.coroutines.launch

/**
 * Fetches pages through `repository`, adds the request parameters from `postParams`, and uses
 * `gson` both to re-serialize responses and to decode them into per-screen models.
 */
class RouterViewModel(
    private val repository: RouterRepository,
    postParams: PostParams,
    private val gson: Gson
) : BaseViewModel() {

    /**
     * Source for the `switchMap` in `getData`. While `getData` is observed, every assignment
     * starts a new load, even one that repeats the previous URL.
     */
    private val requestURL = MutableLiveData<String>()
    private val gsonBuilder: GsonBuilder by lazy {
        GsonBuilder()
    }
    private val postParams = postParams

    /**
     * Fallback title, used when the response meta has no title and on the deep-link error path.
     */
    private var mPageTitle = ""
    /**
     * Copied into each built fragment's arguments under "from".
     */
    var from = ""
    /**
     * JSON of an `AudioCastListFragment.PodcastFilterType`. An empty string disables the sort
     * override in `getData`.
     */
    var podcastFilterData = ""
    /**
     * Passed to each built fragment as "removeToolbar".
     */
    private var mIsRemoveToolbar = false
    var firstLoad = true
    var pageHasFailed = false
    /**
     * Shared across loads: `getData` reads "userID" and "deepLink" from it and writes "subtitle",
     * "serviceUrl" and "showFilters" into it. Keys written by one load are still present for the
     * next load unless they are overwritten.
     */
    private var mExtras = Bundle()

    /**
     * Receives the built fragment, or null for an unknown screen type. The `switchMap` returns
     * this same object every time, so observers of `getData` see each post.
     */
    val tempData = MutableLiveData<Fragment>()

    var serviceURL: String
        get() {
            // If no URL has been set, `toString` on the null value gives the text "null".
            return requestURL.value.toString()
        }
        set(url) {
            // `LiveData.setValue` must be called on the main thread.
            requestURL.value = url
        }

    fun setExtras(params: Bundle) {
        // Stores the caller's Bundle itself, so later writes made during a load land in that same
        // object.
        mExtras = params
    }

    internal fun getExtras(): Bundle {
        return mExtras
    }

    fun setIsRemoveToolbar(status: Boolean) {
        mIsRemoveToolbar = status
    }

    internal fun getIsRemoveToolbar(): Boolean {
        return mIsRemoveToolbar
    }

    fun setPageTitle(title: String) {
        mPageTitle = title
    }

    internal fun getPageTitle(): String {
        return mPageTitle
    }

    /**
     * Runs once per `requestURL` change while `getData` is active. The body returns `tempData` at
     * once, and the fragment arrives later from the coroutine.
     */
    val getData: LiveData<Fragment> = Transformations.switchMap(requestURL) { newURL ->
        setStatus("", Status.LOADING)
        // The map obtained here is changed in place by the steps below before it is sent.
        val postData = postParams.getPostParams()

        // `Bundle.getInt` returns 0 for a missing key, so only a positive id is sent. For example,
        // userID 42 is sent as "42", while 0 or an absent key removes "userID" from the
        // parameters.
        if(getExtras().getInt("userID") > 0){
            postData.put("userID", getExtras().getInt("userID").toString())
        } else {
            postData.remove("userID")
        }
        // Same rule as userID: a positive deepLink is sent as text, and otherwise the key is
        // dropped.
        if(getExtras().getInt("deepLink") > 0){
            postData.put("deepLink", getExtras().getInt("deepLink").toString())
        } else {
            postData.remove("deepLink")
        }

        // The filter's sort and direction are applied only when its `uniqPageUrl` equals the URL
        // being loaded. A filter saved for another page leaves the parameters unchanged.
        if(podcastFilterData.isNotEmpty()){
            val type: AudioCastListFragment.PodcastFilterType = gson.fromJson(podcastFilterData, object : TypeToken<AudioCastListFragment.PodcastFilterType?>() {}.type)
            if (newURL == type.uniqPageUrl) {
                postData["sort"] = type.postData["sort"].toString()
                postData["direction"] = type.postData["direction"].toString()
            }
        }

        // The network call and the parsing run in `uiScope`. Every outcome, success or exception,
        // ends in a status update or a post to `tempData`.
        uiScope.launch {
            try {
                val data by lazyDeferred {
                    repository.getData(newURL, postData)
                }
                // Suspends until the repository returns or throws. The exceptions thrown here are
                // handled by the catch blocks below.
                val result = data.await()

                // The result is turned back into JSON so the same payload can be decoded into
                // whichever typed model the chosen screen needs.
                val json = gson.toJson(result)
                // Only `title`, `subTitle`, `appClass` and `screenType` of the meta are used here.
                val meta = getMeta(json, gson)
                val args = Bundle()

                // A null meta title falls back to the title set through `setPageTitle`.
                args.putString("pageTitle", meta.title ?: getPageTitle())
                args.putString("from", from)

                args.putBoolean("removeToolbar", getIsRemoveToolbar())
                // The subtitle goes into the shared extras, not the top-level arguments, so a
                // later page without a subtitle still carries the earlier one.
                if (meta.subTitle != null)
                    getExtras().putString("subtitle", meta.subTitle)

                // Records the URL that produced this page in the extras, under the key
                // "serviceUrl".
                getExtras().putString("serviceUrl", newURL)

                // The extras Bundle is nested under "extras" for the fragment to read.
                args.putBundle("extras", getExtras())

                // A response without `appClass` is treated as an API error. The early return skips
                // the SUCCESS status.
                if (meta.appClass != null) {
                    when (meta.screenType) {
                        // Screen type 0 uses category layouts. The generic category model is
                        // stored first, and branches that need a richer model overwrite the same
                        // "categoryResponse" key.
                        0 -> {
                            var fragment: BaseFragment? = null
                            args.putParcelable(
                                "categoryResponse", gson.fromJson(
                                    json,
                                    object : TypeToken<CategoryResponse<Modules<ModuleItems>>>() {}.type
                                )
                            )

                            // Agenda and PowerMoji keep the generic category model and use the box
                            // layout.
                            when (meta.appClass) {
                                "Agenda" -> fragment = GenericCategoryBoxFragment()
                                "PowerMoji" -> fragment = GenericCategoryBoxFragment()
                                "Home" -> {
                                    // Home decodes modules as channel modules before opening the
                                    // dashboard.
                                    args.putParcelable(
                                        "categoryResponse", gson.fromJson(
                                            json,
                                            object :
                                                TypeToken<CategoryResponse<ModulesForChannel<ModuleItemsForChannel>>>() {}.type
                                        )
                                    )
                                    fragment = DashboardFragment()
                                }
                                "News" -> fragment = NewsCategoryFragment()
                                "Channels" -> {
                                    args.putParcelable(
                                        "categoryResponse", gson.fromJson(
                                            json,
                                            object :
                                                TypeToken<CategoryResponse<ModulesForChannel<ModuleItemsForChannel>>>() {}.type
                                        )
                                    )
                                    fragment = GenericCategoryFragment()
                                }
                                "Finder" -> {
                                    // Finder decodes module items as search items for the search
                                    // screen.
                                    args.putParcelable(
                                        "categoryResponse", gson.fromJson(
                                            json,
                                            object :
                                                TypeToken<CategoryResponse<Modules<ModuleItemsForSearch>>>() {}.type
                                        )
                                    )
                                    fragment = SearchFragment()
                                }
                                else -> {
                                    // Any other app class falls back to the generic category
                                    // fragment with the generic model.
                                    fragment = GenericCategoryFragment()
                                }
                            }

                            // `postValue` hands the fragment to the main thread, because this code
                            // can run off the main thread.
                            tempData.postValue(createFragment(args, fragment))
                        }
                        // Screen type 1 uses list layouts. "listResponse" starts as the generic
                        // list model and is replaced by each named branch.
                        1 -> {
                            var fragment: BaseFragment? = null
                            args.putParcelable(
                                "listResponse", gson.fromJson(
                                    json,
                                    object : TypeToken<ListResponse<ModuleItems>>() {}.type
                                )
                            )

                            when (meta.appClass) {
                                "User" -> {
                                    fragment = UserListFragment()
                                    // Users decode into `UserListResponse` rather than a generic
                                    // `ListResponse`.
                                    args.putParcelable(
                                        "listResponse", gson.fromJson(
                                            json,
                                            object :
                                                TypeToken<UserListResponse>() {}.type
                                        )
                                    )
                                }
                                "AudioCast" -> {
                                    fragment = AudioCastListFragment()
                                    // The typed list is kept in a local so its `showFilters` flag
                                    // can be read before it is stored.
                                    val listJson: ListResponse<ModuleItemsForAudiocast> = gson.fromJson(
                                        json,
                                        object :
                                            TypeToken<ListResponse<ModuleItemsForAudiocast>>() {}.type
                                    )

                                    // This is true only when `data` is present and its
                                    // `showFilters` is true. A null `data` or a null flag stores
                                    // false.
                                    getExtras().putBoolean("showFilters", listJson.data?.showFilters == true)
                                    args.putParcelable("listResponse", listJson)
                                }
                                "Channels" -> {
                                    fragment = ChannelListFragment()
                                    args.putParcelable(
                                        "listResponse", gson.fromJson(
                                            json,
                                            object :
                                                TypeToken<ChannelListResponse>() {}.type
                                        )
                                    )
                                }
                                "News" -> {
                                    fragment = NewsListFragment()
                                    args.putParcelable(
                                        "listResponse", gson.fromJson(
                                            json,
                                            object :
                                                TypeToken<ListResponse<ModuleItemsForNewsList>>() {}.type
                                        )
                                    )
                                    // News also gets the URL in its arguments under "serviceURL",
                                    // with a different key case than the "serviceUrl" in the
                                    // extras.
                                    args.putString("serviceURL", newURL)
                                }
                                "Radar" -> {
                                    fragment = RadarListFragment()
                                    // Radar reuses the audiocast item model for its list.
                                    args.putParcelable(
                                        "listResponse",
                                        gson.fromJson(
                                            json,
                                            object :
                                                TypeToken<ListResponse<ModuleItemsForAudiocast>>() {}.type
                                        )
                                    )
                                }
                                "PowerMoji" -> {
                                    fragment = PowerMojiListFragment()
                                    args.putParcelable(
                                        "listResponse", gson.fromJson(
                                            json,
                                            object :
                                                TypeToken<ListResponse<ModuleItemsForPowerMoji>>() {}.type
                                        )
                                    )
                                }
                                "Playlist" -> {
                                    fragment = PlaylistFragment()
                                    // Playlist lists decode items as user items.
                                    args.putParcelable(
                                        "listResponse", gson.fromJson(
                                            json,
                                            object :
                                                TypeToken<ListResponse<ModuleItemsForUser>>() {}.type
                                        )
                                    )
                                }
                                "Agenda" -> {
                                    fragment = AgendaListFragment()
                                    args.putParcelable(
                                        "listResponse", gson.fromJson(
                                            json,
                                            object :
                                                TypeToken<ListResponse<ModuleItemsForAgendaList>>() {}.type
                                        )
                                    )
                                }
                                else -> {
                                    // Unlisted app classes fall back to the generic list fragment
                                    // with the generic model.
                                    fragment = GenericListFragment()
                                }
                            }

                            tempData.postValue(createFragment(args, fragment))
                        }
                        // Screen type 2 uses single-item views. Nothing is decoded by default, so
                        // each known app class decodes its own model under "viewResponse".
                        2 -> {
                            var fragment: BaseFragment? = null

                            when (meta.appClass) {
                                "RadioPrefs" -> {
                                    // Each branch below pairs one view fragment with the response
                                    // type that fragment reads from "viewResponse".
                                    fragment = RadioPrefViewFragment()
                                    args.putParcelable(
                                        "viewResponse", gson.fromJson<RadioPrefResponse>(
                                            json,
                                            object : TypeToken<RadioPrefResponse?>() {}.type
                                        )
                                    )
                                }
                                "ProgramSchedules" -> {
                                    fragment = ScheduleViewFragment()
                                    args.putParcelable(
                                        "viewResponse", gson.fromJson<ScheduleViewResponse>(
                                            json,
                                            object : TypeToken<ScheduleViewResponse?>() {}.type
                                        )
                                    )
                                }
                                "Charts" -> {
                                    fragment = ChartViewFragment()
                                    args.putParcelable(
                                        "viewResponse", gson.fromJson<ChartViewResponse>(
                                            json,
                                            object : TypeToken<ChartViewResponse?>() {}.type
                                        )
                                    )
                                }
                                "Videocast" -> {
                                    fragment = VideocastViewFragment()
                                    args.putParcelable(
                                        "viewResponse", gson.fromJson<VideocastViewResponse>(
                                            json,
                                            object : TypeToken<VideocastViewResponse?>() {}.type
                                        )
                                    )
                                }
                                "AudioCast" -> {
                                    fragment = AudioCastViewFragment()
                                    args.putParcelable(
                                        "viewResponse", gson.fromJson<AudiocastViewResponse>(
                                            json,
                                            object : TypeToken<AudiocastViewResponse?>() {}.type
                                        )
                                    )
                                }
                                "User" -> {
                                    fragment = UserViewFragment()
                                    args.putParcelable(
                                        "viewResponse", gson.fromJson<UserViewResponse>(
                                            json,
                                            object : TypeToken<UserViewResponse?>() {}.type
                                        )
                                    )
                                }
                                "News" -> {
                                    fragment = NewsViewFragment()
                                    args.putParcelable(
                                        "viewResponse", gson.fromJson<NewsViewResponse>(
                                            json,
                                            object : TypeToken<NewsViewResponse?>() {}.type
                                        )
                                    )
                                }
                                "Playlist" -> {
                                    fragment = PlaylistViewFragment()
                                    args.putParcelable(
                                        "viewResponse", gson.fromJson<PlaylistViewResponse>(
                                            json,
                                            object : TypeToken<PlaylistViewResponse?>() {}.type
                                        )
                                    )
                                }
                                "Freqs" -> {
                                    // Freqs is the one view that stores a list model under
                                    // "viewResponse".
                                    fragment = FreqsViewFragment()
                                    args.putParcelable(
                                        "viewResponse",
                                        gson.fromJson<ListResponse<ModuleItemsForFreqView>>(
                                            json,
                                            object :
                                                TypeToken<ListResponse<ModuleItemsForFreqView>>() {}.type
                                        )
                                    )
                                }
                            }

                            // Unknown view classes post nothing
                            if (fragment != null)
                                tempData.postValue(createFragment(args, fragment))
                        }
                        else -> {
                            // Any other screen type posts null to `tempData` and still reaches the
                            // SUCCESS status below.
                            tempData.postValue(null)
                        }
                    }
                } else {
                    setStatus("", Status.API_ERROR)
                    return@launch
                }

                // Reached only when meta had an `appClass`, whether or not a fragment was posted.
                setStatus("", Status.SUCCESS)
            } catch (e: ApiException) {
                // `get` is non-null for a "deepLink" key of any type. When the extras also hold a
                // full deep-link URL, an API error opens that URL in `OpenDeepLinkOnFragment`
                // instead of reporting the error.
                if (getExtras().get("deepLink") != null) {
                    if (getExtras().getString("fullDeepLinkURL") != null) {
                        val args = Bundle()
                        args.putString("fullDeepLinkURL", getExtras().getString("fullDeepLinkURL"))
                        // The page title set through `setPageTitle` is used, because no response
                        // meta is available on this path.
                        args.putString("pageTitle", getPageTitle())

                        val fragment = OpenDeepLinkOnFragment()
                        tempData.postValue(createFragment(args, fragment))
                    } else {
                        // A deep-link page with no full URL reports the API error as usual.
                        setStatus(e.message.toString(), Status.API_ERROR)
                    }
                } else {
                    setStatus(e.message.toString(), Status.API_ERROR)
                }
            } catch (e: NoInternetException) {
                // Each specific exception maps to its own status, so the UI can tell missing
                // network, timeout and login-required cases apart from API errors.
                setStatus(e.message.toString(), Status.NO_NETWORK)
            } catch (e: TimeOutException) {
                setStatus(e.message.toString(), Status.TIMEOUT)
            } catch(e: ApiLoginRequiredException) {
                setStatus(e.message.toString(), Status.LOGIN_REQUIRED)
            } catch (e: Exception) {
                // Any other failure, including a JSON parsing error, is logged through `debug` and
                // reported as an API error with its message.
                debug(e.message)
                setStatus(e.message.toString(), Status.API_ERROR)
            }
        }

        // Returned on every change, so `switchMap` keeps its single subscription to `tempData`.
        tempData
    }
}
