package app.async;

import android.os.IInterface;

/**
 * The RuStore app's update provider interface (descriptor ru.vk.store.provider.appupdate.AppUpdateProvider).
 */
public interface AppUpdateProvider extends IInterface {
}
