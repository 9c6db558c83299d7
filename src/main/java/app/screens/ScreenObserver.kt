/*
 * Acts as both a LiveData Observer and a Play services task listener for a SplashFragment, with
 * eventType choosing how each value is handled. Error events go to handleError, and cases 0 and 4
 * are guarded by errorHandled so only the first one is handled. String values update the subtitle.
 * Boolean values trigger update checks or a refresh, or on success clear the PIN and switch
 * screens. onComplete stores a fetched token and then calls observeState either way.
 */
package app.screens

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.events.ShowErrorEvent
import app.settings.Settings
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.cyvezo.transport.activity.NewMainActivity

class ScreenObserver(
    private val screen: SplashFragment,
    private val eventType: Int
) : Observer<Any?>, OnCompleteListener<String> {

    override fun onChanged(param: Any?) {
        when (eventType) {
            0 -> {
                val action = param as ShowErrorEvent?
                if (!screen.errorHandled && action != null) {
                    screen.errorHandled = true
                    screen.handleError(action.exception)
                }
            }
            1 -> {
                val description = param as String?
                if (!Settings.firstLaunch) {
                    screen.subtitleView.text = description
                }
            }
            2 -> {
                // This non-null cast throws on a null value, as does the one in the else branch,
                // unlike the Boolean? casts below.
                val success = param as Boolean
                if (success) {
                    screen.checkEnabled = false
                    // The PIN is cleared and checkEnabled turned off before the dots coroutine
                    // starts and the activity switches screen.
                    Settings.pin = null
                    // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when
                    // that lifecycle is destroyed.
                    screen.lifecycleScope.launch(block = ShowDotsCoroutine(screen, null) as suspend CoroutineScope.() -> Unit)
                    (screen.activity as NewMainActivity).showScreen(8900, true)
                }
            }
            3 -> {
                val success = param as Boolean
                if (!success) {
                    screen.refreshData()
                }
            }
            4 -> {
                val action = param as ShowErrorEvent?
                if (!screen.errorHandled) {
                    screen.errorHandled = true
                    // Here the event must be non-null: a null value still passes the check and
                    // sets errorHandled, and then !! throws.
                    screen.handleError(action!!.exception)
                }
            }
            5 -> {
                val action = param as ShowErrorEvent?
                if (action != null) {
                    val exception = action.exception
                    exception.printStackTrace()
                    screen.handleError(exception)
                }
            }
            6 -> {
                // Cases 6 to 11 and 13 ignore the value itself and only check its type; any
                // emission calls checkUpdate.
                param as Boolean?
                screen.checkUpdate()
            }
            7 -> {
                param as Boolean?
                screen.checkUpdate()
            }
            8 -> {
                param as Boolean?
                screen.checkUpdate()
            }
            9 -> {
                param as Boolean?
                screen.checkUpdate()
            }
            10 -> {
                param as Boolean?
                screen.checkUpdate()
            }
            11 -> {
                param as Boolean?
                screen.checkUpdate()
            }
            13 -> {
                param as Boolean?
                screen.checkUpdate()
            }
            else -> {
                // Type 12 and any unlisted code land here. True does nothing, and false starts the
                // delayed dots only when a region name is set and no error has been handled.
                val success = param as Boolean
                if (success) return
                val state = screen.regionMapViewModel.regionName.value
                if (!state.isNullOrEmpty() && !screen.errorHandled) {
                    screen.lifecycleScope.launch(block = ShowDotsDelayedCoroutine(screen, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
    }

    override fun onComplete(task: Task<String>) {
        // task.result is read only on success, so a failed fetch keeps the old token but still
        // reaches observeState.
        if (task.isSuccessful) {
            Settings.pushToken = task.result as String
        }
        screen.observeState()
    }
}
