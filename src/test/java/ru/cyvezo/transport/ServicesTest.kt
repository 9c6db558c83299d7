package ru.cyvezo.transport

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.screens.TransportCardFragment
import app.ui.NewsListFragment
import app.ui.ServicesFragment2
import net.payiq.ekarta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.service.ServiceItem

/** The services tab: the region's services, a service's web page (location prompt, file input, close, back), the "go to card" button and the banners' links. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ServicesTest {
    private fun NewMainActivity.tap(id: Int) {
        // Idling the main looper lets the navigation that the click posts finish before the
        // caller's assertions.
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun base() = "http://127.0.0.1:${TestBackend.server.port()}/"

    /** The services screen, once its grid shows the region's services. */
    private fun NewMainActivity.openServices(): ServicesFragment2 {
        tap(R.id.navigation_services)
        assertTrue(AppStart.waitFor { (content() as? ServicesFragment2)?.isResumed == true })
        val services = content() as ServicesFragment2
        // The fragment resumes before its services arrive, so this waits again for the grid to get
        // tiles.
        assertTrue(AppStart.waitFor { services.servicesTable.childCount > 0 })
        return services
    }

    /** The name shown by each tile of the services grid. */
    private fun ServicesFragment2.names(): List<String> = (0 until servicesTable.childCount).flatMap { i ->
        val tile = servicesTable.getChildAt(i)
        val name = tile.findViewById<TextView?>(R.id.serviceName)
        if (name != null) listOf(name.text.toString())
        else (0 until (tile as android.view.ViewGroup).childCount).mapNotNull { tile.getChildAt(it).findViewById<TextView?>(R.id.serviceName)?.text?.toString() }
    }

    private fun ServicesFragment2.tile(name: String): View {
        val found = ArrayList<View>()
        servicesTable.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT)
        // single() fails the test when the name matches no view or more than one.
        var tile = found.single()
        // Climbs from the matched label to the first ancestor with a click listener, the view that
        // actually opens the service.
        while (!tile.hasOnClickListeners()) tile = tile.parent as View
        return tile
    }

    /**
     * Null while no web page fragment exists or it is not yet resumed.
     */
    private fun ServicesFragment2.page(): WebView? = webServiceFragment?.takeIf { it.isResumed }?.webView

    @Test
    fun serviceOpensItsPage() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        val app = ApplicationProvider.getApplicationContext<App>()
        // Denied first, so the page's location prompt must go through the app's permission
        // request.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val services = activity.openServices()
        assertEquals(listOf("Расписание", "Пункты продаж", "Штрафы"), services.names())

        // A service opens its page of the stand-in, titled with its name and the back arrow.
        services.tile("Расписание").performClick()
        assertTrue(AppStart.waitFor { services.page() != null })
        val page = services.page()!!
        assertEquals(base() + "66/service/page/schedule", shadowOf(page).lastLoadedUrl)
        assertEquals("Расписание", activity.supportActionBar!!.title)
        assertTrue(activity.supportActionBar!!.isShowing)
        assertTrue(activity.isWebServiceShown)

        // The page asks for the location: the app asks the user, who allows it, and the page gets its answer.
        var answer: Pair<String, Boolean>? = null
        // The prompt is raised directly on the page's chrome client. The callback records the
        // origin and the answer, so the assertions can see what the app replied.
        shadowOf(page).webChromeClient.onGeolocationPermissionsShowPrompt(base(), GeolocationPermissions.Callback { origin, allow, _ -> answer = origin to allow })
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(activity.locationPermissionRequestCode, request.requestCode)
        // No answer yet: the app holds the callback until the permission result comes back.
        assertNull(answer)
        // Granted in the shadow before the result is delivered, so a check of the permission in
        // the result handler also passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(base() to true, answer)

        // The page's file input: the picker opens, and the file the user picks reaches the page.
        var files: List<Uri>? = null
        // The lambda serves as the ValueCallback, turning the picked Uri array into a list for the
        // assertion.
        shadowOf(page).webChromeClient.onShowFileChooser(page, { files = it.toList() }, FileParams())
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, picker.intent.action)
        val photo = Uri.parse("content://media/external/images/1")
        // Feeds the picker's result back to the activity, as if the user had chosen the photo.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(photo))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(photo), files)

        // The close item closes the page: the services show again.
        activity.tap(R.id.closeIconView)
        assertTrue(AppStart.waitFor { services.webServiceFragment == null && !activity.isWebServiceShown })
        assertEquals(activity.getString(R.string.appBarTitleServices), activity.supportActionBar!!.title)

        // Another service's page; back closes it, and back again goes home.
        services.tile("Пункты продаж").performClick()
        assertTrue(AppStart.waitFor { services.page() != null })
        assertEquals(base() + "66/service/page/points", shadowOf(services.page()!!).lastLoadedUrl)
        // The first back closes only the web page; the assertion after it shows the same
        // ServicesFragment2 instance stays on screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.waitFor { services.webServiceFragment == null && !activity.isWebServiceShown })
        assertTrue(activity.content() === services)

        // Recreated (a rotation) with a page open: the same page loads with the same services, and back closes it.
        services.tile("Расписание").performClick()
        assertTrue(AppStart.waitFor { services.page() != null })
        // recreate() destroys the activity and builds a new one, which controller.get() returns.
        // The page and its services list must come back from the restored fragments.
        AppStart.controller.recreate()
        val recreated = AppStart.controller.get()
        val shown = recreated.content() as ServicesFragment2
        assertTrue(AppStart.waitFor { shown.page()?.let { shadowOf(it).lastLoadedUrl } == base() + "66/service/page/schedule" })
        assertEquals(listOf("Расписание", "Пункты продаж", "Штрафы"), shown.webServiceFragment!!.services.map { (it as ServiceItem).name })
        recreated.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppStart.waitFor { shown.webServiceFragment == null && !recreated.isWebServiceShown })
    }

    @Test
    fun linksOpenTheirScreens() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        // The home banner with the app's inner link opens the news.
        val banners = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.bannersScroller)
        assertTrue(AppStart.waitFor { (banners.adapter?.itemCount ?: 0) > 0 })
        // The code treats the pager's first child as its inner RecyclerView, which holds the
        // banner rows.
        val pager = banners.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        assertTrue(AppStart.waitFor { pager.findViewHolderForAdapterPosition(0) != null })
        val first = pager.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Акция 1", first.findViewById<TextView>(R.id.bannerTitle).text.toString())
        first.findViewById<View>(R.id.bannerCard).performClick()
        assertTrue(AppStart.waitFor { (activity.content() as? NewsListFragment)?.isResumed == true })

        // A link of a service's page to another service opens that one.
        val services = activity.openServices()
        services.tile("Расписание").performClick()
        assertTrue(AppStart.waitFor { services.page() != null })
        val page = services.page()!!
        val link = base() + "66/service/page/points"
        // true means the app handles the link itself instead of the WebView. The page then reloads
        // with the other service's URL.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, request(link)))
        assertTrue(AppStart.waitFor { (activity.content() as? ServicesFragment2)?.page()?.let { shadowOf(it).lastLoadedUrl } == link })

        // "Go to card" opens the card tab through the app's menu link.
        activity.onBackPressedDispatcher.onBackPressed()
        val shown = activity.content() as ServicesFragment2
        assertTrue(AppStart.waitFor { shown.webServiceFragment == null })
        activity.tap(R.id.cardButton)
        // Robolectric records the started intent without starting it. The test resolves it to
        // NewMainActivity and delivers it as a new intent to the running activity.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NewMainActivity::class.java.name, activity.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent)
        assertTrue(AppStart.waitFor { (activity.content() as? TransportCardFragment)?.isResumed == true })
        // The bottom navigation must also select the card tab, not only show its fragment.
        assertEquals(R.id.mainActivity, activity.navigation.selectedItemId)
    }

    @Test
    fun failedLoadShowsTheError() {
        TestBackend.signUp(66)
        val activity = AppStart.launch()
        val services = activity.openServices()
        // The region's services load again while the stand-in is down: the grid empties and the error shows.
        TestBackend.server.stop()
        try {
            // Calls the ViewModel's load directly, with the server down, instead of going through
            // the UI.
            androidx.lifecycle.ViewModelProvider(activity)[ru.cyvezo.transport.fragment.ServicesViewModel::class.java].loadServices()
            assertTrue(AppStart.waitFor { services.servicesTable.childCount == 0 && activity.snackbar?.currentSheet?.isResumed == true })
            assertEquals(activity.getString(R.string.snackbarErrorException),
                activity.snackbar!!.currentSheet!!.view!!.findViewById<TextView>(R.id.snackbarMessage).text.toString())
            // The loading overlay must be hidden again once the error shows.
            assertFalse(activity.loadingOverlay.visibility == View.VISIBLE)
        } finally {
            // The server is shared through TestBackend, so it is restarted even when an assertion
            // above fails.
            TestBackend.server.start()
        }
    }

    /** What a page's file input asks for. */
    private class FileParams : android.webkit.WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = android.content.Intent(android.content.Intent.ACTION_GET_CONTENT)
    }

    /**
     * A main-frame GET with a user gesture and no redirect, standing for a link the user tapped on
     * the page.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
