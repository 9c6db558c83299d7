/*
 * Plain holder of an app's package name, public key and arbiter flag.
 */
package com.vk.push.core.network.data.model

internal class AppInfoRemote(
    val packageName: String,
    val pubKey: String,
    val isArbiter: Boolean = false
)
