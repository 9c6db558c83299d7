package push;

import android.content.Context;

import com.vk.push.core.utils.DataStoreExtensionsKt;

import app.callbacks.j_2;

import app.store.f_2;

public final class PushTokenStore {
    public final j_2 dataStore;
    public final f_2 tokenKey;

    public PushTokenStore(Context context) {
        this.dataStore = (j_2) n5.b_2.e.getValue(context, n5.b_2.a[0]);
        this.tokenKey = h1.f_2.v("push_token");
        // Only the push token key is kept; the other keys are built and discarded, so this class
        // reads nothing else.
        new f_2("push_token_delivered_to_client_app");
        h1.f_2.v("last_delivered_push_token");
        h1.f_2.v("host_package_name");
        h1.f_2.v("host_public_key");
    }

    public final Object getToken(f2.f_2 continuation) {
        return DataStoreExtensionsKt.getValue(this.dataStore, this.tokenKey, continuation);
    }
}
