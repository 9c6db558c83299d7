/*
 * Builds the screen that confirms buying or adding a transport card and picks how to pay for it.
 * onCreateView takes the chosen card, operation and amount from the activity-wide
 * SharedCardInfoViewModel and fills the headers and price. When a load is needed, it starts one on
 * PurchaseFragmentViewModel and turns the resulting payment methods into items. The last entry of
 * items is always a null that stands for a new card. bindPaymethod shows one item and records its
 * position in selectedIndex, and the click listeners and status observers get the fragment itself,
 * so they can reach these fields.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.settings.DateFormats
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.convertDateFormat
import app.settings.maskString
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern
import net.payiq.ekarta.R
import app.bridge.AppUtils
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem
import ru.cyvezo.transport.fragment.PurchaseFragmentViewModel
import ru.cyvezo.transport.utils.SettingsKeys

/** Fragment для покупки карты */
@AndroidEntryPoint
class PurchaseFragment : Fragment(), GeneratedComponentManager<Any> {
    companion object {
        /** selectedIndex before a payment method is picked. */
        const val UNSET_INDEX = -1
    }

    /** The fragment's Hilt component, which gives its view model (as the other card screens have it). */
    private val componentManager by lazy { FragmentComponentManager(this) }

    /**
     * Hands back the Hilt component held by componentManager, which is created lazily on first
     * call.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Replaces the default view-model factory with one built from this fragment and the inherited
     * default; viewModels() below takes its factory from this property.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = androidx.work.impl.utils.i_2.I(this, super.defaultViewModelProviderFactory)

    /** Вьюмодель покупки карт */
    val purchaseViewModel: PurchaseFragmentViewModel by viewModels()
    /**
     * Sheet for choosing among items; nothing in onCreateView or bindPaymethod sets it.
     */
    @JvmField
    var paymethodAdapter: PaymethodsBottomSheetFragment? = null
    /** Индекс выбранного метода оплаты */
    @JvmField
    var selectedIndex = -1
    /**
     * Saved payment methods in server order followed by one null entry for the new card, so it is
     * never empty once a result has arrived.
     */
    @JvmField
    val items = arrayListOf<PaymethodItem?>()

    // Views
    lateinit var childManager: FragmentManager
    lateinit var rootView: View
    lateinit var sbpPaymethod: View
    lateinit var bankCardPayment: View
    lateinit var paymethodIcon: ImageView
    lateinit var paymethodView: View
    lateinit var paymethodControlFlag: ImageView
    lateinit var paymethodNumber: TextView
    lateinit var paymethodNumberOnly: TextView
    lateinit var paymethodExpdate: TextView
    lateinit var paymethodDivider: View
    @JvmField
    var pendingNewCard = false

    /** The new card is to be remembered as a payment method (the remember check box). */
    var rememberPaymethod = false
    lateinit var paymethodNewCard: TextView
    lateinit var rateTextDivider: View
    lateinit var sectorTitle: TextView
    lateinit var cardName: TextView
    lateinit var cardNumber: TextView
    lateinit var rateText: TextView
    lateinit var checkBoxDivider: View
    lateinit var warningText: TextView
    lateinit var rememberCheckBox: CheckBox
    lateinit var payText: TextView
    lateinit var priceText: TextView
    /**
     * US symbols keep the decimal separator a dot, and "#.##" drops trailing zeros, so 50.0 prints
     * as "50" and 123.45 as "123.45".
     */
    val priceFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
    lateinit var paymethodChangeView: FrameLayout

    /** Общая информация о выбранной карте */
    val sharedCardInfoViewModel: SharedCardInfoViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false, so the view has no parent yet when rootView is read
        // below.
        val view = inflater.inflate(R.layout.fragment_purchase, container, false)
        childManager = childFragmentManager
        rootView = view.rootView

