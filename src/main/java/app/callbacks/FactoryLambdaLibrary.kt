// Bodies of library lambdas that R8 merged into FactoryLambda; they call library-private members, so this file stays out of the build (the library runs its own copies)
package app.callbacks

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import flowinternal.Slot
import kotlinx.coroutines.flow.Flow as SourceFlow
import java.io.File
import paging.PageLoader
import pushconfig.MetaDataSource
import pushcore.PushTokenManager
import pushdi.LoggingModule
import pushdi.SecurityModule
import pushdi.StorageModule
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import rustore.InfoParser
import shared.PushDefaults
import sqlite.DbRef
import sqlite.HelperConfig
import sqlite.OpenHelper
import support.UpdateInfoSource

/**
 * id picks the body in invoke; runVoid acts only for id 3 and does nothing for any other id.
 */
class FactoryLambdaLibrary(
    private val instance: Any?,
    private val id: Int
) {
    fun invoke(): Any? {
        return when (id) {
            // Case 0 registers the store's file path in the shared activeFiles set before handing
            // the file out.
            0 -> {
                val file = (instance as FileStore<*>).produceFile()
                val path = file.absolutePath

                // Only one store may be active per file at a time
                synchronized(FileStore.activeFilesLock) {
                    val activeFiles = FileStore.activeFiles
                    // check throws IllegalStateException when the path is already registered, so a
                    // second store on the same file fails here instead of sharing it.
                    check(!activeFiles.contains(path)) {
                        "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    activeFiles.add(path)
                }

                // The File itself is returned, not the path string.
                file
            }

            4 -> {
                val statement = instance as androidx.room.n0_2

                androidx.room.n0_2.`_access$createNewStatement`(statement)
            }

            5 -> {
                val open = instance as HelperConfig

                (
                        open.name?.takeIf { open.useNoBackupDirectory }
                            ?.let { File(open.context.noBackupFilesDir, it).absolutePath }
                            ?.let {
                                OpenHelper(
                                    open.context,
                                    it,
                                    DbRef(null, 0),
                                    open.callback,
                                    open.allowDataLoss
                                )
                            }
                            ?: OpenHelper(
                                open.context,
                                open.name,
                                DbRef(null, 0),
                                open.callback,
                                open.allowDataLoss
                            )
                        ).apply {
                            // The write-ahead logging flag is applied after construction to
                            // whichever helper was built.
                            setWriteAheadLoggingEnabled(open.writeAheadLoggingEnabled)
                    }
            }

            6 -> {
                val sources = instance as Array<SourceFlow<*>>

                // Case 6 returns an array of null slots, one per source flow; three flows give
                // three null entries.
                arrayOfNulls<Slot>(sources.size)
            }

            10 -> {
                // One InfoParser instance is shared by the factory and the source.
                val parser = InfoParser()
                val factory = AppUpdateInfo.Factory(parser)
                val source = UpdateInfoSource(factory, parser)
                val context = instance as Context

                androidx.biometric.t_2(context, source)
            }

            12 -> {
                val factory = instance as ru.rustore.sdk.pushclient.d.c_2
                // The logger is fetched once and given both to the logging client and to
                // PushTokenManager.
                val logger = factory.a()

                PushTokenManager(
                    StorageModule.getStorage(),
                    SecurityModule.getTokenStore(),
                    LoggingModule.createClient(logger),
                    SecurityModule.getEncryptionService(),
                    logger
                )
            }

            else -> {
                // The metadata comes from the app's own package; getApplicationInfo throws
                // NameNotFoundException if the package is not found.
                val context = (instance as MetaDataSource).context
                val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                val bundle = appInfo.metaData

                // Icon and color are null when their keys are absent, and the channel id is null
                // when missing or when there is no metadata bundle at all.
                PushDefaults(
                    defaultIsNull(bundle, "ru.rustore.sdk.pushclient.default_notification_icon"),
                    defaultIsNull(bundle, "ru.rustore.sdk.pushclient.default_notification_color"),
                    bundle?.getString("ru.rustore.sdk.pushclient.default_notification_channel_id")
                )
            }
        }
    }

    fun runVoid() {
        when (id) {
            3 -> {
                val loader = instance as PageLoader

                // offer does not suspend, and its result is discarded.
                loader.refreshSignal.offer(Unit)
            }
        }
    }

    /**
     * containsKey is checked first because Bundle.getInt returns 0 for a missing key, which would
     * look like a real 0 value.
     */
    private fun defaultIsNull(bundle: Bundle?, key: String): Int? {
        return bundle
            ?.takeIf { it.containsKey(key) }
            ?.getInt(key)
    }
}
