/*
 * Routes one-argument callbacks from many screens through a single function object: the
 * constructor's caseId picks the branch, and target is cast to the object that branch acts on.
 * invoke either returns a value directly (predicates, string rendering, substrings, error mapping)
 * or hands the argument to onLocation, onCitySelected, onTextValue, onRegionSelected or onError.
 * Those helpers switch on the same caseId, so the id chosen at construction fixes both the cast
 * applied to target and the branch taken. A mismatched pairing of id and target fails with
 * ClassCastException, except in onLocation, which catches it.
 */
package app.callbacks

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.location.Location
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.payiq.ekarta.R
import tasks.DelayedRunnable
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.CardWidgetConfigureActivity
import ru.cyvezo.transport.activity.CardWidgetShortcutConfigureActivity
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.LocationViewModel
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.adapters.DeeplinkRouter.INSTANCE as DeeplinkRouter
import ru.cyvezo.transport.api.models.app.AppItem
import ru.cyvezo.transport.api.models.card.CardOperationItem
import ru.cyvezo.transport.api.models.card.CardSectorItem
import ru.cyvezo.transport.api.models.info.RegionItem
import ru.cyvezo.transport.api.models.map.MapListItem
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem
import ru.cyvezo.transport.api.models.service.ServiceItem
import ru.cyvezo.transport.api.models.trip.TripItem
import ru.cyvezo.transport.fragment.MapFragmentViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo
import app.ui.ChangeRateFragment
import app.ui.CityBottomSheetFragment
import app.ui.DeviceListFragment
import app.ui.FeedbackFragment
import app.ui.LanguageBottomSheetDialogFragment
import app.ui.PaymethodListFragment
import app.ui.RegionBottomSheetDialogFragment
import app.ui.ServicesFragment2
import app.ui.SignupCityFragment
import app.ui.SignupRegionFragment
import app.ui.ThemesBottomSheetFragment
import app.ui.TripBottomSheetFragment
import app.ui.TripsListFragment
import app.ui.VirtualCardFirstBannerBottomSheet
import app.ui.updateVirtualCardShortcut
import app.ui.VirtualCardsListFragment
import app.ui.CardDialogLauncher
import app.ui.Base64Codec
import app.screens.TransportCardFragment
import app.screens.SectorListFragmentAction
import app.screens.CardProfileLoader2
import app.screens.DialogDismissListener
import app.cards.DialogClickListener
import app.database.DialogWrapper
import app.settings.SettingsStore
import app.settings.Settings
import app.card.WidgetCardInfo
import animation.CardWidgetUpdater
import app.core.AppHelper
import app.jobs.ContextDrawables

/**
 * Implements Function1 so one instance can be passed wherever a (Any?) -> Any? lambda is expected.
 * target holds whatever that particular lambda would have captured. caseId must stay fixed for the
 * object's lifetime because every method re-reads it.
 */
