package app.prefs;

import androidx.datastore.preferences.protobuf.b0_2;
import androidx.datastore.preferences.protobuf.z_2;

public final class PreferenceMapMessage extends z_2 {

    public PreferenceMapMessage(
            b0_2 builder
    ) {
        super(builder);
    }

}
