package ru.cyvezo.transport

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.BackendServer
import java.io.File
import java.net.Socket

/**
 * The README's start command: Robolectric's part of starting the app (its Application, then its launcher
 * activity) against the backend stand-in, and a PNG of the screen reached after the splash.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LaunchApp {
    @Test
    fun run() {
        // The app's default backend address; the stand-in starts there unless a server already answers.
        val port = 8080
        if (runCatching { Socket("127.0.0.1", port).close() }.isFailure) BackendServer(port).start()
        System.setProperty("transport.api.url", "http://127.0.0.1:$port/")
        val file = File(System.getProperty("app.screenshot") ?: "target/screenshots/app.png")
        AppStart.screenshot(AppStart.launch(cardEmulation = true), file)
        println("Screenshot: ${file.absolutePath}")
    }
}
