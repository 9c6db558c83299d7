package ru.brisarex.geo.mapssdk;

import androidx.datastore.preferences.protobuf.h_2;

import app.bridge.AppComponents;

import component.KoinOwner;

import definition.EagerDefinition;

import java.util.HashSet;
import java.util.Iterator;

import ru.brisarex.geo.mapssdk.di.CommonDiModules;

import app.workflow.WorkDefinitionIndexer;
import app.workflow.WorkGraphComponents;

/**
 * Owns a WorkDefinitionIndexer and its components. Constructing the holder also runs every eager
 * definition once.
 */
public final class KoinHolder implements KoinOwner {
    private final CommonDiModules commonDiModules;
    private final WorkDefinitionIndexer koinApp;

    public KoinHolder() {
        WorkDefinitionIndexer appDeclaration = new WorkDefinitionIndexer();
        WorkGraphComponents koin = appDeclaration.components;
        h_2 logger = koin.settings;
        if (logger.b(1)) {
            h_2.a(1, "Eager instances ...");
        }
        long nanoTime = System.nanoTime();
        AppComponents qualifier = koin.dependencies;
        // Each eager definition is created against the root scope. The set is then cleared, so the
        // same definitions are not created again.
        if (!((HashSet) qualifier.third).isEmpty()) {
            AppComponents appComponents = new AppComponents((WorkGraphComponents) qualifier.first, ((WorkGraphComponents) qualifier.first).registry.rootScope);
            Iterator it = ((HashSet) qualifier.third).iterator();
            while (it.hasNext()) {
                ((EagerDefinition) it.next()).create(appComponents);
            }
        }
        ((HashSet) qualifier.third).clear();
        // Elapsed nanoseconds divided by 1,000,000 give milliseconds; for example, 2,500,000 ns is
        // logged as 2.5 ms.
        double doubleValue = Double.valueOf(((double) (System.nanoTime() - nanoTime)) / 1000000.0d).doubleValue();
        String str = "Eager instances created in " + doubleValue + " ms";
        if (logger.b(1)) {
            h_2.a(1, str);
        }
        // koinApp is assigned only after the eager instances exist.
        this.koinApp = appDeclaration;
        this.commonDiModules = new CommonDiModules();
    }

    @Override
    public WorkGraphComponents getKoin() {
        return this.koinApp.components;
    }

    public final WorkDefinitionIndexer getKoinApp() {
        return this.koinApp;
    }

    public final CommonDiModules getCommonDiModules() {
        return this.commonDiModules;
    }
}
