/*
 * Builder subclass for a generated lite protobuf message; its constructor only forwards the given
 * message instance to the Builder superclass.
 */
package app.prefs;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import androidx.datastore.preferences.protobuf.GeneratedMessageLite.Builder;

public final class PreferenceMapMessage extends Builder {

    public PreferenceMapMessage(
            GeneratedMessageLite builder
    ) {
        super(builder);
    }

}
