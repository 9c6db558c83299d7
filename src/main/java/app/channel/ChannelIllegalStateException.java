/*
 * An IllegalStateException subtype that is built from a message alone.
 */
package app.channel;

public final class ChannelIllegalStateException extends IllegalStateException {
   public ChannelIllegalStateException(String message) {
      super(message);
   }
}
