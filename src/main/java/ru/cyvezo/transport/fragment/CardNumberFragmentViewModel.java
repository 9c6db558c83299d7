/*
 * Tracks a typed card number: validateNumber strips whitespace, checks the length against
 * FeatureFlags.getCardNumbers and calls k on hasCardMask and lengthMatched, and submitCardNumber
 * hands the number to a CardStatesLoader through i_2.X with the view model's scope. The
 * constructor runs validateNumber on an empty string so both flags get values at once.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.j0_2;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import kotlin.collections.EmptyList;

import java.util.List;
import java.util.regex.Pattern;

import app.settings.FeatureFlags;

import app.ui.CardStatesLoader;

import ru.cyvezo.transport.api.models.app.AppFeatures;
import ru.cyvezo.transport.WorkerContainer;

public final class CardNumberFragmentViewModel extends ViewModel {
    public final WorkerContainer cityExport;
    public final j0_2 loading;
    public final j0_2 maskHint;
    public final j0_2 number;
    public final j0_2 result;
    public final j0_2 hasCardMask = new j0_2(Boolean.FALSE);
    public final j0_2 lengthMatched = new j0_2(Boolean.FALSE);
    public final j0_2 nextEnabled = new j0_2();

    public CardNumberFragmentViewModel(WorkerContainer workerContainer) {
        a_2.q(workerContainer, "cityExport");
        this.cityExport = workerContainer;
        this.number = new j0_2();
        this.result = new j0_2();
        this.maskHint = new j0_2(EmptyList.INSTANCE);
        this.loading = new j0_2(Boolean.FALSE);
        // An empty input skips the length test and goes straight to the mask branch.
        validateNumber("");
    }

    public final void submitCardNumber(String number) {
        a_2.q(number, "number");
        i_2.X(ViewModelKt.getViewModelScope(this), null, 0, (s, c) -> new CardStatesLoader(this, number).loadCardStates(c), 3);
    }

    public final void validateNumber(String input) {
        // Empty input never counts as a length match, even if 0 were among the allowed lengths.
        if (input.length() != 0) {
            FeatureFlags featureFlags = FeatureFlags.INSTANCE;
            List<Integer> cardNumbers = (List) FeatureFlags.getCardNumbers();
            Pattern pattern = Pattern.compile("\\s+");
            a_2.o(pattern, "compile(...)");
            // Example: "1234 5678 9012" becomes "123456789012", length 12; if 12 is an allowed
            // length, hasCardMask gets FALSE, lengthMatched gets TRUE and the method returns.
            String stripped = pattern.matcher(input).replaceAll("");
            a_2.o(stripped, "replaceAll(...)");
            if (cardNumbers.contains(Integer.valueOf(stripped.length()))) {
                this.hasCardMask.k(Boolean.FALSE);
                this.lengthMatched.k(Boolean.TRUE);
                return;
            }
        }
        // Otherwise hasCardMask follows whether the card mask list from FeatureFlags.features is
        // non-empty; a null mask or any exception while reading it keeps the empty default, giving
        // FALSE, and lengthMatched gets FALSE.
        FeatureFlags featureFlags = FeatureFlags.INSTANCE;
        List list = EmptyList.INSTANCE;
        try {
            AppFeatures appFeatures = FeatureFlags.features;
            a_2.m(appFeatures);
            List<String> cardMask = appFeatures.getCardMask();
            if (cardMask != null) {
                list = cardMask;
            }
        } catch (Exception unused) {
        }
        this.hasCardMask.k(Boolean.valueOf(!list.isEmpty()));
        this.lengthMatched.k(Boolean.FALSE);
    }
}
