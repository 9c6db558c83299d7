package ru.cyvezo.transport

import androidx.test.core.app.ApplicationProvider
import app.auth.SignupRepository
import app.auth.SignupRequestSource
import app.settings.Settings
import app.settings.SettingsStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    /** A new user signs up in [region] with the e-mailed code, through the graph's sign-up requests. */
    fun signUp(region: Int) = runBlocking {
        Settings.region = region
        val email = "user${System.nanoTime()}@example.org"
        assertEquals(0, (graph().signupRequestSourceProvider.get() as SignupRequestSource).requestSignup(email).status)
        assertEquals(0, (graph().signupRepositoryProvider.get() as SignupRepository).signup(server.lastCode(email)).status)
        SettingsStore.loadSettings()
    }
}
