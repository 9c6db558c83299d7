/*
 * Shared comparator that orders Comparable values ascending through a.compareTo(b); reversed
 * returns the ReverseOrder singleton, so reversing twice gives back this instance. Arguments that
 * are not Comparable fail the casts with ClassCastException.
 */
package comparators;

import java.util.Comparator;

public final class NaturalOrder implements Comparator {

  public static final NaturalOrder INSTANCE = new NaturalOrder();

  @Override
  public Comparator reversed() {
    return ReverseOrder.INSTANCE;
  }

  @Override
  public int compare(Object a, Object b) {
    Comparable first = (Comparable) a;
    Comparable second = (Comparable) b;
    androidx.work.impl.utils.futures.a_2.q(first, "a");
    androidx.work.impl.utils.futures.a_2.q(second, "b");
    return ((Comparable) a).compareTo(b);
  }

}
