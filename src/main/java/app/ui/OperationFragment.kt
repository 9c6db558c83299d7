/*
 * Shows the details of one payment operation: the masked card number, sector, card colour, amount,
 * time, status title, explanatory text and an optional action button. The operation comes either
 * straight from the constructor or, when that is null, from OperationFragmentViewModel loading it
 * by id; its result LiveData feeds the same showOperation routine. The fragment also holds a Hilt
 * component: it wraps its context and layout inflater in a component context on attach and builds
 * the component lazily. The id, source and fromMain flag survive recreation through the
 * saved-state bundle, and the home button uses them with the app mode to choose the activity's
 * back navigation.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.settings.DateFormats
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import dagger.hilt.internal.GeneratedComponentManager
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.launch
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.operation.OperationItem
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel
import ru.cyvezo.transport.fragment.OperationFragmentViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel

/**
 * A simple [Fragment] subclass.
 */
class OperationFragment(
    operationId: Int,
    private val operationItem: OperationItem?,
    source: String?,
    fromMain: Boolean
) : Fragment(), GeneratedComponentManager<Any> {
    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance has no item, takes the saved id, source and flag back in onCreate and loads the
     * operation by its id.
     */
    constructor() : this(0, null, null, false)

    /**
     * Kept as vars because onCreate replaces them with the values saved in onSaveInstanceState
     * when the fragment is restored.
     */
    private var operationId: Int = operationId
    private var source: String? = source
    private var fromMain: Boolean = fromMain

    /**
     * Hilt context wrapper around the host context, created once by initializeComponentContext and
     * returned from getContext.
     */
    private var componentContext: ContextWrapper? = null
    /**
     * Set at the same time as the wrapper; when true, getContext keeps returning the wrapper even
     * after the fragment has lost its host context.
     */
    private var disableGetContextFix = false

    /**
     * Volatile so that the unsynchronised null check in generatedComponent sees a manager
     * published by another thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentManagerLock = Any()
    /**
     * Shared by both onAttach overloads so that the component is requested and cast only on the
     * first attach.
     */
    private var injected = false

    /**
     * The activity-scoped view models are shared with other screens of the same activity, so
     * favourite-card colours and virtual-card data loaded elsewhere can be read here; the
     * operation view model belongs to this fragment alone.
     */
    private val favoriteCardsViewModel by activityViewModels<FavoriteCardsViewModel>()
    private val operationViewModel by viewModels<OperationFragmentViewModel>()
    private val virtualCardViewModel by activityViewModels<VirtualCardViewModel>()

    /**
     * Locale.US fixes the decimal point as a dot; the pattern drops trailing zeros, so 1.5 prints
     * as "1.5" and 1.0 as "1".
     */
    private val amountFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner one stops two threads from each creating a manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() =
        androidx.work.impl.utils.i_2.I(this, super.defaultViewModelProviderFactory)

    /**
     * Views inflated through this fragment get a context that carries the Hilt component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Called from both onAttach overloads and from getContext; the null check turns later calls
     * into no-ops, so the wrapper stays bound to the first host context.
     */
    private fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = androidx.work.impl.utils.futures.a_2.J(super.getContext())
        }
    }

    /**
     * super.onAttach(context) itself calls the Activity overload when the host is an activity, so
     * the injected flag keeps the cast below from running twice.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // There are no fields to inject; the component only has to be this fragment's injector
            generatedComponent() as OperationFragmentInjector
        }
    }

    /**
     * The condition passed with the message holds when no wrapper exists yet or the existing
     * wrapper belongs to this same activity; a fragment reattached to a different activity fails
     * it.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        androidx.work.impl.utils.futures.a_2.t(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // There are no fields to inject; the component only has to be this fragment's injector
            generatedComponent() as OperationFragmentInjector
        }
    }

    /**
     * Returns null only while the fragment has no host and the flag is unset; otherwise it returns
     * the Hilt wrapper, created on demand.
     */
    override fun getContext(): Context? =
        if (super.getContext() == null && !disableGetContextFix) null else {
            initializeComponentContext()
            componentContext
        }

    /**
     * The constructor values act as defaults, since each key is read back only if present; the
     * keys must match those written in onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            operationId = savedInstanceState.getInt("operationIdOperation", operationId)
            source = savedInstanceState.getString("sourceOperation", source)
            fromMain = savedInstanceState.getBoolean("fromMainOperation", fromMain)
        }
    }

    /**
     * Only the three plain values are written; the operation item is not, so a restored fragment
     * reloads by operationId in onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("operationIdOperation", operationId)
        outState.putString("sourceOperation", source)
        outState.putBoolean("fromMainOperation", fromMain)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Every lateinit view is assigned here, before either the direct showOperation call or the
        // result observer can run.
        val view = inflater.inflate(R.layout.fragment_operation, container, false)

        sectorImage = view.findViewById(R.id.imageInfo)
        sectorName = view.findViewById(R.id.operationSector)
        cardNumber = view.findViewById(R.id.cardNumber)
        operationTime = view.findViewById(R.id.operationTime)
        operationAmount = view.findViewById(R.id.operationAmount)
        operationStatus = view.findViewById(R.id.operationStatus)
        cardColor = view.findViewById(R.id.cardColor)
        operationDescription = view.findViewById(R.id.operationDescription)
        statusTitle = view.findViewById(R.id.statusTitle)
        solution = view.findViewById(R.id.solution)
        buttonOperation = view.findViewById(R.id.buttonOperation)
        view.findViewById<View>(R.id.fragmentRoot)
        operationViewModel.apply {

            isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            })

            operationError.observe(viewLifecycleOwner, Observer { operationError ->
            })

            // A loaded result arrives here and is rendered; a null value leaves the current views
            // unchanged.
            operationResult.observe(viewLifecycleOwner, Observer { operationItem ->
                if (operationItem != null)
                    showOperation(operationItem)
            })
        }
        // With an item from the constructor no request is made; otherwise the load runs in the
        // view model's scope, which outlives this view, and its result comes back through
        // operationResult above.
        if (operationItem != null) {
            showOperation(operationItem)
        } else {
            val viewModel = operationViewModel
            viewModel.viewModelScope.launch {
                viewModel.loadOperations(operationId)
            }
        }
        // Without this the fragment would not receive onOptionsItemSelected, so the home handling
        // below would never run.
        setHasOptionsMenu(true)
        return view
    }

    /**
     * Only the home button is handled, and only when source is null or empty; whichever branch
     * runs, the return value is what the superclass reported.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = super.onOptionsItemSelected(item)
        val id = item.itemId
        if (id == android.R.id.home) {
            if (source.isNullOrEmpty()) {
                // Fast-pay mode is checked before fromMain, and each branch requires the host
                // activity to be of the type it casts to.
                if (App.isFastPayMode) {
                    (activity as FastPayActivity).navigateBack(true)
                } else if (fromMain) {
                    if (FeatureFlags.isCardModeOneAvailable()) {
                        (activity as NewMainActivity).navigateBackWithCardMode()
                    } else {
                        (activity as NewMainActivity).openMainScreen()
                    }
                } else {
                    (activity as NewMainActivity).navigateBack()
                }
            }
        }
        return result
    }

    /**
     * Each branch sets visibility both ways, so a repeated call leaves nothing behind from an
     * earlier operation.
     */
    private fun showOperation(operation: OperationItem) {
        // The masked number is used both for display and for the length check that hides the
        // sector image.
        val cardNumberStr = SettingsStore.maskString(operation.number, false)
        // Show sector information
        if (FeatureFlags.getCardSectors().size > 1) {
            val sector = FeatureFlags.getCardSectors().find { it.sector == operation.sector }
            sectorName.text = sector?.name
            try {
                // Looks up a drawable named after the sector, e.g. sector 3 gives
                // ic_transaction_history_sector_3; getIdentifier returns 0 when no such resource
                // exists, and that case is sent to the catch to use the default icon.
                @SuppressLint("DiscouragedApi") val id = resources.getIdentifier(
                    "ic_transaction_history_sector_${operation.sector}", "drawable",
                    this.requireContext().packageName
                )
                if (id != DEFAULT_VALUE) {
                    sectorImage.setImageResource(id)
                } else {
                    throw Exception()
                }
            } catch (ignored: Exception) {
                sectorImage.setImageResource(R.drawable.ic_transaction_history_sector_def)
            }
            // A masked number longer than 16 characters hides the icon; shorter numbers keep it.
            if (cardNumberStr.length > 16) {
                sectorImage.visibility = View.GONE
            } else {
                sectorImage.visibility = View.VISIBLE
            }
            sectorName.visibility = View.VISIBLE
        } else {
            sectorImage.visibility = View.GONE
            sectorName.visibility = View.GONE
        }

        // Mode 2 cards take their colour from virtual-card data; every other mode uses the last
        // favourite card with the same number, or colour 0 when none matches.
        cardColor.background = if (operation.mode != 2) {
            UiUtils.favoriteColorCard(
                favoriteCardsViewModel.cardError.value?.findLast {
                    operation.number == it.number
                }?.color ?: 0
            )
        } else {
            // Resolves card number to card list key, profile id, profile, colour id, price entry
            // and finally its default hex. Any missing link yields null, as does any exception,
            // and a null or empty result falls back to findVisualInfo.
            val color = try {
                virtualCardViewModel.profilePricesLiveData.value?.get(
                    virtualCardViewModel.profileMapLiveData.value?.get(
                        virtualCardViewModel.profileIdsLiveData.value?.get(
                            virtualCardViewModel.cardListLiveData.value?.entries?.firstOrNull { entry ->
                                entry.value.number == operation.number
                            }?.key
                        )
                    )?.color?.id
                )?.default
            } catch (e: Exception) {
                null
            }
            if (color.isNullOrEmpty()) {
                UiUtils.virtualCardColorCard(virtualCardViewModel.findVisualInfo(operation.number).color)
            } else {
                UiUtils.roundedColorFromHex(color)
            }
        }
        cardNumber.text = cardNumberStr
        // The amount is in hundredths: 12345 becomes "123.45 ₽" and 15000 becomes "150 ₽".
        operationAmount.text = "${amountFormat.format(operation.amount / 100f)} ₽"
        // Type 1 reads as a change; every other type reads as an addition.
        operationStatus.text = if (operation.type == 1)
            getString(R.string.operationTypeChange) else getString(R.string.operationTypeAdd)

        // Converts the server timestamp from the server format into the full display format.
        operationTime.text = SettingsStore.convertDateFormat(
            operation.created,
            DateFormats.getServerFullFormat(),
            DateFormats.getFullDateFormat(),
        )

        // Status codes group into pending (0), paid (1), error (2, 3), cancelled (100–103) and
        // complete (200–202); any other code falls back to the operation type, with type 0 shown
        // as an addition.
        statusTitle.text = when (operation.status) {
            0 -> getString(R.string.operationStatusPayWait)

            1 -> getString(R.string.operationStatusPaid)

            2,
            3 -> getString(R.string.operationStatusError)

            100,
            101,
            102,
            103 -> getString(R.string.operationStatusCancel)

            200,
            201,
            202 -> getString(R.string.operationStatusComplete)

            else -> {
                if (operation.type == 0)
                    getString(R.string.operationTypeAdd)
                else getString(R.string.operationTypeChange)
            }
        }
        operationDescription.text = operation.description

        // Uses the same status codes as the title, but each maps to its own explanation; unknown
        // codes leave the text empty.
        solution.text = when (operation.status) {
            0 -> getString(R.string.operationDescriptionPayWait)

            1 -> {
                // For paid operations, format 0 with mode 0 always gets the number text; otherwise
                // card sync decides between the HCE, top-up and NFC texts. Regions 52 and 99 have
                // their own string variants throughout.
                if (operation.format == 0 &&
                    operation.mode == 0
                )
                    getString(R.string.operationDescriptionPaidNumber)
                else if (FeatureFlags.isCardSyncEnabled()) {
                    if (operation.mode == 2)
                        getString(R.string.operationDescriptionPaidHCE)
                    else {
                        if (operation.type == 0 &&
                            operation.format == 1
                        ) {
                            getString(
                                if (Settings.region == 99 || Settings.region == 52) {
                                    R.string.operationDescriptionPaid_52
                                } else {
                                    R.string.operationDescriptionPaid
                                }
                            )
                        } else getString(R.string.operationDescriptionPaidNfc)
                    }
                } else {
                    if (operation.type == 0 &&
                        operation.format == 1
                    ) {
                        getString(
                            if (Settings.region == 99 || Settings.region == 52) {
                                R.string.operationDescriptionCompleteNumber_52
                            } else {
                                R.string.operationDescriptionCompleteNumber
                            }
                        )
                    } else {
                        getString(
                            if (Settings.region == 52 || Settings.region == 99) {
                                R.string.operationDescriptionPaidNfcWithoutNfc
                            } else {
                                R.string.operationDescriptionPaidNfcWithoutNfcOnlyPhone
                            }
                        )
                    }
                }
            }

            2 -> getString(R.string.operationDescriptionError002)

            3 -> getString(R.string.operationDescriptionError003)

            100 -> getString(R.string.operationDescriptionErrorPay)

            101 -> getString(R.string.operationDescriptionError101)

            102 -> getString(R.string.operationDescriptionError102)

            103 -> {
                when (operation.mode) {
                    2 -> {
                        getString(R.string.operationDescriptionError103HCE)
                    }

                    else -> getString(R.string.operationDescriptionError103)
                }
            }

            200 -> {
                if (FeatureFlags.isCardSyncEnabled()) {
                    getString(
                        if (Settings.region == 99 || Settings.region == 52) {
                            R.string.operationDescriptionCompleteNumberSupportNfc_52
                        } else {
                            R.string.operationDescriptionCompleteNumberSupportNfc
                        }
                    )
                } else {
                    getString(
                        if (Settings.region == 99 || Settings.region == 52) {
                            R.string.operationDescriptionCompleteNumber_52
                        } else {
                            R.string.operationDescriptionCompleteNumber
                        }
                    )
                }
            }

            201 -> {
                getString(
                    if (operation.mode == 2) {
                        R.string.operationDescriptionCompleteHCE
                    } else {
                        R.string.operationDescriptionCompleteNFC
                    }
                )
            }

            202 -> getString(R.string.operationDescriptionCompleteTransport)

            else -> ""
        }
        // Statuses 2 through 199 cover the error and cancel codes above; for these, the error
        // colour resource and the title view are passed to a helper.
        if (operation.status in 2..199) {
            org.spongycastle.jcajce.provider.digest.a_2.p(R.color.operationStatusErrorColor, statusTitle)
        }

        // The button shows for a paid operation in mode 1 or format 1 while card sync is on, or
        // for status 200 when card mode one is available; e.g. status 1, mode 0, format 1 with
        // sync on shows it.
        if ((operation.status == 1 &&
                    (operation.mode == 1 ||
                            operation.format == 1)
                    && FeatureFlags.isCardSyncEnabled()) ||
            (operation.status == 200 &&
                    FeatureFlags.isCardModeOneAvailable())
        ) {
            buttonOperation.visibility = View.VISIBLE
        } else {
            buttonOperation.visibility = View.GONE
        }
        // Text and listener are set only when the button is visible; for status 1 the
        // write-to-card label needs card mode one or mode 2, and every other case gets the balance
        // check label.
        if (buttonOperation.isVisible) {
            buttonOperation.text = if (operation.status == 1) {
                if (FeatureFlags.isCardModeOneAvailable() || operation.mode == 2) {
                    getString(R.string.operationWriteToCardButton)
                } else {
                    getString(R.string.operationCheckBalanceButton)
                }
            } else {
                getString(R.string.operationCheckBalanceButton)
            }
            // The click does nothing unless NewMainActivity hosts the fragment. It switches the
            // bottom navigation to the main tab, and passes the operation to the card screen only
            // for mode 2 with format 1 or whenever card mode one is available.
            buttonOperation.setOnClickListener {
                operation.let {
                    val mainActivity = activity as? NewMainActivity ?: return@let
                    mainActivity.navigation?.selectedItemId = R.id.mainActivity
                    UiUtils.hideSoftwareKeyboard(mainActivity)
                    mainActivity.startCardFragment(
                        if ((operation.mode == 2 &&
                                    operation.format == 1) ||
                            FeatureFlags.isCardModeOneAvailable()
                        )
                            operation
                        else
                            null, false, fromMain
                    )
                }
            }
        }

        // Runs last, so when cards are unavailable the button is hidden even though its text and
        // listener were already set above.
        if (!FeatureFlags.isCardAvailable()) {
            buttonOperation.visibility = View.GONE
        }
    }

    companion object {
        /**
         * The value getIdentifier returns for a missing resource; showOperation compares against
         * it.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Bound in onCreateView; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sectorImage: ImageView
    private lateinit var sectorName: TextView
    private lateinit var cardNumber: TextView
    private lateinit var operationTime: TextView
    private lateinit var operationAmount: TextView
    private lateinit var operationStatus: TextView
    private lateinit var cardColor: FrameLayout
    private lateinit var operationDescription: TextView
    private lateinit var statusTitle: TextView
    private lateinit var solution: TextView
    private lateinit var buttonOperation: Button
}
