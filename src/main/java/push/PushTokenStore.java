/*
 * Reads the push token from a Preferences DataStore fetched for the given Context. The constructor
 * builds the string key push_token, and getToken takes a Continuation and looks up the value under
 * that key in the store, returning whatever that lookup returns.
 */
package push;

import android.content.Context;

import com.vk.push.core.utils.DataStoreExtensionsKt;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class PushTokenStore {
    public final DataStore dataStore;
    public final Preferences.Key tokenKey;

    public PushTokenStore(Context context) {
        this.dataStore = (DataStore) n5.b_2.e.getValue(context, n5.b_2.a[0]);
        this.tokenKey = PreferencesKeys.stringKey("push_token");
        new Preferences.Key("push_token_delivered_to_client_app");
        PreferencesKeys.stringKey("last_delivered_push_token");
        PreferencesKeys.stringKey("host_package_name");
        PreferencesKeys.stringKey("host_public_key");
    }

    public final Object getToken(kotlin.coroutines.Continuation continuation) {
        return DataStoreExtensionsKt.getValue(this.dataStore, this.tokenKey, continuation);
    }
}
