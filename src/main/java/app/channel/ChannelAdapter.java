/*
 * Adapts a SegmentCleanupListener to the LiveDataObserver interface. Each onSegmentCleaned call
 * goes to the wrapped listener with the same segment and index.
 */
package app.channel;

import app.flow.BackNavigationCoroutine;
import app.jobs.LiveDataObserver;
import app.jobs.SegmentCleanupListener;

public final class ChannelAdapter implements LiveDataObserver {
   public final SegmentCleanupListener channel;

   public ChannelAdapter(SegmentCleanupListener channel) {
      this.channel = channel;
   }

   @Override
   public final void onSegmentCleaned(BackNavigationCoroutine segment, int index) {
      this.channel.onSegmentCleaned(segment, index);
   }
}
