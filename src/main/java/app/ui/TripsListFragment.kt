/*
 * Shows the trips of the activity-scoped shared card view model in a vertical list, and opens a
 * bottom sheet for a chosen trip. The adapter is built from the view model's card masks and
 * reports selections through the dispatcher. A trip sheet is sized by the root view's height and
 * shown in the child fragment manager, so onCreateView must run before any sheet opens.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import app.cards.TripAdapter
import dagger.hilt.android.AndroidEntryPoint
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import ru.cyvezo.transport.api.models.trip.TripItem

@AndroidEntryPoint
class TripsListFragment : Fragment() {

    /**
     * Scoped to the activity, so fragments of the same activity share this instance.
     */
    private val viewModel: SharedCardInfoViewModel by activityViewModels()
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: TripAdapter
    private lateinit var manager: FragmentManager
    var tripSheet: TripBottomSheetFragment? = null

    /** Root of the inflated list; its height sizes the trip sheet. */
    val root: View get() = rootView

    /** Manager the trip sheets are shown in (the child fragment manager). */
    val mFragmentManager: FragmentManager get() = manager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        manager = childFragmentManager
        val v = inflater.inflate(R.layout.fragment_trips_list, container, false)
        // Keeps the root of the inflated view's hierarchy, not the inflated view itself.
        rootView = v.rootView

        // Takes the current card masks once, falling back to an empty list when the value is null.
        adapter = TripAdapter(requireContext(), viewModel.cardMasks.value ?: emptyList<Any?>())
        recyclerView = v.findViewById(R.id.tripsList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        // Case 25 of the dispatcher shows the trip sheet (dismissing a visible one first).
        adapter.listener = CallbackDispatcher(this, 25)
        setHasOptionsMenu(true)
        return v
    }

    private fun showMask(id: Int) {
        // id indexes adapter.trips and must be in range; the element is cast to TripItem.
        TripBottomSheetFragment(adapter.trips[id] as TripItem, rootView.height)
            .also {
                tripSheet = it
                it.show(manager, it.tag)
            }
    }
}
