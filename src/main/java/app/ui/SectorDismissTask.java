/*
 * Runnable that acts on a CardBalanceFragment for one sector id. The constructor argument order
 * fixes kind and so the action. Kind 0 opens the complete-operation screen for the active
 * operation held in the shared view model's check result for that sector. Kind 1 dismisses the
 * complete-operation dialog only when the card at the selected position reports the same sector,
 * and swallows any exception from the dismiss.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.cyvezo.transport.api.models.card.CardActiveOperationItem;
import ru.cyvezo.transport.api.models.card.CardCheckResult;
import ru.cyvezo.transport.api.models.card.CardOptions;

public final class SectorDismissTask implements Runnable {
    public final int kind;
    public final int sectorId;
    public final CardBalanceFragment host;

    /**
     * Argument order (sectorId, host) gives kind 1, the dismiss action. Only the order of the
     * arguments tells the two constructors apart.
     */
    public SectorDismissTask(int sectorId, CardBalanceFragment host) {
        this.kind = 1;
        this.sectorId = sectorId;
        this.host = host;
    }

    /**
     * Argument order (host, sectorId) gives kind 0, the open action.
     */
    public SectorDismissTask(CardBalanceFragment host, int sectorId) {
        this.kind = 0;
        this.host = host;
        this.sectorId = sectorId;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        CardBalanceFragment cardBalanceFragment = this.host;
        switch (kind) {
            case 0: {
                int sector = this.sectorId;
                int defaultIndex = CardBalanceFragment.DEFAULT_INDEX;
                androidx.work.impl.utils.futures.a_2.q(cardBalanceFragment, "this$0");
                // Looked up by the sector id itself, while kind 1 indexes getCheckResults by the
                // selected position.
                CardCheckResult cardCheckResult = (CardCheckResult) cardBalanceFragment.getSharedCardInfoViewModel().checkResults.get(sector);
                androidx.work.impl.utils.futures.a_2.m(cardCheckResult);
                CardOptions options = cardCheckResult.getOptions();
                androidx.work.impl.utils.futures.a_2.m(options);
                CardActiveOperationItem activeOperation = options.getActiveOperation();
                androidx.work.impl.utils.futures.a_2.m(activeOperation);
                // Only the operation id comes from the card data, and the other optional arguments
                // are passed as null.
                cardBalanceFragment.showCompleteOperation(sector, 18, activeOperation.getId(), null, null, null);
                return;
            }
            default: {
                int defaultIndex = CardBalanceFragment.DEFAULT_INDEX;
                androidx.work.impl.utils.futures.a_2.q(cardBalanceFragment, "this$0");
                // Assumes getSelectedPosition is a valid index into getCheckResults, because this
                // lookup sits outside the try.
                CardCheckResult cardCheckResult2 = (CardCheckResult) cardBalanceFragment.getCheckResults().get(cardBalanceFragment.getSelectedPosition());
                // Example: sectorId 3 with a selected card in sector 3 dismisses the dialog, while
                // sector 5 leaves it open.
                if (this.sectorId == cardCheckResult2.getState().getSector()) {
                    try {
                        BottomSheetDialogFragment sheet = cardBalanceFragment.getCompleteOperationDialog();
                        if (sheet != null) {
                            sheet.dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
        }
    }
}
