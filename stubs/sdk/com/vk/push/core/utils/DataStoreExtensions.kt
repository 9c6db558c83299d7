// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
@file:JvmName("DataStoreExtensionsKt")

package com.vk.push.core.utils

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

/** Reads one key from the store, or null when it is unset. */
suspend fun <T> DataStore<Preferences>.getValue(key: Preferences.Key<T>): T? = data.first()[key]
