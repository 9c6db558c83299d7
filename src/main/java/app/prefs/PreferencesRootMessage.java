/*
 * Message subclass whose constructor passes the supplied builder unchanged to its superclass.
 */
package app.prefs;

import androidx.datastore.preferences.protobuf.b0_2;
import androidx.datastore.preferences.protobuf.z_2;

public final class PreferencesRootMessage extends z_2 {

    public PreferencesRootMessage(
            b0_2 builder
    ) {
        super(builder);
    }

}
