/*
 * Opens bottom sheets for a card screen, holding the fragment manager, a parent view model and the
 * sheet id that is passed to every sheet it builds. Each show method first dismisses the sheet
 * shown last if that sheet is still visible. It then builds a new sheet, stores it in
 * currentSheet, wires the sheet's callbacks back to this launcher and shows it under a fixed tag.
 * The virtual-card path also reads the card's default colour from three live-data maps in the view
 * model to set a flag on the sheet.
 */
package app.ui;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.CallbackDispatcher;
import app.push2.CardDialogCallback;
import app.settings.FeatureFlags;
import ru.cyvezo.transport.api.models.card.CardProfileColor;
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel;
import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.virtualcard.CardColor;
import ru.cyvezo.transport.virtualcard.CardProfile;
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo;

public final class CardDialogLauncher {
    public final Context context;
    /**
     * Typed as the base ViewModel because either constructor fills it. If the launcher was built
     * with a FavoriteCardsViewModel, the cast in showVirtualCardSheet throws inside its try block
     * and is swallowed, leaving no default colour.
     */
    public final androidx.lifecycle.ViewModel viewModel;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    /**
     * Holds the last sheet shown by either show method so that the next call can dismiss it. It is
     * cast to both Fragment and BottomSheetDialogFragment, so anything stored here must be both.
     */
    public HiltFragmentBase currentSheet;

    public final int sheetId;

    public CardDialogLauncher(androidx.fragment.app.FragmentManager fragmentManager, int sheetId, VirtualCardViewModel viewModel, Context context) {
        androidx.work.impl.utils.futures.a_2.q(viewModel, "parentViewModel");
        this.context = context;
        this.viewModel = viewModel;
        this.fragmentManager = fragmentManager;
        this.sheetId = sheetId;
    }

    public CardDialogLauncher(androidx.fragment.app.FragmentManager fragmentManager, int sheetId, FavoriteCardsViewModel viewModel, Context context) {
        androidx.work.impl.utils.futures.a_2.q(viewModel, "parentViewModel");
        this.context = context;
        this.viewModel = viewModel;
        this.fragmentManager = fragmentManager;
        this.sheetId = sheetId;
    }

    public final void showFavoriteSheet(List cards, String cardNumber, String cardName, Integer colorSelected, boolean favorite) {
        androidx.work.impl.utils.futures.a_2.q(cards, "cards");
        androidx.fragment.app.Fragment visibleSheet = (androidx.fragment.app.Fragment) currentSheet;
        if (visibleSheet != null) {
            androidx.work.impl.utils.futures.a_2.m(visibleSheet);
            // Dismissal happens only when isVisible is true, so a sheet that exists but is not
            // visible is simply replaced in currentSheet without being dismissed.
            if (visibleSheet.isVisible()) {
                BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) currentSheet;
                if (sheet != null) {
                    sheet.dismiss();
                }
            }
        }
        FeatureFlags flags = FeatureFlags.INSTANCE;
        // The sheet receives the card list, the number list from FeatureFlags, the current number,
        // name, colour and favourite flag, and sheetId.
        FavoriteCardBottomSheet fragment = new FavoriteCardBottomSheet(cards, FeatureFlags.getCardNumbers(), cardNumber, cardName, colorSelected, favorite, sheetId);
        currentSheet = fragment;

        // The save handler captures the favorite flag as it was when the sheet opened.
        fragment.setOnSave(new FavoriteToggleLambda(favorite, this));

        fragment.onDelete = (kotlin.jvm.functions.Function1) new CallbackDispatcher(this, 15);

        fragment.show(fragmentManager, "FavoriteBottomSheetDialogFragment");
    }

    public final void showVirtualCardSheet(String vid, String number, VirtualCardVisualInfo visualInfo) {
        androidx.work.impl.utils.futures.a_2.q(vid, "vid");
        androidx.work.impl.utils.futures.a_2.q(number, "number");
        androidx.fragment.app.Fragment visibleSheet = (androidx.fragment.app.Fragment) currentSheet;
        if (visibleSheet != null) {
            androidx.work.impl.utils.futures.a_2.m(visibleSheet);
            if (visibleSheet.isVisible()) {
                BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) currentSheet;
                if (sheet != null) {
                    sheet.dismiss();
                }
            }
        }
        // Default colour of the card's profile, looked up via vid -> profile id -> profile -> colour id
        String defaultColor = null;
        // A null map or a missing entry anywhere along the chain turns into a null key, so the
        // next get normally returns null and defaultColor stays null. Any exception, including a
        // failed cast of the view model, is swallowed with the same outcome.
        try {
            Map colors = (HashMap) ((VirtualCardViewModel) viewModel).profilePricesLiveData.getValue();
            if (colors != null) {
                Map profiles = (HashMap) ((VirtualCardViewModel) viewModel).getProfileMapLiveData().getValue();
                Integer colorId;
                if (profiles != null) {
                    HashMap profileIds = (HashMap) ((VirtualCardViewModel) viewModel).profileIdsLiveData.getValue();
                    CardProfile profile = (CardProfile) profiles.get(profileIds != null ? (Integer) profileIds.get(vid) : null);
                    if (profile != null) {
                        CardProfileColor profileColor = profile.getColor();
                        if (profileColor != null) {
                            colorId = profileColor.getId();
                        } else {
                            colorId = null;
                        }
                    } else {
                        colorId = null;
                    }
                } else {
                    colorId = null;
                }
                CardColor color = (CardColor) colors.get(colorId);
                if (color != null) {
                    defaultColor = color.getDefault();
                }
            }
        } catch (Exception e) {
        }

        // Only whether a default colour was found reaches the sheet, not the colour itself. For
        // example, a vid with no profile id passes false.
        VirtualCardBottomSheetDialogFragment sheet = new VirtualCardBottomSheetDialogFragment(vid, number, visualInfo, defaultColor != null, sheetId);
        currentSheet = sheet;
        // Both callbacks are set after construction and before show, so they are already in place
        // when the sheet first appears.
        sheet.resultCallback = new CallbackDispatcher(this, 26);
        sheet.actionCallback = new CardDialogCallback(this, 4);
        sheet.show(fragmentManager, "VirtualCardBottomSheetDialogFragment");
    }
}
