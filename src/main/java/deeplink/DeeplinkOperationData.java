/*
 * Immutable value holder for a card's number and name, its NFC and virtual-card flags, and an
 * optional selected CardOperationItem and created CardCreatedOperation. equals checks the six
 * fields in constructor-argument order and stops at the first difference. hashCode folds the same
 * fields in the same order, multiplying the running result by 31 between steps.
 */
package deeplink;

import ru.cyvezo.transport.api.models.card.CardCreatedOperation;
import ru.cyvezo.transport.api.models.card.CardOperationItem;

public final class DeeplinkOperationData {
    public final boolean isNfc;
    public final boolean isVirtualCard;
    public final CardOperationItem selectedOperation;
    public final CardCreatedOperation createdOperation;
    public final String cardNumber;
    public final String cardName;

    /**
     * Of the six arguments, only cardNumber and cardName are passed to a_2.q. Either operation
     * object may be null.
     */
    public DeeplinkOperationData(String cardNumber, String cardName, boolean isNfc, boolean isVirtualCard, CardOperationItem selectedOperation, CardCreatedOperation createdOperation) {
        androidx.work.impl.utils.futures.a_2.q(cardNumber, "cardNumber");
        androidx.work.impl.utils.futures.a_2.q(cardName, "cardName");
        this.cardNumber = cardNumber;
        this.cardName = cardName;
        this.isNfc = isNfc;
        this.isVirtualCard = isVirtualCard;
        this.selectedOperation = selectedOperation;
        this.createdOperation = createdOperation;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeeplinkOperationData)) {
            return false;
        }
        DeeplinkOperationData other = (DeeplinkOperationData) obj;
        String str = other.cardNumber;
        if (!androidx.work.impl.utils.futures.a_2.c(this.cardNumber, str)) {
            return false;
        }
        if (!androidx.work.impl.utils.futures.a_2.c(this.cardName, other.cardName)) {
            return false;
        }
        // Once both strings have matched, the two flags are compared directly as primitives.
        if (this.isNfc != other.isNfc) {
            return false;
        }
        if (this.isVirtualCard != other.isVirtualCard) {
            return false;
        }
        if (!androidx.work.impl.utils.futures.a_2.c(this.selectedOperation, other.selectedOperation)) {
            return false;
        }
        return androidx.work.impl.utils.futures.a_2.c(this.createdOperation, other.createdOperation);
    }

    public final int hashCode() {
        // cardNumber starts the chain, so it carries the highest power of 31 in the final hash.
        int result = this.cardNumber.hashCode() * 31;
        // Each flag adds 1231 when true and 1237 when false, the same values Boolean.hashCode
        // uses. The sum is then multiplied by 31 before the next field is added.
        result = ((org.spongycastle.jcajce.provider.digest.a_2.a(this.cardName, result, 31) + (this.isNfc ? 1231 : 1237)) * 31 + (this.isVirtualCard ? 1231 : 1237)) * 31;
        // A null selectedOperation adds 0 at this step, just as a non-null operation whose own
        // hash is 0 would.
        result = ((this.selectedOperation == null ? 0 : this.selectedOperation.hashCode()) + result) * 31;
        // The last field is added without a trailing multiply; a null createdOperation adds 0.
        return (this.createdOperation == null ? 0 : this.createdOperation.hashCode()) + result;
    }

    public final String toString() {
        return "DeeplinkOperationData(cardNumber=" + this.cardNumber + ", cardName=" + this.cardName + ", isNfc=" + this.isNfc + ", isVirtualCard=" + this.isVirtualCard + ", selectedOperation=" + this.selectedOperation + ", createdOperation=" + this.createdOperation + ")";
    }
}
