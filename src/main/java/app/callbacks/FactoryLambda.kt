package app.callbacks

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.vk.push.clientsdk.arbiter.ArbiterBroadcastReceiver
import com.vk.push.common.DefaultLogger
import com.vk.push.common.Logger
import flowinternal.Slot
import kotlinx.coroutines.flow.Flow as SourceFlow
import java.io.File
import jobs.Task
import kotlinx.coroutines.CoroutineScope as TaskScope
import paging.PageLoader
import androidx.paging.PagingSource as PageSource
import pushconfig.MetaDataSource
import pushcore.PushTokenManager
import pushdi.LoggingModule
import pushdi.SecurityModule
import pushdi.StorageModule
import ru.cyvezo.transport.fragment.NewsListFragmentViewModel
import ru.cyvezo.transport.fragment.OperationsListFragmentViewModel
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import rustore.InfoParser
import shared.PushDefaults
import sources.NewsPageSource
import sources.OperationsPageSource
import sqlite.DbRef
import sqlite.HelperConfig
import sqlite.OpenHelper
import androidx.lifecycle.ViewModelProvider as ModelProvider
import support.UpdateInfoSource

/**
 * One class serves many factories by id; each branch casts instance, so a mismatched id and
 * instance pair throws ClassCastException.
 */
class FactoryLambda(
    private val instance: Any?,
    private val id: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val file = (instance as FileStore<*>).produceFile()
                val path = file.absolutePath

                // Only one store may be active per file at a time
                synchronized(FileStore.activeFilesLock) {
                    val activeFiles = FileStore.activeFiles
                    // A second store on the same absolute path fails here with
                    // IllegalStateException, and the path is never added twice.
                    check(!activeFiles.contains(path)) {
                        "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    activeFiles.add(path)
                }

                file
            }

            // These ids only run side effects, so invoke returns Unit.
            2, 3, 11 -> runVoid()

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
                            // Write-ahead logging is applied to whichever helper was built.
                            setWriteAheadLoggingEnabled(open.writeAheadLoggingEnabled)
                    }
            }

            6 -> {
                val sources = instance as Array<SourceFlow<*>>

                // One empty slot is allocated per source flow, so an empty source array gives an
                // empty slot array.
                arrayOfNulls<Slot>(sources.size)
            }

            7, 13 -> provideLogger()

            8, 9 -> provideRepository()

            10 -> {
                val parser = InfoParser()
                val factory = AppUpdateInfo.Factory(parser)
                val source = UpdateInfoSource(factory, parser)
                val context = instance as Context

                androidx.biometric.t_2(context, source)
            }

            12 -> {
                val factory = instance as ru.rustore.sdk.pushclient.d.c_2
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
                // This branch covers every id not listed above, not just one.
                val context = (instance as MetaDataSource).context
                val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                // metaData is null when the manifest declares none, so every lookup below
                // tolerates a null bundle.
                val bundle = appInfo.metaData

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
            2 -> {
                val task = instance as Task

                task.cancel(null)
            }

            3 -> {
                val loader = instance as PageLoader

                loader.refreshSignal.offer(Unit)
            }

            else -> {
                val target = instance as TaskScope

                androidx.work.impl.utils.i_2.o(target)
            }
        }
    }

    fun provideLogger(): Logger {
        // Only id 7 reaches this branch; id 13 wraps an existing logger.
        return if (id == 7) {
            val receiver = instance as ArbiterBroadcastReceiver

            DefaultLogger("VkpnsClientSdk").createLogger(receiver)
        } else {
            (instance as Logger).createLogger("MessagesIPC")
        }
    }

    fun provideRepository(): PageSource<*, *> {
        // Any id other than 8 reaches here, and in practice that is 9.
        return if (id == 8) {
            val f = instance as NewsListFragmentViewModel
            val refresher = f.sourceFactory

            NewsPageSource(
                refresher.component.appComponent.repositoryProvider.get()
            )
        } else {
            val d = instance as OperationsListFragmentViewModel
            val repo = d.sourceFactory
            val accountProvider = d.accountProvider

            // A null or non-String account value throws here.
            OperationsPageSource(
                repo.component.appComponent.repositoryProvider.get(),
                accountProvider.state.value as String
            )
        }
    }

    /**
     * An absent key yields null instead of getInt's default of 0, so a missing entry stays
     * distinguishable from 0.
     */
    private fun defaultIsNull(bundle: Bundle?, key: String): Int? {
        return bundle
            ?.takeIf { it.containsKey(key) }
            ?.getInt(key)
    }
}
