// Bodies of library lambdas that R8 merged into MultiplexCallback; they call library-private members, so this file stays out of the build (the library runs its own copies)
package app.bridge;

import android.content.Context;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;
import scheduling.RunTimeCalculator;
import work.CardAddContinuation;
import work.PeriodInfo;
import work.WorkConstraints;
import androidx.work.Data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.work.impl.utils.futures.a_2;

import collections.ArrayUtilsKt;

import com.google.android.gms.tasks.Task;
import com.google.android.material.shape.CornerSize;

/**
 * The kind chosen at construction selects the body run by extract and by apply(Object);
 * apply(CornerSize) and then ignore kind and run one body for every instance.
 */
final class MultiplexCallbackLibrary {
    final int kind;
    MultiplexCallbackLibrary(int kind) {
        this.kind = kind;
    }

    // from ShapeAppearanceModel.CornerSizeUnaryOperator
    public CornerSize apply(CornerSize input) {
        return MaskableFrameLayout.b(input);
    }

    // from LibraryVersionComponent.VersionExtractor
    public String extract(Object p) {
        // Kinds 3, 4 and 5 each pick their own FirebaseCommonRegistrar member, and every other
        // kind, including 0, falls to the default; p must be a Context or the cast throws
        // ClassCastException.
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

    // from Transformer and Mapper
    public Object apply(Object p) {
        // Only kind 0 maps anything; every other kind returns null whatever p holds.
        switch (kind) {
            case 0:
            {
                // p is read as a list of WorkSpecRecord rows; a null list yields a null result,
                // not an empty list, so callers must handle null.
                List<WorkSpecRecord> table = (List<WorkSpecRecord>) p;
                List<CardAddContinuation> output;
                if (table != null) {
                    Iterable<WorkSpecRecord> iterable = table;
                    // One CardAddContinuation is added per row, in the input's order.
                    output = new ArrayList<>(ArrayUtilsKt.sizeOrDefault(iterable));
                    Iterator<WorkSpecRecord> iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        WorkSpecRecord row = iterator.next();
                        List progressList = row.progress;
                        // Only the first progress entry is used; an empty progress list becomes
                        // Data.EMPTY, so progress is never null.
                        Data progress = !((Collection) progressList).isEmpty()
                                ? (Data) progressList.get(0) : Data.EMPTY;
                        // UUID.fromString throws IllegalArgumentException on a malformed id, which
                        // stops the whole mapping with no partial result.
                        UUID uuid = UUID.fromString(row.id);
                        a_2.o(uuid, "fromString(id)");
                        int state = row.state;
                        // The tags are copied into a new HashSet, so duplicate tags collapse to
                        // one.
                        HashSet tagSet = new HashSet<>((Collection) row.tags);
                        Data outputData = row.output;
                        a_2.o(progress, "progress");
                        int runAttemptCount = row.runAttemptCount;
                        int generation = row.generation;
                        WorkConstraints constraints = row.constraints;
                        long initialDelay = row.initialDelay;
                        long interval = row.intervalDuration;
                        PeriodInfo periodInfo;
                        // An interval of 0 means no PeriodInfo; any nonzero interval is paired
                        // with the flex duration, and the same test is passed to nextRunTime as
                        // its periodic flag.
                        if (interval != 0L) {
                            periodInfo = new PeriodInfo(interval, row.flexDuration);
                        } else {
                            periodInfo = null;
                        }
                        int currentState = row.state;
                        long nextRunTime;
                        // A next run time is computed only for state 1; every other state gets
                        // Long.MAX_VALUE.
                        if (currentState == 1) {
                            // ensures WorkSpecDefaults is initialised
                            MultiplexCallback mapper = WorkSpecDefaults.mapper;
                            // Inside this branch the state test is already true, so this reduces
                            // to runAttemptCount > 0; a row with 2 attempts passes true and 2, a
                            // fresh row passes false and 0.
                            boolean isBackedOff = currentState == 1 && runAttemptCount > 0;
                            nextRunTime = RunTimeCalculator.nextRunTime(isBackedOff, runAttemptCount, row.backoffPolicy,
                                    row.backoffDelayDuration, row.lastEnqueueTime, row.periodCount, interval != 0L,
                                    initialDelay, row.flexDuration, interval, row.nextScheduleTimeOverride);
                        } else {
                            nextRunTime = Long.MAX_VALUE;
                        }
                        // state and currentState are both read from row.state, so the stored state
                        // is the one that chose nextRunTime.
                        output.add(new CardAddContinuation(uuid, state, tagSet, outputData, progress, runAttemptCount,
                                generation, constraints, initialDelay, periodInfo, nextRunTime, row.stopReason));
                    }
                } else {
                    output = null;
                }
                return output;
            }
            default:
                return null;
        }
    }

    // from Continuation
    public Object then(Task p) {
        // then hands the Task to FcmBroadcastProcessor.b and returns its result; kind is not
        // consulted.
        return FcmBroadcastProcessor.b(p);
    }
}