class CallbackDispatcher(val target: Any, val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(param1: Any?): Any? {
        when(caseId){
            0->{
                onError(param1 as Throwable?)
                return Unit
            }
            1->{
                // Used as a map-entry filter: it yields true when the entry's view has a
                // transition name that appears in the target collection. A view with no transition
                // name is tested with null.
                val entry = param1 as Map.Entry<*, *>
                return (target as Collection<String?>).contains(
                    ViewCompat.getTransitionName(entry.value as View)
                )
            }
            2->throw IllegalStateException("library lambda $caseId")
            3->{
                onError(param1 as Throwable?)
                return Unit
            }
            5->{
                onError(param1 as Throwable?)
                return Unit
            }
            6->{
                // Renders one collection element. When the element is the collection itself, it
                // prints a placeholder instead of calling toString, which would recurse into
                // itself.
                return if (param1 === target)
                        "(this Collection)"
                        else
                                param1.toString()
            }
            // IntRange bounds are inclusive, so 2..4 on "abcdef" gives "cde".
            8-> return (target as CharSequence).substring(param1 as IntRange)
            9->{
                val it = param1 as Throwable
                return try{
                    // target maps a throwable to a replacement. The replacement is kept only if
                    // its message equals the original's message or equals the original's full
                    // toString; otherwise null is returned. For example, an IOException("x")
                    // mapped to a new exception with message "x" is kept. Any exception thrown by
                    // the mapper also gives null.
                    val newMessage:Throwable = (target as (Throwable) -> Throwable)(it)
                    if(it.message == newMessage.message || newMessage.message == it.toString()) newMessage
                    else null
                }
                catch (th: Throwable){
                    null
                }
            }
            10->{
                onError(param1 as Throwable?)
                return Unit
            }
            11, 19->{
                onLocation(param1 as Location?)
                return Unit
            }
            12->{
                val saldoItem =  param1 as CardOperationItem

                val card:ChangeRateFragment = target as ChangeRateFragment

                // dataLoaded makes only the first delivered operation act, so later emissions do
                // not reopen payment screens.
                if (!card.dataLoaded) {
                    card.dataLoaded = true
                    card.rateAdapter.selectedOperation = saldoItem
                    card.rateAdapter.amount = saldoItem.min
                    if (App.isFastPayMode) {
                        // When min equals max, the amount is fixed and the flow skips amount input
                        // to go straight to payment. Fast-pay mode talks to the hosting
                        // FastPayActivity; otherwise it talks to the parent TransportCardFragment.
                        if (saldoItem.min == saldoItem.max) {
                            (card.activity as FastPayActivity).openPayment(false)
                        } else {
                            (card.activity as FastPayActivity).openAmountInput(false)
                        }
                    } else {
                        if (saldoItem.min == saldoItem.max) {
                            (card.requireParentFragment() as TransportCardFragment).openPayment(false)
                        } else {
                            (card.requireParentFragment() as TransportCardFragment).openAmountInput(false)
                        }
                    }
                }
                return Unit
            }
            13->{
                onCitySelected(param1 as MapListItem)
                return Unit
            }
            14->{
                val item = param1 as AppItem
                val fragment : DeviceListFragment = target as DeviceListFragment
                val context = fragment.requireContext()
                val dialogWrapper = DialogWrapper(context, 15)
                dialogWrapper.setCancelable2(true)
                // Shows a cancelable confirmation naming the device as vendor and model. The
                // confirm listener receives the fragment, the item and the dialog so it can act on
                // this item and close the dialog.
                dialogWrapper.setMessage(String.format(fragment.getString(R.string.appDialog_message), item.vendor + " " + item.model))
                dialogWrapper.setConfirmButton(fragment.getString(R.string.appDialog_positive), DialogClickListener(fragment, item, dialogWrapper, 2), null)
                dialogWrapper.setCancelButton(fragment.getString(R.string.appDialog_negative), DialogDismissListener(dialogWrapper, 3), null)
                dialogWrapper.showDialog()
                return Unit
            }
            15, 16, 17, 18->{
                onTextValue(param1 as String)
                return Unit
            }
            20->{
                val item = param1 as PaymethodItem
                val fragment: PaymethodListFragment = target as PaymethodListFragment
                // item.name is asserted non-null here, so a payment method without a name throws
                // NullPointerException.
                var cardNumber = item.name!!

                // Widen the masked part until the number has 16 characters
                while (cardNumber.length < 16 && cardNumber.contains("*")) {
                    // Each pass doubles every star, so "1234**5678" (10 chars) becomes 12 chars
                    // and then 16 chars ("1234********5678"). With a single star the length can
                    // pass 16. A name without stars is left as is.
                    cardNumber = cardNumber.replace("*", "**")
                }

                val context = fragment.requireContext()
                val dialogWrapper = DialogWrapper(context, 15)
                dialogWrapper.setCancelable2(true)
                dialogWrapper.setMessage(
                    String.format(
                        fragment.getString(R.string.paymethodDeleteDialogMessage),
                        Regex("....").replace(cardNumber, "$0 ").trim()
                    )
                )
                dialogWrapper.setConfirmButton(
                    fragment.getString(R.string.paymethodDeleteDialogPositive),
                    DialogClickListener(fragment, item, dialogWrapper, 5),
                    null
                )
                dialogWrapper.setCancelButton(
                    fragment.getString(R.string.paymethodDeleteDialogNegative),
                    DialogDismissListener(dialogWrapper, 7),
                    null
                )
                dialogWrapper.showDialog()
                return Unit
            }
            21, 24->{
                onRegionSelected(param1 as RegionItem)
                return Unit
            }
            22->{
                val item = param1 as ServiceItem

                if(!item.url.isNullOrEmpty()){
                    // A non-empty url is either an in-app deeplink, dispatched through the router
                    // against the main activity, or opened as a service page by the fragment.
                    if (DeeplinkRouter.isInnerDeeplink(item.url)) {
                        DeeplinkRouter.process(item.url, (target as ServicesFragment2).requireActivity() as NewMainActivity)
                    } else {
                        (target as ServicesFragment2).openService(item)
                    }
                }
                else{
                    // A service with no url only prompts for sign-in when the user is not
                    // authorized. For an authorized user this tap does nothing.
                    if(!SettingsStore.isAuthorized()) {
                        ((target as ServicesFragment2).requireActivity() as NewMainActivity).openAuthorization()
                    }
                }
                return Unit
            }
            23->{
                onCitySelected(param1 as MapListItem)
                return Unit
            }
            25->{
                val param1Cast = param1 as TripItem
                val tripsListFragment = target as TripsListFragment
                // Closes a sheet that is still showing before opening a new one, so taps on
                // several trips do not stack sheets. The field is then replaced with the new
                // sheet.
                if (tripsListFragment.tripSheet != null && tripsListFragment.tripSheet!!.isVisible) {
                    tripsListFragment.tripSheet?.dismiss()
                }
                // The list root's current height is passed to the sheet; if the view has not been
                // laid out yet, this is 0.
                val height = tripsListFragment.root.height
                val tripSheet = TripBottomSheetFragment(param1Cast, height)
                tripsListFragment.tripSheet = tripSheet
                tripSheet.show(tripsListFragment.mFragmentManager, "TripInfoBottomSheet")
                return Unit
            }
            26->{
                val dog = param1 as Pair<*, *>
                val cardDialogLauncher = target as CardDialogLauncher
                val vcViewModel = cardDialogLauncher.viewModel as VirtualCardViewModel
                val cardVid = dog.first as String
                val visualInfo = dog.second as VirtualCardVisualInfo
                // The argument is expected to be a pair of card id (String) and visual info. The
                // shortcut update runs in viewModelScope, so it is cancelled when the view model
                // is cleared.
                vcViewModel.viewModelScope.launch { updateVirtualCardShortcut(vcViewModel, cardVid, visualInfo) }
                return Unit
            }
            27->{
                val bottomSheet = target as VirtualCardFirstBannerBottomSheet
                // Tabs and the selection title are shown only when there is more than one profile;
                // with one or zero profiles both are GONE.
                bottomSheet.cardScroller.post(DelayedRunnable(bottomSheet, 21))
                bottomSheet.tabLayout.visibility =
                    if (bottomSheet.virtualCardAdapter.profiles.size > 1) View.VISIBLE else View.GONE
                bottomSheet.cardSelectTitle.visibility =
                    if (bottomSheet.virtualCardAdapter.profiles.size > 1) View.VISIBLE else View.GONE
                return Unit
            }
            else->{
                // Every id not matched above lands here. The branch handles a card chosen while
                // configuring a home-screen widget, and which activity hosts the fragment decides
                // whether the standard widget, the shortcut widget or both checks act.
                val info = param1 as WidgetCardInfo
                val fragment = target as VirtualCardsListFragment
                val cardName = info.number
                if (fragment.activity is CardWidgetConfigureActivity) {
                    val activity = fragment.activity as CardWidgetConfigureActivity
                    activity.selectedCardNumber = cardName
                    val sectors = info.sectors
                    // With several sectors the user picks one from a list launched in the
                    // activity's lifecycle scope. Otherwise the first sector is saved directly,
                    // and an empty list throws NoSuchElementException from first().
                    if (sectors.size > 1) {
                        ContextDrawables.lifecycleScope(activity).launch(block = SectorListFragmentAction(activity, sectors, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                    } else {
                        val sectorItem = sectors.first() as CardSectorItem
                        activity.saveWidgetSelection(sectorItem.sector)
                    }
                }
                if (fragment.activity is CardWidgetShortcutConfigureActivity) {
                    val act: CardWidgetShortcutConfigureActivity = fragment.activity as CardWidgetShortcutConfigureActivity
                    act.pendingTitle = cardName
                    try {
                        val mgr = AppWidgetManager.getInstance(act)
                        if (act.pendingTitle != null && act.pendingTitle!!.isNotEmpty()) {
                            // Persists the chosen card number under the regional card group, keyed
                            // per widget id, so the shortcut can be tied to this card later.
                            Base64Codec.saveValue(
                                SettingsKeys.getRegionalVCardGroupName(
                                    Settings.regionGroupId,
                                    Settings.region
                                ), "card-widget-shortcut-" + act.appWidgetId, act.pendingTitle.toString()
                            )
                            // Finds the stored card whose number matches the chosen title. If none
                            // matches, vid is null and the assertion below throws, which the outer
                            // catch swallows without setting a result.
                            val vid: String? =
                                act.cardWorker.getUserCardsList()
                                    .firstOrNull { s -> act.cardWorker.getCardNumber(s) == act.pendingTitle }
                            val loadedProfile = Ref.ObjectRef<Any?>()
                            // runBlocking blocks the calling thread until the profile load
                            // finishes, so the card data is in place before the widget is drawn.
                            runBlocking { CardProfileLoader2(act, vid, loadedProfile)() }

                            val cardInfo = act.cardWorker.getCardVisualInfo(vid!!)
                            var backgroundColorString: String?
                            backgroundColorString = try {
                                // Prefers the card's own default color, prefixed with '#'. If
                                // there is none, or reading it throws, the palette color from the
                                // card's visual info is used instead.
                                val cardColor = act.cardWorker.getCardColor(vid)
                                if (cardColor != null) {
                                    "#" + cardColor.default
                                } else {
                                    colorHex(cardInfo.color)
                                }
                            } catch (ignored: Exception) {
                                colorHex(cardInfo.color)
                            }
                            CardWidgetUpdater.updateCardShortcutWidget(
                                act,
                                mgr!!,
                                act.appWidgetId,
                                vid,
                                act.pendingTitle!!,
                                backgroundColorString
                            )
                            // The configure activity must return RESULT_OK with EXTRA_APPWIDGET_ID
                            // for the launcher to keep the widget. Any exception above skips this
                            // step and leaves the activity open.
                            val resultValue = Intent()
                            resultValue.putExtra(
                                AppWidgetManager.EXTRA_APPWIDGET_ID,
                                act.appWidgetId
                            )
                            act.setResult(Activity.RESULT_OK, resultValue)
                            act.finish()
                        }
                    } catch (ignored: Exception) {
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Case 11 posts non-null locations to LocationViewModel. Every other id treats target as
     * MapFragmentViewModel, where a null location throws at the !! and is caught, so null is
     * dropped there too.
     */
    fun onLocation(location: Location?){
        when(caseId){
            11->{
                if (location == null) return
                try {
                    val locationViewModel = target as LocationViewModel
                    // setValue must run on the main thread, which LiveData enforces.
                    locationViewModel.locationLiveData.setValue(location)
                } catch (ignored: Exception) {
                }
            }
            else->{
                try {
                    val mapFragmentViewModel = target as MapFragmentViewModel
                    mapFragmentViewModel.locationLiveData.value = location!!
                } catch (ignored: Exception) {
                }
            }
        }
    }

    fun onCitySelected(item: MapListItem){
        when(caseId){
            13->{
                val dialog = target as CityBottomSheetFragment
                // Hands the chosen city to the sheet's callback, if one is set, before closing the
                // sheet. The other branch only forwards the city id to the signup view model.
                dialog.contextHolder?.invoke(item)
                dialog.dismiss()
            }
            else->{
                val dialog = target as SignupCityFragment
                dialog.regionMapViewModel.selectCity(item.id)
            }
        }
    }

    fun onTextValue(text: String){
        when(caseId){
            15->{
                val cardDialogLauncher = target as CardDialogLauncher
                val cardNumber = text
                val context = cardDialogLauncher.context
                // Confirms removal of a favorite card, showing the number masked by
                // SettingsStore.maskString. The confirm listener receives the raw number so it can
                // delete the exact entry.
                val dialogWrapper = DialogWrapper(context, 15)
                dialogWrapper.setCancelable2(true)
                dialogWrapper.setMessage(
                    String.format(
                        context.getString(R.string.favoriteCardDeleteDialogMessage),
                        SettingsStore.maskString(cardNumber, false)
                    )
                )
                dialogWrapper.setConfirmButton(
                    context.getString(R.string.favoriteCardDeleteDialogPositive),
                    DialogClickListener(cardDialogLauncher, cardNumber, dialogWrapper, 3),
                    null
                )
                dialogWrapper.setCancelButton(
                    context.getString(R.string.favoriteCardDeleteDialogNegative),
                    DialogDismissListener(dialogWrapper, 4),
                    null
                )
                dialogWrapper.showDialog()
                return
            }
            16->{
                // The theme sheet's callback may be unset, in which case the selection is ignored.
                val holder: ((String) -> Unit)? = (target as ThemesBottomSheetFragment).callback as ((String) -> Unit)?
                if (holder != null) {
                    holder.invoke(text)
                }
                return
            }
            17->{
                val frag = target as FeedbackFragment
                val tctrl = frag.editTheme
                tctrl.setText(text)
                val model = frag.viewModel
                // Selecting any real subject clears the subject error. Choosing the placeholder
                // prompt text leaves the error state as it was.
                if (text != frag.requireContext().resources.getString(R.string.feedbackSelectSubject)) {
                    model.subjectError.value = false
                }
                val themeDialog = frag.themeDialog
                themeDialog?.dismiss()
                return
            }
            else->{
                // Any text id not matched above (18 via invoke) treats target as the language
                // sheet. The listener is optional.
                val target = target as LanguageBottomSheetDialogFragment
                if (target.listener != null) target.listener!!.invoke(text)
                return
            }
        }
    }

    fun onRegionSelected(item: RegionItem){
        when(caseId){
            21->{
                val regionBottomSheetDialogFragment = target as RegionBottomSheetDialogFragment
                // The listener gets the chosen region before the sheet is dismissed, so it runs
                // while the fragment is still attached.
                if (regionBottomSheetDialogFragment.onDismissListener != null) regionBottomSheetDialogFragment.onDismissListener!!.invoke(item)
                regionBottomSheetDialogFragment.dismiss()
            }
            else->{
                val signupRegionFragment = target as SignupRegionFragment
                val name = signupRegionFragment.currentName
                // Signup shows the region name and stores its id in selectedIndex.
                name.text = item.name
                signupRegionFragment.selectedIndex = item.id
            }
        }
    }

    /**
     * Maps a palette index to a "#RRGGBB"-style string from the virtual_card_colors array. Null,
     * 0, negatives and indices at or past the array size all fall back to entry 0. For example,
     * index 3 in a five-color palette uses colors[3], while index 5 uses colors[0].
     */
    private fun colorHex(colorIndex:Int?): String {
        val context = App.appContext

        val colors = context.resources.getIntArray(R.array.virtual_card_colors)

        return if (colorIndex != null && colorIndex > 0 && colorIndex < colors.size) {
            "#" + CardWidgetUpdater.toEvenLengthUpperHex(colors[colorIndex])
        } else "#" + CardWidgetUpdater.toEvenLengthUpperHex(colors[0])
    }

    /**
     * Receives throwables for ids 0, 3, 5 and 10 from invoke. The branches are selected by the
     * same caseId as invoke.
     */
    fun onError(param1: Throwable?){
        when(caseId){
            0->{
                // library lambda: body in CallbackDispatcherLibrary.kt
            }
            3->{
                // library lambda: body in CallbackDispatcherLibrary.kt
            }
            5->{
                // library lambda: body in CallbackDispatcherLibrary.kt
            }
            else->{
                // library lambda: body in CallbackDispatcherLibrary.kt
            }
        }
    }
}
