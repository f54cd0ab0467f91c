/*
 * Holds the state of one playlist screen and runs the playlist network actions: create, drop,
 * remove item, add item, change visibility, rename, and add or remove a favourite. Each action
 * posts a LOADING status to its own event, builds request params from postParams.getPostParams()
 * plus its own keys, and awaits the repository-backed call in uiScope. Each turns the typed result
 * into org.json via Gson, checks that a data object holds a message, and posts SUCCESS or a status
 * chosen by exception type. The playlist ID and visibility are plain fields set through chainable
 * setters, and visibility change and rename read them, so setPlaylistID should run first.
 * Reloading is driven by setServiceURL through the playlistReloadInfo switchMap.
 */
package com.dordavex.power.ui.playlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.google.gson.Gson
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.network.response.modules.custom.audiocast.Owner
import com.dordavex.power.data.network.response.modules.custom.user.view.ModuleItemsForUser
import com.dordavex.power.data.repository.playlist.PlaylistRepository
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.ItemTypes
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.TimeOutException
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.lazyDeferred

import org.json.JSONObject

import kotlinx.coroutines.launch

/**
 * Gets the repository, the common request params and a Gson instance from outside; Gson is used
 * only to turn typed responses into JSON text for key-based checks.
 */
class PlaylistViewModel(
    internal val repository: PlaylistRepository,
    internal val postParams: PostParams,
    internal val gson: Gson
) : BaseViewModel() {

    /**
     * Local copy of the playlist's public flag; changePlaylistVisibility sends its opposite and
     * flips it only after a successful reply.
     */
    private var _isPublicPlaylist: Boolean=false
    /**
     * Stays 0 until setPlaylistID is called; renamePlaylist and changePlaylistVisibility send this
     * value, not a parameter.
     */
    private var _playlistID:Int = 0
    var showAddIconOnToolbar:Boolean=false
    var showMoreIconOnToolbar:Boolean=false
    /**
     * Each action has its own status event, so an observer of one action never receives another
     * action's LOADING or result; each event is created on first access.
     */
    val _createNewPlaylistStatus    by lazy { createSingleLiveEvent<HashMap<String, Any>>() }
    val _dropPlaylistStatus         by lazy { createSingleLiveEvent<HashMap<String, Any>>() }
    val _removeItemFromPlaylistStatus         by lazy { createSingleLiveEvent<HashMap<String, Any>>() }
    val _playlistVisibilityStatus         by lazy { createSingleLiveEvent<HashMap<String, Any>>() }
    val _addItemToPlaylistStatus  by lazy { createSingleLiveEvent<HashMap<String, Any>>() }
    /**
     * Receives the ModuleItemsForUser built from a newly created playlist, so a list can insert it
     * without a reload.
     */
    val _isAddedNewItemToPlaylist          by lazy(IsAddedNewItemToPlaylistInitializer)

    var isFirstLoad:Boolean=true

    /**
     * Source for playlistReloadInfo; nothing loads until a URL is set here.
     */
    private val mServiceURL = MutableLiveData<String>()
    private var _playlistName = MutableLiveData<String>()
    private var _userID = MutableLiveData<Int>()
    /**
     * switchMap makes a new event per service URL, so observers follow only the latest URL's load
     * and results posted to an earlier event no longer reach them; the load runs only while this
     * LiveData has an active observer.
     */
    val playlistReloadInfo: LiveData<HashMap<String, Any>> = Transformations.switchMap(mServiceURL) {serviceURL ->
        val liveEvent = createSingleLiveEvent<HashMap<String, Any>>()
        uiScope.launch {
            // Posts the parsed ListResponse under SUCCESS, as the list screens expect.
            playlistReloadInfo(liveEvent, serviceURL)
        }
        // Returned before the coroutine finishes; the result arrives later on this same event.
        return@switchMap liveEvent
    }

    /**
     * When itemID is greater than 0, the new playlist is created with that item in it, and a reply
     * without a playlist object still counts as success and closes the page.
     */
    fun createNewPlaylist(text: CharSequence, itemID: Int, itemType: Int) {
        // Observers see LOADING right away, before the coroutine starts.
        _createNewPlaylistStatus.value = prepareStatusData("", Status.LOADING)
        uiScope.launch {
            try {
                val postParams: HashMap<String, String> = postParams.getPostParams()
                postParams["pName"] = text.toString()
                // An itemID of 0 or less sends only the name, so itemID and itemType are left out
                // of the request.
                if (itemID > 0) {
                    postParams["itemID"] = itemID.toString()
                    postParams["itemType"] = itemType.toString()
                }
                val result =
                    lazyDeferred { createNewPlaylistRes(postParams) }.value.await()

                // Serialising with Gson and parsing with JSONObject turns the unknown response
                // type into a generic tree that can be checked key by key.
                val data: JSONObject = JSONObject(gson.toJson(result))

                // For {"data":null} the value is JSONObject.NULL, not a JSONObject, so this
                // returns and the status stays at LOADING.
                if (!data.has("data") || data.get("data") !is JSONObject)
                    return@launch

                val message: JSONObject = JSONObject(data.getJSONObject("data").toString())

                // A missing or non-string message also returns without posting, leaving LOADING as
                // the last status.
                if (!message.has("message") || message["message"] !is String)
                    return@launch

                val response = message.getString("message")

                val resultData = sendMultipleData()
                resultData["message"] = response

                // Worked case: itemID 5 and no playlist in the reply posts SUCCESS with closePage
                // true; itemID 0 and no playlist posts nothing.
                if (!message.has("playlist") || message["playlist"] !is JSONObject) {
                    if (itemID > 0) {
                        resultData["closePage"] = true
                        _createNewPlaylistStatus.value =
                            prepareStatusData(resultData, Status.SUCCESS)
                    }
                    return@launch
                }

                val playlist: JSONObject = JSONObject(message.getJSONObject("playlist").toString())
                // owner, ID, URL and serviceURL are read with the throwing getters, so each must
                // be present in the playlist object.
                val playlistItemOwner = playlist.getJSONObject("owner")

                val playlistId = playlist.getInt("ID")
                val playlistURL = playlist.getString("URL")
                val serviceURL = playlist.getString("serviceURL")
                val ownerId = playlistItemOwner.getInt("ID")
                val ownerName = playlistItemOwner.getString("name")

                val owner = Owner()
                owner.fullName = ownerName
                owner.ID = ownerId

                val playlistItem = ModuleItemsForUser()
                // The name comes from the user's input, not the reply, and isPublic is set to true
                // whatever the server returns.
                playlistItem.name = text.toString()
                playlistItem.serviceURL = serviceURL
                playlistItem.ID = playlistId
                playlistItem.isPublic = true
                playlistItem.URL = playlistURL
                playlistItem.owner = owner

                // Set before the SUCCESS status below, so item observers are told of the new
                // playlist first.
                _isAddedNewItemToPlaylist.value = playlistItem

                // closePage false keeps the page open on a plain create, so the inserted item can
                // be seen.
                resultData["closePage"] = false
                _createNewPlaylistStatus.value = prepareStatusData(resultData, Status.SUCCESS)

            } catch (ex: ApiException) {
                _createNewPlaylistStatus.value =
                    prepareStatusData(ex.message!!, Status.API_ERROR)
            } catch (ex: NoInternetException) {
                _createNewPlaylistStatus.value = prepareStatusData(ex.message!!, Status.NO_NETWORK)
            } catch (ex: TimeOutException) {
                _createNewPlaylistStatus.value = prepareStatusData(ex.message!!, Status.TIMEOUT)
            }
        }
    }

    fun dropPlaylist(playlistID: Int){
        _dropPlaylistStatus.value = prepareStatusData("", Status.LOADING)
        uiScope.launch {
            try {
                val postParams:HashMap<String, String> = postParams.getPostParams()
                postParams["playlistID"] = playlistID.toString()
                val result = lazyDeferred { dropPlaylistRes(postParams) }.value.await()
                val json = gson.toJson(result)
                // Logs the raw JSON reply before parsing.
                debug("sonuc : "+json)
                val data: JSONObject = JSONObject(json)
                // Only a data object with a string message posts SUCCESS; any other reply leaves
                // the status at LOADING.
                if (data.has("data") && data.get("data") is JSONObject) {
                    val message: JSONObject = JSONObject(data.getJSONObject("data").toString())
                    if (message.has("message") && message["message"] is String) {
                        val response = message.getString("message")
                        _dropPlaylistStatus.value = prepareStatusData(response, Status.SUCCESS)
                    }
                }
            } catch (ex: ApiException) {
                _dropPlaylistStatus.value = prepareStatusData(ex.message!!, Status.API_ERROR)
            } catch (ex: NoInternetException) {
                _dropPlaylistStatus.value = prepareStatusData(ex.message!!, Status.NO_NETWORK)
            } catch (ex: TimeOutException) {
                _dropPlaylistStatus.value = prepareStatusData(ex.message!!, Status.TIMEOUT)
            }
        }
    }

    /**
     * Both IDs are sent: playlistItemID names the entry and playlistID the playlist that holds it.
     */
    fun removeItemFromPlaylist(playlistItemID: Int, playlistID: Int){
        _removeItemFromPlaylistStatus.value = prepareStatusData("", Status.LOADING)
        uiScope.launch {
            try {
                val postParams:HashMap<String, String> = postParams.getPostParams()
                postParams["playlistItemID"] = playlistItemID.toString()
                postParams["playlistID"] = playlistID.toString()
                val result = lazyDeferred { removeItemFromPlaylistRes(postParams) }.value.await()
                val data: JSONObject = JSONObject(gson.toJson(result))
                if (data.has("data") && data.get("data") is JSONObject) {
                    val message: JSONObject = JSONObject(data.getJSONObject("data").toString())
                    if (message.has("message") && message["message"] is String) {
                        val response = message.getString("message")
                        _removeItemFromPlaylistStatus.value = prepareStatusData(response, Status.SUCCESS)
                    }
                }
            } catch (ex: ApiException) {
                _removeItemFromPlaylistStatus.value = prepareStatusData(ex.message!!, Status.API_ERROR)
            } catch (ex: NoInternetException) {
                _removeItemFromPlaylistStatus.value = prepareStatusData(ex.message!!, Status.NO_NETWORK)
            } catch (ex: TimeOutException) {
                _removeItemFromPlaylistStatus.value = prepareStatusData(ex.message!!, Status.TIMEOUT)
            }
        }
    }

    fun changePlaylistVisibility(){
        _playlistVisibilityStatus.value = prepareStatusData("", Status.LOADING)
        uiScope.launch {
            try {
                val postParams:HashMap<String, String> = postParams.getPostParams()
                // Sends the opposite of the stored flag: a public playlist (true) sends "0" to
                // make it private, a private one sends "1".
                postParams["isPublic"] = if(getPlaylistVisibility()) "0" else "1"
                postParams["playlistID"] = getPlaylistID().toString()
                val result = lazyDeferred { changePlaylistVisibilityRes(postParams) }.value.await()
                val data: JSONObject = JSONObject(gson.toJson(result))
                if (data.has("data") && data.get("data") is JSONObject) {
                    val message: JSONObject = JSONObject(data.getJSONObject("data").toString())
                    if (message.has("message") && message["message"] is String) {
                        val response = message.getString("message")
                        _playlistVisibilityStatus.value = prepareStatusData(response, Status.SUCCESS)
                        // Flipped only after a successful reply, so a failed request leaves the
                        // local flag matching the server.
                        setPlaylistVisibility(!getPlaylistVisibility())
                    }
                }
            } catch (ex: ApiException) {
                _playlistVisibilityStatus.value = prepareStatusData(ex.message!!, Status.API_ERROR)
            } catch (ex: NoInternetException) {
                _playlistVisibilityStatus.value = prepareStatusData(ex.message!!, Status.NO_NETWORK)
            } catch (ex: TimeOutException) {
                _playlistVisibilityStatus.value = prepareStatusData(ex.message!!, Status.TIMEOUT)
            }
        }
    }

    /**
     * The item goes into an existing playlist; compare createNewPlaylist, which can create and add
     * at once.
     */
    fun addItemToPlaylist(itemID: Int, itemType: Int, playlistID: Int){
        _addItemToPlaylistStatus.value = prepareStatusData("", Status.LOADING)
        uiScope.launch {
            try {
                val postParams:HashMap<String, String> = postParams.getPostParams()
                postParams["itemID"] = itemID.toString()
                postParams["itemType"] = itemType.toString()
                postParams["playlistID"] = playlistID.toString()
                val result = lazyDeferred { addItemToPlaylistRes(postParams) }.value.await()
                val data: JSONObject = JSONObject(gson.toJson(result))
                if (data.has("data") && data.get("data") is JSONObject) {
                    val message: JSONObject = JSONObject(data.getJSONObject("data").toString())
                    if (message.has("message") && message["message"] is String) {
                        val response = message.getString("message")
                        _addItemToPlaylistStatus.value = prepareStatusData(response, Status.SUCCESS)
                    }
                }
            } catch (ex: ApiException) {
                _addItemToPlaylistStatus.value = prepareStatusData(ex.message!!, Status.API_ERROR)
            } catch (ex: NoInternetException) {
                _addItemToPlaylistStatus.value = prepareStatusData(ex.message!!, Status.NO_NETWORK)
            } catch (ex: TimeOutException) {
                _addItemToPlaylistStatus.value = prepareStatusData(ex.message!!, Status.TIMEOUT)
            }
        }
    }

    /**
     * Posts no status events; success shows only as a new value of the playlist name LiveData, and
     * errors are only logged.
     */
    fun renamePlaylist(newPlaylistName:CharSequence){
        uiScope.launch {
            try {
                val postParams:HashMap<String, String> = postParams.getPostParams()
                postParams["playlistID"] = getPlaylistID().toString()
                postParams["playlistName"] = newPlaylistName.toString()
                val result = lazyDeferred { renamePlaylistRes(postParams) }.value.await()
                val data: JSONObject = JSONObject(gson.toJson(result))
                if (data.has("data") && data.get("data") is JSONObject) {
                    val message: JSONObject = JSONObject(data.getJSONObject("data").toString())
                    if (message.has("message") && message["message"] is String) {
                        message.getString("message")
                        // Uses the name the user typed, once the reply holds a message.
                        setPlaylistName(newPlaylistName.toString())
                    }
                }
            } catch (ex: ApiException) {
                debug("api ApiException")
            } catch (ex: NoInternetException) {
                debug("api NoInternetException")
            } catch (ex: TimeOutException) {
                debug("api TimeOutException")
            }
        }
    }

    /**
     * A favID greater than 0 means the item is already a favourite, so the call removes it;
     * otherwise it adds it.
     */
    fun requestToFavourites(favID:Int, iD:Int?, isDjSet:Boolean) {
        // With no item ID the call returns before LOADING, so no status is posted at all.
        if (iD==null)
            return
        // Uses the shared status from the base class instead of a dedicated event like the
        // playlist actions.
        setStatus("", Status.LOADING)
        uiScope.launch {
            try {
                val postParams = postParams.getPostParams()

                var url = "v3/Favourites/add"
                // Worked cases: favID 12 posts favID "12" to the remove endpoint; favID 0, iD 5
                // and isDjSet false posts itemID "5" and the PODCAST item type to the add
                // endpoint.
                if (favID > 0) {
                    url = "v3/Favourites/remove"
                    postParams["favID"] = favID.toString()
                }else {
                    postParams["itemID"] = iD.toString()
                    postParams["itemType"] = if(isDjSet) ItemTypes.DJSET.value.toString() else ItemTypes.PODCAST.value.toString()
                }

                val result = lazyDeferred { requestToFavouritesResponse(url, postParams) }.value.await()
                val data: JSONObject = JSONObject(gson.toJson(result))

                if (data.has("data") && data.get("data") is JSONObject) {
                    val message: JSONObject = JSONObject(data.getJSONObject("data").toString())
                    // The reply must hold both favID and message; the returned favID decides
                    // whether the next tap adds or removes.
                    val newFavID = message.getInt("favID")
                    val returnMessage = message.getString("message")
                    val resultData = sendMultipleData()
                    // Returns the item ID with the new favID, so the observer can tell which item
                    // changed.
                    resultData["itemID"] = iD
                    resultData["favID"] = newFavID
                    resultData["displayMessage"] = returnMessage
                    setStatus(resultData, Status.SUCCESS)
                }
            } catch (ex: ApiException) {
                setStatus(ex.message!!, Status.API_ERROR)
            } catch (ex: NoInternetException) {
                setStatus(ex.message!!, Status.NO_NETWORK)
            } catch (ex: TimeOutException) {
                setStatus(ex.message!!, Status.TIMEOUT)
            } catch (ex: ApiLoginRequiredException) {
                setStatus(ex.message!!, Status.LOGIN_REQUIRED)
            }
        }
    }

    fun setPlaylistName(pName: String){
        _playlistName.value = pName;
    }
    /**
     * Returns the mutable LiveData itself, so callers can observe and also set the name.
     */
    fun getPlaylistname(): MutableLiveData<String> {
        return _playlistName;
    }
    /**
     * Returns this so setters can be chained, as in
     * setUserID(3).setPlaylistID(7).setPlaylistVisibility(true).
     */
    fun setUserID(id: Int): PlaylistViewModel {
        _userID.value = id
        return this
    }
    fun getUserID(): MutableLiveData<Int> {
        return _userID;
    }
    fun setPlaylistID(id: Int): PlaylistViewModel {
        _playlistID = id
        return this
    }
    fun getPlaylistID(): Int {
        return _playlistID;
    }
    fun setPlaylistVisibility(visibility: Boolean): PlaylistViewModel {
        _isPublicPlaylist = visibility
        return this
    }
    fun getPlaylistVisibility():Boolean{
        return _isPublicPlaylist;
    }
    /**
     * Each call sets a new value, even the same URL, so the switchMap makes a fresh event and
     * starts another load.
     */
    fun setServiceURL(url: String){
        mServiceURL.value = url;
    }
}
