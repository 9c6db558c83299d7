/*
 * Turns one View.OnClickListener class into ten different click actions, chosen by an integer type
 * fixed at construction. The three constructors place the involved objects into three untyped
 * slots, and onClick casts them back to the types its branch expects. Most branches start a load
 * or removal on a view model with a card number or list item, then dismiss the dialog. The type
 * passed must match the objects passed, because a wrong pairing only fails when the view is
 * clicked.
 */
package app.cards

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope

import app.database.DialogWrapper

import kotlinx.coroutines.launch

import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.api.models.app.AppItem
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem
import ru.cyvezo.transport.fragment.DeviceListFragmentViewModel
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel
import ru.cyvezo.transport.fragment.PaymethodListFragmentViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel

import app.ui.CardBalanceFragment
import app.ui.CardDialogLauncher
import app.ui.DeviceListFragment
import app.ui.loadDevices
import app.ui.FavoriteCardsFragment
import app.ui.PaymethodDeleteCoroutine
import app.ui.PaymethodListFragment
import app.ui.removeVirtualCardJob
import app.ui.VirtualCardFragment
import app.ui.VirtualCardFragment2
import app.ui.VirtualCardsFragment

import app.screens.TransportCardFragment

/**
 * The meaning of param1 to param3 depends on type. The card-number constructor puts the number in
 * param1 and the holder object in param2, while the fragment-and-item constructor puts the
 * fragment first.
 */
