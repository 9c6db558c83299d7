/*
 * Shows the services grid, driven by an activity-scoped services view model. A card button opens
 * the card screen through a deep-link intent and is removed when the card feature is unavailable.
 * Loading state, filter and service list are each observed, and every change is forwarded to a new
 * MainScreenObserver whose number (0, 1, 2) selects which of the three it handles. When the
 * fragment is built with a service item, that service is opened right after the view is set up.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.cards.ServiceAdapter
import app.settings.FeatureFlags
import dagger.hilt.android.AndroidEntryPoint
import net.payiq.ekarta.R
import ru.cyvezo.transport.api.models.service.ServiceItem
import ru.cyvezo.transport.fragment.ServicesFragmentViewModel
import ru.cyvezo.transport.fragment.ServicesViewModel
import ru.cyvezo.transport.utils.DynamicGridView

@AndroidEntryPoint
class ServicesFragment2(private val serviceItem: ServiceItem? = null) : BaseInjectedFragment() {
    /**
     * This view model belongs to this fragment alone, while the one below is shared with the
     * activity and its other fragments.
     */
    private val servicesFragmentViewModel: ServicesFragmentViewModel by viewModels()
    private val servicesViewModel: ServicesViewModel by activityViewModels()
    lateinit var servicesTable: DynamicGridView
    lateinit var adapter: ServiceAdapter
    private lateinit var goToCardButton: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_services, container, false)

        goToCardButton = view.findViewById(R.id.cardButton)
        goToCardButton.setOnClickListener {
            Intent(Intent.ACTION_VIEW, "android-app://ru.cyvezo.transport/menu/card".toUri()).let {
                startActivity(it)
            }
        }

        // GONE also frees the button's space in the layout.
        if (!FeatureFlags.isCardAvailable())
            goToCardButton.visibility = View.GONE

        servicesTable = view.findViewById(R.id.servicesTable)

        // Observing with viewLifecycleOwner ends these observers when the view is destroyed, and
        // they are registered again each time the view is recreated.
        servicesViewModel.isLoading.observe(viewLifecycleOwner) {
            MainScreenObserver(this, 0).onChanged(it)
        }

        servicesViewModel.servicesFilter.observe(viewLifecycleOwner) {
            MainScreenObserver(this, 1).onChanged(it)
        }

        servicesViewModel.services.observe(viewLifecycleOwner) {
            MainScreenObserver(this, 2).onChanged(it)
        }

        if (serviceItem != null) {
            serviceItem.url
        }

        setHasOptionsMenu(true)

        // This runs in every onCreateView, so each recreation of the view opens the same service
        // again.
        if (serviceItem != null)
            openService(serviceItem)

        return view
    }

    companion object {
        /** The flag value the services observers start from. */
        const val DEFAULT_FLAG = 0
    }
}
