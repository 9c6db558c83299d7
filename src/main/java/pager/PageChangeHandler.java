/*
 * Sends ViewPager2 page events either to a list of callbacks or to one screen, picked by the kind
 * fixed at construction. Kind 0 treats target as an ArrayList of OnPageChangeCallback and forwards
 * each event to every entry in list order. Kinds 1, 2 and 3 cast target to HomeFragment,
 * VirtualCardFragment2 and VirtualCardFirstBannerBottomSheet, and any other value casts it to
 * VirtualCardFragment. On selection these screen handlers read the item key from the fragment's
 * adapter, ask its view model to load or reload card data, set button and warning visibility, and
 * give haptic feedback unless a fragment flag says otherwise.
 */
package pager;

import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import net.payiq.ekarta.R;

import app.cards.CardProfileAdapter;
import app.settings.PriceFormatter;
import app.ui.Base64Codec;
import app.ui.BalanceButtonMode;
import app.ui.HomeFragment;
import app.ui.SlideState;
import app.ui.VirtualCardFirstBannerBottomSheet;
import app.ui.VirtualCardFragment;
import app.ui.VirtualCardFragment2;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.virtualcard.CardProfile;

import kotlin.text.StringsKt;

public final class PageChangeHandler extends OnPageChangeCallback {
    // 0 dispatches to the collected callbacks, other values select the fragment held in target
    public final int kind;
    /**
     * Holds a List for kind 0 or a Fragment otherwise. Every handler casts it to the type its kind
     * expects, so a mismatched kind and target fails with ClassCastException when the first event
     * arrives.
     */
    public final Object target;
    /**
     * Creates a composite that calls all of the {@link PageChangeCallback callbacks} it collects
     * */
    public PageChangeHandler(){
        this.kind = 0;
        // Starts as an empty list with room for three entries, so kind 0 dispatch does nothing
        // until callbacks are added to it.
        target = new ArrayList<OnPageChangeCallback>(3);
    }
    public PageChangeHandler(Fragment par, int kind){
        this.kind = kind;
        target = par;
    }


