/*
 * Message subclass whose constructor passes the supplied builder unchanged to its superclass.
 */
package app.prefs;

import androidx.datastore.preferences.protobuf.b0_2;
import androidx.datastore.preferences.protobuf.z_2;

public final class PreferenceEntryMessage extends z_2 {

    public PreferenceEntryMessage(
            b0_2 builder
    ) {
        super(builder);
    }

}
