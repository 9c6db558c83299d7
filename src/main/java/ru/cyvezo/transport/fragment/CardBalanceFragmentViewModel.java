package ru.cyvezo.transport.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.j0_2;
import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.WorkerContainer;

public final class CardBalanceFragmentViewModel extends ViewModel {
    public final j0_2<Object> balance;
    public final WorkerContainer cityExport;

    public CardBalanceFragmentViewModel(WorkerContainer workerContainer) {
        a_2.q(workerContainer, "cityExport");
        this.cityExport = workerContainer;
        // balance is created holding an explicit null. Nothing in this class sets it later.
        this.balance = new j0_2(null);
    }

    /**
     * Checks the pending operation of one sector of the card (SectorOperationCheck) and publishes
     * the sector to balance, or null when the operation is still being written to the card.
     */
    public final Object infoCheck(String number, int sector, Object info, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return new app.ui.SectorOperationCheck((ru.cyvezo.transport.api.models.card.SectorOperationInfo) info, this, number, sector).run(continuation);
    }
}