    @Override
    public final void onPageScrollStateChanged(int state) {
        // Only the composite kind reacts to state changes; for every fragment kind the switch has
        // no matching case and the call does nothing.
        switch (kind) {
            case 0:
                try {
                    for (OnPageChangeCallback callback : (List<OnPageChangeCallback>) target) {
                        callback.onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException ex) {
                    // ArrayList iterators are fail-fast, so a callback that adds to or removes
                    // from the list during the loop makes the next step throw. That error is
                    // wrapped here with a clearer message instead of being swallowed.
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported",
                            ex);
                }
                return;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 0:
                try {
                    for (OnPageChangeCallback callback : (List<OnPageChangeCallback>) target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException ex) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported",
                            ex);
                }
                return;
            case 1: return;
            case 2: VirtualCardFragment2 fragment2 = (VirtualCardFragment2) target;
                // Fires only while the offset is within 0.03 of halfway between two pages. For
                // example, 0.49 gives 0.01 and updates the warning, but 0.45 gives 0.05 and does
                // not. Several frames of one swipe can land in this band, so the update may run
                // more than once.
                if( fragment2.warningState == BalanceButtonMode.SHOW &&
                        Math.abs(0.5 - positionOffset) < 0.03) fragment2.updateWarningPosition();
                return;
            case 3: return;
            // The default label is written before case 3, but Java matches case 3 explicitly, so
            // this branch handles any kind other than 0 to 3.
            default: VirtualCardFragment fragment3 = (VirtualCardFragment) target;
                if( fragment3.warningState == SlideState.SHOW &&
                        Math.abs(0.5 - positionOffset) < 0.03) fragment3.updateWarningVisibility();
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0:
                try {
                    for (OnPageChangeCallback callback : (List<OnPageChangeCallback>) target) {
                        callback.onPageSelected(position);
                    }
                } catch (ConcurrentModificationException ex) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported",
                            ex);
                }
                return;

            case 1: HomeFragment f = (HomeFragment) target;
                // The "new" default covers a failed lookup, for example a position outside
                // itemList or a non-String item. In that case no card is loaded.
                String item = "new";
                try {
                    try {
                        item = (String) f.virtualCardAdapter.itemList.get(position);
                    } catch (Exception e){}

                    // The prefix test is case-sensitive, since ignoreCase is false. Keys that are
                    // "new" or begin with "activate_" skip loading by vid.
                    if(!"new".equals(item) && !StringsKt.startsWith(item, "activate_", false))
                        ((HomeFragment) target).getVirtualCardViewModel().loadCardByVid(item);
                } catch (Exception e){}
                try {
                    if(!f.isFirstLoad()) f.virtualCardsScroller.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                } catch (Exception ex){}
                // Runs outside the try blocks, so the first-load flag is always cleared. Only the
                // first selection after it is set skips the vibration.
                f.setFirstLoad(false);
                return;

            case 2: VirtualCardFragment2 fragment2 = (VirtualCardFragment2) target;
                try {
                    String cardId = fragment2.virtualCardAdapter.getItemKey(position);
                    // A card key loads its data unless it starts with "activate_". Both kinds of
                    // card key then hide the restore description and pass the prefix result to
                    // updateCheckButton.
                    if(!"new".equals(cardId)) {
                        if(!StringsKt.startsWith( cardId, "activate_", false ))
                            fragment2.getVirtualCardModel().loadCardByVid(cardId);

                        fragment2.restoreDescriptionText.setVisibility(View.GONE);
                        fragment2.updateCheckButton(StringsKt.startsWith(cardId, "activate_", false));
                    } else {
                        // For the "new" page, the balance, logo and description views are hidden
                        // but keep their layout space (INVISIBLE), while the restore description
                        // is removed (GONE).
                        fragment2.slideWarningDown(false);
                        fragment2.buttonBalance.setVisibility(View.INVISIBLE);
                        fragment2.logoView.setVisibility(View.INVISIBLE);
                        fragment2.staticStateLogo.setVisibility(View.INVISIBLE);
                        fragment2.cardStateWarningDescription.setVisibility(View.INVISIBLE);
                        fragment2.cardStateDescription.setVisibility(View.INVISIBLE);
                        fragment2.restoreDescriptionText.setVisibility(View.GONE);
                        // When an action is pending, the balance button and the warning button
                        // both become restore buttons. The warning container is hidden and
                        // warningState is set to HIDE before slideWarningUp, so the slide starts
                        // from a hidden state.
                        if(fragment2.actionPending) {
                            if(fragment2.warningContainer != null) fragment2.warningContainer.setVisibility(View.GONE);
                            fragment2.warningState = BalanceButtonMode.HIDE;
                            fragment2.buttonBalance.setBackgroundResource(R.drawable.bg_button);
                            fragment2.buttonBalance.setText( fragment2.getString(R.string.virtualCardRestoreButton) );

                            fragment2.buttonWarning.setBackgroundResource(R.drawable.bg_button);
                            fragment2.buttonWarning.setText( fragment2.getString(R.string.virtualCardRestoreButton) );
                            // The restore button inside the warning shows only when
                            // App.cardActionsEnabled is true.
                            fragment2.buttonWarning.setVisibility( App.cardActionsEnabled ? View.VISIBLE : View.GONE);
                            fragment2.warningMessageText.setText( fragment2.getString(R.string.virtualCardRestoreButtonDescription) );

                            fragment2.slideWarningUp();
                        }
                    }
                    // Passes offState as the reload argument unless Base64Codec is both ready and
                    // synced, in which case it passes 0.
                    if(!Base64Codec.isReady() || !Base64Codec.isSynced()) fragment2.getVirtualCardModel().reloadProfile( fragment2.offState );
                        else fragment2.getVirtualCardModel().reloadProfile( 0 );
                } catch (Exception e){}
                try {
                        if(!fragment2.initialPageSet) fragment2.cardScroller.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                } catch (Exception ex){}
                // Cleared after the haptic check, so vibration is skipped only for the selection
                // that happens while initialPageSet is still true.
                fragment2.initialPageSet = false;
                return;

            default: VirtualCardFragment fragment3 = (VirtualCardFragment) target;
                try {
                    String cardId = fragment3.virtualCardAdapter.getItemKey(position);
                    if(!"new".equals(cardId)) {
                        // When the fragment was opened with an initialCardId, selecting a page
                        // does not load a card by vid here.
                        if(fragment3.initialCardId == null || fragment3.initialCardId.length() == 0)
                            if(!StringsKt.startsWith( cardId, "activate_", false ))
                                fragment3.getVirtualCardModel().loadCardByVid(cardId);

                        fragment3.restoreDescriptionText.setVisibility(View.GONE);
                        fragment3.updateCardState(StringsKt.startsWith(cardId, "activate_", false));
                    } else {
                        fragment3.slideDownWarning(false);
                        fragment3.buttonBalance.setVisibility(View.INVISIBLE);
                        fragment3.logoView.setVisibility(View.INVISIBLE);
                        fragment3.staticStateLogo.setVisibility(View.INVISIBLE);
                        fragment3.cardStateWarningDescription.setVisibility(View.INVISIBLE);
                        fragment3.cardStateDescription.setVisibility(View.INVISIBLE);
                        fragment3.restoreDescriptionText.setVisibility(View.GONE);
                        if(fragment3.showRestore) {
                            if(fragment3.warningMessageContainer != null) fragment3.warningMessageContainer.setVisibility(View.GONE);
                            fragment3.warningState = SlideState.HIDE;
                            fragment3.buttonBalance.setBackgroundResource(R.drawable.bg_button);
                            fragment3.buttonBalance.setText( fragment3.getString(R.string.virtualCardRestoreButton) );

                            fragment3.buttonWarning.setBackgroundResource(R.drawable.bg_button);
                            fragment3.buttonWarning.setText( fragment3.getString(R.string.virtualCardRestoreButton) );
                            fragment3.buttonWarning.setVisibility( App.cardActionsEnabled ? View.VISIBLE : View.GONE);
                            fragment3.warningMessageText.setText( fragment3.getString(R.string.virtualCardRestoreButtonDescription) );

                            fragment3.slideUpWarning();
                        }
                    }
                    if(!Base64Codec.isReady() || !Base64Codec.isSynced()) fragment3.getVirtualCardModel().reloadProfile( fragment3.stateNfcOff );
                    else fragment3.getVirtualCardModel().reloadProfile( 0 );
                } catch (Exception e){}
                try {
                    // Same pattern as the other screens: hasMultipleCards being true suppresses
                    // one vibration, and the flag is then cleared.
                    if(!fragment3.hasMultipleCards) fragment3.cardScroller.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                } catch (Exception ex){}
                fragment3.hasMultipleCards = false;
                return;

            case 3:
                VirtualCardFirstBannerBottomSheet f2 = (VirtualCardFirstBannerBottomSheet) target;
                CardProfileAdapter profileAdapter = f2.virtualCardAdapter;
                // the price text is only updated once the adapter is set
                if(profileAdapter != null) try{
                    CardProfile selectProfile = null;
                    try {
                        // If the lookup fails, the previously stored selectProfile is kept. If
                        // none was ever stored, the later getId call throws, the outer catch takes
                        // it, and the price text stays unchanged.
                        selectProfile = (CardProfile) profileAdapter.displayed.get(position);
                    } catch (Exception e){}
                    if(selectProfile != null) f2.selectProfile = selectProfile;

                    String price;
                    // A positive issue price is formatted into the first template, and zero or
                    // less uses the second string. Likewise, a period of 0 picks the second
                    // lifetime string and any other value is formatted into the first. The two
                    // parts are joined with one space.
                    if( f2.getVirtualCardViewModel().getIssuePrice( f2.selectProfile.getId() ) > 0 ) {
                        price = String.format(f2.getString(R.string.virtualCardIssuePriceText1), PriceFormatter.formatIssuePrice( f2.requireActivity(),
                                f2.getVirtualCardViewModel().getIssuePrice( f2.selectProfile.getId() )));
                    } else price = f2.getString(R.string.virtualCardIssuePriceText2).toString();

                    String period;
                    if( f2.getVirtualCardViewModel().getProfilePeriod( f2.selectProfile.getId() ) == 0 ) period = f2.getString(R.string.virtualCardIssueLifetimeText2).toString();
                    else period = String.format( f2.getString(R.string.virtualCardIssueLifetimeText1), PriceFormatter.formatProfilePeriod(f2.requireActivity(),
                            f2.getVirtualCardViewModel().getProfilePeriod( f2.selectProfile.getId() )) );

                    f2.cardIssuePriceText.setText(price + " " + period);
                } catch (Exception e){}
                try {
                    // Runs even when the adapter is null, so haptic feedback and flag clearing
                    // happen whether or not the price text was updated.
                    if(!f2.isFirstLoaded) f2.cardScroller.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                } catch (Exception ex){}
                f2.isFirstLoaded = false;
        }
    }
}
