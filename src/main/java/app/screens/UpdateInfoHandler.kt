package app.screens

import android.view.View
import app.ui.Base64Codec
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Handles the splash's in-app update info: kind 0 offers an available update once per version
 * and otherwise moves past the splash; kind 1 (on resume) finishes or resumes an update under way.
 */
class UpdateInfoHandler(private val fragment: SplashFragment, private val kind: Int) : OnSuccessListener<AppUpdateInfo> {

    override fun onSuccess(info: AppUpdateInfo) {
        val manager = fragment.appUpdateManager
        when (kind) {
            0 -> {
                val offered = Base64Codec.getInt(0, "settings", "update-version")
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) &&
                    info.availableVersionCode() != offered
                ) {
                    fragment.updateVersion = info.availableVersionCode()
                    fragment.appUpdateListener = InstallStateUpdatedListener { state ->
                        if (state.installStatus() == InstallStatus.DOWNLOADED) manager.completeUpdate()
                    }
                    manager.registerListener(fragment.appUpdateListener)
                    manager.startUpdateFlowForResult(
                        info, AppUpdateType.IMMEDIATE, fragment.requireActivity(), SplashFragment.IN_APP_UPDATE_CODE
                    )
                } else {
                    fragment.dotsFront.visibility = View.VISIBLE
                    fragment.dotsBack.visibility = View.VISIBLE
                    fragment.openMainActivity()
                }
            }
            else -> {
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    manager.completeUpdate()
                } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    manager.startUpdateFlowForResult(
                        info, AppUpdateType.IMMEDIATE, fragment.requireActivity(), SplashFragment.IN_APP_UPDATE_CODE
                    )
                }
            }
        }
    }
}
