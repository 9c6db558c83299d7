package app.bridge;

import android.content.Context;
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
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import androidx.arch.core.util.Function;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.activity.NewMainActivity;
import ru.cyvezo.transport.api.models.info.RegionItem;

import scheduling.RunTimeCalculator;

import work.CardAddContinuation;
import work.PeriodInfo;
import work.WorkConstraints;
import androidx.work.Data;

// One class serving several callback interfaces; kind selects the behaviour
public final class MultiplexCallback implements Function, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, Continuation, Transformer, Observer, OnCompleteListener, TabLayoutMediator.TabConfigurationStrategy, OnFailureListener {

    /**
     * kind matters only in extract, onConfigureTab, onFailure and apply(Object); the other methods
     * ignore it.
     */
    public final int kind;
    public MultiplexCallback(int kind) {
        this.kind = kind;
    }

    // from ShapeAppearanceModel.CornerSizeUnaryOperator
    @Override
    public CornerSize apply(CornerSize input) {
        return MaskableFrameLayout.b(input);
    }

    /**
     * Replaces Settings.regionList with each region's group, in list order and keeping duplicates.
     * A null list leaves the setting as it is, and an empty list stores an empty list.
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

    @Override
    public int countLength(Editable p) {
        return p != null ? p.length() : 0;
    }

    // from LibraryVersionComponent.VersionExtractor
    @Override
    public String extract(Object p) {
        // Kinds 3, 4 and 5 each pick their own extractor. Every other kind, 0 included, uses a.
        switch (kind) {
            case 3:
                return FirebaseCommonRegistrar.b((Context) p);
            case 4:
                return FirebaseCommonRegistrar.c((Context) p);
            case 5:
                return FirebaseCommonRegistrar.d((Context) p);
            default:
                return FirebaseCommonRegistrar.a((Context) p);
        }
    }

    // from OnCompleteListener
    @Override
    public void onComplete(Task p) {
        int activityFlag = NewMainActivity.ACTIVITY_FLAG;
        a_2.q(p, "it");
    }

    // from TabLayoutMediator.TabConfigurationStrategy
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int pos) {
        // Kind 11 leaves the tab untouched. Every other kind sets the banner_circle_selector
        // background on the tab view.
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
        // Kind 0 maps work spec rows to CardAddContinuation records. Any other kind expects a
        // MessagingClientEventExtension and returns its bytes.
        switch (kind) {
            case 0:
            {
                List<WorkSpecRecord> table = (List<WorkSpecRecord>) p;
                List<CardAddContinuation> output;
                // Null input returns null, and empty input returns an empty list.
                if (table != null) {
                    Iterable<WorkSpecRecord> iterable = table;
                    output = new ArrayList<>(ArrayUtilsKt.sizeOrDefault(iterable));
                    Iterator<WorkSpecRecord> iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        WorkSpecRecord row = iterator.next();
                        List progressList = row.progress;
                        // Only the first progress entry is used. When there is none,
                        // WorkData.EMPTY takes its place.
                        Data progress = !((Collection) progressList).isEmpty()
                                ? (Data) progressList.get(0) : Data.EMPTY;
                        // row.id must be a UUID string, or fromString throws
                        // IllegalArgumentException.
                        UUID uuid = UUID.fromString(row.id);
                        a_2.o(uuid, "fromString(id)");
                        int state = row.state;
                        // Tags are copied into a new set, so duplicate tags collapse into one.
                        HashSet tagSet = new HashSet<>((Collection) row.tags);
                        Data outputData = row.output;
                        a_2.o(progress, "progress");
                        int runAttemptCount = row.runAttemptCount;
                        int generation = row.generation;
                        WorkConstraints constraints = row.constraints;
                        long initialDelay = row.initialDelay;
                        long interval = row.intervalDuration;
                        PeriodInfo periodInfo;
                        // A zero interval marks one-off work, which gets no period info.
                        if (interval != 0L) {
                            periodInfo = new PeriodInfo(interval, row.flexDuration);
                        } else {
                            periodInfo = null;
                        }
                        int currentState = row.state;
                        long nextRunTime;
                        // Only state 1 gets a computed next run time. Every other state reports
                        // Long.MAX_VALUE.
                        if (currentState == 1) {
                            // ensures WorkSpecDefaults is initialised
                            MultiplexCallback mapper = WorkSpecDefaults.mapper;
                            // currentState is always 1 here, so any earlier attempt, for example
                            // runAttemptCount 1, marks the work as backed off.
                            boolean isBackedOff = currentState == 1 && runAttemptCount > 0;
                            nextRunTime = RunTimeCalculator.nextRunTime(isBackedOff, runAttemptCount, row.backoffPolicy,
                                    row.backoffDelayDuration, row.lastEnqueueTime, row.periodCount, interval != 0L,
                                    initialDelay, row.flexDuration, interval, row.nextScheduleTimeOverride);
                        } else {
                            nextRunTime = Long.MAX_VALUE;
                        }
                        output.add(new CardAddContinuation(uuid, state, tagSet, outputData, progress, runAttemptCount,
                                generation, constraints, initialDelay, periodInfo, nextRunTime, row.stopReason));
                    }
                } else {
                    output = null;
                }
                return output;
            }
            default:
                return ((MessagingClientEventExtension)p).toByteArray();
        }
    }

    // from Continuation
    @Override
    public Object then(Task p) {
        return FcmBroadcastProcessor.b(p);
    }
}
