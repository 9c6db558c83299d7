package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.settings.Settings
import app.settings.SettingsStore
import dagger.hilt.android.AndroidEntryPoint
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.fragment.SignupRegionFragmentViewModel

/**
 * Region step of signup. Tapping the selected region opens the map screen. The map also opens on
 * its own when pending regions arrive or loading finishes. The "next" button only posts a fragment
 * result.
 */
@AndroidEntryPoint
class SignupRegionFragment : Fragment() {

    private val signupViewModel: SignupRegionFragmentViewModel by viewModels()
    /**
     * Scoped to the activity, so the same instance stays alive while navigating to the map and
     * back.
     */
    val regionMapViewModel: RegionMapViewModel by activityViewModels()

    private lateinit var childFragments: FragmentManager
    private lateinit var titleText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var rootView: View

    private lateinit var selectedRegionName: TextView

    private var service: RegionBottomSheetDialogFragment? = null

    private var isFirstOpen = true

    private var selectedIndex = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        childFragments = childFragmentManager
        val view = inflater.inflate(R.layout.fragment_signup_region, container, false)
        rootView = view.rootView

        titleText = view.findViewById(R.id.helloText)
        descriptionText = view.findViewById(R.id.descriptionText)

        // Текст для незарегистрированного пользователя при первом запуске
        if (SettingsStore.isUnregisteredMode(false) && Settings.firstLaunch) {
            titleText.text = getString(R.string.signupRegionUnregisteredTitle)
            descriptionText.text = getString(R.string.signupRegionUnregisteredDescription)
        }

        view.findViewById<ConstraintLayout>(R.id.selectedRegion).setOnClickListener {
            findNavController().navigate(R.id.mapRegionFragment)
        }
        view.findViewById<Button>(R.id.buttonNext).setOnClickListener {
            // The bundle is always empty; only the "next" result key carries meaning.
            setFragmentResult("next", Bundle())
        }
        selectedRegionName = view.findViewById(R.id.selectedRegionName)

        // Observed with viewLifecycleOwner, so the observers are removed with the view and are not
        // added twice when the view is recreated.
        regionMapViewModel.regionName.observe(viewLifecycleOwner) {
            selectedRegionName.text = it
        }

        regionMapViewModel.pendingRegions.observe(viewLifecycleOwner) {
            // A null or empty list leaves this screen in place.
            if (!it.isNullOrEmpty()) {
                findNavController().navigate(R.id.mapRegionFragment)
            }
        }

        regionMapViewModel.isLoading.observe(viewLifecycleOwner) {
            // LiveData gives a new observer its current value, so an isLoading that is already
            // false opens the map as soon as the view is created.
            if (!it) {
                findNavController().navigate(R.id.mapRegionFragment)
            }
        }
        return view
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
