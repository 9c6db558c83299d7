/*
 * Holds one untyped content object whose kind is fixed by the int type each constructor sets. Each
 * method assumes one kind of content. With a Context and any type but 19, it builds a confirmation
 * Dialog that the title, message, button, show and dismiss methods then edit. A list of constraint
 * controllers decides whether a work spec may run, and other constructors store a work database, a
 * view overlay or swipe drawing inputs. Apart from toString, no method checks type first, so
 * calling one that does not match the content fails with a ClassCastException.
 */
package app.database;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.futures.a_2;

import kotlin.collections.CollectionsKt;
import androidx.work.Logger;

import androidx.work.impl.constraints.controllers.*;

import f5.SwipeParams;
import f6.Placeholder;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

import net.payiq.ekarta.R;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class DialogWrapper {

    // Selects the role of this instance; the type of content depends on it
    public int type;
    /**
     * Typed only as Object: constructors store a Dialog, Placeholder, List, SwipeParams, overlay,
     * WorkDatabase or any caller-given object, and each method casts it back to what it needs.
     */
    public Object content;

    public DialogWrapper(WorkDatabase workDatabase) {
        this.type = 7;
        a_2.q(workDatabase, "workDatabase");
        this.content = workDatabase;
    }

    // True when none of the controllers constrains the given work
    public final boolean areAllConstraintsMet(WorkSpec workSpec) {
        // Requires content to be a List of ConstraintController, as the List and Trackers
        // constructors supply; an empty list yields true.
        Iterable iterable = (List) this.content;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            ConstraintController syncController = (ConstraintController) obj;
            syncController.getClass();
            // A controller counts only if it both has a constraint for this spec and is
            // constrained now; one with no constraint for the spec is skipped even when its own
            // condition is unmet.
            if (syncController.hasConstraint(workSpec) && syncController.isCurrentlyConstrained(workSpec)) {
                arrayList.add(obj);
            }
        }
        // Logs the simple class names of the blocking controllers, comma-separated, only when at
        // least one blocks.
        if (!arrayList.isEmpty()) {
            Logger.get().debug(Logger.tagWithPrefix("WorkConstraintsTracker"), "Work " + workSpec.id + " constrained by " + CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", (kotlin.jvm.functions.Function1) c -> c.getClass().getSimpleName()));
        }
        return arrayList.isEmpty();
    }

    /**
     * Requires content to be a WebViewProviderFactoryBoundaryInterface; the object it returns is
     * adapted to the support-library interface through BoundaryInterfaceReflectionUtil before
     * being handed out.
     */
    public final DropDataContentProviderBoundaryInterface getDropDataProvider() {
        return (DropDataContentProviderBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(DropDataContentProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) content).getDropDataProvider());
    }

    /**
     * Same pattern as getDropDataProvider, for the statics interface.
     */
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) content).getStatics());
    }

    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) content).getWebkitToCompatConverter());
    }

    public final String[] a() {
        return ((WebViewProviderFactoryBoundaryInterface) content).getSupportedFeatures();
    }

    @Override
    public final String toString() {
        // Only type 8 gets custom text, built from a builder opened with '<', the content cast to
        // String, and '>'; for that type content must be a String. Other types use Object's
        // default.
        switch (type) {
            case 8:
                return org.spongycastle.jcajce.provider.digest.a_2.f(new StringBuilder("<"), (String) this.content, '>');
            default:
                return super.toString();
        }
    }

    /**
     * Stores the group's overlay rather than the group itself, under type 1.
     */
    public DialogWrapper(ViewGroup viewGroup) {
        this.type = 1;
        this.content = viewGroup.getOverlay();
    }

    /**
     * The type comes from the argument, and only 19 skips dialog creation and stores a Placeholder
     * instead; any other value, such as 0, builds and styles the Dialog.
     */
    public DialogWrapper(Context context, int i) {
        this.type = i;
        if (i != 19) {
            a_2.q(context, "context");
            Dialog dialog = new Dialog(context);
            this.content = dialog;
            // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before
            // setContentView.
            dialog.requestWindowFeature(1);
            ((Dialog) this.content).setCancelable(true);
            ((Dialog) this.content).setContentView(R.layout.confirm_dialog);
            Window window = ((Dialog) this.content).getWindow();
            // getWindow can return null, so both window tweaks are guarded.
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window window2 = ((Dialog) this.content).getWindow();
            if (window2 != null) {
                window2.setDimAmount(0.5f);
                return;
            }
            return;
        }
        a_2.q(context, "context");
        this.content = new Placeholder(context);
    }

    public DialogWrapper(List list) {
        this.type = 6;
        this.content = list;
    }

    public DialogWrapper(Object obj, int i) {
        this.type = i;
        this.content = obj;
    }

    /**
     * Leaves content null, so any method that uses it throws a NullPointerException.
     */
    public DialogWrapper() {
        this.type = 9;
    }

    /**
     * Builds seven controllers; the four network ones all read the same network state tracker, so
     * they judge the same connection.
     */
    public DialogWrapper(Trackers trackers) {
        this.type = 6;
        a_2.q(trackers, "trackers");
        this.content = androidx.work.impl.utils.i_2.Z(new ConstraintController[]{new BatteryNotLowController(trackers.getBatteryNotLowTracker()), new StorageNotLowController(trackers.getStorageNotLowTracker()), new BatteryChargingController(trackers.getBatteryChargingTracker()), new NetworkConnectedController(trackers.getNetworkStateTracker()), new NetworkUnmeteredController(trackers.getNetworkStateTracker()), new NetworkNotRoamingController(trackers.getNetworkStateTracker()), new NetworkMeteredController(trackers.getNetworkStateTracker())});
    }

    /**
     * The int argument is ignored; the result equals the no-argument form, type 9.
     */
    public DialogWrapper(int i) {
        this();
        this.type = 9;
    }

    public DialogWrapper(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, int i) {
        this.type = 16;
        a_2.q(canvas, "canvas");
        a_2.q(recyclerView, "recyclerView");
        a_2.q(viewHolder, "viewHolder");
        SwipeParams swipeParams = new SwipeParams();
        Typeface defaultFont = Typeface.SANS_SERIF;
        swipeParams.canvas = canvas;
        swipeParams.recyclerView = recyclerView;
        swipeParams.viewHolder = viewHolder;
        swipeParams.dX = dX;
        swipeParams.actionState = i;
        // Threshold is 16dp in pixels, e.g. 48 px at density 3.0.
        swipeParams.threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, recyclerView.getContext().getResources().getDisplayMetrics());
        this.content = swipeParams;
    }

    /**
     * Requires the Dialog built by the Context constructor.
     */
    public final void dismissDialog() {
        ((Dialog)content).dismiss();
    }

    public final void setCancelable2(boolean z) {
        ((Dialog)content).setCancelable(z);
    }

    /**
     * An empty string hides the view with GONE so it takes no layout space; a null text throws at
     * length().
     */
    public final void setMessage(String text) {
        View findViewById = ((Dialog)content).findViewById(R.id.dialogMessage);
        a_2.o(findViewById, "findViewById(...)");
        TextView textView = (TextView) findViewById;
        if (text.length() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility rule as setMessage; the color changes only when num is non-null, and the
     * listener is attached only when the button is shown.
     */
    public final void setCancelButton(String text, View.OnClickListener onClickListener, Integer num) {
        View findViewById = ((Dialog)content).findViewById(R.id.dialogCancelBtn);
        a_2.o(findViewById, "findViewById(...)");
        TextView textView = (TextView) findViewById;
        if (text.length() > 0) {
            if (num != null) {
                textView.setTextColor(num);
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            textView.setOnClickListener(onClickListener);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setCancelButton; an empty label hides the button but leaves any listener set earlier
     * attached.
     */
    public final void setConfirmButton(String text, View.OnClickListener onClickListener, Integer num) {
        View findViewById = ((Dialog)content).findViewById(R.id.dialogConfirmBtn);
        a_2.o(findViewById, "findViewById(...)");
        TextView textView = (TextView) findViewById;
        if (text.length() > 0) {
            if (num != null) {
                textView.setTextColor(num);
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            textView.setOnClickListener(onClickListener);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public final void setTitle(String title) {
        View findViewById = ((Dialog)content).findViewById(R.id.dialogTitle);
        a_2.o(findViewById, "findViewById(...)");
        TextView textView = (TextView) findViewById;
        if (title.length() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public final void showDialog() {
        ((Dialog)content).show();
    }
}
