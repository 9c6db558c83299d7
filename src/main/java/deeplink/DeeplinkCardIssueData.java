/*
 * Immutable value holder pairing a card id with an optional CardIssueOperation. equals, hashCode
 * and toString are all based on both fields.
 */
package deeplink;

import ru.cyvezo.transport.api.models.card.CardIssueOperation;

public final class DeeplinkCardIssueData {
    public final String cardId;
    public final CardIssueOperation createdOperation;

    /**
     * createdOperation may be null. hashCode counts a null operation as 0, and toString prints it
     * as null.
     */
    public DeeplinkCardIssueData(String cardId, CardIssueOperation createdOperation) {
        androidx.work.impl.utils.futures.a_2.q(cardId, "cardId");
        this.cardId = cardId;
        this.createdOperation = createdOperation;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeeplinkCardIssueData)) {
            return false;
        }
        DeeplinkCardIssueData other = (DeeplinkCardIssueData) obj;
        String str = other.cardId;
        // cardId is compared first, and a mismatch returns false without looking at the operation.
        if (!androidx.work.impl.utils.futures.a_2.c(this.cardId, str)) {
            return false;
        }
        return androidx.work.impl.utils.futures.a_2.c(this.createdOperation, other.createdOperation);
    }

    public final int hashCode() {
        // Adds cardId's hash times 31 to the operation's hash, with null counting as 0. For
        // example, a cardId hash of 2 and a null operation give 62.
        return (this.createdOperation == null ? 0 : this.createdOperation.hashCode()) + (this.cardId.hashCode() * 31);
    }

    public final String toString() {
        return "DeeplinkCardIssueData(cardId=" + this.cardId + ", createdOperation=" + this.createdOperation + ")";
    }
}
