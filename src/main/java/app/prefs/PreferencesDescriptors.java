/*
 * Holds a single static map descriptor, created in the static initializer when the class is first
 * used. Its keys are strings and its values are messages, with PreferenceValue's default instance
 * as the value default.
 */
package app.prefs;

import androidx.datastore.preferences.protobuf.g2_2;
import androidx.datastore.preferences.protobuf.i2_2;
import androidx.datastore.preferences.protobuf.k2_2;
import androidx.datastore.preferences.protobuf.r0_2;

public abstract class PreferencesDescriptors {

    public static final r0_2 stringMapDescriptor;

    static {
        g2_2 keyType = k2_2.STRING;
        i2_2 valueType = k2_2.MESSAGE;

        PreferenceValue extensionRegistryLite = PreferenceValue.defaultInstance();

        stringMapDescriptor = new r0_2(keyType, valueType, extensionRegistryLite);
    }

}
