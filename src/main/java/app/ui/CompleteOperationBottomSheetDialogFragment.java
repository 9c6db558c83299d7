/*
 * Shows a bottom sheet that reports the result or waiting state of a card balance operation, and
 * when it closes it may schedule follow-up work on the card balance screen. The constructor stores
 * the sector, operation and card details. onCreateView inflates the layout, binds the message,
 * title and click views, and picks the texts, the title color and an optional click listener from
 * operationType. onDismiss uses sectorNumber to read and update the CardBalanceFragment's sector
 * cache and the shared card view model, then may post delayed SectorDismissTask runs. The dismiss
 * listener must be a CardBalanceFragment, because onDismiss casts it to that type.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import net.payiq.ekarta.R;

import app.settings.FeatureFlags;
import app.settings.Settings;
import app.settings.UiUtils;
import ru.cyvezo.transport.api.models.card.CardActiveOperationItem;
import ru.cyvezo.transport.api.models.card.CardCheckResult;
import ru.cyvezo.transport.api.models.card.CardOptions;
import ru.cyvezo.transport.api.models.card.SectorOperationInfo;

/**
 * The constructor sets every field except the three views, which onCreateView assigns before any
 * branch reads them.
 */
public final class CompleteOperationBottomSheetDialogFragment extends HiltFragmentBase {

    public static final String TAG = "CompleteOperationBottomSheetDialogFragment";
    /**
     * Chooses the branch in onCreateView. The values 1, 2, 3, 9, 10, 17 and 18 have their own
     * texts, and any other value reaches the inner default, which reuses the case 1 success texts.
     */
    public final int operationType;
    /**
     * Key into sectorCache, cachedCards and checkResults in onDismiss; onCreateView never reads
     * it.
     */
    public final int sectorNumber;

    /**
     * A non-null value above zero selects the WithOperationNumber strings and allows a click
     * listener; null, zero or a negative value gives the plain strings and no listener. Cases 2
     * and 3 pass it to String.format without this check.
     */
    public final Integer operationNumber;

    /**
     * cardType, writeStatus and writeMode are read only in case 18, and only on its path with a
     * positive operation number.
     */
    public final Integer cardType;

    public final Integer writeStatus;

    public final Integer writeMode;

    /**
     * Only onDismiss uses it, after casting it to CardBalanceFragment.
     */
    public final DialogDismissListener dismissListener;
    /**
     * All three views stay null until onCreateView binds them. Each later read is guarded by a
     * null test whose branch ends in throw null, so no branch goes on with a missing view.
     */
    public TextView messageView;
    public TextView titleView;
    public FrameLayout clickArea;

    /**
     * Stores every argument as given. The boxed Integer values may be null, and onCreateView
     * treats null as no operation number, or as a failed comparison for the case 18 conditions.
     */
    public CompleteOperationBottomSheetDialogFragment(int sectorNumber, Integer operationNumber, Integer cardType, Integer writeStatus, Integer writeMode, int operationType, DialogDismissListener dialogDismissListener) {
        super(0);
        androidx.work.impl.utils.futures.a_2.q(dialogDismissListener, "dialogDismissListener");
        this.sectorNumber = sectorNumber;
        this.operationNumber = operationNumber;
        this.cardType = cardType;
        this.writeStatus = writeStatus;
        this.writeMode = writeMode;
        this.operationType = operationType;
        this.dismissListener = dialogDismissListener;
    }

