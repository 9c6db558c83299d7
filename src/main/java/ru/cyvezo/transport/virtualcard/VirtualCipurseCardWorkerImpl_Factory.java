package ru.cyvezo.transport.virtualcard;

import dagger.internal.Factory;

/**
 * Dagger factory for VirtualCipurseCardWorkerImpl. The worker has no constructor arguments; its DAO
 * is set afterwards by VirtualCipurseCardWorkerImpl_MembersInjector.
 */
public final class VirtualCipurseCardWorkerImpl_Factory implements Factory {
    public static VirtualCipurseCardWorkerImpl_Factory create() {
        return new VirtualCipurseCardWorkerImpl_Factory();
    }

    public static VirtualCipurseCardWorkerImpl newInstance() {
        return new VirtualCipurseCardWorkerImpl();
    }

    @Override
    public VirtualCipurseCardWorkerImpl get() {
        return newInstance();
    }
}
