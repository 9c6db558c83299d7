package ru.cyvezo.transport;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import ru.cyvezo.transport.workmanager.VirtualCardBackgroundUpdateWorkManager;
import ru.cyvezo.transport.workmanager.VirtualCardStatusWorkManager;

/**
 * Creates one of the two background workers and hands it the component's WorkerContainer, since
 * both keep it in a lateinit field that nothing else sets. SwitchingProvider2 builds it with id 0
 * (case 0) and id 1 (case 96); each instance creates only the worker its id selects and returns
 * null for any other class name, so WorkManager can fall back to its default factory.
 */
public final class WorkerContainerImpl extends WorkerFactory {
    public final SwitchingProvider2 provider;

    /**
     * 0 selects VirtualCardBackgroundUpdateWorkManager, 1 VirtualCardStatusWorkManager.
     */
    public final int id;

    public WorkerContainerImpl(SwitchingProvider2 provider, int id) {
        this.provider = provider;
        this.id = id;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        WorkerContainer workerContainer;
        switch (id) {
            case 0:
                if (!VirtualCardBackgroundUpdateWorkManager.class.getName().equals(workerClassName)) {
                    return null;
                }
                VirtualCardBackgroundUpdateWorkManager updateWorker =
                        new VirtualCardBackgroundUpdateWorkManager(appContext, workerParameters);
                workerContainer = (WorkerContainer) provider.componentImpl.workerContainer.get();
                updateWorker.workerContainer = workerContainer;
                return updateWorker;
            case 1:
                if (!VirtualCardStatusWorkManager.class.getName().equals(workerClassName)) {
                    return null;
                }
                VirtualCardStatusWorkManager statusWorker =
                        new VirtualCardStatusWorkManager(appContext, workerParameters);
                workerContainer = (WorkerContainer) provider.componentImpl.workerContainer.get();
                statusWorker.workerContainer = workerContainer;
                return statusWorker;
            default:
                throw new AssertionError(id);
        }
    }
}
