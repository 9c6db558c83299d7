package ru.brisarex.geo.mapssdk.di;

import k3.IpcDispatcher;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.instance.SingleInstanceFactory;

import o3.BeanRegistry;

public final class BeanInstanceFactory {
    /**
     * Wraps the definition in a new BeanInstance and registers it before returning, so the
     * registry already holds the instance the caller gets back.
     */
    public static SingleInstanceFactory create(IpcDispatcher beanDefinition, BeanRegistry beanRegistry) {
        Intrinsics.checkNotNullParameter(beanDefinition, "beanDefinition");
        SingleInstanceFactory beanInstance = new SingleInstanceFactory(beanDefinition);
        beanRegistry.register(beanInstance);
        return beanInstance;
    }
}
