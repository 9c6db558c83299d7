/*
 * Constraints state carrying an int reason code: two instances are equal exactly when their
 * reasons match, the hash code is the reason itself, and toString gives
 * ConstraintsNotMet(reason=N).
 */
package constraints;

import app.core.MessageFormatter;

public final class ConstraintsNotMet extends CardNameEditorActionListener {
  public final int reason;

  public ConstraintsNotMet(int reason) {
    this.reason = reason;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ConstraintsNotMet)) return false;
    ConstraintsNotMet other = (ConstraintsNotMet) obj;
    return reason == other.reason;
  }

  @Override
  public int hashCode() {
    return reason;
  }

  @Override
  public String toString() {
    return MessageFormatter.format(new StringBuilder("ConstraintsNotMet(reason="), reason, ')');
  }
}
