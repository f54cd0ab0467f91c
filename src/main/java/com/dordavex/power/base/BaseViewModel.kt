package com.dordavex.power.base

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dordavex.power.utils.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Locale

/**
 * Shared by the screens' view models: coroutine scopes that end with the view model, and a status
 * stream of maps with the keys "message" and "status" (a Status or an AuthStatus).
 */
abstract class BaseViewModel : ViewModel() {

    private val job = SupervisorJob()
    val uiScope = CoroutineScope(Dispatchers.Main + job)
    val ioScope = CoroutineScope(Dispatchers.IO + job)

    // An event stream: a page whose view is made again (back from the page above) must not get the last status again
    private val _status = SingleLiveEvent<HashMap<String, Any>>()
    val status: LiveData<HashMap<String, Any>> get() = _status

    val appLang: String get() = Locale.getDefault().language

    /** Safe from any thread. */
    fun setStatus(message: Any, status: Any) {
        val data = prepareStatusData(message, status)
        if (Looper.myLooper() == Looper.getMainLooper()) _status.value = data else _status.postValue(data)
    }

    fun prepareStatusData(message: Any?, status: Any): HashMap<String, Any> =
        hashMapOf("message" to (message ?: ""), "status" to status)

    fun sendMultipleData(): HashMap<String, Any> = HashMap()

    fun <T> createSingleLiveEvent(): SingleLiveEvent<T> = SingleLiveEvent()

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
