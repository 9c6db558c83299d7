/*
 * Immutable name and value pair; only the name is passed to a_2.q on construction.
 */
package app.bridge;

import androidx.work.impl.utils.futures.a_2;

public final class NamedValue {
    public final String name;
    public final String value;

    public NamedValue(String name, String value) {
        a_2.q(name, "name");
        this.name = name;
        this.value = value;
    }
}
