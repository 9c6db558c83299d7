/*
 * Immutable value record of a work spec id, its generation and a system id, with equals and
 * hashCode covering all three fields.
 */
package app.bridge;

import androidx.work.impl.utils.futures.a_2;

import app.core.MessageFormatter;

public final class SystemIdInfo {
    public final String workSpecId;

    public final int generation;

    public final int systemId;

    public SystemIdInfo(String workSpecId2, int generation2, int systemId2) {
        a_2.q(workSpecId2, "workSpecId");
        this.workSpecId = workSpecId2;
        this.generation = generation2;
        this.systemId = systemId2;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof SystemIdInfo)) {
            return false;
        }
        SystemIdInfo other = (SystemIdInfo)that;
        if (!a_2.c(this.workSpecId, other.workSpecId)) {
            return false;
        }
        return this.generation == other.generation ? this.systemId == other.systemId : false;
    }

    @Override
    public final int hashCode() {
        // For example, with generation 1 and systemId 5 the result is h*961 + 36, where h is the
        // id's hash; int overflow wraps silently.
        return (this.workSpecId.hashCode() * 31 + generation) * 31 + systemId;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SystemIdInfo(workSpecId=");
        b.append(this.workSpecId);
        b.append(", generation=");
        b.append(this.generation);
        b.append(", systemId=");
        return MessageFormatter.appendAndClose(b, this.systemId, ')');
    }
}
