/*
 * Turns a list into a JSON array string with the injected Moshi instance, so list data can be
 * passed as text.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import com.squareup.moshi.Moshi;

import java.util.List;

public final class ListJsonSerializer {
    private final Moshi moshi;

    public ListJsonSerializer(Moshi moshi) {
        androidx.work.impl.utils.futures.a_2.q(moshi, "moshi");
        this.moshi = moshi;
    }

    public final String toJsonString(List<? extends Object> list) {
        androidx.work.impl.utils.futures.a_2.q(list, "list");
        // The adapter is requested for raw List.class, so Moshi picks each element's serialization
        // from its runtime class; an empty list yields [].
        String json = this.moshi.adapter(List.class).toJson(list);
        androidx.work.impl.utils.futures.a_2.o(json, "moshi.adapter(List::class.java).toJson(list)");
        return json;
    }
}
