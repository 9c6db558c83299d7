package registration

import com.vk.push.common.AppInfo
import com.vk.push.core.push.RegisterForPushesResult

/** A push registration answered by a host app: the token it gave and the app it was given to. */
class PushRegistration(val result: RegisterForPushesResult, val appInfo: AppInfo) {
    val pushToken: String get() = result.pushToken
}