internal class DialogClickListener private constructor(
    private val type: Int,
    private val param1: Any,
    private val param2: Any,
    private val param3: Any
) : View.OnClickListener {
    
    /**
     * Every branch except type 0 dismisses the dialog after starting its action. Each cast throws
     * ClassCastException if the slot holds a different type, and the branch then stops before
     * anything runs.
     */
    override fun onClick(v: View) {
        when (type) {
            // Type 0 - VirtualCardEditAdapter logic
            0 -> {
                val cardNumber = param1 as String
                val adapter = param3 as VirtualCardEditAdapter
                val state = param2 as String
                
                // An empty card number makes this click do nothing.
                if (cardNumber.isNotEmpty()) {
                    // A state with no recorded status gives null here, which fails the 200 check,
                    // so that state is ignored.
                    val status = adapter.statuses[state]
                    if (status == 200) {
                        // The != true comparisons count missing (null) flag entries as unset. The
                        // callback runs only when neither flag is true for this state, and it is
                        // skipped when itemCallback is null.
                        if (adapter.pendingFlags[state] != true && adapter.restoreFlags[state] != true) {
                            adapter.itemCallback?.invoke(state)
                        }
                    }
                }
            }
            
            // Type 1 - CardBalanceFragment logic
            1 -> {
                val fragment = param2 as CardBalanceFragment
                val cardNumber = param1 as String
                val dialogWrapper = param3 as DialogWrapper
                
                // The card number comes from param1 even though the fragment is the first
                // constructor argument, because of how the card-number constructor orders the
                // slots.
                fragment.favoriteCardsViewModel.loadCard(cardNumber)
                dialogWrapper.dismissDialog()
            }
            
            // Type 2 - DeviceListFragment logic
            2 -> {
                val fragment = param1 as DeviceListFragment
                val appItem = param2 as AppItem
                val dialogWrapper = param3 as DialogWrapper
                
                // The load runs in the view model's own scope, so it continues after the dialog
                // closes until the view model is cleared.
                val vm = fragment.viewModel.value as DeviceListFragmentViewModel
                vm.viewModelScope.launch { vm.loadDevices(appItem.id) }
                dialogWrapper.dismissDialog()
            }
            
            // Type 3 - CardDialogLauncher logic with FavoriteCardsViewModel
            3 -> {
                val launcher = param2 as CardDialogLauncher
                val cardNumber = param1 as String
                val dialogWrapper = param3 as DialogWrapper
                
                // The same launcher class is used by type 6. Here its view model must be a
                // FavoriteCardsViewModel, and type 6 needs a VirtualCardViewModel instead.
                val vm = launcher.viewModel as FavoriteCardsViewModel
                vm.loadCard(cardNumber)
                dialogWrapper.dismissDialog()
            }
            
            // Type 4 - FavoriteCardsFragment logic
            4 -> {
                val fragment = param1 as FavoriteCardsFragment
                val cardItem = param2 as FavoriteCardItem
                val dialogWrapper = param3 as DialogWrapper
                
                fragment.viewModel.loadCard(cardItem.number)
                dialogWrapper.dismissDialog()
            }
            
            // Type 5 - PaymethodListFragment logic
            5 -> {
                val fragment = param1 as PaymethodListFragment
                val methodItem = param2 as PaymethodItem
                val dialogWrapper = param3 as DialogWrapper
                
                val vm = fragment.viewModelHolder.value as PaymethodListFragmentViewModel
                // The deletion work is passed to launch as a separate block object built from the
                // view model and the item, rather than as an inline lambda.
                vm.viewModelScope.launch(block = PaymethodDeleteCoroutine(vm, methodItem))
                dialogWrapper.dismissDialog()
            }
            
            // Type 6 - CardDialogLauncher logic with VirtualCardViewModel
            6 -> {
                val launcher = param2 as CardDialogLauncher
                val cardNumber = param1 as String
                val dialogWrapper = param3 as DialogWrapper
                
                val vm = launcher.viewModel as VirtualCardViewModel
                val scope = vm.viewModelScope
                scope.launch { removeVirtualCardJob(vm, cardNumber) }
                dialogWrapper.dismissDialog()
            }
            
            // Type 7 - VirtualCardFragment2 logic with enableLogin
            7 -> {
                val fragment = param2 as VirtualCardFragment2
                val cardNumber = param1 as String
                val dialogWrapper = param3 as DialogWrapper
                
                // If the activity is null or is not a FastPayActivity, the cast throws and the
                // exception is swallowed. Any exception from enableLogin is swallowed the same
                // way. In both cases the card still loads and the dialog still closes.
                try {
                    val activity = fragment.activity as FastPayActivity
                    activity.enableLogin(false)
                } catch (e: Exception) {
                    // Ignore
                }
                fragment.virtualCardModel.loadCardByNumber(cardNumber)
                dialogWrapper.dismissDialog()
            }
            
            // Type 8 - VirtualCardFragment logic with TransportCardFragment reload
            8 -> {
                val fragment = param2 as VirtualCardFragment
                val cardNumber = param1 as String
                val dialogWrapper = param3 as DialogWrapper
                
                // requireParentFragment throws when there is no parent, and the cast throws unless
                // the parent is a TransportCardFragment. Either failure skips the card load and
                // the dismissal below. The parent reloads before the card is requested.
                val parent = fragment.requireParentFragment()
                (parent as TransportCardFragment).reloadData()
                fragment.virtualCardModel.loadCardByNumber(cardNumber)
                dialogWrapper.dismissDialog()
            }
            
            // Type 9 (default) - VirtualCardsFragment logic
            else -> {
                // Type 9 and any value outside 0 to 8 both reach this branch, so an unknown type
                // behaves as the VirtualCardsFragment removal.
                val fragment = param2 as VirtualCardsFragment
                val cardNumber = param1 as String
                val dialogWrapper = param3 as DialogWrapper
                
                val viewModel = fragment.viewModel
                val scope = viewModel.viewModelScope
                scope.launch { removeVirtualCardJob(viewModel, cardNumber) }
                dialogWrapper.dismissDialog()
            }
        }
    }
    
    // Constructor for variants holding a fragment and a list item (types 2, 4, 5)
    constructor(fragment: Fragment, item: Any, dialogWrapper: DialogWrapper, type: Int) : this(
        type = type,
        param1 = fragment,
        param2 = item,
        param3 = dialogWrapper
    )
    
    // Constructor for Type 0 - VirtualCardEditAdapter
    constructor(cardNumber: String, adapter: VirtualCardEditAdapter, state: String) : this(
        type = 0,
        param1 = cardNumber,
        param2 = state,
        param3 = adapter
    )
    
    // Constructor for variants holding a card number (types 1, 3, 6, 7, 8, 9)
    constructor(fragment: Any, cardNumber: String, dialogWrapper: DialogWrapper, type: Int) : this(
        type = type,
        param1 = cardNumber,
        param2 = fragment,
        param3 = dialogWrapper
    )
}
