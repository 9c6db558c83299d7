/*
 * Holds the application graph and hands both it and itself to every child it builds: each activity
 * gets a new ViewModelMapProvider and each view model a new ComponentGraph. The builders take the
 * activity, saved-state handle and view-model lifecycle only to reject null, and keep none of
 * them, so the children are built from the two components alone. The lifecycle object is created
 * once, with this component, and every caller of getActivityRetainedLifecycle gets that same
 * instance.
 */
package ru.cyvezo.transport;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

/**
 * Hilt's activity-retained component: one per activity, kept across configuration changes. It
 * builds the activity components (ViewModelMapProvider) and the view-model components
 * (ComponentGraph).
 */
public final class ApplicationComponentImpl implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * Passed unchanged into each ViewModelMapProvider and ComponentGraph, which reach
     * application-wide bindings through it.
     */
    public final AppComponent2 component;

    /**
     * Cleared by ActivityRetainedComponentManager when the activity finishes for good.
     */
    public final ActivityRetainedLifecycle lifecycle =
            ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

    public ApplicationComponentImpl(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                // Preconditions.checkNotNull throws NullPointerException for a null activity;
                // otherwise the builder returns itself and does not store the activity.
                Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public ActivityComponent build() {
                // ApplicationComponentImpl.this names the enclosing component, not the anonymous
                // builder, so the activity component is linked to this retained one.
                return new ViewModelMapProvider(component, ApplicationComponentImpl.this);
            }
        };
    }

    /**
     * Each Hilt view model gets its own ComponentGraph. The graph takes no saved state, so the handle
     * and the lifecycle are only checked.
     */
    public ViewModelComponentBuilder viewModelComponentBuilder() {
        return new ViewModelComponentBuilder() {
            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                Preconditions.checkNotNull(handle);
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                Preconditions.checkNotNull(viewModelLifecycle);
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // A new graph on every build; the view models of one activity share this retained
                // component but never a ComponentGraph.
                return new ComponentGraph(component, ApplicationComponentImpl.this);
            }
        };
    }
}
