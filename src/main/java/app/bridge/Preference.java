/*
 * Immutable pair of a key and a Long value with value equality, where equals compares both fields
 * through a_2.c.
 */
package app.bridge;

import androidx.work.impl.utils.futures.a_2;

public final class Preference {

    public final String key;

    public final Long value;

    public Preference(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Preference)) {
            return false;
        }
        Preference o = (Preference) other;
        if ((!a_2.c(this.key, o.key)) || (!a_2.c(this.value, o.value))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Reads key.hashCode() directly, so the key must be non-null here even though the
        // constructor accepts null. A null value adds 0, which leaves key.hashCode()*31.
        return ((this.key.hashCode() * 31) + (this.value == null ? 0 : this.value.hashCode()));
    }

    @Override
    public final String toString() {
        return "Preference(key=" + this.key + ", value=" + this.value + ')';
    }
}
