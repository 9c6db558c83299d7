// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.common.messaging;

/** Where a notification's icon, colour or channel came from. */
public enum NotificationResourceType {
    FROM_PAYLOAD,
    FROM_METADATA,
    DEFAULT
}
