/*
 * Implements ten callback interfaces in one object built with a fixed kind. onChanged copies
 * RegionItem groups into Settings.regionList, countLength counts characters, and apply(Object)
 * turns a MessagingClientEventExtension into bytes for any kind except 0. onConfigureTab styles
 * tab views unless the kind is 11, and onFailure varies only the label it passes to a_2.q.
 * apply(CornerSize), extract and then throw IllegalStateException whatever the kind, so any caller
 * reaching them through those interfaces gets an exception.
 */
package app.bridge;

import android.text.Editable;

import androidx.lifecycle.Observer;
import androidx.work.impl.utils.futures.a_2;

import app.settings.Settings;
import app.settings.SettingsStore;
import app.ui.HomeFragment;
import app.ui.VirtualCardFirstBannerBottomSheet;

import collections.ArrayUtilsKt;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.arch.core.util.Function;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.NewMainActivity;
import ru.cyvezo.transport.api.models.info.RegionItem;



// One class serving several callback interfaces; kind selects the behaviour
public final class MultiplexCallback implements Function, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, Continuation, Transformer, Observer, OnCompleteListener, TabLayoutMediator.TabConfigurationStrategy, OnFailureListener {

    public final int kind;
    public MultiplexCallback(int kind) {
        this.kind = kind;
    }

    // from ShapeAppearanceModel.CornerSizeUnaryOperator
    @Override
    public CornerSize apply(CornerSize input) {
        // Throws for every kind; with kind 7 the message is "library lambda 7".
        throw new IllegalStateException("library lambda " + kind);
    }

    /**
     * Treats the value as a list of RegionItem and replaces Settings.regionList with a new list of
     * their groups in the same order. A null value leaves the setting untouched, while an empty
     * list stores an empty list. The kind is not read here.
     */
    @Override
    public void onChanged(Object p) {
        int activityFlag = NewMainActivity.ACTIVITY_FLAG;
        final List<RegionItem> list = (List<RegionItem>)p;
        if (list != null) {
            ArrayList<Integer> groups = new ArrayList<>(ArrayUtilsKt.sizeOrDefault(list));
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) { groups.add(((RegionItem)iterator.next()).getGroup()); }
            SettingsStore settingsStore = Settings.lock;
                Settings.regionList = groups;

        }
    }

    /**
     * Counts the characters of the text and treats null as 0; the result is the same for every
     * kind.
     */
    @Override
    public int countLength(Editable p) {
        return p != null ? p.length() : 0;
    }

    // from LibraryVersionComponent.VersionExtractor
    @Override
    public String extract(Object p) {
        // Every branch, listed or default, throws, so the kind only changes the number in the
        // message.
        switch (kind) {
            case 3:
                throw new IllegalStateException("library lambda " + kind);
            case 4:
                throw new IllegalStateException("library lambda " + kind);
            case 5:
                throw new IllegalStateException("library lambda " + kind);
            default:
                throw new IllegalStateException("library lambda " + kind);
        }
    }

    // from OnCompleteListener
    @Override
    public void onComplete(Task p) {
        // Does nothing with the task beyond handing it to a_2.q; the kind is not read.
        int activityFlag = NewMainActivity.ACTIVITY_FLAG;
        a_2.q(p, "it");
    }

    // from TabLayoutMediator.TabConfigurationStrategy
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int pos) {
        // Kind 11 does nothing further than a_2.q. Any other kind sets the banner_circle_selector
        // background on the tab's view. The position is never read.
        switch (kind) {
            case 11:
                int flag = HomeFragment.DEFAULT_FLAG;
                a_2.q(tab, "tab");
        break;
            default:
                String tag = VirtualCardFirstBannerBottomSheet.TAG;
                a_2.q(tab, "tab");
                tab.view.setBackgroundResource(R.drawable.banner_circle_selector);
        }
    }

    // from OnFailureListener
    @Override
    public void onFailure(Exception p) {
        // Kinds 0 and 1 differ from the rest only in the label passed to a_2.q with the exception;
        // no branch handles the exception further.
        switch (kind) {
            case 0:
            {
                int activityFlag = NewMainActivity.ACTIVITY_FLAG;
                a_2.q(p, "e");
            }
            break;
            case 1:
            {
                int activityFlag = NewMainActivity.ACTIVITY_FLAG;
                a_2.q(p, "e");
            }
            break;
            default:
            {
                int activityFlag = NewMainActivity.ACTIVITY_FLAG;
                a_2.q(p, "it");
            }
        }
    }

    // from Transformer and Mapper
    @Override
    public Object apply(Object p) {
        // Kind 0 throws. Any other kind expects a MessagingClientEventExtension and returns its
        // bytes, so any other argument type fails with ClassCastException.
        switch (kind) {
            case 0:
            {
                throw new IllegalStateException("library lambda " + kind);
            }
            default:
                return ((MessagingClientEventExtension)p).toByteArray();
        }
    }

    // from Continuation
    @Override
    public Object then(Task p) {
        // Throws for every kind, so no continuation result is ever produced.
        throw new IllegalStateException("library lambda " + kind);
    }
}
