/*
 * Shared comparator that orders Comparable values descending through b.compareTo(a), so compare(1,
 * 2) is positive and 2 sorts before 1; reversed returns the NaturalOrder singleton.
 */
package comparators;

import java.util.Comparator;

public final class ReverseOrder implements Comparator {

  public static final ReverseOrder INSTANCE = new ReverseOrder();

  @Override
  public Comparator reversed() {
    return NaturalOrder.INSTANCE;
  }

  @Override
  public int compare(Object a, Object b) {
    Comparable first = (Comparable) a;
    Comparable second = (Comparable) b;
    androidx.work.impl.utils.futures.a_2.q(first, "a");
    androidx.work.impl.utils.futures.a_2.q(second, "b");
    return ((Comparable) b).compareTo(a);
  }

}
