/*
 * A single View.OnClickListener serves many unrelated screens, and the integer passed at
 * construction picks which branch of onClick runs on every click. The two untyped slots are cast
 * to the types that branch expects, so the creator must pair each action number with matching
 * objects, or the cast throws ClassCastException on the first click. Most branches read the
 * clicked row's position from a RecyclerView holder and pass the adapter's item at that position
 * to a nullable callback on the adapter. The other branches navigate between screens, dismiss
 * dialogs, or set up the payment section of the virtual card continue dialog.
 */
package com.google.android.material.snackbar

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.cards.BannerAdapter
import app.cards.BannerViewHolder
import app.cards.CityViewHolder
import app.cards.CityViewHolder2
import app.cards.FavoriteCardsAdapter
import app.cards.FeedbackViewHolder
import app.cards.ItemListAdapter
import app.cards.LanguageViewHolder
import app.cards.NewsAdapter
import app.cards.NewsViewHolder
import app.cards.OperationViewHolder
import app.cards.OperationsAdapter
import app.cards.PaymethodViewHolder2
import app.cards.PinnedNewsAdapter
import app.cards.PinnedNewsViewHolder
import app.cards.RateAdapter
import app.cards.RateViewHolder
import app.cards.SelectableListAdapter
import app.cards.ServiceAdapter
import app.cards.TripAdapter
import app.cards.TripViewHolder
import app.cards.TripWarningViewHolder
import app.cards.VirtualCardAdapter2
import app.cards.VirtualCardViewHolder
import app.database.DialogWrapper
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import ru.cyvezo.transport.api.models.news.NewsInfo
import ru.cyvezo.transport.api.models.operation.OperationItem
import ru.cyvezo.transport.api.models.service.ServiceItem
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.virtualcard.CardProfile
import app.screens.MainActivityObserver
import app.screens.PinPadFragment
import app.screens.ShowOperationFragment
import app.screens.TransportCardFragment
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import app.ui.CardNumberFragment
import app.ui.HomeFragment
import app.ui.NfcCardFragment
import app.ui.OperationFragment
import app.ui.PaymethodClickListener
import app.ui.VirtualCardContinueDialog

