package ru.cyvezo.transport

import com.google.firebase.FirebaseApp
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import app.core.AppHelper
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import ru.cyvezo.transport.virtualcard.VirtualCard
import java.util.UUID

/**
 * The application: the Hilt root that builds AppComponent2 once, and the process-wide state
 * (current activity, host and network mode, card session state, feature switches) that the
 * screens, services and workers read.
 */
class App : Application(), GeneratedComponentManager<Any>, Application.ActivityLifecycleCallbacks {

    private val component: AppComponent2 by lazy { AppComponent2(ApplicationContextModule(this)) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        lifecycleTracker = AppHelper()
        // What Firebase's start-up provider does where a manifest merger adds it.
        FirebaseApp.initializeApp(this)
        registerActivityLifecycleCallbacks(this)
        // Each of the graph's two worker factories creates one worker class and returns null for the rest.
        val workerFactory = DelegatingWorkerFactory()
        workerFactory.addFactory(component.provider0.get() as WorkerFactory)
        workerFactory.addFactory(component.provider96.get() as WorkerFactory)
        // Once per process, as WorkManager's own initializer does (a test host creates App more than once).
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, Configuration.Builder().setWorkerFactory(workerFactory).build())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppHelper.setCurrentActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        AppHelper.setCurrentActivity(activity)
        isForeground = true
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) isForeground = false
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    companion object {
        /** The application context, set in onCreate. */
        lateinit var appContext: Context

        lateinit var lifecycleTracker: AppHelper

        /** The activity last created or resumed; null once it is destroyed. */
        @JvmField
        var currentActivity: Activity? = null

        /** The current activity is resumed. */
        @JvmField
        var isForeground = false

        /** FastPayActivity is the current host (set with the current activity). */
        @JvmField
        var isFastPayMode = false

        /** Server data is refreshed; false once the splash has entered offline mode. */
        @JvmField
        var isOnline = true

        @JvmField
        var offlineMode = false

        /** Status of the current card operation, as posted through AppHelper (3 or <= 0: none running). */
        @JvmField
        var currentOpStatus = 0

        @JvmField
        var flagH = false

        @JvmField
        var flagJ = false

        @JvmField
        var cardCheckPending = false

        @JvmField
        var cardPresented = false

        @JvmField
        var showTripWarning = false

        @JvmField
        var firstLaunch = true

        @JvmField
        var versionLabel: String? = null

        /** Selected virtual card, read by AppHelper.loadSelectedVirtualCard. */
        @JvmField
        var controlMagic: String? = null

        /** Per-process secret that wraps key material held in memory (AppHelper.getMagicValue). */
        @JvmField
        val mMagic: String = UUID.randomUUID().toString()

        @JvmField
        val registry = HashMap<String, VirtualCard?>()

        @JvmField
        val pendingCallbacks = HashSet<String>()

        @JvmField
        val pendingTasks = HashSet<String>()

        @JvmField
        var isReady = true

        @JvmField
        var isInitialized = true

        @JvmField
        var isAuthorized = true

        @JvmField
        var profileRefreshNeeded = true

        @JvmField
        var isRegistrationAvailable = true

        /** Unregistered (guest) mode is offered. */
        @JvmField
        var flagQ = true

        @JvmField
        var fullMode = true

        @JvmField
        var extendedMode = true

        @JvmField
        var accountsEnabled = true

        @JvmField
        var servicesAvailable = true

        @JvmField
        var linksEnabled = true

        @JvmField
        var balanceEnabled = true

        @JvmField
        var cardActionsEnabled = true

        @JvmField
        var acceptsCardIntents = true

        @JvmField
        var isListEnabled = true

        /** The banner pager shows for an unregistered user even without banners. */
        @JvmField
        var forceBanners = true
    }
}
