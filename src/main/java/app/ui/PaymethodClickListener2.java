/*
 * Handles the clicks of the virtual card issue bottom sheet, with one class serving four roles
 * picked by mode when it is built. Mode 0 reads the issue price of the fragment's selected
 * profile: a free profile is issued at once, while a paid one switches the sheet to its payment
 * step, sets a card type from the two feature flags and wires new listeners of modes 1, 2 and 3
 * onto the payment views and the pay button. Modes 1 and 2 record a card type and move the
 * selected border between the two payment cards, and mode 3 or any other value issues the card. A
 * view field that is still null ends the click by throwing.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import java.text.Format;

import net.payiq.ekarta.R;

import app.cards.CardProfileAdapter;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.settings.FeatureFlags;
import ru.cyvezo.transport.activity.SharedVirtualCardIssueViewModel;
import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.virtualcard.CardProfile;

public final class PaymethodClickListener2 implements View.OnClickListener {

    // 0: pay for the selected profile, 1: choose SBP, 2: choose bank card, other: issue the card
    public final int mode;
    /**
     * Every listener this one creates gets the same fragment, so all listeners of a sheet read and
     * change the same fragment state.
     */
    public final VirtualCardFirstBannerBottomSheet fragment;

    /**
     * Both values are fixed for the life of the listener; to change role, a new instance with
     * another mode is installed on the view.
     */
    public PaymethodClickListener2(final VirtualCardFirstBannerBottomSheet fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Each case returns when done, so no case falls through into the next.
        switch (this.mode) {
            case 0: {
                a_2.q(this.fragment, "this$0");
                SharedVirtualCardIssueViewModel sharedVirtualCardModel = this.fragment.getSharedVirtualCardModel();
                VirtualCardViewModel virtualCardViewModel = this.fragment.getVirtualCardViewModel();
                CardProfile selectProfile = this.fragment.selectProfile;
                if (selectProfile == null) {
                    a_2.X("selectProfile");
                    throw null;
                }
                // The price is stored in the shared model before the free-or-paid check, so it is
                // recorded in both branches, including a price of 0 or less for a free profile.
                sharedVirtualCardModel.issueAmount = virtualCardViewModel.getIssuePrice(selectProfile.getId());

                VirtualCardViewModel virtualCardViewModel2 = this.fragment.getVirtualCardViewModel();
                CardProfile selectProfile2 = this.fragment.selectProfile;
                if (selectProfile2 == null) {
                    a_2.X("selectProfile");
                    throw null;
                }

                // A price above 0 leads to the payment step; 0 or less skips it and issues the
                // card directly in the else branch.
                if (virtualCardViewModel2.getIssuePrice(selectProfile2.getId()) > 0) {
                    CardProfileAdapter adapter = this.fragment.virtualCardAdapter;
                    if (adapter == null) {
                        a_2.X("virtualCardAdapter");
                        throw null;
                    }
                    CardProfile selectProfile3 = this.fragment.selectProfile;
                    if (selectProfile3 == null) {
                        a_2.X("selectProfile");
                        throw null;
                    }
                    // The adapter's displayed content is replaced from the selected profile and
                    // the list is redrawn, and its callback, when one is set, is told of the
                    // change with Unit.
                    adapter.displayed = i_2.Y(selectProfile3);
                    adapter.notifyDataSetChanged();
                    Function1 callback = adapter.callback;

                    if (callback != null) {
                        callback.invoke(Unit.INSTANCE);
                    }

                    // Switching to the payment step hides the tab bar and the card choice title,
                    // shows the payment description and makes the first-issue description
                    // invisible, so it still keeps its space in the layout.
                    View tabLayout = this.fragment.tabLayout;
                    if (tabLayout == null) {
                        a_2.X("tabLayout");
                        throw null;
                    }
                    tabLayout.setVisibility(View.GONE);

                    View cardSelectTitle = this.fragment.cardSelectTitle;
                    if (cardSelectTitle == null) {
                        a_2.X("cardSelectTitle");
                        throw null;
                    }
                    cardSelectTitle.setVisibility(View.GONE);

                    View paymethodDescriptionContainer = this.fragment.paymethodDescriptionContainer;
                    if (paymethodDescriptionContainer == null) {
                        a_2.X("paymethodDescriptionContainer");
                        throw null;
                    }
                    paymethodDescriptionContainer.setVisibility(View.VISIBLE);

                    View firstIssueDescriptionContainer = this.fragment.firstIssueDescriptionContainer;
                    if (firstIssueDescriptionContainer == null) {
                        a_2.X("firstIssueDescriptionContainer");
                        throw null;
                    }
                    firstIssueDescriptionContainer.setVisibility(View.INVISIBLE);

                    // With both flags on, the user must choose: the pay button stays hidden until
                    // a mode 1 or mode 2 listener on one of the payment cards makes it visible.
                    if (FeatureFlags.hasIssuePurchaseZero() && FeatureFlags.hasIssuePurchaseOne()) {
                        View button = this.fragment.button;
                        if (button == null) {
                            a_2.X("button");
                            throw null;
                        }
                        button.setVisibility(View.INVISIBLE);

                        View sbpPaymethod = this.fragment.sbpPaymethod;
                        if (sbpPaymethod == null) {
                            a_2.X("sbpPaymethod");
                            throw null;
                        }
                        sbpPaymethod.setOnClickListener(new PaymethodClickListener2(this.fragment, 1));

                        View bankCardPaymethod = this.fragment.bankCardPaymethod;
                        if (bankCardPaymethod == null) {
                            a_2.X("bankCardPaymethod");
                            throw null;
                        }
                        bankCardPaymethod.setOnClickListener(new PaymethodClickListener2(this.fragment, 2));
                    } else {
                        // With only one flag on, that method is chosen for the user: flag One sets
                        // card type 1 and highlights the sbpPaymethod card, flag Zero sets type 0
                        // and highlights the bank card. With neither flag, no type is set and no
                        // card is highlighted.
                        if (FeatureFlags.hasIssuePurchaseOne()) {
                            this.fragment.getSharedVirtualCardModel().setCardType(1);

                            CardView sbpPaymentMethodCardView = this.fragment.sbpPaymethod;
                            if (sbpPaymentMethodCardView == null) {
                                a_2.X("sbpPaymethod");
                                throw null;
                            }

                            VirtualCardFirstBannerBottomSheet fragment = this.fragment;

                            sbpPaymentMethodCardView.setCardBackgroundColor(
                                ContextCompat.getColor(
                                    fragment.requireActivity(),
                                    R.color.virtualCardAddCardColor
                                )
                            );

                            View sbpPaymethod = this.fragment.sbpPaymethod;
                            if (sbpPaymethod == null) {
                                a_2.X("sbpPaymethod");
                                throw null;
                            }
                            // The background colour and the selected border together mark this
                            // card as the chosen one.
                            sbpPaymethod.setForeground(ContextCompat.getDrawable(this.fragment.requireActivity(), R.drawable.paymethod_card_view_border_selected));
                        } else if(FeatureFlags.hasIssuePurchaseZero()) {
                            this.fragment.getSharedVirtualCardModel().setCardType(0);

                            CardView bankCardPaymentMethodCardView = this.fragment.bankCardPaymethod;
                            if (bankCardPaymentMethodCardView == null) {
                                a_2.X("bankCardPaymethod");
                                throw null;
                            }

                            VirtualCardFirstBannerBottomSheet fragment = this.fragment;

                            bankCardPaymentMethodCardView.setCardBackgroundColor(
                                ContextCompat.getColor(
                                    fragment.requireActivity(),
                                    R.color.virtualCardAddCardColor
                                )
                            );

                            View bankCardPaymethod = this.fragment.bankCardPaymethod;
                            if (bankCardPaymethod == null) {
                                a_2.X("bankCardPaymethod");
                                throw null;
                            }
                            bankCardPaymethod.setForeground(ContextCompat.getDrawable(this.fragment.requireActivity(), R.drawable.paymethod_card_view_border_selected));
                        }

                        // The button is shown in every case where the user has no choice to make.
                        View button = this.fragment.button;
                        if (button == null) {
                            a_2.X("button");
                            throw null;
                        }
                        button.setVisibility(View.VISIBLE);
                    }

                    // The label is built even while the button is still hidden, so it is ready
                    // once a payment card is picked.
                    TextView textView = this.fragment.button;
                    if (textView == null) {
                        a_2.X("button");
                        throw null;
                    }

                    StringBuilder selectedProfile = new StringBuilder()
                        .append(this.fragment.getString(R.string.virtualCardIssuePayButton))
                        .append(' ');

                    Format format = this.fragment.priceFormat;
                    VirtualCardViewModel virtualCardViewModel3 = this.fragment.getVirtualCardViewModel();
                    CardProfile selectProfile4 = this.fragment.selectProfile;
                    if (selectProfile4 == null) {
                        a_2.X("selectProfile");
                        throw null;
                    }

                    // The price is divided by 100 before formatting: 15050 reaches the fragment's
                    // priceFormat as 150.5, and the text becomes the pay label, a space, the
                    // formatted number and the ruble sign.
                    String formattedIssuePrice = format.format(
                        Float.valueOf(virtualCardViewModel3.getIssuePrice(selectProfile4.getId()) / 100.0f)
                    );

                    StringBuilder appendedPrice = selectedProfile
                        .append(formattedIssuePrice).append(" ₽");

                    textView.setText(appendedPrice.toString());

                    View button2 = this.fragment.button;
                    if (button2 == null) {
                        a_2.X("button");
                        throw null;
                    }
                    // A mode 3 listener falls into the default case, so pressing pay issues the
                    // card with whatever card type was set above or by a later payment card click.
                    button2.setOnClickListener(new PaymethodClickListener2(this.fragment, 3));
                } else {
                    SharedVirtualCardIssueViewModel sharedVirtualCardModel2 = this.fragment.getSharedVirtualCardModel();

                    // For a free profile the type is 0 when flag Zero is on and 1 otherwise, and
                    // the card is issued with no payment step at all.
                    int cardType = !FeatureFlags.hasIssuePurchaseZero() ? 1 : 0;
                    sharedVirtualCardModel2.setCardType(cardType);

                    this.fragment.issueVirtualCard();
                }
                return;
            }
            // Marks card type 1: the bank card gets the unselected border and the sbpPaymethod
            // card the selected one, then the pay button is shown. Repeated clicks just set the
            // same state again.
            case 1: {
                a_2.q(this.fragment, "this$0");
                this.fragment.getSharedVirtualCardModel().setCardType(1);

                View bankCardPaymethod = this.fragment.bankCardPaymethod;
                if (bankCardPaymethod == null) {
                    a_2.X("bankCardPaymethod");
                    throw null;
                }
                bankCardPaymethod.setForeground(ContextCompat.getDrawable(this.fragment.requireActivity(), R.drawable.paymethod_card_view_border_unselected));

                View sbpPaymethod = this.fragment.sbpPaymethod;
                if (sbpPaymethod == null) {
                    a_2.X("sbpPaymethod");
                    throw null;
                }
                sbpPaymethod.setForeground(ContextCompat.getDrawable(this.fragment.requireActivity(), R.drawable.paymethod_card_view_border_selected));

                View button = this.fragment.button;
                if (button == null) {
                    a_2.X("button");
                    throw null;
                }
                button.setVisibility(View.VISIBLE);
                return;
            }
            // Mirror of mode 1 for card type 0, with the selected border moved to the bank card.
            case 2: {
                a_2.q(this.fragment, "this$0");
                this.fragment.getSharedVirtualCardModel().setCardType(0);

                View sbpPaymethod = this.fragment.sbpPaymethod;
                if (sbpPaymethod == null) {
                    a_2.X("sbpPaymethod");
                    throw null;
                }
                sbpPaymethod.setForeground(ContextCompat.getDrawable(this.fragment.requireActivity(), R.drawable.paymethod_card_view_border_unselected));

                View bankCardPaymethod = this.fragment.bankCardPaymethod;
                if (bankCardPaymethod == null) {
                    a_2.X("bankCardPaymethod");
                    throw null;
                }
                bankCardPaymethod.setForeground(ContextCompat.getDrawable(this.fragment.requireActivity(), R.drawable.paymethod_card_view_border_selected));

                View button = this.fragment.button;
                if (button == null) {
                    a_2.X("button");
                    throw null;
                }
                button.setVisibility(View.VISIBLE);
                return;
            }
            // Reached by mode 3 on the pay button; any other mode value also lands here and issues
            // the card.
            default:
                a_2.q(this.fragment, "this$0");
                this.fragment.issueVirtualCard();
                return;
        }
    }
}
