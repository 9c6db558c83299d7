/*
 * Holds one block of channel cells. Each cell i uses slots 2i and 2i+1 of one
 * AtomicReferenceArray: the even slot carries a value, and the odd slot holds a state that is
 * matched against ChannelConstants markers. processCell uses casElement to swap a waiter state for
 * a closed marker and then empties the value slot. It then reports lower-half positions to the
 * owning x2.g_2, or hands upper-half values to the owner's b function.
 */
package app.channel;

import java.util.concurrent.atomic.AtomicReferenceArray;

import androidx.work.impl.utils.futures.a_2;
import app.database.DialogWrapper;
import app.flow.BackNavigationCoroutine;
import app.jobs.LiveDataObserver;

public final class ChannelSegment extends BackNavigationCoroutine {
   /**
    * The array is sized 2 * SEGMENT_SIZE. setState writes the even slots and processCell reads
    * them; getElement, setElement and casElement use the odd slots.
    */
   public final AtomicReferenceArray cells;
   public final x2.g_2 channel;

   public ChannelSegment(long id, ChannelSegment prev, x2.g_2 channel, int pointers) {
      super(id, prev, pointers);
      this.channel = channel;
      this.cells = new AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE * 2);
   }

   @Override
   public final int getSegmentSize() {
      return ChannelConstants.SEGMENT_SIZE;
   }

   @Override
   public final void processCell(int index, f2.k_2 context) {
      boolean upperHalf;
      // Indexes from SEGMENT_SIZE upward map onto the same cells. For example, SEGMENT_SIZE + 3
      // becomes cell 3 with upperHalf true, so it closes as CLOSED_RESUMED and hands off its
      // value. Plain index 3 instead closes as CLOSED_INTERRUPTED and reports its position.
      if (index >= ChannelConstants.SEGMENT_SIZE) {
         upperHalf = true;
      } else {
         upperHalf = false;
      }

      if (upperHalf) {
         index -= ChannelConstants.SEGMENT_SIZE;
      }

      Object element = this.cells.get(index * 2);

      while(true) {
         Object state = this.getElement(index);
         if (!(state instanceof LiveDataObserver) && !(state instanceof WaiterEB)) {
            if (state != ChannelConstants.CLOSED_RESUMED && state != ChannelConstants.CLOSED_INTERRUPTED) {
               // these states are transient, so the cell is read again until it settles
               if (state == ChannelConstants.BUFFERED || state == ChannelConstants.EMPTY) {
                  continue;
               }

               // RESUMED, NULL_CELL and TERMINATED end the call and leave the cell unchanged; any
               // other unrecognised state throws.
               if (state != ChannelConstants.RESUMED && state != ChannelConstants.NULL_CELL) {
                  if (state != ChannelConstants.TERMINATED) {
                     throw new IllegalStateException(("unexpected state: " + state).toString());
                  }
               }
               break;
            }

            // The cell is already closed, so only the value slot is cleared and onCellCleaned is
            // not called again.
            this.setState(index, (Object)null);
            if (upperHalf) {
               x2.g_2 owner = this.channel;
               a_2.m(owner);
               kotlin.jvm.functions.Function1 onUndelivered = owner.b;
               // When owner.b is set, it and the value go to i_2.m. A non-null
               // UndeliveredElementException from that call is passed with context to a_2.F.
               if (onUndelivered != null) {
                  kotlinx.coroutines.internal.UndeliveredElementException exception = androidx.work.impl.utils.i_2.m(onUndelivered, element, null);
                  if (exception != null) {
                     a_2.F(context, exception);
                  }
               }
            }
            break;
         }

         // A failed swap means the state changed after it was read, so the loop reads the cell
         // again.
         if (this.casElement(index, state, upperHalf ? ChannelConstants.CLOSED_RESUMED : ChannelConstants.CLOSED_INTERRUPTED)) {
            this.setState(index, (Object)null);
            this.onCellCleaned(index, upperHalf ^ true);
            if (upperHalf) {
               x2.g_2 owner = this.channel;
               a_2.m(owner);
               kotlin.jvm.functions.Function1 onUndelivered = owner.b;
               if (onUndelivered != null) {
                  kotlinx.coroutines.internal.UndeliveredElementException exception = androidx.work.impl.utils.i_2.m(onUndelivered, element, null);
                  if (exception != null) {
                     a_2.F(context, exception);
                  }
               }
            }
            break;
         }
      }

   }

   /**
    * Compares the odd slot by reference. It retries while the slot still equals expected, and
    * returns false as soon as the slot holds anything else.
    */
   public final boolean casElement(int index, Object expected, Object value) {
      AtomicReferenceArray cells = this.cells;
      boolean result = true;
      int slot = index * 2 + 1;
      while (!cells.compareAndSet(slot, expected, value)) {
         if (cells.get(slot) != expected) {
            result = false;
            break;
         }
      }
      return result;
   }

   public final void setState(int index, Object state) {
      // lazySet is an ordered write that other threads may only see after a delay.
      this.cells.lazySet(index * 2, state);
   }

   public final Object getElement(int index) {
      return this.cells.get(index * 2 + 1);
   }

   public final void setElement(int index, DialogWrapper value) {
      this.cells.set(index * 2 + 1, value);
   }

   public final void onCellCleaned(int index, boolean updateCellCleanIndex) {
      if (updateCellCleanIndex) {
         x2.g_2 channel = this.channel;
         a_2.m(channel);
         // Widening to long keeps id * SEGMENT_SIZE + index free of int overflow. For example,
         // segment 2, cell 5 reports 2 * SEGMENT_SIZE + 5.
         long segmentSize = (long)ChannelConstants.SEGMENT_SIZE;
         channel.L(this.id * segmentSize + (long)index);
      }

      this.cleanPrev();
   }
}
