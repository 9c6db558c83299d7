package ru.brisarex.geo.mapssdk.di;

import k3.IpcDispatcher;

import kotlin.jvm.internal.Intrinsics;

import m3.BeanInstance;

import o3.BeanRegistry;

public final class BeanInstanceFactory {
    /**
     * Wraps the definition in a new BeanInstance and registers it before returning, so the
     * registry already holds the instance the caller gets back.
     */
    public static BeanInstance create(IpcDispatcher beanDefinition, BeanRegistry beanRegistry) {
        Intrinsics.checkNotNullParameter(beanDefinition, "beanDefinition");
        BeanInstance beanInstance = new BeanInstance(beanDefinition);
        beanRegistry.register(beanInstance);
        return beanInstance;
    }
}
