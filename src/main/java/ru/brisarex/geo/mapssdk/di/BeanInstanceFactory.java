/*
 * Wraps a Koin bean definition in a SingleInstanceFactory, indexes that factory in the given
 * module under the definition's primary type, and returns the same factory object.
 */
package ru.brisarex.geo.mapssdk.di;

import org.koin.core.definition.BeanDefinition;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.instance.SingleInstanceFactory;

import org.koin.core.module.Module;

public final class BeanInstanceFactory {
    public static SingleInstanceFactory create(BeanDefinition beanDefinition, Module beanRegistry) {
        Intrinsics.checkNotNullParameter(beanDefinition, "beanDefinition");
        SingleInstanceFactory beanInstance = new SingleInstanceFactory(beanDefinition);
        beanRegistry.indexPrimaryType(beanInstance);
        return beanInstance;
    }
}
