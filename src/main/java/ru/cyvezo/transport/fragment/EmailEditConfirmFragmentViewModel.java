/*
 * State only: code and sent start with no value, while sending, resendEnabled, codeError and
 * loading start as FALSE; it keeps the WorkerContainer but starts no work and has no methods of
 * its own.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.j0_2;
import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.WorkerContainer;

public final class EmailEditConfirmFragmentViewModel extends ViewModel {
    public final j0_2 code = new j0_2();
    public final j0_2 sending = new j0_2(Boolean.FALSE);
    public final j0_2 resendEnabled = new j0_2(Boolean.FALSE);
    public final j0_2 codeError = new j0_2(Boolean.FALSE);
    public final j0_2 loading = new j0_2(Boolean.FALSE);
    public final j0_2 sent = new j0_2();
    public final WorkerContainer cityExport;

    public EmailEditConfirmFragmentViewModel(WorkerContainer workerContainer) {
        a_2.q(workerContainer, "cityExport");
        this.cityExport = workerContainer;
    }
}
