/*
 * Starts a device scan for a view model. It flags scanning and runs the status request on the IO
 * dispatcher. It then launches the list load in viewModelScope, so this function returns without
 * waiting for the load.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.DeviceListFragmentViewModel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

suspend fun DeviceListFragmentViewModel.loadDevices(i: Int) {
    try {
        scanning.postValue(true)
        val l = cityExport.appInfoHolder
        withContext(Dispatchers.IO) {
            // This call blocks the caller until the request finishes; an exception from it skips
            // the list load.
            app.sync2.RequestStatusCoroutine(l, i).run()
        }
        viewModelScope.launch {
            DeviceListLoadCoroutine(this@loadDevices, false).run(this)
        }
    } catch (e: Exception) {
        // A cancelled coroutine throws CancellationException, which is also an Exception; this
        // check skips the UI updates in that case.
        if (coroutineContext.isActive) {
            scanning.postValue(false)
            org.spongycastle.jcajce.provider.digest.a_2.r(e, false, devices)
        }
    }
}
