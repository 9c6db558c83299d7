/*
 * Inflates fragment_signup_region and, only for an unregistered user on the first launch, replaces
 * the title and description. It wires the selected-region row and the next button to
 * RegionClickListener2 with indices 0 and 1. It observes regionName, pendingRegions and isLoading
 * from RegionMapViewModel through SignupRegionObserver with indices 0 to 2. That view model is
 * activity-scoped and so shared across the activity's fragments, while
 * SignupRegionFragmentViewModel belongs to this fragment alone.
 */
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
import androidx.fragment.app.viewModels
import app.settings.Settings
import app.settings.SettingsStore
import dagger.hilt.android.AndroidEntryPoint
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.fragment.SignupRegionFragmentViewModel

/**
 * Region step of signup. Tapping the selected region opens the region list; "next" applies the
 * chosen region, and SignupRegionObserver moves on once its data has loaded.
 */
@AndroidEntryPoint
class SignupRegionFragment : Fragment(), dagger.hilt.internal.GeneratedComponentManager<Any> {

    /** The fragment's Hilt component, from which its view models get their factory (as in SignupCityFragment). */
    private val componentManager by lazy { dagger.hilt.android.internal.managers.FragmentComponentManager(this) }

    /**
     * Delegates to the lazily created FragmentComponentManager, so the manager is built on the
     * first request.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = androidx.work.impl.utils.i_2.I(this, super.defaultViewModelProviderFactory)

    val signupViewModel: SignupRegionFragmentViewModel by viewModels()
    val regionMapViewModel: RegionMapViewModel by activityViewModels()

    /**
     * These lateinit fields are set in onCreateView; reading them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var childFragments: FragmentManager
    private lateinit var titleText: TextView
    private lateinit var descriptionText: TextView
    lateinit var rootView: View

    lateinit var currentName: TextView

    @JvmField var backStackHelper: RegionBottomSheetDialogFragment? = null

    var initialized = true

    /**
     * Starts at -1; this class itself never changes it.
     */
    @JvmField var selectedIndex = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        childFragments = childFragmentManager
        val view = inflater.inflate(R.layout.fragment_signup_region, container, false)
        // The view was inflated with attachToRoot false and is not yet attached, so its rootView
        // is the inflated view itself.
        rootView = view.rootView

        titleText = view.findViewById(R.id.helloText)
        descriptionText = view.findViewById(R.id.descriptionText)

        // Текст для незарегистрированного пользователя при первом запуске
        if (SettingsStore.isUnregisteredMode(false) && Settings.firstLaunch) {
            titleText.text = getString(R.string.signupRegionUnregisteredTitle)
            descriptionText.text = getString(R.string.signupRegionUnregisteredDescription)
        }

        view.findViewById<ConstraintLayout>(R.id.selectedRegion).setOnClickListener(RegionClickListener2(this, 0))
        view.findViewById<Button>(R.id.buttonNext).setOnClickListener(RegionClickListener2(this, 1))
        currentName = view.findViewById(R.id.selectedRegionName)

        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        regionMapViewModel.regionName.observe(viewLifecycleOwner, SignupRegionObserver(this, 0))

        regionMapViewModel.pendingRegions.observe(viewLifecycleOwner, SignupRegionObserver(this, 1))

        regionMapViewModel.isLoading.observe(viewLifecycleOwner, SignupRegionObserver(this, 2))
        return view
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
