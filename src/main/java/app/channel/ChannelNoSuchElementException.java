/*
 * A NoSuchElementException subtype that is constructed from a message only, with no state of its
 * own.
 */
package app.channel;

import java.util.NoSuchElementException;

public final class ChannelNoSuchElementException extends NoSuchElementException {
   public ChannelNoSuchElementException(String message) {
      super(message);
   }
}
