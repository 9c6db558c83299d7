/*
 * Loads virtual cards for an authorized user and stops silently if loading throws. It then starts
 * VirtualCardFilterJob in the view model's scope and, without waiting for it, refreshes the list,
 * ignoring errors.
 */
package app.ui

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.VirtualCardViewModel

class VirtualCardLoadCoroutine(private val model: VirtualCardViewModel)
    {
    suspend fun  run() {
        try {
            if (!App.isAuthorized){return}
            VirtualCardViewModel.loadCards(model, true)
        } catch (_: Exception) {
            return
        }

        try {
            model.viewModelScope.launch {
                VirtualCardFilterJob(model)()
            }
            model.refreshCardList(true)
        } catch (_: Exception) { }
    }
}
