/*
 * Acts as the KoinComponent for code that resolves dependencies from a KoinApplication of its own.
 * The holder times the eager-instance pass and reports it at DEBUG level. It also keeps a
 * CommonDiModules instance for callers to read through a getter.
 */
package ru.brisarex.geo.mapssdk;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.component.KoinComponent;
import org.koin.core.logger.Level;
import org.koin.core.logger.Logger;

import ru.brisarex.geo.mapssdk.di.CommonDiModules;


/**
 * Owns a KoinApplication and its Koin. Constructing the holder also runs every eager
 * definition once.
 */
public final class KoinHolder implements KoinComponent {
    private final CommonDiModules commonDiModules;
    private final KoinApplication koinApp;

    public KoinHolder() {
        KoinApplication appDeclaration = KoinApplication.Companion.init();
        Koin koin = appDeclaration.getKoin();
        Logger logger = koin.getLogger();
        // The level is checked before each log call, so above DEBUG neither message is written.
        // The duration string on the following lines is still built either way.
        if (logger.isAt(Level.DEBUG)) {
            logger.log(Level.DEBUG, "Eager instances ...");
        }
        long nanoTime = System.nanoTime();
        koin.createEagerInstances();
        // Converts elapsed nanoseconds to milliseconds; for example, 2,500,000 ns gives 2.5 ms.
        double doubleValue = Double.valueOf(((double) (System.nanoTime() - nanoTime)) / 1000000.0d).doubleValue();
        String str = "Eager instances created in " + doubleValue + " ms";
        if (logger.isAt(Level.DEBUG)) {
            logger.log(Level.DEBUG, str);
        }
        this.koinApp = appDeclaration;
        this.commonDiModules = new CommonDiModules();
    }

    @Override
    public Koin getKoin() {
        // Delegates to the held application, so every lookup goes through the Koin created in the
        // constructor.
        return this.koinApp.getKoin();
    }

    public final KoinApplication getKoinApp() {
        return this.koinApp;
    }

    public final CommonDiModules getCommonDiModules() {
        return this.commonDiModules;
    }
}