    /**
     * Each branch works in the same order: message text, title text, title color argument, then
     * the click listener. The listener is attached only when operationNumber is above zero,
     * hasCardModeZero or hasCardModeOne holds, and isTransportAvailable holds. The inflated root
     * is returned on every path.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String str;
        androidx.work.impl.utils.futures.a_2.q(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false, so the fragment framework adds the returned root to container
        // later.
        View view = inflater.inflate(R.layout.complete_operation_bottom_sheet, container, false);
        View viewFindViewById = view.findViewById(R.id.operationDescription);
        androidx.work.impl.utils.futures.a_2.o(viewFindViewById, "findViewById(...)");
        this.messageView = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.operationTitle);
        androidx.work.impl.utils.futures.a_2.o(viewFindViewById2, "findViewById(...)");
        this.titleView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.click);
        androidx.work.impl.utils.futures.a_2.o(viewFindViewById3, "findViewById(...)");
        this.clickArea = (FrameLayout) viewFindViewById3;
        // The outer switch handles 1, 2 and 3 itself. Every other value goes to the nested switch
        // on the same field under default.
        switch (this.operationType) {
            case 1:
                TextView textView = this.messageView;
                if (textView == null) {
                    androidx.work.impl.utils.futures.a_2.X("completeMessage");
                    throw null;
                }
                // Example: operationNumber 57 passes
                // cardBalanceSyncCompleteDialogMessageWithOperationNumber together with 57, while
                // null or 0 shows cardBalanceSyncCompleteDialogMessage.
                if (this.operationNumber != null && this.operationNumber.intValue() > 0) {
                    String string = getString(R.string.cardBalanceSyncCompleteDialogMessageWithOperationNumber);
                    androidx.work.impl.utils.futures.a_2.o(string, "getString(...)");
                    str = com.google.android.gms.internal.measurement.a_2.i(new Object[]{this.operationNumber}, 1, string, "format(...)");
                } else {
                    str = getString(R.string.cardBalanceSyncCompleteDialogMessage);
                }
                textView.setText(str);
                TextView textView2 = this.titleView;
                if (textView2 == null) {
                    androidx.work.impl.utils.futures.a_2.X("operationTitle");
                    throw null;
                }
                textView2.setText(getString(R.string.cardBalanceSyncCompleteDialogTitle));
                TextView textView3 = this.titleView;
                if (textView3 == null) {
                    androidx.work.impl.utils.futures.a_2.X("operationTitle");
                    throw null;
                }
                // Cases 1, 17, 18 and the inner default pass operationDialogTitleColor with the
                // title view. Cases 2, 3, 9 and 10 pass operationDialogErrorStatusTitleColor.
                org.spongycastle.jcajce.provider.digest.a_2.p(R.color.operationDialogTitleColor, textView3);
                Integer num = this.operationNumber;
                // Without a positive operation number, this method sets no listener on the click
                // area.
                if (num != null && num.intValue() > 0) {
                    FeatureFlags featureFlags = FeatureFlags.INSTANCE;
                    if ((featureFlags.hasCardModeZero() || featureFlags.hasCardModeOne()) && featureFlags.isTransportAvailable()) {
                        FrameLayout frameLayout = this.clickArea;
                        if (frameLayout == null) {
                            androidx.work.impl.utils.futures.a_2.X("click");
                            throw null;
                        }
                        // Each branch builds BalanceDialogClickListener with this fragment and its
                        // own second argument: 4 here, 0 and 1 for cases 2 and 3, 2 and 3 for 9
                        // and 10, 5 and 6 for 17 and 18, and 7 for the inner default.
                        frameLayout.setOnClickListener(new BalanceDialogClickListener(this, 4));
                    }
                }
                // Only case 1 adds to the review_status success-writing-count counter. The inner
                // default shows the same texts without counting.
                try {
                    // UiUtils.reviewCounted is static, so the stored counter rises by at most one
                    // while the flag stays true, however many sheets are built. For example, a
                    // stored 4 becomes 5 on the first case 1 sheet and stays 5 on the next.
                    if (!UiUtils.reviewCounted) {
                        // Any exception from reading or writing the counter is caught and dropped,
                        // so the view is still returned. If setInt throws, reviewCounted stays
                        // false and a later case 1 sheet tries again.
                        Base64Codec.setInt(Base64Codec.getInt(0, "review_status", "success-writing-count") + 1, "review_status", "success-writing-count");
                        UiUtils.reviewCounted = true;
                    }
                } catch (Exception unused) {
                }
                break;
            // Cases 2 and 3 share the cancel title and the error title color. They differ only in
            // the message resource (Err02 or Err03) and the listener argument.
            case 2:
                TextView textView4 = this.messageView;
                if (textView4 == null) {
                    androidx.work.impl.utils.futures.a_2.X("completeMessage");
                    throw null;
                }
                String string2 = getString(R.string.cardBalanceOperationCancelErr02Message);
                androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
                // The number is formatted here with no positive check, so this branch always shows
                // the Err02 resource, whatever operationNumber holds.
                String str2 = String.format(string2, Arrays.copyOf(new Object[]{this.operationNumber}, 1));
                androidx.work.impl.utils.futures.a_2.o(str2, "format(...)");
                textView4.setText(str2);
                TextView textView5 = this.titleView;
                if (textView5 == null) {
                    androidx.work.impl.utils.futures.a_2.X("operationTitle");
                    throw null;
                }
                textView5.setText(getString(R.string.cardBalanceOperationCancelTitle));
                TextView textView6 = this.titleView;
                if (textView6 == null) {
                    androidx.work.impl.utils.futures.a_2.X("operationTitle");
                    throw null;
                }
                org.spongycastle.jcajce.provider.digest.a_2.p(R.color.operationDialogErrorStatusTitleColor, textView6);
                Integer num2 = this.operationNumber;
                if (num2 != null && num2.intValue() > 0) {
                    FeatureFlags featureFlags2 = FeatureFlags.INSTANCE;
                    if ((featureFlags2.hasCardModeZero() || featureFlags2.hasCardModeOne()) && featureFlags2.isTransportAvailable()) {
                        FrameLayout frameLayout2 = this.clickArea;
                        if (frameLayout2 == null) {
                            androidx.work.impl.utils.futures.a_2.X("click");
                            throw null;
                        }
                        frameLayout2.setOnClickListener(new BalanceDialogClickListener(this, 0));
                    }
                }
                break;
            case 3:
                TextView textView7 = this.messageView;
                if (textView7 == null) {
                    androidx.work.impl.utils.futures.a_2.X("completeMessage");
                    throw null;
                }
                // Same steps as case 2, with the Err03 message and listener argument 1.
                String string3 = getString(R.string.cardBalanceOperationCancelErr03Message);
                androidx.work.impl.utils.futures.a_2.o(string3, "getString(...)");
                String str3 = String.format(string3, Arrays.copyOf(new Object[]{this.operationNumber}, 1));
                androidx.work.impl.utils.futures.a_2.o(str3, "format(...)");
                textView7.setText(str3);
                TextView textView8 = this.titleView;
                if (textView8 == null) {
                    androidx.work.impl.utils.futures.a_2.X("operationTitle");
                    throw null;
                }
                textView8.setText(getString(R.string.cardBalanceOperationCancelTitle));
                TextView textView9 = this.titleView;
                if (textView9 == null) {
                    androidx.work.impl.utils.futures.a_2.X("operationTitle");
                    throw null;
                }
                org.spongycastle.jcajce.provider.digest.a_2.p(R.color.operationDialogErrorStatusTitleColor, textView9);
                Integer num3 = this.operationNumber;
                if (num3 != null && num3.intValue() > 0) {
                    FeatureFlags featureFlags3 = FeatureFlags.INSTANCE;
                    if ((featureFlags3.hasCardModeZero() || featureFlags3.hasCardModeOne()) && featureFlags3.isTransportAvailable()) {
                        FrameLayout frameLayout3 = this.clickArea;
                        if (frameLayout3 == null) {
                            androidx.work.impl.utils.futures.a_2.X("click");
                            throw null;
                        }
                        frameLayout3.setOnClickListener(new BalanceDialogClickListener(this, 1));
                    }
                }
                break;
            // The nested switch covers 9, 10, 17 and 18. Any other value, such as 0, 4 or 20,
            // reaches its default.
            default:
                switch (this.operationType) {
                    case 9:
                        TextView textView10 = this.messageView;
                        if (textView10 == null) {
                            androidx.work.impl.utils.futures.a_2.X("completeMessage");
                            throw null;
                        }
                        String str4;
                        // Case 9 shows the sync-wait texts with the error title color. Its message
                        // follows the same positive-number rule as case 1.
                        if (this.operationNumber != null && this.operationNumber.intValue() > 0) {
                            String string4 = getString(R.string.cardBalanceSyncWaitDialogMessageWithOperationNumber);
                            androidx.work.impl.utils.futures.a_2.o(string4, "getString(...)");
                            str4 = com.google.android.gms.internal.measurement.a_2.i(new Object[]{this.operationNumber}, 1, string4, "format(...)");
                        } else {
                            str4 = getString(R.string.cardBalanceSyncWaitDialogMessage);
                        }
                        textView10.setText(str4);
                        TextView textView11 = this.titleView;
                        if (textView11 == null) {
                            androidx.work.impl.utils.futures.a_2.X("operationTitle");
                            throw null;
                        }
                        textView11.setText(getString(R.string.cardBalanceSyncWaitDialogTitle));
                        TextView textView12 = this.titleView;
                        if (textView12 == null) {
                            androidx.work.impl.utils.futures.a_2.X("operationTitle");
                            throw null;
                        }
                        org.spongycastle.jcajce.provider.digest.a_2.p(R.color.operationDialogErrorStatusTitleColor, textView12);
                        Integer num4 = this.operationNumber;
                        if (num4 != null && num4.intValue() > 0) {
                            FeatureFlags featureFlags4 = FeatureFlags.INSTANCE;
                            if ((featureFlags4.hasCardModeZero() || featureFlags4.hasCardModeOne()) && featureFlags4.isTransportAvailable()) {
                                FrameLayout frameLayout4 = this.clickArea;
                                if (frameLayout4 == null) {
                                    androidx.work.impl.utils.futures.a_2.X("click");
                                    throw null;
                                }
                                frameLayout4.setOnClickListener(new BalanceDialogClickListener(this, 2));
                            }
                        }
                        break;
                    case 10:
                        TextView textView13 = this.messageView;
                        if (textView13 == null) {
                            androidx.work.impl.utils.futures.a_2.X("completeMessage");
                            throw null;
                        }
                        String str5;
                        // Only the branch with no operation number looks at the region, so a
                        // positive number always gives the single WithOperationNumber error
                        // message.
                        if (this.operationNumber != null && this.operationNumber.intValue() > 0) {
                            String string5 = getString(R.string.cardBalanceSyncErrorDialogMessageWithOperationNumber);
                            androidx.work.impl.utils.futures.a_2.o(string5, "getString(...)");
                            str5 = com.google.android.gms.internal.measurement.a_2.i(new Object[]{this.operationNumber}, 1, string5, "format(...)");
                        } else {
                            // Region 99 or 52 selects the _52 variant. For example, region 52
                            // shows cardBalanceSyncErrorDialogMessage_52 and region 10 shows
                            // cardBalanceSyncErrorDialogMessage.
                            int region = Settings.region;
                            str5 = getString(region == 99 || region == 52 ? R.string.cardBalanceSyncErrorDialogMessage_52 : R.string.cardBalanceSyncErrorDialogMessage);
                        }
                        textView13.setText(str5);
                        TextView textView14 = this.titleView;
                        if (textView14 == null) {
                            androidx.work.impl.utils.futures.a_2.X("operationTitle");
                            throw null;
                        }
                        textView14.setText(getString(R.string.cardBalanceSyncErrorDialogTitle));
                        TextView textView15 = this.titleView;
                        if (textView15 == null) {
                            androidx.work.impl.utils.futures.a_2.X("operationTitle");
                            throw null;
                        }
                        org.spongycastle.jcajce.provider.digest.a_2.p(R.color.operationDialogErrorStatusTitleColor, textView15);
                        Integer num5 = this.operationNumber;
                        if (num5 != null && num5.intValue() > 0) {
                            FeatureFlags featureFlags5 = FeatureFlags.INSTANCE;
                            if ((featureFlags5.hasCardModeZero() || featureFlags5.hasCardModeOne()) && featureFlags5.isTransportAvailable()) {
                                FrameLayout frameLayout5 = this.clickArea;
                                if (frameLayout5 == null) {
                                    androidx.work.impl.utils.futures.a_2.X("click");
                                    throw null;
                                }
                                frameLayout5.setOnClickListener(new BalanceDialogClickListener(this, 3));
                            }
                        }
                        break;
                    // Case 17 shows the paid-wait texts with the normal title color, not the error
                    // color, and uses listener argument 5.
                    case 17:
                        TextView textView16 = this.messageView;
                        if (textView16 == null) {
                            androidx.work.impl.utils.futures.a_2.X("completeMessage");
                            throw null;
                        }
                        String str6;
                        if (this.operationNumber != null && this.operationNumber.intValue() > 0) {
                            String string6 = getString(R.string.cardBalanceOperationPaidWaitDialogMessageOperationNumber);
                            androidx.work.impl.utils.futures.a_2.o(string6, "getString(...)");
                            str6 = com.google.android.gms.internal.measurement.a_2.i(new Object[]{this.operationNumber}, 1, string6, "format(...)");
                        } else {
                            str6 = getString(R.string.cardBalanceOperationPaidWaitDialogMessage);
                        }
                        textView16.setText(str6);
                        TextView textView17 = this.titleView;
                        if (textView17 == null) {
                            androidx.work.impl.utils.futures.a_2.X("operationTitle");
                            throw null;
                        }
                        textView17.setText(getString(R.string.cardBalanceOperationPaidWaitDialogTitle));
                        TextView textView18 = this.titleView;
                        if (textView18 == null) {
                            androidx.work.impl.utils.futures.a_2.X("operationTitle");
                            throw null;
                        }
                        org.spongycastle.jcajce.provider.digest.a_2.p(R.color.operationDialogTitleColor, textView18);
                        Integer num6 = this.operationNumber;
                        if (num6 != null && num6.intValue() > 0) {
                            FeatureFlags featureFlags6 = FeatureFlags.INSTANCE;
                            if ((featureFlags6.hasCardModeZero() || featureFlags6.hasCardModeOne()) && featureFlags6.isTransportAvailable()) {
                                FrameLayout frameLayout6 = this.clickArea;
                                if (frameLayout6 == null) {
                                    androidx.work.impl.utils.futures.a_2.X("click");
                                    throw null;
                                }
                                frameLayout6.setOnClickListener(new BalanceDialogClickListener(this, 5));
                            }
                        }
                        break;
                    // Case 18 chooses among the most message resources. Card sync, the region and
                    // the card fields all affect which write-wait resource is used, while the
                    // title, color and listener follow the common pattern.
                    case 18:
                        TextView textView19 = this.messageView;
                        if (textView19 == null) {
                            androidx.work.impl.utils.futures.a_2.X("completeMessage");
                            throw null;
                        }
                        String str7;
                        // With a positive number, the chosen resource is passed with
                        // operationNumber. With card sync on, the transport condition picks
                        // TransportNFC (_52 for region 52 or 99); otherwise it picks the NFC
                        // resource.
                        if (this.operationNumber != null && this.operationNumber.intValue() > 0) {
                            FeatureFlags featureFlags7 = FeatureFlags.INSTANCE;
                            if (featureFlags7.isCardSyncEnabled()) {
                                Integer num7 = this.cardType;
                                if (num7 != null && num7.intValue() == 0) {
                                    Integer num8 = this.writeStatus;
                                    // The transport condition holds when cardType is 0 and either
                                    // writeStatus is 0, or writeStatus is 1 and writeMode is 1.
                                    // Any null among them makes it fail. writeMode is read through
                                    // num2, which was declared in case 2 and is still in scope
                                    // within the same switch block.
                                    if ((num8 != null && num8.intValue() == 0) || ((num8 != null && num8.intValue() == 1 && (num2 = this.writeMode) != null && num2.intValue() == 1))) {
                                        int region2 = Settings.region;
                                        str7 = getString((region2 == 99 || region2 == 52) ? R.string.cardBalanceWriteWaitDialogMessageWithOperationNumberTransportNFC_52 : R.string.cardBalanceWriteWaitDialogMessageWithOperationNumberTransportNFC);
                                    } else {
                                        str7 = getString(R.string.cardBalanceWriteWaitDialogMessageWithOperationNumberNFC);
                                    }
                                } else {
                                    str7 = getString(R.string.cardBalanceWriteWaitDialogMessageWithOperationNumberNFC);
                                }
                            } else {
                                // With card sync off, the transport condition picks the Transport
                                // resource (_52 for region 52 or 99). Otherwise region 52 or 99
                                // gives WithOperationNumber and other regions give OnlyPhone.
                                // Example: cardType 0, writeStatus 1, writeMode 2 and region 10
                                // give OnlyPhone.
                                Integer num9 = this.cardType;
                                if (num9 != null && num9.intValue() == 0) {
                                    Integer num10 = this.writeStatus;
                                    if ((num10 != null && num10.intValue() == 0) || ((num10 != null && num10.intValue() == 1 && (num = this.writeMode) != null && num.intValue() == 1))) {
                                        int region3 = Settings.region;
                                        str7 = getString((region3 == 99 || region3 == 52) ? R.string.cardBalanceWriteWaitDialogMessageWithOperationNumberTransport_52 : R.string.cardBalanceWriteWaitDialogMessageWithOperationNumberTransport);
                                    } else {
                                        int region4 = Settings.region;
                                        str7 = (region4 == 52 || region4 == 99) ? getString(R.string.cardBalanceWriteWaitDialogMessageWithOperationNumber) : getString(R.string.cardBalanceWriteWaitDialogMessageWithOperationNumberOnlyPhone);
                                    }
                                } else {
                                    int region5 = Settings.region;
                                    str7 = (region5 == 52 || region5 == 99) ? getString(R.string.cardBalanceWriteWaitDialogMessageWithOperationNumber) : getString(R.string.cardBalanceWriteWaitDialogMessageWithOperationNumberOnlyPhone);
                                }
                            }
                            androidx.work.impl.utils.futures.a_2.m(str7);
                            str6 = com.google.android.gms.internal.measurement.a_2.i(new Object[]{this.operationNumber}, 1, str7, "format(...)");
                        } else {
                            // With no positive number, only card sync and the region decide: sync
                            // on gives the NFC message, sync off the plain one, each in its _52
                            // form for region 52 or 99.
                            FeatureFlags featureFlags8 = FeatureFlags.INSTANCE;
                            if (featureFlags8.isCardSyncEnabled()) {
                                int region6 = Settings.region;
                                str6 = getString((region6 == 99 || region6 == 52) ? R.string.cardBalanceWriteWaitDialogMessageNFC_52 : R.string.cardBalanceWriteWaitDialogMessageNFC);
                            } else {
                                int region7 = Settings.region;
                                str6 = getString((region7 == 99 || region7 == 52) ? R.string.cardBalanceWriteWaitDialogMessage_52 : R.string.cardBalanceWriteWaitDialogMessage);
                            }
                        }
                        // str6 was declared in case 17 and is reused here as case 18's final
                        // message.
                        textView19.setText(str6);
                        TextView textView20 = this.titleView;
                        if (textView20 == null) {
                            androidx.work.impl.utils.futures.a_2.X("operationTitle");
                            throw null;
                        }
                        textView20.setText(getString(R.string.cardBalanceWriteWaitDialogTitle));
                        TextView textView21 = this.titleView;
                        if (textView21 == null) {
                            androidx.work.impl.utils.futures.a_2.X("operationTitle");
                            throw null;
                        }
                        org.spongycastle.jcajce.provider.digest.a_2.p(R.color.operationDialogTitleColor, textView21);
                        Integer num11 = this.operationNumber;
                        if (num11 != null && num11.intValue() > 0) {
                            FeatureFlags featureFlags9 = FeatureFlags.INSTANCE;
                            if ((featureFlags9.hasCardModeZero() || featureFlags9.hasCardModeOne()) && featureFlags9.isTransportAvailable()) {
                                FrameLayout frameLayout7 = this.clickArea;
                                if (frameLayout7 == null) {
                                    androidx.work.impl.utils.futures.a_2.X("click");
                                    throw null;
                                }
                                frameLayout7.setOnClickListener(new BalanceDialogClickListener(this, 6));
                            }
                        }
                        break;
                    // Same texts and title color as case 1, but with listener argument 7 and no
                    // review counting.
                    default:
                        TextView textView22 = this.messageView;
                        if (textView22 == null) {
                            androidx.work.impl.utils.futures.a_2.X("completeMessage");
                            throw null;
                        }
                        String str8;
                        if (this.operationNumber != null && this.operationNumber.intValue() > 0) {
                            String string8 = getString(R.string.cardBalanceSyncCompleteDialogMessageWithOperationNumber);
                            androidx.work.impl.utils.futures.a_2.o(string8, "getString(...)");
                            str8 = com.google.android.gms.internal.measurement.a_2.i(new Object[]{this.operationNumber}, 1, string8, "format(...)");
                        } else {
                            str8 = getString(R.string.cardBalanceSyncCompleteDialogMessage);
                        }
                        textView22.setText(str8);
                        TextView textView23 = this.titleView;
                        if (textView23 == null) {
                            androidx.work.impl.utils.futures.a_2.X("operationTitle");
                            throw null;
                        }
                        textView23.setText(getString(R.string.cardBalanceSyncCompleteDialogTitle));
                        TextView textView24 = this.titleView;
                        if (textView24 == null) {
                            androidx.work.impl.utils.futures.a_2.X("operationTitle");
                            throw null;
                        }
                        org.spongycastle.jcajce.provider.digest.a_2.p(R.color.operationDialogTitleColor, textView24);
                        Integer num12 = this.operationNumber;
                        if (num12 != null && num12.intValue() > 0) {
                            FeatureFlags featureFlags10 = FeatureFlags.INSTANCE;
                            if ((featureFlags10.hasCardModeZero() || featureFlags10.hasCardModeOne()) && featureFlags10.isTransportAvailable()) {
                                FrameLayout frameLayout8 = this.clickArea;
                                if (frameLayout8 == null) {
                                    androidx.work.impl.utils.futures.a_2.X("click");
                                    throw null;
                                }
                                frameLayout8.setOnClickListener(new BalanceDialogClickListener(this, 7));
                            }
                        }
                        break;
                }
        }
        // Every branch ends with break and falls through to here, so the same inflated root is
        // returned for any operationType.
        return view;
    }

    /**
     * Acts only for the sector given to the constructor. The CardBalanceFragment cast is needed to
     * reach its sectorCache and shared view model. Every path calls super.onDismiss exactly once.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        androidx.work.impl.utils.futures.a_2.q(dialog, "dialog");
        Object objB = this.dismissListener;
        CardBalanceFragment cardBalanceFragment = (CardBalanceFragment) objB;
        // Tests the sector's sectorCache entry against Boolean.FALSE through a_2.c. When the body
        // runs, it first stores FALSE for this sector, before reading any view model data.
        if (!androidx.work.impl.utils.futures.a_2.c(cardBalanceFragment.sectorCache.get(Integer.valueOf(this.sectorNumber)), Boolean.FALSE)) {
            cardBalanceFragment.sectorCache.put(Integer.valueOf(this.sectorNumber), Boolean.FALSE);
            // cachedCards and checkResults are both looked up by sectorNumber. Tasks are posted
            // only when the cached operationStatus is 1, the sync option is 1 and the check result
            // has a non-null active operation.
            SectorOperationInfo sectorOperationInfo = (SectorOperationInfo) cardBalanceFragment.getSharedCardInfoViewModel().cachedCards.get(this.sectorNumber);
            if (sectorOperationInfo != null) {
                Integer operationStatus = sectorOperationInfo.getOperationStatus();
                if (operationStatus != null && operationStatus.intValue() == 1) {
                    // checkResults is read again for each step instead of being kept in a local,
                    // so each step uses whatever the map holds at that moment.
                    Object checkResult = cardBalanceFragment.getSharedCardInfoViewModel().checkResults.get(this.sectorNumber);
                    androidx.work.impl.utils.futures.a_2.m(checkResult);
                    CardOptions options = ((CardCheckResult) checkResult).getOptions();
                    if (options != null && options.getSync() == 1) {
                        Object checkResult2 = cardBalanceFragment.getSharedCardInfoViewModel().checkResults.get(this.sectorNumber);
                        androidx.work.impl.utils.futures.a_2.m(checkResult2);
                        CardOptions options2 = ((CardCheckResult) checkResult2).getOptions();
                        if ((options2 != null ? options2.getActiveOperation() : null) != null) {
                            SectorOperationInfo sectorOperationInfo2 = (SectorOperationInfo) cardBalanceFragment.getSharedCardInfoViewModel().cachedCards.get(this.sectorNumber);
                            if (sectorOperationInfo2 != null) {
                                Object checkResult3 = cardBalanceFragment.getSharedCardInfoViewModel().checkResults.get(this.sectorNumber);
                                androidx.work.impl.utils.futures.a_2.m(checkResult3);
                                CardOptions options3 = ((CardCheckResult) checkResult3).getOptions();
                                androidx.work.impl.utils.futures.a_2.m(options3);
                                CardActiveOperationItem activeOperation = options3.getActiveOperation();
                                androidx.work.impl.utils.futures.a_2.m(activeOperation);
                                int id = activeOperation.getId();
                                Integer operationId = sectorOperationInfo2.getOperationId();
                                // When the active operation id equals the cached operationId, the
                                // sheet closes with no tasks posted; for example, active 42
                                // against cached 42. Active 42 against cached 41, a null cached
                                // operationId or a missing cached entry goes on to post the tasks.
                                if (operationId != null && id == operationId.intValue()) {
                                    super.onDismiss(dialog);
                                    return;
                                }
                            }
                            // Both tasks go to the main looper, 200 ms and 15000 ms after
                            // dismissal, and nothing here cancels them. Each holds
                            // cardBalanceFragment and sectorNumber, and the two calls use
                            // different constructor argument orders.
                            new Handler(Looper.getMainLooper()).postDelayed(new SectorDismissTask(cardBalanceFragment, this.sectorNumber), 200L);
                            new Handler(Looper.getMainLooper()).postDelayed(new SectorDismissTask(this.sectorNumber, cardBalanceFragment), 15000L);
                        }
                    }
                }
            }
        }
        // Reached on every path except the matching-operation return above, which makes this call
        // itself.
        super.onDismiss(dialog);
    }
}
