/*
 * Creates a CardAddContinuation whose inherited state starts as a FlagState holding false.
 */
package app.cards;

import app.push2.CardAddContinuation;
import app.push2.FlagState;

public final class CardsViewModel extends CardAddContinuation {
    public CardsViewModel() {
        this.state = new FlagState(false);
    }
}
