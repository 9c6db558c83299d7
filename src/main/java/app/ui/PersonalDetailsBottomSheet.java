/*
 * A bottom sheet that shows a card holder's personal details. These are an optional photo decoded
 * from photoBase64, a name built from the name_first, name_middle and name_last fields, and
 * label-and-value rows for every other field except photo. Like other injectable fragments, it
 * builds its context wrapper in onAttach before inject, and getContext returns that wrapper.
 * onCreateView does all layout work in one pass, hiding the photo, name, list and dividers when
 * their data is missing.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import net.payiq.ekarta.R;

import animation.CardWidgetUpdater;
import app.core.AppHelper;
import app.settings.ByteCodec;
import app.settings.UiUtils;
import ru.cyvezo.transport.App;
import ru.cyvezo.transport.virtualcard.PCardInfoDetail;
import ru.cyvezo.transport.virtualcard.PCardInfoField;

public final class PersonalDetailsBottomSheet extends BottomSheetFragment {
    public final PCardInfoDetail cardInfo;
    public android.content.ContextWrapper componentContext9;
    public boolean contextAttached;
    public boolean injectionDone = false;
    public final String photoBase64;
    public final boolean showLogo;
    /**
     * vid and number are passed to q but not stored; only the card info, photo string and sheet
     * state are kept, and showLogo is always true.
     */
    public PersonalDetailsBottomSheet(String vid, String number, PCardInfoDetail pCardInfoDetail, String photoBase64, int bottomSheetState) {
        super(bottomSheetState, true);
        androidx.work.impl.utils.futures.a_2.q(vid, "vid");
        androidx.work.impl.utils.futures.a_2.q(number, "number");
        this.showLogo = true;
        this.cardInfo = pCardInfoDetail;
        this.photoBase64 = photoBase64;
    }
    @Override
    public final Context getContext() {
        android.content.ContextWrapper componentContextWrapper;
        // Before attach this returns null unless contextAttached was set earlier; otherwise the
        // wrapper is built on first use.
        if (super.getContext() == null && !contextAttached) {
            componentContextWrapper = null;
        } else {
            ensureComponentManager();


            componentContextWrapper = componentContext9;
        }



        return componentContextWrapper;
    }
    @Override
    public final void inject() {
        // Only the first call continues, so repeated attach callbacks inject once.
        if (!injectionDone) {
            injectionDone = true;
            ((UiMarker) generatedComponent()).getClass();
        }
    }
    public final void ensureComponentManager() {
        // Runs once: later calls keep the first wrapper even if the parent context changes.
        if (componentContext9 == null) {
            Context parentContext = super.getContext();
            componentContext9 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentContext, this);
            contextAttached = androidx.work.impl.utils.futures.a_2.J(super.getContext());
        }
    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        androidx.work.impl.utils.futures.a_2.q(layoutInflater, "inflater");
        // The view returned by the superclass is discarded; the inflated layout below is what this
        // method returns.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View root = layoutInflater.inflate(R.layout.personal_details_bottom_sheet, viewGroup, false);

        View bottomSheetRoot = root.findViewById(R.id.drawerBottomSheetRoot);

        androidx.work.impl.utils.futures.a_2.o(bottomSheetRoot, "findViewById(...)");
        // rootView is set to the inner bottom sheet view, not to the inflated top-level view.
        rootView = bottomSheetRoot;
        View findViewById = root.findViewById(R.id.logo);



        androidx.work.impl.utils.futures.a_2.o(findViewById, "findViewById(...)");
        ImageView imageView = (ImageView) findViewById;


        View dividerLogo = root.findViewById(R.id.dividerLogo);


        androidx.work.impl.utils.futures.a_2.o(dividerLogo, "findViewById(...)");
        // VISIBLE shows the logo and its divider. GONE removes both without leaving space.
        if (showLogo) {
            imageView.setVisibility(View.VISIBLE);
            dividerLogo.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            dividerLogo.setVisibility(View.GONE);
        }
        View findViewById2 = root.findViewById(R.id.photo);


        androidx.work.impl.utils.futures.a_2.o(findViewById2, "findViewById(...)");
        ImageView imageView2 = (ImageView) findViewById2;


        // The photo is shown only when the string is non-null and decodes to at least one byte;
        // otherwise its view is removed.
        byte[] Bytes = null;
        if (photoBase64 != null) {
            Bytes = ByteCodec.decode(photoBase64);
        }

        if (Bytes != null && ((Bytes.length == 0) ^ true)) {
            // decodeByteArray returns null for bytes it cannot read as an image, and that result
            // goes to m before roundBitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(Bytes, 0, Bytes.length);
            androidx.work.impl.utils.futures.a_2.m(bitmap);
            // roundBitmap gets 15dp converted to pixels together with the decoded bitmap.
            imageView2.setImageBitmap(UiUtils.roundBitmap(bitmap, CardWidgetUpdater.dpToPx(15)));
        } else {
            imageView2.setVisibility(View.GONE);
        }
        View nameView = root.findViewById(R.id.name);
        androidx.work.impl.utils.futures.a_2.o(nameView, "findViewById(...)");
        TextView textView = (TextView) nameView;


        PCardInfoField next;
        PCardInfoField next_2;
        PCardInfoField next_3;
        // Each name part is the value of the first field whose label matches under c; later fields
        // with that label are ignored, and a missing field or null value becomes an empty string.
        Iterator fieldIterator = this.cardInfo.getFields().iterator();
        while (true) {
            if (!fieldIterator.hasNext()) {
                next = null;
                break;
            }

            next = (PCardInfoField) fieldIterator.next();


            if (androidx.work.impl.utils.futures.a_2.c(next.getLabel(), "name_first")) {
                break;
            }
        }
        PCardInfoField pCardInfoField = next;
        String value = pCardInfoField != null ? next.getValue() : null;



        if (value == null) {
            value = "";
        }
        Iterator fieldIterator2 = this.cardInfo.getFields().iterator();
        while (true) {
            if (!fieldIterator2.hasNext()) {
                next_2 = null;
                break;
            }
            next_2 = (PCardInfoField) fieldIterator2.next();


            if (androidx.work.impl.utils.futures.a_2.c(next_2.getLabel(), "name_middle")) {
                break;
            }
        }
        PCardInfoField pCardInfoField2 = next_2;
        String value2 = pCardInfoField2 != null ? next_2.getValue() : null;
        if (value2 == null) {


            value2 = "";
        }
        Iterator fieldIterator3 = this.cardInfo.getFields().iterator();
        while (true) {
            if (!fieldIterator3.hasNext()) {
                next_3 = null;
                break;
            }
            next_3 = (PCardInfoField) fieldIterator3.next();


            if (androidx.work.impl.utils.futures.a_2.c(next_3.getLabel(), "name_last")) {
                break;
            }
        }
        PCardInfoField pCardInfoField3 = next_3;
        String value3 = pCardInfoField3 != null ? next_3.getValue() : null;

        if (value3 == null) {

            value3 = "";
        }
        // Example with first F, middle empty and last L: the branch below gives "L F " with a
        // trailing space; all three empty removes the name view.
        if (value.length() == 0 && value2.length() == 0 && value3.length() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            if (value.length() > 0 && value2.length() > 0 && value3.length() > 0) {
                // With all three parts present, last and first share a line and the middle name
                // goes on the next line.
                textView.setText(value3 + " " + value + "\n" + value2);
            } else {
                textView.setText(value3 + (value3.length() > 0 ? " " : "") + value + (value.length() > 0 ? " " : "") + value2);
            }
            // When the photo is hidden, the name gets a top padding of 15dp converted to pixels;
            // otherwise its padding stays as the layout set it.
            if (imageView2.getVisibility() == View.GONE) {


                textView.setPadding(0, CardWidgetUpdater.dpToPx(15), 0, 0);
            }
        }
        View findViewById3 = root.findViewById(R.id.dividerName);


        androidx.work.impl.utils.futures.a_2.o(findViewById3, "findViewById(...)");


        View infoGroupList = root.findViewById(R.id.infoGroupList);


        androidx.work.impl.utils.futures.a_2.o(infoGroupList, "findViewById(...)");
        LinearLayout linearLayout = (LinearLayout) infoGroupList;


        // The name divider is removed only when both the photo and the name are hidden.
        if (imageView2.getVisibility() == View.GONE && textView.getVisibility() == View.GONE) {
            findViewById3.setVisibility(View.GONE);
        }
        Iterable<PCardInfoField> iterable = (Iterable) this.cardInfo.getFields();



        // Keeps every field whose label is not photo or one of the three name labels, in the order
        // getFields returns them.
        ArrayList extraFields = new ArrayList();
        for (PCardInfoField pCardInfoField4 : iterable) {


            if (!androidx.work.impl.utils.futures.a_2.c(pCardInfoField4.getLabel(), "photo") && !androidx.work.impl.utils.futures.a_2.c(pCardInfoField4.getLabel(), "name_first") && !androidx.work.impl.utils.futures.a_2.c(pCardInfoField4.getLabel(), "name_middle") && !androidx.work.impl.utils.futures.a_2.c(pCardInfoField4.getLabel(), "name_last")) {
                extraFields.add(pCardInfoField4);
            }
        }

        // Runs after the check above, so with no extra fields the name divider ends INVISIBLE and
        // takes space, even if it was just set to GONE.
        if (extraFields.isEmpty()) {
            // INVISIBLE keeps the divider's space while the empty list is removed.
            findViewById3.setVisibility(View.INVISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else {
            Iterator it3 = extraFields.iterator();
            // i4 is the current row's index; i5 is computed first and assigned at the end of the
            // loop body.
            int i4 = 0;
            while (it3.hasNext()) {
                int i5 = i4 + 1;
                PCardInfoField pCardInfoField5 = (PCardInfoField) it3.next();
                androidx.work.impl.utils.futures.a_2.q("field: " + pCardInfoField5, "msg");
                TextView textView2 = new TextView(getActivity());
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size from getDimension is
                // used as is.
                textView2.setTextSize(0, getResources().getDimension(R.dimen.dimen_15sp));
                textView2.setTextColor(Color.parseColor("#AAAAAA"));
                AppHelper lifecycleTracker = App.lifecycleTracker;




                textView2.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(AppHelper.getAppContext(), R.font.opensans_regular));
                textView2.setText(pCardInfoField5.getName());
                TextView textView3 = new TextView(getActivity());
                textView3.setTextSize(0, getResources().getDimension(R.dimen.dimen_18sp));
                textView3.setTextColor(androidx.core.content.ContextCompat.getColor(AppHelper.getAppContext(), R.color.textTitleColor));
                textView3.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(AppHelper.getAppContext(), R.font.opensans_semibold));
                textView3.setText(pCardInfoField5.getValue());
                // When i4 equals K(extraFields), the value gets 10dp of bottom padding, and the
                // check below adds no divider after it; every other row is followed by a divider.
                if (i4 == androidx.work.impl.utils.i_2.K(extraFields)) {
                    textView3.setPadding(0, 0, 0, CardWidgetUpdater.dpToPx(10));
                }
                View divider = new View(getActivity());
                divider.setBackground(androidx.core.content.ContextCompat.getDrawable(AppHelper.getAppContext(), R.drawable.shadow));

                // -1 is MATCH_PARENT, so the divider spans the list width, is 1dp high and has
                // 10dp margins above and below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, CardWidgetUpdater.dpToPx(1));
                params.topMargin = CardWidgetUpdater.dpToPx(10);
                params.bottomMargin = CardWidgetUpdater.dpToPx(10);
                divider.setLayoutParams(params);
                // Each row adds a label, a value and, where allowed, a divider, so the list
                // follows field order from top to bottom.
                linearLayout.addView(textView2);

                linearLayout.addView(textView3);
                if (i4 != androidx.work.impl.utils.i_2.K(extraFields)) {



                    linearLayout.addView(divider);
                }
                i4 = i5;
            }
        }
        return root;
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper componentContextWrapper = componentContext9;
        // The condition passed to t holds when no wrapper exists yet or the wrapper's activity is
        // this same activity.
        androidx.work.impl.utils.futures.a_2.t(componentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }
}
