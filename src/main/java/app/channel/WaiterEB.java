/*
 * Wraps a LiveDataObserver so it can sit in a ChannelSegment cell, where processCell treats it as
 * a waiter.
 */
package app.channel;

import app.jobs.LiveDataObserver;

public final class WaiterEB {
   public final LiveDataObserver channelRef;

   public WaiterEB(LiveDataObserver channelRef) {
      this.channelRef = channelRef;
   }

   @Override
   public final String toString() {
      return "WaiterEB(" + this.channelRef + ')';
   }
}