        // Включение/выключением панели выбора типа оплаты в зависимости от тега
        sbpPaymethod = view.findViewById(R.id.sbpPayment)
        bankCardPayment = view.findViewById(R.id.bCardPayment)
        // Reads the regional "paymethod" setting, defaulting to an empty string; when the load
        // result arrives it chooses which payment panel is shown, unless the result overrides it.
        var type: String = LocalStatsStorage.getStoredValue(SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId), "paymethod", "")!!

        // Payment methods are loaded only for an unchecked card with a non-zero amount; otherwise
        // no observer is set and items stays empty.
        if (!sharedCardInfoViewModel.isChecked && sharedCardInfoViewModel.selectedTypeId != 0) {
            // Runs in the view model's scope, and the result comes back through purchaseResult
            // rather than from this call.
            purchaseViewModel.viewModelScope.launch {
                PurchaseLoader(purchaseViewModel).load()
            }

            // Registered against viewLifecycleOwner, so a recreated view gets the current result
            // again and rebuilds items from scratch.
            purchaseViewModel.purchaseResult.observe(viewLifecycleOwner) { result ->
                if (FeatureFlags.hasPurchaseOne() && sharedCardInfoViewModel.selectedTypeId!! > 0) {
                    paymethodNewCard.visibility = View.GONE
                    result.forEach { paymethod ->
                        if (paymethod != null) {
                            // Once any method has controlFlag false the type sticks at "P2PSBP2",
                            // and later true flags cannot undo it. A null flag leaves the type as
                            // it is. With flags [true, false, true], the type goes "P2PSBP", then
                            // "P2PSBP2", and stays there.
                            if (paymethod.controlFlag == false) {
                                type = "P2PSBP2"
                            } else if (paymethod.controlFlag == true && type != "P2PSBP2") {
                                type = "P2PSBP"
                            }
                        }
                    }
                }
                // The saved methods, then the new card (null); the first one is offered.
                items.clear()
                items.addAll(result)
                items.add(null)
                // With an empty result items holds only the null, so the new-card row is offered
                // first.
                bindPaymethod(items[0], 0)
                // Any other stored value, including the empty default, hides both payment panels.
                when (type) {
                    "P2PSBP" -> {
                        sbpPaymethod.visibility = View.GONE
                        bankCardPayment.visibility = View.VISIBLE
                    }
                    "P2PSBP2" -> {
                        sbpPaymethod.visibility = View.VISIBLE
                        bankCardPayment.visibility = View.GONE
                    }
                    else -> {
                        sbpPaymethod.visibility = View.GONE
                        bankCardPayment.visibility = View.GONE
                    }
                }
            }
        }

        // Скрытие/отображение панели выбора метода оплаты
        paymethodView = view.findViewById(R.id.paymethod)
        // These assignments run before the load result arrives. For an unchecked card, the
        // observer later overrides the two panels.
        if (sharedCardInfoViewModel.isChecked && sharedCardInfoViewModel.selectedTypeId != 0) {
            paymethodView.visibility = View.VISIBLE
            sbpPaymethod.visibility = View.VISIBLE
            bankCardPayment.visibility = View.GONE
        } else {
            sbpPaymethod.visibility = View.GONE
        }

        // A zero amount hides both panels and the method picker, whatever the earlier blocks set.
        if (sharedCardInfoViewModel.selectedTypeId == 0) {
            sbpPaymethod.visibility = View.GONE
            bankCardPayment.visibility = View.GONE
            paymethodView.visibility = View.GONE
        }

        // View для карт
        paymethodIcon = view.findViewById(R.id.paymethodIcon)
        paymethodControlFlag = view.findViewById(R.id.controlFlag)
        paymethodNumber = view.findViewById(R.id.paymethodNumber)
        paymethodNumberOnly = view.findViewById(R.id.paymethodNumberOnly)
        paymethodExpdate = view.findViewById(R.id.paymethodExpdate)
        paymethodDivider = view.findViewById(R.id.paymethodDivider)
        paymethodNewCard = view.findViewById(R.id.paymethodNewCard)
        rateTextDivider = view.findViewById(R.id.rateTextDivider)
        paymethodChangeView = view.findViewById(R.id.paymethodChangeView) as FrameLayout
        paymethodControlFlag.setImageDrawable(AppUtils.getDrawable(requireActivity(), R.drawable.ic_expand_more_city))

        // Проверка, является ли карта единственной для покупки
        sectorTitle = view.findViewById(R.id.sectorTitle)
        // The sector title is shown only when more than one card was checked. The last sector
        // whose id equals selectedColorId supplies the name, and if none matches the text is left
        // unchanged.
        if (sharedCardInfoViewModel.checkResults.size > 1) {
            // Вывод названия сектора
            for (sectorItem in FeatureFlags.getCardSectors()) {
                if (sectorItem.sector == sharedCardInfoViewModel.selectedColorId) {
                    sectorTitle.text = sectorItem.name
                }
            }
            sectorTitle.visibility = View.VISIBLE
        } else {
            // Скрытие названия сектора, если карта единственная проверяемая
            sectorTitle.visibility = View.GONE
        }

        cardName = view.findViewById(R.id.titleCardName)
        cardNumber = view.findViewById(R.id.titleCardNumber)
        rateText = view.findViewById(R.id.rateText)
        warningText = view.findViewById(R.id.warningText)
        rememberCheckBox = view.findViewById(R.id.rememberCheckBox)
        checkBoxDivider = view.findViewById(R.id.rememberTopDivider)
        payText = view.findViewById(R.id.payText)
        priceText = view.findViewById(R.id.priceText)

        // Выбор метода оплаты при нажатии
        if (!sharedCardInfoViewModel.isChecked) {
            // A checked card keeps its payment method fixed, so the change area gets no click
            // handler.
            paymethodChangeView.setOnClickListener(PurchaseClickListener(this, 0))
        }

        // A missing selectedOperation or selectedTypeId makes a !! throw inside this block, which
        // sends control to the reset below.
        try {
            // Включение сохранения при выборе способа оплаты
            rememberCheckBox.setOnCheckedChangeListener { _, checked -> rememberPaymethod = checked }

            // Установка значений для заголовков
            cardNumber.text = maskString(sharedCardInfoViewModel.cardNumber, false)

            if (sharedCardInfoViewModel.cardName.isNullOrEmpty())
                cardName.visibility = View.GONE
            else
                cardName.text = sharedCardInfoViewModel.cardName

            // Описание операции; при замене карты показывается предупреждение
            rateText.text = sharedCardInfoViewModel.selectedOperation!!.description
            // Operation type 1 gets the card-change label and the warning, and any other type gets
            // the add label. A positive amount then replaces either label with the pay label.
            if (sharedCardInfoViewModel.selectedOperation!!.type == 1) {
                warningText.visibility = View.VISIBLE
                payText.text = getString(R.string.cardChange)
            } else {
                warningText.visibility = View.GONE
                payText.text = getString(R.string.cardAdd)
            }
            if(sharedCardInfoViewModel.selectedTypeId!! > 0) {
                payText.text =  getString(R.string.cardPay)
            }

            // Установка стоимости карты
            priceText.text = priceFormat.format(sharedCardInfoViewModel.selectedTypeId!! / 100.0f) + " ₽"

            // Скрытие выбора метода оплаты при нулевой стоимости
            if (sharedCardInfoViewModel.selectedTypeId!! <= 0) {
                paymethodControlFlag.visibility = View.GONE
                paymethodChangeView.visibility = View.GONE
                paymethodView.visibility = View.GONE
                rateTextDivider.visibility = View.GONE
                checkBoxDivider.visibility = View.GONE
                rememberCheckBox.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Сброс информации и возврат на главный экран, если информация о выбранной карте не установлена
            try {
                // Clearing the selection before leaving makes a later return to this screen fail
                // the same way and reset again.
                sharedCardInfoViewModel.selectedColorId = null
                sharedCardInfoViewModel.selectedOperation = null
                sharedCardInfoViewModel.selectedTypeId = null
                (requireActivity() as NewMainActivity).openMainScreen()
            } catch (e2: Exception) {
                // Fallback when the main screen cannot be opened from here, for instance if the
                // activity is not a NewMainActivity.
                NewMainActivity.openStartScreen(requireActivity() as NewMainActivity, false, 3)
            }
        }

        // Покупка/привязка новой карты
        payText.setOnClickListener(PurchaseClickListener(this, 1))

        // Наблюдение за состоянием покупки
        purchaseViewModel.isLoading.observe(viewLifecycleOwner, PayStatusObserver(this, 0))

        // Each observer gets a distinct code (0 to 3), so one observer class can serve loading,
        // error, details and enabled state.
        purchaseViewModel.purchaseError.observe(viewLifecycleOwner, PayStatusObserver(this, 1))

        purchaseViewModel.purchaseDetails.observe(viewLifecycleOwner, PayStatusObserver(this, 2))

        purchaseViewModel.isEnabled.observe(viewLifecycleOwner, PayStatusObserver(this, 3))

        // For a checked card the remember option and new-card label are hidden and unchecked, so
        // rememberPaymethod stays false from this view.
        if (sharedCardInfoViewModel.isChecked) {
            checkBoxDivider.visibility = View.GONE
            rememberCheckBox.visibility = View.GONE
            rememberCheckBox.isChecked = false
            paymethodNewCard.visibility = View.GONE
            checkBoxDivider.visibility = View.GONE
        }
        // Lets the fragment take part in the options menu.
        setHasOptionsMenu(true)
        return view
    }

    /** Установить выбранный метод оплаты */
    fun bindPaymethod(paymethod: PaymethodItem?, index: Int) {
        // A saved method shows its icon, number and expiry date, while the null item shows the
        // new-card row.
        if (paymethod != null) {
            // Определение и установка иконки по номеру карты
            val iconId = Base64Codec.getIconResId(paymethod.name)
            // An id of 0 means no icon was found. INVISIBLE keeps the icon's space so the number
            // does not shift.
            if (iconId != 0) {
                paymethodIcon.visibility = View.VISIBLE
                paymethodIcon.setImageDrawable(AppUtils.getDrawable(requireActivity(), iconId))
            } else {
                paymethodIcon.visibility = View.INVISIBLE
            }

            var number = paymethod.name
            // Увеличение длины номера до 16 символов
            while (number!!.length < 16 && number.contains("*")) {
                number = number.replace("*", "**")
            }

            // Puts a space after every group of four characters, so "1234********5678" becomes
            // "1234 **** **** 5678 ", with a trailing space.
            paymethodNumber.text = Pattern.compile("....").matcher(number).replaceAll("$0 ")
            paymethodNumberOnly.text = Pattern.compile("....").matcher(number).replaceAll("$0 ")

            // Отображение даты окончания действия карты
            if(paymethod.expdate!!.isNotEmpty()) {
                // Rewrites the server's month format into the format shown for expiry dates.
                paymethodExpdate.text = convertDateFormat(paymethod.expdate, DateFormats.getServerMonthFormat(), DateFormats.getExpDateFormat())
                paymethodExpdate.visibility = View.VISIBLE
                paymethodNumber.visibility = View.VISIBLE
                paymethodNumberOnly.visibility = View.GONE
            } else {
                paymethodExpdate.text = ""
                paymethodExpdate.visibility = View.INVISIBLE
                paymethodNumber.visibility = View.INVISIBLE
                paymethodNumberOnly.visibility = View.VISIBLE
            }

            // A saved method is already stored, so the remember option is hidden and unchecked.
            checkBoxDivider.visibility = View.GONE
            rememberCheckBox.visibility = View.GONE
            rememberCheckBox.isChecked = false
            paymethodNewCard.visibility = View.GONE
        } else {
            // The remember option and its divider appear only when FeatureFlags.hasPurchaseOne()
            // holds and there is a positive amount to pay.
            if(FeatureFlags.hasPurchaseOne()) {
                checkBoxDivider.visibility = if (sharedCardInfoViewModel.selectedTypeId!! > 0) View.VISIBLE else View.GONE
            } else {
                checkBoxDivider.visibility = View.GONE
            }
            rememberCheckBox.visibility = if(FeatureFlags.hasPurchaseOne() && sharedCardInfoViewModel.selectedTypeId!! > 0) View.VISIBLE else View.GONE
            paymethodNumber.visibility = View.INVISIBLE
            paymethodExpdate.visibility = View.INVISIBLE
            paymethodNewCard.visibility = View.VISIBLE
            paymethodIcon.visibility = View.VISIBLE
            paymethodIcon.setImageDrawable(AppUtils.getDrawable(requireActivity(), R.drawable.ic_new_card))
        }
        // Set last and for both branches, so selectedIndex always matches the item now shown.
        this.selectedIndex = index
    }
}
