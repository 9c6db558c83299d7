/*
 * Built by ApplicationComponentImpl for each activity, it carries the application graph and that
 * retained component. Activity injection reads only the application graph. The view-model factory
 * pairs keys from ComponentGraph.VIEW_MODELS with the retained component's view-model builder, and
 * each fragment component is built on this object. The two card widget configuration activities
 * are the only ones here whose injection sets a field.
 */
package ru.cyvezo.transport;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

import java.util.HashMap;
import java.util.Map;

import ru.cyvezo.transport.activity.CardWidgetConfigureActivity;
import ru.cyvezo.transport.activity.CardWidgetConfigureActivity_GeneratedInjector;
import ru.cyvezo.transport.activity.CardWidgetShortcutConfigureActivity;
import ru.cyvezo.transport.activity.CardWidgetShortcutConfigureActivity_GeneratedInjector;
import ru.cyvezo.transport.activity.FastPayActivity;
import ru.cyvezo.transport.activity.FastPayActivity_GeneratedInjector;
import ru.cyvezo.transport.activity.NewMainActivity;
import ru.cyvezo.transport.activity.NewMainActivity_GeneratedInjector;
import ru.cyvezo.transport.activity.ScanActivity;
import ru.cyvezo.transport.activity.ScanActivity_GeneratedInjector;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker;

/**
 * Hilt's activity component: one per Hilt activity. It injects the activities, gives them the Hilt
 * view-model factory (the view-model keys and a ComponentGraph builder) and builds the fragment
 * components (TransportComponent).
 */
public final class ViewModelMapProvider implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        CardWidgetConfigureActivity_GeneratedInjector, CardWidgetShortcutConfigureActivity_GeneratedInjector,
        FastPayActivity_GeneratedInjector, NewMainActivity_GeneratedInjector, ScanActivity_GeneratedInjector {
    /**
     * The application graph, read by the activity injectors.
     */
    public final AppComponent2 component;

    /**
     * The retained component that created this one; its view-model builder feeds the factory.
     */
    public final ApplicationComponentImpl retainedComponent;

    public ViewModelMapProvider(AppComponent2 component, ApplicationComponentImpl retainedComponent) {
        this.component = component;
        this.retainedComponent = retainedComponent;
    }

    /**
     * Every class in ComponentGraph.VIEW_MODELS is a Hilt view model.
     */
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // A fresh map on each call: null entries in VIEW_MODELS are skipped and repeats collapse,
        // so {A, null, A, B} gives {A=true, B=true}.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        for (Class<?> viewModel : ComponentGraph.VIEW_MODELS) {
            if (viewModel != null) {
                keys.put(viewModel, Boolean.TRUE);
            }
        }
        return keys;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The view-model builder comes from retainedComponent, so the ComponentGraphs it builds
        // hang off the retained component rather than this per-activity one; the key map is
        // rebuilt on each call.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                retainedComponent.viewModelComponentBuilder());
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // Throws NullPointerException on a null fragment; the fragment itself is not kept.
                Preconditions.checkNotNull(fragment);
                return this;
            }

            @Override
            public FragmentComponent build() {
                // Every build makes a new TransportComponent on this activity component; fragments
                // never share one.
                return new TransportComponent(ViewModelMapProvider.this);
            }
        };
    }

    @Override
    public void injectCardWidgetConfigureActivity(CardWidgetConfigureActivity activity) {
        // Each call asks the provider again; a value that is not a VirtualCipurseCardWorker fails
        // here with ClassCastException.
        activity.cardWorker = (VirtualCipurseCardWorker) component.cardWorkerProvider.get();
    }

    @Override
    public void injectCardWidgetShortcutConfigureActivity(CardWidgetShortcutConfigureActivity activity) {
        // Same provider and cast as the widget configuration activity above.
        activity.cardWorker = (VirtualCipurseCardWorker) component.cardWorkerProvider.get();
    }

    /**
     * FastPayActivity, NewMainActivity and ScanActivity have no injected members.
     */
    @Override
    public void injectFastPayActivity(FastPayActivity activity) {
    }

    @Override
    public void injectNewMainActivity(NewMainActivity activity) {
    }

    @Override
    public void injectScanActivity(ScanActivity activity) {
    }
}
