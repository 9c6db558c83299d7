/*
 * Coroutine body that builds a map from color id to CardColor for the view model's current card
 * profiles and publishes it to profilePricesLiveData. It reads profileListLiveData once, at the
 * moment the body runs, and looks each color id up through appServices.virtualCipurseCardWorker.
 * invoke makes a fresh instance with create and runs invokeSuspend at once, returning Unit.
 */
package app.ui;

import java.util.HashMap;
import java.util.List;

import ru.cyvezo.transport.api.models.card.CardProfileColor;
import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.virtualcard.CardColor;
import ru.cyvezo.transport.virtualcard.CardProfile;

public final class CardColorsLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VirtualCardViewModel viewModel;

    public CardColorsLoader(VirtualCardViewModel virtualCardViewModel, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = virtualCardViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new CardColorsLoader(this.viewModel, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((CardColorsLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        // The map is published even when the profile list is null or empty, so the previous value
        // is replaced by an empty map rather than kept.
        HashMap map = new HashMap();
        VirtualCardViewModel virtualCardViewModel = this.viewModel;
        List list = (List) virtualCardViewModel.profileListLiveData.getValue();
        if (list != null) {
            for (CardProfile cardProfile : (List<CardProfile>) list) {
                try {
                    CardProfileColor color = cardProfile.getColor();
                    // A profile with no color gives a null id and is skipped.
                    Integer colorId = color != null ? new Integer(color.getId()) : null;
                    if (colorId != null) {
                        // When the lookup returns null, no entry is added for that id. When
                        // several profiles share a color id, each does its own lookup, and the
                        // last non-null result stays in the map.
                        CardColor cardColor = virtualCardViewModel.appServices.virtualCipurseCardWorker.getCardColor(colorId.intValue());
                        if (cardColor != null) {
                            map.put(colorId, cardColor);
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }
        virtualCardViewModel.profilePricesLiveData.setValue(map);
        return kotlin.Unit.INSTANCE;
    }
}
