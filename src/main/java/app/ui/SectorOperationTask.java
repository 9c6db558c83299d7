/*
 * Runnable with two actions on a CardBalanceFragment, chosen by the constructor argument order.
 * Kind 0 reads the SectorOperationInfo cached under the sector number in the shared view model. It
 * then opens the complete-operation screen with that entry's status, id, type, mode and format,
 * and abandons quietly on any Exception. Kind 1 dismisses the complete-operation dialog when the
 * selected card's state reports the same sector, and does nothing for a null number.
 */
package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.cyvezo.transport.api.models.card.CardCheckResult;
import ru.cyvezo.transport.api.models.card.SectorOperationInfo;

public final class SectorOperationTask implements Runnable {
    public final int kind;
    /**
     * Boxed so it can be null. Kind 1 treats null as matching no sector, and kind 0 fails inside
     * its try.
     */
    public final Integer sectorNumber;
    public final CardBalanceFragment host;

    /**
     * Argument order (sectorNumber, host) gives kind 1, the dismiss action.
     */
    public SectorOperationTask(Integer sectorNumber, CardBalanceFragment host) {
        this.kind = 1;
        this.sectorNumber = sectorNumber;
        this.host = host;
    }

    /**
     * Argument order (host, sectorNumber) gives kind 0, the open action.
     */
    public SectorOperationTask(CardBalanceFragment host, Integer sectorNumber) {
        this.kind = 0;
        this.host = host;
        this.sectorNumber = sectorNumber;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Integer num = this.sectorNumber;
        CardBalanceFragment cardBalanceFragment = this.host;
        switch (kind) {
            case 0: {
                int defaultIndex = CardBalanceFragment.DEFAULT_INDEX;
                androidx.work.impl.utils.futures.a_2.q(cardBalanceFragment, "this$0");
                try {
                    // A null sector number throws NullPointerException here, which the catch
                    // absorbs before any lookup.
                    int intValue = num.intValue();
                    // Each field comes from its own get on cachedCards with the same key.
                    SectorOperationInfo sectorOperationInfo = (SectorOperationInfo) cardBalanceFragment.getSharedCardInfoViewModel().cachedCards.get(num);
                    androidx.work.impl.utils.futures.a_2.m(sectorOperationInfo);
                    Integer operationStatus = sectorOperationInfo.getOperationStatus();
                    androidx.work.impl.utils.futures.a_2.m(operationStatus);
                    int statusValue = operationStatus.intValue();
                    SectorOperationInfo sectorOperationInfo2 = (SectorOperationInfo) cardBalanceFragment.getSharedCardInfoViewModel().cachedCards.get(num);
                    androidx.work.impl.utils.futures.a_2.m(sectorOperationInfo2);
                    // Only the status is unboxed to int. Id, type, mode and format are passed as
                    // the boxed values the entry holds.
                    Integer operationId = sectorOperationInfo2.getOperationId();
                    SectorOperationInfo sectorOperationInfo3 = (SectorOperationInfo) cardBalanceFragment.getSharedCardInfoViewModel().cachedCards.get(num);
                    androidx.work.impl.utils.futures.a_2.m(sectorOperationInfo3);
                    Integer operationType = sectorOperationInfo3.getOperationType();
                    SectorOperationInfo sectorOperationInfo4 = (SectorOperationInfo) cardBalanceFragment.getSharedCardInfoViewModel().cachedCards.get(num);
                    androidx.work.impl.utils.futures.a_2.m(sectorOperationInfo4);
                    Integer operationMode = sectorOperationInfo4.getOperationMode();
                    SectorOperationInfo sectorOperationInfo5 = (SectorOperationInfo) cardBalanceFragment.getSharedCardInfoViewModel().cachedCards.get(num);
                    androidx.work.impl.utils.futures.a_2.m(sectorOperationInfo5);
                    cardBalanceFragment.showCompleteOperation(intValue, statusValue, operationId, operationType, operationMode, sectorOperationInfo5.getOperationFormat());
                } catch (Exception ignored) {
                }
                return;
            }
            default: {
                int defaultIndex = CardBalanceFragment.DEFAULT_INDEX;
                androidx.work.impl.utils.futures.a_2.q(cardBalanceFragment, "this$0");
                // Read outside the try, so an invalid selected position is not absorbed here.
                CardCheckResult cardCheckResult = (CardCheckResult) cardBalanceFragment.getCheckResults().get(cardBalanceFragment.getSelectedPosition());
                int sector = cardCheckResult.getState().getSector();
                // Example: sector number 2 with the selected card in sector 2 dismisses the
                // dialog, while null or 4 leaves it open.
                if (num != null && num.intValue() == sector) {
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
