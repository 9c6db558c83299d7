/*
 * Click handler for PurchaseFragment with two behaviours chosen by action. Action 0 opens the
 * payment method picker when there is more than one item. It dismisses any picker still visible,
 * builds a PaymethodsBottomSheetFragment from the items, the current selection and the root view's
 * height, stores it in paymethodAdapter, gives it a FragmentAction callback and shows it through
 * childManager. Any other action submits the purchase: it gathers the card number, type,
 * operation, color, payment method and remember flag, and passes a new PurchaseCardCoroutine and
 * the purchase view model's viewModelScope to i_2.X.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import callbacks.FragmentAction;
import app.sync2.ApiClient;
import app.sync2.CardCommandApi;
import ru.cyvezo.transport.api.models.card.CardOperationItem;
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem;
import ru.cyvezo.transport.fragment.PurchaseFragmentViewModel;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int action;
    public final PurchaseFragment fragment;

    public PurchaseClickListener(PurchaseFragment purchaseFragment, int action) {
        this.action = action;
        this.fragment = purchaseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        PurchaseFragment purchaseFragment = this.fragment;
        switch (action) {
            case 0:
                int unsetIndex = PurchaseFragment.UNSET_INDEX;
                androidx.work.impl.utils.futures.a_2.q(purchaseFragment, "this$0");
                ArrayList arrayList = purchaseFragment.items;
                // With one item or none there is nothing to choose, so the click does nothing.
                if (arrayList.size() > 1) {
                    int selectedIndex = purchaseFragment.selectedIndex;
                    androidx.work.impl.utils.futures.a_2.q(arrayList, "paymethods");
                    androidx.fragment.app.Fragment shownSheet = purchaseFragment.paymethodAdapter;
                    // Dismissing a visible earlier sheet first keeps two pickers from being open
                    // at once, and the new sheet then replaces it in paymethodAdapter.
                    if (shownSheet != null && shownSheet.isVisible()) {
                        BottomSheetDialogFragment bottomSheetDialogFragment = purchaseFragment.paymethodAdapter;
                        if (bottomSheetDialogFragment != null) {
                            bottomSheetDialogFragment.dismiss();
                        }
                    }
                    View view2 = purchaseFragment.rootView;
                    if (view2 == null) {
                        androidx.work.impl.utils.futures.a_2.X("root");
                        throw null;
                    }
                    // The sheet is sized from the root view's current height, so rootView must be
                    // set before this click, otherwise throw null ends it.
                    PaymethodsBottomSheetFragment paymethodsBottomSheetFragment = new PaymethodsBottomSheetFragment(arrayList, selectedIndex, view2.getHeight());
                    purchaseFragment.paymethodAdapter = paymethodsBottomSheetFragment;
                    paymethodsBottomSheetFragment.viewModel = new FragmentAction(purchaseFragment, 3);
                    androidx.fragment.app.FragmentManager fragmentManager = purchaseFragment.childManager;
                    if (fragmentManager != null) {
                        // This tag names the sheet within the child fragment manager.
                        paymethodsBottomSheetFragment.show(fragmentManager, "PaymethodBottomSheetDialog");
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("mFragmentManager");
                        throw null;
                    }
                }
                return;
            default:
                int unsetIndex2 = PurchaseFragment.UNSET_INDEX;
                androidx.work.impl.utils.futures.a_2.q(purchaseFragment, "this$0");
                // pendingNewCard blocks repeat submissions: this branch sets it before building
                // the request and never clears it, so while it stays true every later click
                // returns here.
                if (purchaseFragment.pendingNewCard) {
                    return;
                }
                PaymethodItem paymethodItem = null;
                // An out-of-range selectedIndex, or an entry that is not a PaymethodItem, throws
                // inside the try and leaves paymethodItem null.
                try {
                    paymethodItem = (PaymethodItem) purchaseFragment.items.get(purchaseFragment.selectedIndex);
                } catch (Exception unused) {
                }
                purchaseFragment.pendingNewCard = true;
                PurchaseFragmentViewModel purchaseViewModel = purchaseFragment.getPurchaseViewModel();
                String newCardNumber = purchaseFragment.getSharedCardInfoViewModel().cardNumber;
                Integer num = purchaseFragment.getSharedCardInfoViewModel().selectedTypeId;
                // selectedTypeId, selectedOperation and selectedColorId must already be set on the
                // shared view model, because a null Integer here cannot be unboxed.
                androidx.work.impl.utils.futures.a_2.m(num);
                int intValue = num.intValue();
                CardOperationItem cardOperationItem = purchaseFragment.getSharedCardInfoViewModel().selectedOperation;
                androidx.work.impl.utils.futures.a_2.m(cardOperationItem);
                int type = cardOperationItem.getType();
                CardOperationItem cardOperationItem2 = purchaseFragment.getSharedCardInfoViewModel().selectedOperation;
                androidx.work.impl.utils.futures.a_2.m(cardOperationItem2);
                int series = cardOperationItem2.getSeries();
                Integer num2 = purchaseFragment.getSharedCardInfoViewModel().selectedColorId;
                androidx.work.impl.utils.futures.a_2.m(num2);
                int intValue2 = num2.intValue();
                // With useDefaultPaymethod set, a newly built PaymethodItem replaces whatever was
                // selected, whatever selectedIndex holds and even when the lookup failed.
                if (purchaseFragment.getSharedCardInfoViewModel().useDefaultPaymethod) {
                    paymethodItem = new PaymethodItem(null, 1, null, null, null);
                }
                PaymethodItem paymethodItem2 = paymethodItem;
                CompoundButton compoundButton = purchaseFragment.rememberCheckBox;
                if (compoundButton == null) {
                    androidx.work.impl.utils.futures.a_2.X("rememberCheckBox");
                    throw null;
                }
                // The remember checkbox is read at click time; a missing checkbox ends the click
                // with throw null.
                boolean isChecked = compoundButton.isChecked();
                CardCommandApi cardCommandApi = purchaseFragment.getSharedCardInfoViewModel().cardInfo;
                ApiClient client = purchaseFragment.getSharedCardInfoViewModel().cardDetails;
                String sessionId = purchaseFragment.getSharedCardInfoViewModel().cardNumberInput;
                // The shared view model's cardInfo, cardDetails and cardNumberInput fill the
                // coroutine's command API, client and session id arguments, next to the card
                // number.
                androidx.work.impl.utils.futures.a_2.q(newCardNumber, "number");
                androidx.work.impl.utils.i_2.X(androidx.lifecycle.ViewModelKt.getViewModelScope(purchaseViewModel), null, 0, new PurchaseCardCoroutine(purchaseViewModel, client, sessionId, intValue, type, series, paymethodItem2, intValue2, isChecked, cardCommandApi, newCardNumber, null), 3);
                return;
        }
    }
}
