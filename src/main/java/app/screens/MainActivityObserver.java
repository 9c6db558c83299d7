/*
 * Single callback object that serves NewMainActivity as a LiveData observer, a Play review task
 * listener and a bottom-navigation listener. Only onChanged reads type, choosing among eight
 * numbered cases and a default; onComplete and the two navigation methods behave the same for
 * every type. Observed values are cast to the type each case expects, so an instance must be
 * registered only for a matching source: lists for 0 and 5 to 7, Booleans for the rest.
 */
package app.screens;

import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.Iterator;
import java.util.List;

import app.bridge.MultiplexCallback;
import app.jobs.ContextDrawables;
import ru.cyvezo.transport.activity.NewMainActivity;
import ru.cyvezo.transport.activity.ServerConnectViewModel;
import ru.cyvezo.transport.fragment.BannersViewModel;
import ru.cyvezo.transport.fragment.FaqViewModel;
import app.ui.ServerConnectAvailableBottomSheet;
import androidx.work.WorkInfo;
import workers.WorkNames;

// Dispatches observed values, the review result and navigation events to NewMainActivity by type.
public final class MainActivityObserver implements Observer, OnCompleteListener, NavigationBarView.OnItemReselectedListener, NavigationBarView.OnItemSelectedListener {
    /**
     * Chooses the branch in onChanged; values outside 0 to 7 fall to the default server-connect
     * branch.
     */
    public final int type;
    public final NewMainActivity activity;

    public MainActivityObserver(NewMainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        NewMainActivity activity = this.activity;
        switch (type) {
            case 0: {
                List list = (List) value;
                a_2.q(activity, "this$0");
                a_2.m(list);
                // The observed list itself is stored in activity.loadedItems by reference.
                activity.loadedItems = list;
                return;
            }
            case 1: {
                Boolean flag = (Boolean) value;
                a_2.q(activity, "this$0");
                // Cases 1 and 3 ignore the Boolean and only rebuild the menu.
                activity.updateMenu();
                return;
            }
            case 2: {
                Boolean flag = (Boolean) value;
                a_2.q(activity, "this$0");
                // The Boolean is unboxed here, so a null value throws NullPointerException. True,
                // or false while getShouldReload is false, only updates the menu; only false with
                // a reload requested refreshes virtual cards, banners, content and FAQ, in that
                // order.
                if (flag || !activity.getShouldReload()) {
                    activity.updateMenu();
                    return;
                }
                activity.updateVirtualCards();
                activity.getBannersViewModel().loadBanners();
                activity.refreshContent();
                activity.getFaqViewModel().loadFaq();
                return;
            }
            case 3: {
                Boolean flag = (Boolean) value;
                a_2.q(activity, "this$0");
                activity.updateMenu();
                return;
            }
            case 4: {
                Boolean flag = (Boolean) value;
                a_2.q(activity, "this$0");
                activity.updateMenu();
                // After updating the menu, a new CancelNewMainRequestsAction bound to the activity
                // is passed to i_2.X together with the scope from ContextDrawables.scopeOf.
                i_2.X(ContextDrawables.scopeOf(activity), null, 0, new CancelNewMainRequestsAction(activity, null), 3);
                return;
            }
            case 5: {
                List statuses = (List) value;
                a_2.q(activity, "this$0");
                // an empty result is reported as state 6
                if (statuses == null || statuses.isEmpty()) {
                    String workName = WorkNames.secondWorkName();
                    a_2.q(workName + " | " + "EMPTY", "msg");
                    activity.getVirtualCardViewModel().setCardStatus(6, WorkNames.secondWorkName());
                    return;
                }
                a_2.m(statuses);
                Iterator iterator = statuses.iterator();
                while (iterator.hasNext()) {
                    WorkInfo status = (WorkInfo) iterator.next();
                    String workName = WorkNames.secondWorkName();
                    String id = String.valueOf(status.getId());
                    String stateName = com.google.android.gms.internal.measurement.a_2.A(status.getState());
                    // A text of the form "<work name> | <id>: <state>" is built for each entry and
                    // passed along with the label msg.
                    a_2.q(workName + " | " + id + ": " + stateName, "msg");
                    // Each WorkInfo yields its own setCardStatus call, in list order, with the
                    // state's ordinal plus one: ENQUEUED gives 1, RUNNING gives 2, up to CANCELLED
                    // giving 6, the same code an empty or null list produces.
                    activity.getVirtualCardViewModel().setCardStatus(status.getState().ordinal() + 1, WorkNames.secondWorkName());
                }
                return;
            }
            // Same handling as case 5, but keyed to WorkNames.thirdWorkName.
            case 6: {
                List statuses = (List) value;
                a_2.q(activity, "this$0");
                if (statuses == null || statuses.isEmpty()) {
                    String workName = WorkNames.thirdWorkName();
                    a_2.q(workName + " | " + "EMPTY", "msg");
                    activity.getVirtualCardViewModel().setCardStatus(6, WorkNames.thirdWorkName());
                    return;
                }
                a_2.m(statuses);
                Iterator iterator = statuses.iterator();
                while (iterator.hasNext()) {
                    WorkInfo status = (WorkInfo) iterator.next();
                    String workName = WorkNames.thirdWorkName();
                    String id = String.valueOf(status.getId());
                    String stateName = com.google.android.gms.internal.measurement.a_2.A(status.getState());
                    a_2.q(workName + " | " + id + ": " + stateName, "msg");
                    activity.getVirtualCardViewModel().setCardStatus(status.getState().ordinal() + 1, WorkNames.thirdWorkName());
                }
                return;
            }
            // Same handling as case 5, but keyed to WorkNames.firstWorkName.
            case 7: {
                List statuses = (List) value;
                a_2.q(activity, "this$0");
                if (statuses == null || statuses.isEmpty()) {
                    String workName = WorkNames.firstWorkName();
                    a_2.q(workName + " | " + "EMPTY", "msg");
                    activity.getVirtualCardViewModel().setCardStatus(6, WorkNames.firstWorkName());
                    return;
                }
                a_2.m(statuses);
                Iterator iterator = statuses.iterator();
                while (iterator.hasNext()) {
                    WorkInfo status = (WorkInfo) iterator.next();
                    String workName = WorkNames.firstWorkName();
                    String id = String.valueOf(status.getId());
                    String stateName = com.google.android.gms.internal.measurement.a_2.A(status.getState());
                    a_2.q(workName + " | " + id + ": " + stateName, "msg");
                    activity.getVirtualCardViewModel().setCardStatus(status.getState().ordinal() + 1, WorkNames.firstWorkName());
                }
                return;
            }
            default: {
                Boolean available = (Boolean) value;
                a_2.q(activity, "this$0");
                a_2.m(available);
                // The bottom sheet is shown only for a true value while the activity is RESUMED;
                // null throws on unboxing, and false or any other lifecycle state does nothing.
                if (available.booleanValue() && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    ServerConnectViewModel viewModel = activity.getServerConnectViewModel();
                    // The flag is cleared and FALSE is passed to isLoading before show is
                    // called, so the event is consumed even if show throws.
                    viewModel.isAutoConnect = false;
                    viewModel.isLoading.setValue(Boolean.FALSE);
                    try {
                        // Any Exception from show is caught and dropped, so a failure leaves no
                        // sheet and reports no error.
                        new ServerConnectAvailableBottomSheet().show(activity.getSupportFragmentManager(), "ServerConnectAvailableBottomSheetDialogFragment");
                    } catch (Exception e) {
                    }
                }
                return;
            }
        }
    }

