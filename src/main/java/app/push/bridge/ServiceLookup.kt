/*
 * Turns one argument into a result chosen by kind: kind 0 looks up which service in the given
 * package answers the master-service action, and any other kind forwards a picked card sector to
 * the widget configure screen.
 */
package app.push.bridge

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager

import kotlin.Unit

import com.vk.push.core.ipc.BaseIPCClient

import kotlin.jvm.internal.Lambda

import kotlin.jvm.functions.Function1

import ru.cyvezo.transport.activity.CardWidgetConfigureActivity
import ru.cyvezo.transport.api.models.card.CardSectorItem

import app.ui.VirtualCardsFragment

// kind 0 resolves the master service of a package, otherwise a picked sector is handed to the widget screen
class ServiceLookup(@JvmField val target: Any, @JvmField val kind: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Kind 0 yields a ComponentName or null and other kinds yield Unit; each cast throws if p1 or
     * target does not match its kind.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val packageName = p1 as String
            val client = target as BaseIPCClient
            val intent = Intent("com.vk.push.MASTER_SERVICE")
            // Limiting the intent to this package keeps other apps that declare the same action
            // out of the lookup.
            intent.setPackage(packageName)
            val serviceInfo = client.context.packageManager.resolveService(intent, PackageManager.GET_META_DATA)
            // No service in the package handles the action, so the error is logged and null is
            // returned instead of throwing.
            if (serviceInfo == null) {
                client.logger.error("Unable to resolve service in ${packageName} by action com.vk.push.MASTER_SERVICE")
                null
            } else ComponentName(packageName, serviceInfo.serviceInfo.name)
        }
        else -> {
            // The fragment's activity must be a CardWidgetConfigureActivity, or the cast below
            // throws.
            val selection = p1 as CardSectorItem
            ((target as app.ui.VirtualCardsFragment2).activity as CardWidgetConfigureActivity)
                .saveWidgetSelection(selection.sector)
            Unit
        }
    }
}
