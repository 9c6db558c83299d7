package app.push.bridge

import com.vk.push.common.AppInfo
import com.vk.push.core.auth.Auth
import com.vk.push.core.auth.AuthTokenResult
import com.vk.push.core.auth.AuthorizedResult
import com.vk.push.core.base.AidlResult
import com.vk.push.core.base.AsyncCallback
import com.vk.push.core.hostinfo.MasterElections
import com.vk.push.core.masterhost.MasterHost
import com.vk.push.core.push.RegisterForPushesResult
import com.vk.push.core.test.TestPushProvider

import kotlin.Unit
import kotlin.jvm.functions.Function2
import registration.PushRegistration

// kind picks either the service call to make or how the AIDL result is unpacked
class ResultMapper(@JvmField val kind: Int) :
    kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    fun mapResult(result: AidlResult, appInfo: AppInfo): Any? {
        val data = result.data
        // Each kind expects its own type in data, so a kind that does not match the result throws
        // ClassCastException on the cast.
        return when (kind) {
            1 -> (data as MasterHost).master
            // Both token kinds unpack the same AuthTokenResult.
            3, 7 -> (data as AuthTokenResult).token
            5 -> (data as AuthorizedResult).isAuthorized
            else -> PushRegistration(data as RegisterForPushesResult, appInfo)
        }
    }

    /**
     * Even kinds start a service call that answers through the callback and return Unit. Odd
     * kinds and 8 unpack the finished AidlResult with the given AppInfo and wrap the value in j_2.
     */
    override fun invoke(first: Any?, second: Any?): Any = when (kind) {
        0 -> {
            (first as MasterElections).getMaster(second as AsyncCallback)
            Unit
        }
        1 -> Result.success(mapResult(first as AidlResult, second as AppInfo))
        2 -> {
            (first as Auth).getIntermediateToken(second as AsyncCallback)
            Unit
        }
        3 -> Result.success(mapResult(first as AidlResult, second as AppInfo))
        4 -> {
            (first as Auth).isUserAuthorized(second as AsyncCallback)
            Unit
        }
        5 -> Result.success(mapResult(first as AidlResult, second as AppInfo))
        6 -> {
            (first as TestPushProvider).getIntermediateToken(second as AsyncCallback)
            Unit
        }
        7 -> Result.success(mapResult(first as AidlResult, second as AppInfo))
        // Kind 8 reaches the else branch of mapResult, so it yields a PushRegistration.
        8 -> Result.success(mapResult(first as AidlResult, second as AppInfo))
        else -> Result.success(mapResult(first as AidlResult, second as AppInfo))
    }

    companion object {
        @JvmField
        val TEST_PUSH_PROVIDERS = ResultMapper(0)

        @JvmField
        val PUSH_MASTER = ResultMapper(1)
    }
}
