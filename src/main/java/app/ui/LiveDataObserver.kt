/*
 * Routes each LiveData update to one handler, picked by the kind fixed at construction; every
 * handler acts on the owning card-balance fragment. Kinds 0 and 1 toggle menu items, 2 schedules
 * delayed sector tasks, 3 shows errors and 4 reloads or closes the host. Any other kind passes
 * favorite data to the shared view model. App.isFastPayMode decides whether the activity is
 * treated as FastPayActivity or whether the parent TransportCardFragment or NewMainActivity is
 * used.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.events.ShowErrorEvent
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import app.screens.TransportCardFragment

class LiveDataObserver(
    private val owner: CardBalanceFragment,
    private val kind: Int
) : Observer<Any?> {

    fun handleTripsUpdate(value: List<*>?) {
        val tripsMenuItem = owner.tripsMenuItem
        // Shown only for a non-null, non-empty list; without a menu item nothing happens.
        if (tripsMenuItem != null) tripsMenuItem.isVisible = !value.isNullOrEmpty()
    }

    fun handleHistoryUpdate(value: Boolean?) {
        val historyMenuItem = owner.historyMenuItem
        // A null value throws here when the menu item exists.
        if (historyMenuItem != null) historyMenuItem.isVisible = value!!
    }

    fun handleLoadStateUpdate(value: Boolean?) {
        // True reloads data through the host and false closes it; null throws.
        if (value!!) {
            if (App.isFastPayMode) {
                (owner.activity as FastPayActivity).reloadData(false)
            } else {
                (owner.requireParentFragment() as TransportCardFragment).reloadData()
            }
        } else {
            owner.closeHost()
        }
    }

    fun handleActionUpdate(value: ShowErrorEvent?) {
        if (value != null) {
            if (App.isFastPayMode) {
                (owner.activity as FastPayActivity).showError(value.exception)
            } else {
                (owner.activity as NewMainActivity).showError(value.exception)
            }
        }
    }

    fun handlePauseUpdate(s: Int?) {
        if (s != null) {
            // Both tasks run on the main thread with the same value, one after 200 ms and one
            // after 15 s; the swapped argument order selects different constructors.
            val handler1 = Handler(Looper.getMainLooper())
            val runnable1 = SectorOperationTask(owner, s.toInt())
            handler1.postDelayed(runnable1, 200L)
            val handler2 = Handler(Looper.getMainLooper())
            val runnable2 = SectorOperationTask(s.toInt(), owner)
            handler2.postDelayed(runnable2, 15000L)
        }
    }

    fun handleFavoriteDataUpdate(s: List<Any?>?) {
        val viewModel = owner.sharedCardInfoViewModel
        viewModel.updateFavoriteData(s!!)
        owner.updateCardView()
    }

    override fun onChanged(o: Any?) {
        // The payload must match the type its kind expects, or the cast throws ClassCastException.
        when (kind) {
            0 -> handleTripsUpdate(o as List<*>?)
            1 -> handleHistoryUpdate(o as Boolean?)
            2 -> handlePauseUpdate(o as Int?)
            3 -> handleActionUpdate(o as ShowErrorEvent?)
            4 -> handleLoadStateUpdate(o as Boolean?)
            else -> handleFavoriteDataUpdate(o as List<Any?>?)
        }
    }
}
