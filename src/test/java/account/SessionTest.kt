/*
 * Drives the app's graph from TestBackend against its server and checks how the token the tests
 * read from StateHolder.label is opened, kept, renewed and refused. Each test starts after a fresh
 * sign-up with the label cleared, then calls the FAQ loader or the first-name update. A status of
 * 0 means success, and the failures show up as reply status 3 or as ApiException code 4.
 */
package account

import app.errors.ApiException
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.StateHolder
import app.sync2.ProfileRepository
import app.sync2.SetFirstNameCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyvezo.transport.TestBackend

/** The session rules, through the graph as the app builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val graph = TestBackend.graph()
    private val server = TestBackend.server

    /** A new user signs up with the e-mailed code in region 66; no session is open yet. */
    @Before
    fun signUp() {
        Settings.regionGroupId = 0
        StateHolder.label = null
        StateHolder.payload = null
        TestBackend.signUp(66)
        assertTrue(SettingsStore.isRegistered())
        // The label is cleared again because sign-up leaves a token behind, and the first test
        // relies on its first call having to log in.
        StateHolder.label = null
    }

    private fun faq() = graph.faqLoaderProvider.get() as FaqLoader

    private fun setFirstName(name: String) = runBlocking {
        SetFirstNameCoroutine(graph.profileRepositoryProvider.get() as ProfileRepository, name).invoke(this)
    }

    @Test
    fun firstCallLogsInAndKeepsTheSession() = runBlocking {
        assertEquals(0, faq().loadFaqList().status)
        val token = StateHolder.label
        assertNotNull(token)
        assertEquals(0, faq().loadFaqList().status)
        assertEquals(token, StateHolder.label)
    }

    @Test
    fun expiredSessionLogsInAgainAndRepeats() = runBlocking {
        assertEquals(0, faq().loadFaqList().status)
        val token = StateHolder.label
        // After the server drops its sessions the old token is stale, yet the next call still
        // succeeds with data and a new token.
        server.expireSessions()
        val reply = faq().loadFaqList()
        assertEquals(0, reply.status)
        assertNotNull(reply.data)
        assertNotEquals(token, StateHolder.label)
    }

    @Test
    fun refusedLoginAndBadSignatureSurfaceAsApiException() {
        setFirstName("Анна")
        assertEquals("Анна", Settings.firstName)
        // Keeps the payload's length but overwrites every byte with zero; sign-up must have set
        // the payload, or the !! throws.
        StateHolder.payload = ByteArray(StateHolder.payload!!.size)
        assertEquals(3, runBlocking { faq().loadFaqList() }.status)
        StateHolder.label = null
        Settings.regionId = 999_999
        assertEquals(4, runCatching { setFirstName("Ольга") }.exceptionOrNull().let { (it as ApiException).code })
        assertEquals("Анна", Settings.firstName)
    }
}
