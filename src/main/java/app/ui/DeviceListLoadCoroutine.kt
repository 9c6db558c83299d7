package app.ui

import app.events.ShowErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import ru.cyvezo.transport.fragment.DeviceListFragmentViewModel

class DeviceListLoadCoroutine(
    private val model: DeviceListFragmentViewModel,
    private val showError: Boolean
)

 {
      suspend  fun run(scope: CoroutineScope){
          try {
              // scanning is set true before loading and false after success or a reported failure.
              model.scanning.value = true
              val target = model.selectedDevice
              val appInfoFetcher  = app.sync2.AppsLoader(model.cityExport.appInfoHolder)
              val list = appInfoFetcher.load()
              // The loaded list goes to selectedDevice. devices only carries the failure as a
              // ShowErrorEvent.
              target.value = list
              model.scanning.value = false
          } catch (e: Exception) {
              // Report the failure only while the scope is still active
              if (scope.coroutineContext.isActive) {
                  model.scanning.value = false
                  model.devices.value = ShowErrorEvent(e, showError)
              }
          }
      }
}
