package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import app.cards.DeviceListAdapter
import app.touch.CardItemTouchCallback
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.DeviceListFragmentViewModel

/** The account's devices (its app installs) in a list; a swiped row asks whether to remove that device. */
class DeviceListFragment : Fragment() {

    val viewModel: Lazy<DeviceListFragmentViewModel> = activityViewModels()
    lateinit var deviceAdapter: DeviceListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_device_list, container, false)
        deviceAdapter = DeviceListAdapter(requireContext())
        deviceAdapter.onItemSelected = CallbackDispatcher(this, 14)
        val list = root.findViewById<RecyclerView>(R.id.deviceList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = deviceAdapter
        // A row swiped to the end asks whether to remove that device, as the card lists do.
        ItemTouchHelper(CardItemTouchCallback(deviceAdapter, requireContext())).attachToRecyclerView(list)
        val model = viewModel.value
        model.selectedDevice.observe(viewLifecycleOwner, ProfileObserver2(this, 0))
        model.devices.observe(viewLifecycleOwner, ProfileObserver2(this, 1))
        model.scanning.observe(viewLifecycleOwner, ProfileObserver2(this, 2))
        setHasOptionsMenu(true)
        return root
    }

    /** Up goes back to the settings, as back does. */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == android.R.id.home) (requireParentFragment() as app.screens.ProfileFragment).handleBack()
        return super.onOptionsItemSelected(item)
    }
}