    /**
     * Handles the review-info request: on success it asks activity.reviewManager to launch the
     * review flow with the returned ReviewInfo and attaches two MultiplexCallback instances, one
     * as completion listener and one as failure listener; an unsuccessful task launches nothing.
     */
    @Override
    public final void onComplete(Task task) {
        NewMainActivity activity = this.activity;
        a_2.q(activity, "this$0");
        a_2.q(task, "task");
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            ReviewManager reviewManager = activity.reviewManager;
            // reviewManager is read from the activity when the task completes, not captured when
            // this listener was created.
            a_2.m(reviewManager);
            Task<Void> launchReviewFlow = reviewManager.launchReviewFlow(activity, reviewInfo);
            a_2.o(launchReviewFlow, "launchReviewFlow(...)");
            launchReviewFlow.addOnCompleteListener(new MultiplexCallback(10));
            launchReviewFlow.addOnFailureListener(new MultiplexCallback(2));
            return;
        }
        String.valueOf(task.getException());
    }

    /**
     * Reselecting an item runs the same handler as selecting it, but the handler's result is
     * ignored.
     */
    @Override
    public final void onNavigationItemReselected(MenuItem menuItem) {
        NewMainActivity activity = this.activity;
        a_2.q(activity, "this$0");
        a_2.q(menuItem, "it");
        activity.handleNavigationItem(menuItem);
    }

    /**
     * The handler's return value goes back to NavigationBarView, which uses it to decide whether
     * the item is shown as selected.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        NewMainActivity activity = this.activity;
        a_2.q(activity, "this$0");
        a_2.q(menuItem, "it");
        return activity.handleNavigationItem(menuItem);
    }
}
