/*
 * Coroutine body that either schedules or tears down the background virtual card update. When the
 * user's card list is non-empty, it builds input data and creates an hourly periodic request for
 * VirtualCardBackgroundUpdateWorkManager with clamped interval and flex. It then tags that request
 * and enqueues it as unique periodic work, keeping any existing work of that name. When the list
 * is empty, it cancels work with the same tag and removes four background-check entries from local
 * stats storage, ignoring any exception.
 */
package app.ui;

import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.core.AppHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import androidx.work.impl.model.WorkSpec;
import kotlin.Unit;
import app.settings.Settings;
import app.settings.SettingsStore;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Data;
import androidx.work.Logger;
import workers.WorkTags;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.workmanager.VirtualCardBackgroundUpdateWorkManager;

public final class ScheduleCardUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VirtualCardViewModel viewModel;

    public ScheduleCardUpdateCoroutine(VirtualCardViewModel virtualCardViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = virtualCardViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ScheduleCardUpdateCoroutine(this.viewModel, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ScheduleCardUpdateCoroutine scheduleCardUpdateCoroutine = (ScheduleCardUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        scheduleCardUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(obj);
        VirtualCardViewModel virtualCardViewModel = this.viewModel;
        // Whether the card list is empty decides between scheduling and teardown.
        if (!((Collection) virtualCardViewModel.appServices.virtualCipurseCardWorker.getUserCardsList()).isEmpty()) {
            VirtualCardViewModel.shouldShowBackgroundWarning();
            SettingsStore settingsStore = Settings.lock;
            Data workData;
            // With a secure PIN the input data holds the "magic" value and the stored pin under
            // "pk", a null pin being stored as an empty string; otherwise the data map is empty.
            if (SettingsStore.isPinSecure()) {
                HashMap hashMap = new HashMap();
                AppHelper appHelper = App.lifecycleTracker;
                hashMap.put("magic", AppHelper.getMagicValue());
                String pin = Settings.pin;
                hashMap.put("pk", pin == null ? "" : pin);
                workData = new Data(hashMap);
                Data.toByteArrayInternalV1(workData);
            } else {
                HashMap hashMap2 = new HashMap();
                workData = new Data(hashMap2);
                Data.toByteArrayInternalV1(workData);
            }
            TimeUnit timeUnit = TimeUnit.HOURS;
            a_2.q(timeUnit, "repeatIntervalTimeUnit");
            // Requests a repeat interval of one hour.
            WorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(VirtualCardBackgroundUpdateWorkManager.class, 1L, timeUnit);
            WorkSpec spec = requestBuilder.getWorkSpec$work_runtime_release();
            // The flex starts equal to the requested interval: one hour is 3,600,000 ms.
            long flexMillis = timeUnit.toMillis(1L);
            // The interval is raised to at least 15 minutes, the flex is clamped to [5 minutes, interval].
            long minInterval = 900000L;
            if (flexMillis < 900000L) {
                Logger.get().getClass();
            }
            long intervalMillis;
            // Trace for the one-hour request: 3,600,000 is not below 900,000, so the interval
            // stays 3,600,000 and the flex also stays 3,600,000.
            if (flexMillis < 900000L) {
                intervalMillis = 900000L;
            } else {
                intervalMillis = flexMillis;
            }
            if (flexMillis < 900000L) {
                flexMillis = 900000L;
            }
            if (intervalMillis < 900000L) {
                Logger.get().getClass();
            }
            spec.intervalDuration = intervalMillis >= 900000L ? intervalMillis : minInterval;
            if (flexMillis < 300000L) {
                Logger.get().getClass();
            }
            if (flexMillis > spec.intervalDuration) {
                Logger.get().getClass();
            }
            long interval = spec.intervalDuration;
            // The interval has already been raised to at least 900,000, so it can never be below
            // the 300,000 minimum and this exception cannot occur for any requested interval.
            if (300000L > interval) {
                String message = "Cannot coerce value to an empty range: maximum " + interval + " is less than minimum 300000.";
                throw new IllegalArgumentException(message);
            }
            // With interval 3,600,000 and flex 3,600,000 neither bound applies, so flexDuration is
            // one hour, the whole period.
            if (flexMillis < 300000L) {
                flexMillis = 300000L;
            } else if (flexMillis > interval) {
                flexMillis = interval;
            }
            spec.flexDuration = flexMillis;
            String tag = WorkTags.getVirtualCardTag();
            a_2.q(tag, "tag");
            // The same tag labels the request and serves as its unique work name, which lets the
            // empty-list branch find it through cancelAllWorkByTag.
            requestBuilder.addTag(tag);
            requestBuilder.setInputData(workData);
            PeriodicWorkRequest periodicRequest = (PeriodicWorkRequest) requestBuilder.build();
            AppHelper appHelper = App.lifecycleTracker;
            androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(AppHelper.getAppContext());
            String uniqueName = WorkTags.getVirtualCardTag();
            // KEEP leaves already enqueued periodic work of this name untouched, so repeated calls
            // do not reset its schedule or replace its input data.
            workManager.enqueueUniquePeriodicWork(uniqueName, androidx.work.ExistingPeriodicWorkPolicy.KEEP, periodicRequest);
        } else {
            // Any exception while cancelling or clearing the stored entries is ignored, so the
            // coroutine still completes with Unit.
            try {
                AppHelper appHelper2 = App.lifecycleTracker;
                androidx.work.WorkManager workManager2 = androidx.work.WorkManager.getInstance(AppHelper.getAppContext());
                String tag2 = WorkTags.getVirtualCardTag();
                workManager2.cancelAllWorkByTag(tag2);
                LocalStatsStorage.remove("settings", "virtual-card-last-background-check");
                LocalStatsStorage.remove("settings", "virtual-card-background-warning-required");
                LocalStatsStorage.remove("settings", "virtual-card-last-background-warning");
                LocalStatsStorage.remove("settings", "virtual-card-background-warning-required-counter");
            } catch (Exception e) {
            }
        }
        return Unit.INSTANCE;
    }
}
