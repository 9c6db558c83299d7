/*
 * Maps each virtual card expiry state to a fixed code: EXPIRED -2, LIMITED -1, NO_LIMIT 0,
 * AVAILABLE 1. The declaration order differs from the code order, so ordinal() does not equal
 * getStatus().
 */
package ru.cyvezo.transport.virtualcard;

import androidx.work.impl.utils.futures.a_2;

public enum VirtualCardExpDateStatus {
    EXPIRED(-2),
    NO_LIMIT(0),
    AVAILABLE(1),
    LIMITED(-1);

    private static final kotlin.enums.EnumEntries ENTRIES = a_2.B(values());
    private final int status;

    VirtualCardExpDateStatus(int i) {
        this.status = i;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    public final int getStatus() {
        return this.status;
    }
}
