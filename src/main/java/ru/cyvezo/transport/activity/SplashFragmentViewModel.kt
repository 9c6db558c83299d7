/*
 * Holds splash-screen state as LiveData fields, each seeded once at construction from App,
 * SettingsStore or the migration helper. fetchRegions loads the region list and turns any
 * non-cancellation failure into an empty list. logAndUpdateFlags later refreshes hceAvailable from
 * the same two settings used to seed it.
 */
package ru.cyvezo.transport.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.SettingsStore
import dagger.hilt.android.lifecycle.HiltViewModel
import app.errors.ApiException
import app.events.ShowErrorEvent
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import request.RegionsListRequest
import account.SignupRegionsRequest
import ru.cyvezo.transport.App
import ru.cyvezo.transport.WorkerContainer
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.info.RegionItem
import ru.cyvezo.transport.api.models.info.RegionsListResponseData
import ru.cyvezo.transport.utils.MigrationHelperImpl

/**
 * Constructed by Hilt; the settings and migration checks below run once per ViewModel instance.
 */
@HiltViewModel
class SplashFragmentViewModel @Inject internal constructor(
    val cityExport: WorkerContainer,
    val migrationHelper: MigrationHelperImpl,
    val regionsHelper: SignupRegionsRequest
) : ViewModel() {
    /** Error events of the migration and region steps, for the splash screen to show. */
    val regions: MutableLiveData<ShowErrorEvent?> = MutableLiveData<ShowErrorEvent?>()

    /**
     * Copied from App.firstLaunch at construction and not refreshed here.
     */
    val firstLaunch: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(App.firstLaunch)

    @JvmField val ready: MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)

    /**
     * The migration check runs once, when the ViewModel is created.
     */
    val migrationRequired: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>(migrationHelper.checkMigrateRequired())


    /**
     * True whenever SettingsStore reports the user as not registered.
     */
    val noNfc: MutableLiveData<Boolean> = MutableLiveData<Boolean>(!SettingsStore.isRegistered())

    /**
     * Both conditions must hold; logAndUpdateFlags recomputes this value.
     */
    val hceAvailable: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>(SettingsStore.isPinSecure() && SettingsStore.isCtrlMagicEmpty())

    /**
     * Requests the region list; any failure yields an empty list.
     */
    suspend fun fetchRegions(): List<RegionItem> = try {
        // A non-zero status becomes an ApiException, which the generic catch below turns into an
        // empty list.
        @Suppress("UNCHECKED_CAST")
        val response = (regionsHelper.regionsListRequest as RegionsListRequest).fetchRegions() as ApiResponse<RegionsListResponseData>
        if (response.status != 0) throw ApiException(response.status)

        // A null data block or a null region list also gives an empty list.
        response.data?.regions ?: listOf()
    } catch (ex: CancellationException) {
        // Cancellation is rethrown so a cancelled coroutine stops instead of getting an empty
        // list.
        throw ex
    } catch (ex: Exception) {
        listOf()
    }

    fun logAndUpdateFlags() {
        SettingsStore.isPinSecure().toString() + " || " +
                SettingsStore.isCtrlMagicEmpty()

        // Uses setValue, so callers must be on the main thread.
        hceAvailable.value = SettingsStore.isPinSecure() && SettingsStore.isCtrlMagicEmpty()
    }
}
