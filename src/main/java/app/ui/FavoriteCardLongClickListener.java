/*
 * Handles a long press on a favorite card row by opening the favorites sheet through the
 * fragment's favoritesAdapter. It passes the fragment's favoriteItems and this card's number, name
 * and color with a true flag. Returning true marks the long click as consumed, so Android does not
 * also deliver a regular click for it.
 */
package app.ui;

import android.view.View;

import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem;

public final class FavoriteCardLongClickListener implements View.OnLongClickListener {
    public final FavoriteCardItem card;
    public final CardNumberFragment fragment;

    public FavoriteCardLongClickListener(CardNumberFragment cardNumberFragment, FavoriteCardItem favoriteCardItem) {
        this.fragment = cardNumberFragment;
        this.card = favoriteCardItem;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int defaultMode = CardNumberFragment.DEFAULT_MODE;
        CardNumberFragment cardNumberFragment = this.fragment;
        androidx.work.impl.utils.futures.a_2.q(cardNumberFragment, "this$0");
        FavoriteCardItem favoriteCardItem = this.card;
        androidx.work.impl.utils.futures.a_2.q(favoriteCardItem, "$card");
        FavoriteCardDialogs cardDialogLauncher = cardNumberFragment.favoritesAdapter;
        // Without an adapter no sheet is shown, because execution stops at throw null.
        if (cardDialogLauncher == null) {
            androidx.work.impl.utils.futures.a_2.X("mFavoriteCardBottomSheetDialogViewer");
            throw null;
        }
        cardDialogLauncher.showFavoriteSheet(cardNumberFragment.favoriteItems, favoriteCardItem.getNumber(), favoriteCardItem.getName(), favoriteCardItem.getColor(), true);
        return true;
    }
}
