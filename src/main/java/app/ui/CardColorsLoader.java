package app.ui;

import java.util.HashMap;
import java.util.List;

import ru.cyvezo.transport.api.models.card.CardProfileColor;
import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.virtualcard.CardColor;
import ru.cyvezo.transport.virtualcard.CardProfile;

/**
 * Builds a map from color id to CardColor for the profiles now in profileListLiveData and posts it
 * to profilePricesLiveData.
 */
public final class CardColorsLoader extends h2.i_2 implements m2.p_2 {
    public final VirtualCardViewModel viewModel;

    public CardColorsLoader(VirtualCardViewModel virtualCardViewModel, f2.f_2 continuation2) {
        super(2, continuation2);
        this.viewModel = virtualCardViewModel;
    }

    @Override
    public final f2.f_2 create(Object obj, f2.f_2 continuation2) {
        return new CardColorsLoader(this.viewModel, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((CardColorsLoader) create((v2.e0_2) obj, (f2.f_2) obj2)).invokeSuspend(b2.n_2.a);
        return b2.n_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        // Keyed by color id, so profiles that share a color add a single entry.
        HashMap map = new HashMap();
        VirtualCardViewModel virtualCardViewModel = this.viewModel;
        List list = (List) virtualCardViewModel.profileListLiveData.d();
        // With no profile list yet, an empty map is still posted.
        if (list != null) {
            for (CardProfile cardProfile : (List<CardProfile>) list) {
                // A failure on one profile skips only that profile. The others are still looked
                // up.
                try {
                    CardProfileColor color = cardProfile.getColor();
                    Integer colorId = color != null ? new Integer(color.getId()) : null;
                    if (colorId != null) {
                        CardColor cardColor = virtualCardViewModel.appServices.colorRepository.getCardColor(colorId.intValue());
                        // Ids with no known color are left out rather than stored as null.
                        if (cardColor != null) {
                            map.put(colorId, cardColor);
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }
        virtualCardViewModel.profilePricesLiveData.k(map);
        return b2.n_2.a;
    }
}