// Click handler shared by several views: `a` selects the action, `b` and `c` hold the objects it works on.
public class a_2(@JvmField public val a: Int, @JvmField public val b: Any?, @JvmField public val c: Any?) : View.OnClickListener {
    /**
     * The action number is fixed when the listener is created, so the same instance always runs
     * the same branch. Every branch does its casts at click time, not at construction.
     */
    override fun onClick(v: View?) {
        when (a) {
            // The wrapped listener runs first and the Snackbar is dismissed afterwards, so the
            // action's code still runs while the Snackbar is showing.
            0 -> { (c as View.OnClickListener).onClick(v); (b as Snackbar).dismiss() }
            1 -> {
                val activity: NewMainActivity = b as NewMainActivity
                val dialog: DialogWrapper = c as DialogWrapper
                try {
                    // The prompt is recorded before any check, so it counts even when the review
                    // flow is skipped or fails.
                    SettingsStore.recordReviewPrompt(true)
                    // The review flow is requested only when there is internet access and the
                    // device runs API 24 or higher; otherwise only the record and the dismissal
                    // happen.
                    if (SettingsStore.hasInternetAccess() && Build.VERSION.SDK_INT >= 24) {
                        val reviewManager = activity.reviewManager
                        // If reviewManager is null, the !! throws, and the empty catch below
                        // swallows it.
                        val rf = reviewManager!!.requestReviewFlow()
                        // The outcome of the review request is handled asynchronously by the
                        // MainActivityObserver constructed with code 8.
                        rf.addOnCompleteListener(MainActivityObserver(activity, 8) as com.google.android.gms.tasks.OnCompleteListener<com.google.android.play.core.review.ReviewInfo>)
                    }
                } catch (anyException: Exception) {
                }
                // Dismissal sits outside the try, so the dialog closes even when the review
                // request throws.
                dialog.dismissDialog()
            }
            2 -> {
                val fragment: PinPadFragment = b as PinPadFragment
                val dialog: DialogWrapper = c as DialogWrapper
                // Settings are cleared and attempts are reset before the new mode is set and the
                // next screen is opened, and the dialog is closed last.
                Settings.clearSettings(false)
                fragment.resetAttempts()
                fragment.pinMode = 8900
                fragment.openNextScreen()
                dialog.dismissDialog()
            }
            3 -> {
                val adapter: BannerAdapter = b as BannerAdapter
                val holder: BannerViewHolder = c as BannerViewHolder
                val block = adapter.onBannerClick
                if (block != null) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it reflects inserts or moves since binding. If there is no banner callback,
                    // the click does nothing.
                    val currentAdapterPosition: Int = holder.absoluteAdapterPosition
                    block.invoke(adapter.items.get(currentAdapterPosition))
                }
            }
            4 -> {
                val adapter: RateAdapter = b as RateAdapter
                val holder: RateViewHolder = c as RateViewHolder
                val listener = adapter.listener
                if (listener != null) {
                    // Same pattern as the banner branch, but this branch uses adapterPosition
                    // instead of absoluteAdapterPosition.
                    val currentAdapterPosition: Int = holder.adapterPosition
                    listener.invoke(adapter.items.get(currentAdapterPosition))
                }
            }
            5 -> {
                val adapter: ItemListAdapter = b as ItemListAdapter
                val holder: CityViewHolder = c as CityViewHolder
                // ItemListAdapter stores a listener of variable shape, so this branch casts it to
                // a one-argument function; branch 11 casts the same field to a two-argument form.
                val listener = adapter.listener as ((Any?) -> Unit)?
                if (listener != null) {
                    val currentAdapterPosition: Int = holder.absoluteAdapterPosition
                    listener.invoke(adapter.items.get(currentAdapterPosition))
                }
            }
            6 -> {
                val adapter: FavoriteCardsAdapter = b as FavoriteCardsAdapter
                // Here the second slot holds the item itself rather than a holder, so no position
                // lookup is needed, and the removal callback gets that exact object.
                val item: FavoriteCardItem = c as FavoriteCardItem
                val clickListener = adapter.onItemRemoved
                if (clickListener != null) {
                    clickListener.invoke(item)
                }
            }
            7 -> {
                val adapter: SelectableListAdapter = b as SelectableListAdapter
                // Branches 7 and 8 share SelectableListAdapter and differ only in the holder type
                // they expect.
                val holder: FeedbackViewHolder = c as FeedbackViewHolder
                val listener = adapter.onItemSelected
                if (listener != null) {
                    val currentAdapterPosition: Int = holder.adapterPosition
                    listener.invoke(adapter.items.get(currentAdapterPosition))
                }
            }
            8 -> {
                val adapter: SelectableListAdapter = b as SelectableListAdapter
                val holder: LanguageViewHolder = c as LanguageViewHolder
                val listener = adapter.onItemSelected
                if (listener != null) {
                    val currentAdapterPosition: Int = holder.adapterPosition
                    listener.invoke(adapter.items.get(currentAdapterPosition))
                }
            }
            9 -> {
                val adapter: NewsAdapter = b as NewsAdapter
                val holder: NewsViewHolder = c as NewsViewHolder
                try {
                    // The lookup and everything after it sit in a try, so a stale or out-of-range
                    // position makes the click do nothing instead of crashing.
                    val item: NewsInfo? = adapter.getItemAt(holder.absoluteAdapterPosition) as NewsInfo?
                    if (item != null) {
                        // The item is marked read before the row is redrawn, so the rebind can
                        // show the read state. The listener is still invoked when the item is
                        // null.
                        item.read = true
                    }
                    adapter.notifyItemChanged(holder.absoluteAdapterPosition)
                    val listener = adapter.onItemSelected
                    if (listener != null) {
                        listener.invoke(item)
                    }
                } catch (anyException: Exception) {
                }
            }
            10 -> {
                val adapter: OperationsAdapter = b as OperationsAdapter
                val holder: OperationViewHolder = c as OperationViewHolder
                try {
                    val listener = adapter.listener
                    if (listener != null) {
                        // The item is fetched only when a listener exists, and any failure in the
                        // lookup or the cast is swallowed by the catch.
                        val item: OperationItem = adapter.getItemAt(holder.absoluteAdapterPosition) as OperationItem
                        listener.invoke(item)
                    }
                } catch (anyException: Exception) {
                }
            }
            11 -> {
                val adapter: ItemListAdapter = b as ItemListAdapter
                val holder: PaymethodViewHolder2 = c as PaymethodViewHolder2
                // The two-argument form passes both the item and its position; the position is
                // read once for the lookup and again for the second argument.
                val listener = adapter.listener as ((Any?, Int) -> Unit)?
                if (listener != null) {
                    val ad: Int = holder.adapterPosition
                    listener.invoke(adapter.items.get(ad), holder.adapterPosition)
                }
            }
            12 -> {
                val adapter: PinnedNewsAdapter = b as PinnedNewsAdapter
                val holder: PinnedNewsViewHolder = c as PinnedNewsViewHolder
                val clickListener = adapter.clickListener
                if (clickListener != null) {
                    val absoluteAdapterPosition: Int = holder.absoluteAdapterPosition
                    // Pinned news items come from the adapter's news list, not an items list, and
                    // are indexed by absolute position.
                    clickListener.invoke(adapter.news.get(absoluteAdapterPosition))
                }
            }
            13 -> {
                val adapter: ItemListAdapter = b as ItemListAdapter
                val holder: CityViewHolder2 = c as CityViewHolder2
                val listener = adapter.listener as ((Any?) -> Unit)?
                if (listener != null) {
                    // Same as branch 5 but for the other city holder type, and it reads
                    // adapterPosition.
                    val currentAdapterPosition: Int = holder.adapterPosition
                    listener.invoke(adapter.items.get(currentAdapterPosition))
                }
            }
            14 -> {
                val adapter: ServiceAdapter = b as ServiceAdapter
                // The second slot is the ServiceItem itself, despite the local name, and it is
                // passed unchanged to the selection callback.
                val holder: ServiceItem = c as ServiceItem
                val listener = adapter.onServiceSelected
                if (listener != null) {
                    listener.invoke(holder)
                }
            }
            15 -> {
                val adapter: TripAdapter = b as TripAdapter
                val holder: TripViewHolder = c as TripViewHolder
                val listener = adapter.listener
                if (listener != null) {
                    // The trips list is one behind adapter positions, so row 0 is not a trip: for
                    // example, position 3 reads trips[2].
                    val currentAdapterPosition: Int = holder.absoluteAdapterPosition - 1
                    listener.invoke(adapter.trips.get(currentAdapterPosition))
                }
            }
            16 -> {
                val holder: TripWarningViewHolder = b as TripWarningViewHolder
                val adapter: TripAdapter = c as TripAdapter
                // The flag lives on App, so hiding the warning lasts beyond this adapter and this
                // click.
                App.showTripWarning = false
                val warningView: View = holder.warningView
                // With GONE the warning also gives up its layout space.
                warningView.setVisibility(View.GONE)
                // Row 0 is rebound after the view is hidden and the flag is cleared.
                adapter.notifyItemChanged(0)
            }
            // Action 17 is consumed here and does nothing.
            17 -> {
            }
            18 -> {
                val adapter: VirtualCardAdapter2 = b as VirtualCardAdapter2
                val holder: VirtualCardViewHolder = c as VirtualCardViewHolder
                val clickListener = adapter.onCardClick
                if (clickListener != null) {
                    val absoluteAdapterPosition: Int = holder.absoluteAdapterPosition
                    // Cards are looked up in itemList by absolute position and passed to
                    // onCardClick only when that callback is set.
                    clickListener.invoke(adapter.itemList.get(absoluteAdapterPosition))
                }
            }
            19 -> {
                // A null value means nothing was chosen, and in that case the cards screen opens
                // instead of launching a coroutine.
                val holder: Int? = b as Int?
                val fragment: NfcCardFragment = c as NfcCardFragment
                if (holder != null) {
                    val activity: NewMainActivity = fragment.activity as NewMainActivity
                    // The work is launched in the activity's lifecycleScope, so it is cancelled
                    // when the activity's lifecycle is destroyed. The true argument is what
                    // separates this branch from the similar launch in branch 21.
                    activity.lifecycleScope.launch(block = ShowOperationFragment(activity, holder, true, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                } else {
                    val activity: NewMainActivity = fragment.activity as NewMainActivity
                    activity.openCards()
                }
            }
            20 -> {
                val fragment: CardNumberFragment = b as CardNumberFragment
                val holder: FavoriteCardItem = c as FavoriteCardItem
                try {
                    // The flag is set before any work and goes back to false only when something
                    // in the outer try throws.
                    fragment.balanceRequested = true
                    // requireParentFragment throws if there is no parent, and the cast throws if
                    // the parent is not a TransportCardFragment; both end in the catch, which
                    // resets the flag.
                    val pf: Fragment = fragment.requireParentFragment()
                    // When skipNavigation is true, nothing more happens and the flag stays true.
                    if (!((pf as TransportCardFragment).skipNavigation)) {
                        try {
                            // Keyboard hiding has its own try, so a null focused view (the !!
                            // below) does not stop the navigation that follows.
                            val systemService: Any? = fragment.requireActivity().getSystemService("input_method")
                            val imm: InputMethodManager = systemService as InputMethodManager
                            val currentFocus: View? = fragment.requireActivity().currentFocus
                            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                        } catch (anyException: Exception) {
                        }
                        // Shared card info is reset before either path runs, so the next screen
                        // does not show the previous card's data.
                        fragment.sharedCardInfoViewModel.reset()
                        // An active card with a non-empty id opens its card info screen; an
                        // inactive card, or one with a null or empty id, falls back to submitting
                        // the number.
                        val isCardActive: Boolean = fragment.virtualCardViewModel.isCardActive(holder.number)
                        if (isCardActive) {
                            val findVidByNumber: String? = fragment.virtualCardViewModel.findVidByNumber(holder.number)
                            if (findVidByNumber != null && findVidByNumber.length != 0) {
                                val virtualCardViewModel: VirtualCardViewModel = fragment.virtualCardViewModel
                                virtualCardViewModel.openCardInfo(fragment.requireActivity(), findVidByNumber)
                            } else {
                                fragment.cardNumberViewModel.submitCardNumber(holder.number)
                            }
                        } else {
                            fragment.cardNumberViewModel.submitCardNumber(holder.number)
                        }
                    }
                } catch (anyException: Exception) {
                    fragment.balanceRequested = false
                }
            }
            21 -> {
                val fragment: HomeFragment = b as HomeFragment
                val holder: Int? = c as Int?
                if (FeatureFlags.isCardModeOneAvailable()) {
                    val activity: NewMainActivity = fragment.activity as NewMainActivity
                    activity.openMainScreen()
                } else {
                    if (holder != null) {
                        val activity: NewMainActivity = fragment.activity as NewMainActivity
                        // This matches branch 19 but passes false, and it is reached only when the
                        // flag is off and a value is present.
                        activity.lifecycleScope.launch(block = ShowOperationFragment(activity, holder, false, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                    } else {
                        val activity: NewMainActivity = fragment.activity as NewMainActivity
                        activity.openCards()
                    }
                }
            }
            22 -> {
                val fragment: OperationFragment = b as OperationFragment
                val holder: OperationItem = c as OperationItem
                // In fast-pay mode, the hosting activity must be a FastPayActivity, and the
                // payment is finished with false instead of navigating.
                if (App.isFastPayMode) {
                    val activity: FastPayActivity = fragment.activity as FastPayActivity
                    activity.finishPayment(false)
                } else {
                    // An operation with mode 2 opens screen 15 through the static helper; every
                    // other mode returns to the main screen.
                    if (holder.mode == 2) {
                        val activity: NewMainActivity = fragment.activity as NewMainActivity
                        NewMainActivity.openScreen(15, null, null, activity, false)
                    } else {
                        val activity: NewMainActivity = fragment.activity as NewMainActivity
                        activity.openMainScreen()
                    }
                }
            }
            else -> {
                // The default branch handles 23 and any other unmatched number, including
                // negatives.
                val dialog: VirtualCardContinueDialog = b as VirtualCardContinueDialog
                val cardProfile: CardProfile? = c as CardProfile?
                val chosenid: VirtualCardViewModel = dialog.virtualCardViewModel
                // A null profile falls back to id 0. The same price is computed three times in
                // this branch, for the shared model, the condition below, and the label, so all
                // three depend on getExtendPrice giving the same result each time.
                val extendPrice: Int = chosenid.getExtendPrice(cardProfile?.id ?: 0)
                dialog.sharedViewModel.issueAmount = extendPrice
                val amount: Int = dialog.virtualCardViewModel.getExtendPrice(cardProfile?.id ?: 0)
                // A positive price shows the payment-method section; zero or a negative price
                // issues the card right away.
                if (amount > 0) {
                    // The price block is INVISIBLE, so it keeps its layout space while the
                    // payment-method block is shown.
                    dialog.priceDescriptionContainer.setVisibility(View.INVISIBLE)
                    dialog.paymethodDescriptionContainer.setVisibility(View.VISIBLE)
                    // With both purchase flags set, the user picks a method by tapping one of the
                    // two method cards, so the pay button stays hidden.
                    if (FeatureFlags.hasIssuePurchaseZero() && FeatureFlags.hasIssuePurchaseOne()) {
                        dialog.button.setVisibility(View.INVISIBLE)
                        dialog.sbpPaymethod.setOnClickListener(PaymethodClickListener(dialog, 0))
                        dialog.bankCardPaymethod.setOnClickListener(PaymethodClickListener(dialog, 1))
                    } else {
                        if (FeatureFlags.hasIssuePurchaseOne()) {
                            // With only flag One set, card type 1 is selected in advance and the
                            // SBP card is highlighted with the add-card colour and the selected
                            // border.
                            dialog.sharedViewModel.setCardType(1)
                            val requireActivity: FragmentActivity = dialog.requireActivity()
                            val virtualCardAddCardColor: Int = R.color.virtualCardAddCardColor
                            val color: Int = ContextCompat.getColor(requireActivity, virtualCardAddCardColor)
                            dialog.sbpPaymethod.setCardBackgroundColor(color)
                            val requireActivity2: FragmentActivity = dialog.requireActivity()
                            val paymethod_card_view_border_selected: Int = R.drawable.paymethod_card_view_border_selected
                            val drawable: Drawable? = ContextCompat.getDrawable(requireActivity2, paymethod_card_view_border_selected)
                            dialog.sbpPaymethod.setForeground(drawable)
                        } else {
                            if (FeatureFlags.hasIssuePurchaseZero()) {
                                // With only flag Zero set, card type 0 is selected in advance and
                                // the bank card is highlighted the same way. With neither flag
                                // set, nothing is preselected.
                                dialog.sharedViewModel.setCardType(0)
                                val requireActivity3: FragmentActivity = dialog.requireActivity()
                                val virtualCardAddCardColor2: Int = R.color.virtualCardAddCardColor
                                val color2: Int = ContextCompat.getColor(requireActivity3, virtualCardAddCardColor2)
                                dialog.bankCardPaymethod.setCardBackgroundColor(color2)
                                val requireActivity4: FragmentActivity = dialog.requireActivity()
                                val paymethod_card_view_border_selected2: Int = R.drawable.paymethod_card_view_border_selected
                                val drawable2: Drawable? = ContextCompat.getDrawable(requireActivity4, paymethod_card_view_border_selected2)
                                dialog.bankCardPaymethod.setForeground(drawable2)
                            }
                        }
                        // The button is shown in every case except the one where both flags are
                        // set.
                        dialog.button.setVisibility(View.VISIBLE)
                    }
                    val builder: StringBuilder = StringBuilder()
                    val i: String = dialog.getString(R.string.virtualCardIssuePayButton)
                    builder.append(i)
                    builder.append(' ')
                    val extendPrice3: Int = dialog.virtualCardViewModel.getExtendPrice(cardProfile?.id ?: 0)
                    // The price is stored in hundredths, so 4550 becomes 45.5 before decimalFormat
                    // turns it into text.
                    val f: Float = extendPrice3 / 100.0f
                    val priceFormatted: String = dialog.decimalFormat.format(f)
                    builder.append(priceFormatted)
                    // The label is built as the pay text, a space, the formatted price, and a
                    // trailing ruble sign.
                    builder.append(" ₽")
                    val text: String = builder.toString()
                    dialog.button.setText(text)
                    // Action 2 of PaymethodClickListener is tied to the pay button, while 0 and 1
                    // belong to the two method cards.
                    dialog.button.setOnClickListener(PaymethodClickListener(dialog, 2))
                } else {
                    val viewModel: SharedVirtualCardIssueViewModel = dialog.sharedViewModel
                    // Type 0 is chosen when the Zero flag is set, whatever the One flag says;
                    // otherwise type 1. The type is set before issueCard is called.
                    val cardType: Int = if (!FeatureFlags.hasIssuePurchaseZero()) 1 else 0
                    viewModel.setCardType(cardType)
                    dialog.issueCard()
                }
            }
        }
    }
}
