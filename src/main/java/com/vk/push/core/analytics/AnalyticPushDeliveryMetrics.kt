/*
 * Describes the push-delivery analytics events: each object carries a fixed event name and, where
 * needed, a helper that turns its inputs into a string-to-string parameter map for reporting.
 * Delivery and skip events share one timing helper that reports both timestamps and their
 * difference. The notification-shown event reports presence flags and resource types. The click
 * event also marks an Intent with an extra so a later Bundle can be recognized as coming from an
 * SDK notification click. The permission check reports whether notifications are enabled, or
 * "null" on older platforms.
 */
package com.vk.push.core.analytics

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.vk.push.common.messaging.NotificationPayload
import com.vk.push.common.messaging.NotificationResourceType

/**
 * Base type holding only the event name; subclasses and objects pass a fixed name up through the
 * constructor.
 */
abstract class AnalyticPushDeliveryMetrics(open val eventName: String) {

    abstract class TimeDeliveryMetrics(
        override val eventName: String,
    ) : AnalyticPushDeliveryMetrics(eventName = eventName) {

        /**
         * Both timestamps are reported as given, with no unit conversion, so the caller decides
         * the unit.
         */
        fun getTimeSpentParams(
            receivedByServerAt: Long,
            receivedByEndpointAt: Long,
        ): Map<String, String> {
            val receivedByServerAtValue = receivedByServerAt.toString()
            val receivedByEndpointAtValue = receivedByEndpointAt.toString()
            // The difference is endpoint minus server, e.g. server 1000 and endpoint 1250 give
            // "250"; if the endpoint time is earlier the value is negative.
            val timeSpentValue = (receivedByEndpointAt - receivedByServerAt).toString()

            return mapOf(
                receivedByServerAtKey to receivedByServerAtValue,
                receivedByEndpointAtKey to receivedByEndpointAtValue,
                timeSpentKey to timeSpentValue,
            )
        }

        /**
         * These three objects differ only in event name and all use getTimeSpentParams for their
         * parameters.
         */
        object PushMessageDeliveredToHostSDKEvent : TimeDeliveryMetrics(
            eventName = "PushMessageDeliveredToHostSdk",
        )

        object PushMessageDeliveredToClientSDKEvent : TimeDeliveryMetrics(
            eventName = "PushMessageDeliveredToClientSdk",
        )

        object PushMessageSkippedOnClientSDKEvent : TimeDeliveryMetrics(
            eventName = "PushMessageSkippedOnClientSdk",
        )

        companion object {
            const val receivedByServerAtKey = "received_by_server_at"
            const val receivedByEndpointAtKey = "received_by_endpoint_at"
            const val timeSpentKey = "time_spent"
        }
    }

    object ShowNotificationBySDKEvent : AnalyticPushDeliveryMetrics(
        eventName = "PushMessageShowsByVkpnsSDK",
    ) {
        const val hasBodyKey = "has_body"
        const val hasImageKey = "has_image"
        const val hasClickActionKey = "has_click_action"
        const val iconTypeKey = "icon_type"
        const val colorTypeKey = "color_type"
        const val channelTypeKey = "channel_type"

        fun getShowNotificationParams(
            notification: NotificationPayload,
            iconType: NotificationResourceType,
            colorType: NotificationResourceType,
            channelType: NotificationResourceType,
        ): Map<String, String> {
            // A flag is "true" only when the field is non-null and contains a non-whitespace
            // character, so a body of "  " gives "false".
            val hasBody = notification.body.isNullOrBlank().not().toString()
            val hasImage = notification.image.isNullOrBlank().not().toString()
            val hasClickAction = notification.clickAction.isNullOrBlank().not().toString()
            // Resource types are reported through their toString form.
            val iconTypeKV = iconType.toString()
            val colorTypeKV = colorType.toString()
            val channelTypeKV = channelType.toString()

            return mapOf(
                hasBodyKey to hasBody,
                hasImageKey to hasImage,
                hasClickActionKey to hasClickAction,
                iconTypeKey to iconTypeKV,
                colorTypeKey to colorTypeKV,
                channelTypeKey to channelTypeKV,
            )
        }
    }

    object ClickSDKNotificationEvent : AnalyticPushDeliveryMetrics(
        eventName = "ClickSDKNotificationEvent",
    ) {
        const val eventMarkerKey = "vkpns.click_event_marker"
        const val clickActionKey = "click_action"

        fun getClickSDKNotificationEventParams(clickAction: String): Map<String, String> {
            return mapOf(clickActionKey to clickAction)
        }

        /**
         * Only the presence of the marker key is checked and its value is never read; a null
         * bundle gives false.
         */
        fun isClickSDKNotificationEventHappen(bundle: Bundle?): Boolean {
            return bundle?.containsKey(eventMarkerKey) ?: false
        }

        /**
         * Mutates the passed Intent and returns that same instance, so the result can be chained
         * or ignored.
         */
        fun putEventMarkerToIntent(intent: Intent): Intent {
            intent.putExtra(eventMarkerKey, "")
            return intent
        }
    }

    object CheckAppCanShowNotificationEvent : AnalyticPushDeliveryMetrics(
        "CheckAppCanShowNotificationEvent"
    ) {
        const val canShowNotificationKey = "is_app_can_show_notification"

        // Below API 24 the check is not made and "null" is reported
        fun canShowNotification(context: Context): String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Reports "true" or "false" from the notification manager's enabled state for this
                // app.
                NotificationManagerCompat.from(context).areNotificationsEnabled().toString()
            } else "null"

        /**
         * Always a single-entry map under canShowNotificationKey.
         */
        fun getParams(context: Context): Map<String, String> = mapOf(
            canShowNotificationKey to canShowNotification(context)
        )
    }

}
