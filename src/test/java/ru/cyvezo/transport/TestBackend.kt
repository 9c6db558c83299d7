package ru.cyvezo.transport

import androidx.test.core.app.ApplicationProvider
import stubs.server.BackendServer

/** One backend stand-in per test sandbox; the app's address setting points at it before BuildConfig loads. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer(0).also {
            it.start()
            System.setProperty("transport.api.url", "http://127.0.0.1:${it.port()}/")
        }
    }

    /** The graph that the running App built. */
    fun graph(): AppComponent2 {
        server
        return ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent2
    }
}
