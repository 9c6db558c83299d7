/*
 * Handles a tap on a virtual card row. The card number at the held position in the adapter's
 * itemList goes to onSelectCardListener when its status code is 200 and the check of its
 * enabledFlags entry against Boolean.TRUE fails. An empty number, a missing or different status
 * code, or a passing flag check calls onAddCardListener with Unit instead. All four branches of
 * the switch on action run the same steps, so the action value does not change the outcome.
 */
package app.cards;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public final class RowActionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Only tested for emptiness; the card passed to the select listener is read from itemList, not
     * taken from this field.
     */
    public final String number;
    /**
     * Holds the maps, list and listeners that every tap reads; nothing in this class writes to it.
     */
    public final VirtualCardAdapter owner;
    /**
     * Fixed at construction. The card is read from itemList at this index when the tap happens, so
     * the list must still hold a card there.
     */
    public final int position;

    /**
     * The arguments come in the order number, adapter, position, action, which differs from the
     * field order above.
     */
    public RowActionClickListener(String str, VirtualCardAdapter virtualCardAdapter, int i, int i2) {
        this.action = i2;
        this.number = str;
        this.owner = virtualCardAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.action;
        int position = this.position;
        String str = this.number;
        VirtualCardAdapter virtualCardAdapter = this.owner;
        switch (i) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(str, "$number");
                androidx.work.impl.utils.futures.a_2.q(virtualCardAdapter, "this$0");
                // An empty number skips both lookups and goes straight to the add listener below.
                if (str.length() != 0) {
                    // The maps and the list are read from the adapter at tap time, so changes made
                    // after this listener was created are seen.
                    HashMap map = virtualCardAdapter.statusCodes;
                    List<String> list = virtualCardAdapter.itemList;
                    // When itemList has not been set, this path ends in an exception instead of
                    // calling either listener.
                    if (list == null) {
                        androidx.work.impl.utils.futures.a_2.X("itemList");
                        throw null;
                    }
                    // Status codes are keyed by the number string from itemList. A card with no
                    // entry gets null here and falls through to the add listener.
                    Integer num = (Integer) map.get(list.get(position));
                    // Example: status 200 with a failing flag check selects the card; status 200
                    // with a passing check, or any other status, goes to the add listener.
                    if (num != null && num.intValue() == 200) {
                        HashMap map2 = virtualCardAdapter.enabledFlags;
                        List<String> list2 = virtualCardAdapter.itemList;
                        if (list2 == null) {
                            androidx.work.impl.utils.futures.a_2.X("itemList");
                            throw null;
                        }
                        // The flag is looked up under the same number string; a missing entry
                        // gives null to the check.
                        if (!androidx.work.impl.utils.futures.a_2.c(map2.get(list2.get(position)), Boolean.TRUE)) {
                            kotlin.jvm.functions.Function1 function1OnSelectCardListener = virtualCardAdapter.onSelectCardListener;
                            // With no select listener set, the tap ends here and does not fall
                            // back to the add listener.
                            if (function1OnSelectCardListener != null) {
                                List<String> list3 = virtualCardAdapter.itemList;
                                if (list3 != null) {
                                    // The select listener receives the card's number string from
                                    // itemList.
                                    function1OnSelectCardListener.invoke(list3.get(position));
                                    return;
                                } else {
                                    androidx.work.impl.utils.futures.a_2.X("itemList");
                                    throw null;
                                }
                            }
                            return;
                        }
                    }
                }
                // Reached for an empty number, a status code that is missing or other than 200, or
                // a passing flag check. Nothing happens when no add listener is set.
                kotlin.jvm.functions.Function1 function1OnAddCardListener = virtualCardAdapter.onAddCardListener;
                if (function1OnAddCardListener != null) {
                    // The add listener gets only Unit, so it learns nothing about which row was
                    // tapped.
                    function1OnAddCardListener.invoke(unit);
                    return;
                }
                return;
            // Action 1 repeats action 0 step for step; a change to one branch has to be copied to
            // the others to keep taps behaving alike.
            case 1:
                androidx.work.impl.utils.futures.a_2.q(str, "$number");
                androidx.work.impl.utils.futures.a_2.q(virtualCardAdapter, "this$0");
                if (str.length() != 0) {
                    HashMap map3 = virtualCardAdapter.statusCodes;
                    List<String> list4 = virtualCardAdapter.itemList;
                    if (list4 == null) {
                        androidx.work.impl.utils.futures.a_2.X("itemList");
                        throw null;
                    }
                    Integer num2 = (Integer) map3.get(list4.get(position));
                    if (num2 != null && num2.intValue() == 200) {
                        HashMap map4 = virtualCardAdapter.enabledFlags;
                        List<String> list5 = virtualCardAdapter.itemList;
                        if (list5 == null) {
                            androidx.work.impl.utils.futures.a_2.X("itemList");
                            throw null;
                        }
                        if (!androidx.work.impl.utils.futures.a_2.c(map4.get(list5.get(position)), Boolean.TRUE)) {
                            kotlin.jvm.functions.Function1 function1OnSelectCardListener2 = virtualCardAdapter.onSelectCardListener;
                            if (function1OnSelectCardListener2 != null) {
                                List<String> list6 = virtualCardAdapter.itemList;
                                if (list6 != null) {
                                    function1OnSelectCardListener2.invoke(list6.get(position));
                                    return;
                                } else {
                                    androidx.work.impl.utils.futures.a_2.X("itemList");
                                    throw null;
                                }
                            }
                            return;
                        }
                    }
                }
                kotlin.jvm.functions.Function1 function1OnAddCardListener2 = virtualCardAdapter.onAddCardListener;
                if (function1OnAddCardListener2 != null) {
                    function1OnAddCardListener2.invoke(unit);
                    return;
                }
                return;
            // Action 2 repeats action 0 as well.
            case 2:
                androidx.work.impl.utils.futures.a_2.q(str, "$number");
                androidx.work.impl.utils.futures.a_2.q(virtualCardAdapter, "this$0");
                if (str.length() != 0) {
                    HashMap map5 = virtualCardAdapter.statusCodes;
                    List<String> list7 = virtualCardAdapter.itemList;
                    if (list7 == null) {
                        androidx.work.impl.utils.futures.a_2.X("itemList");
                        throw null;
                    }
                    Integer num3 = (Integer) map5.get(list7.get(position));
                    if (num3 != null && num3.intValue() == 200) {
                        HashMap map6 = virtualCardAdapter.enabledFlags;
                        List<String> list8 = virtualCardAdapter.itemList;
                        if (list8 == null) {
                            androidx.work.impl.utils.futures.a_2.X("itemList");
                            throw null;
                        }
                        if (!androidx.work.impl.utils.futures.a_2.c(map6.get(list8.get(position)), Boolean.TRUE)) {
                            kotlin.jvm.functions.Function1 function1OnSelectCardListener3 = virtualCardAdapter.onSelectCardListener;
                            if (function1OnSelectCardListener3 != null) {
                                List<String> list9 = virtualCardAdapter.itemList;
                                if (list9 != null) {
                                    function1OnSelectCardListener3.invoke(list9.get(position));
                                    return;
                                } else {
                                    androidx.work.impl.utils.futures.a_2.X("itemList");
                                    throw null;
                                }
                            }
                            return;
                        }
                    }
                }
                kotlin.jvm.functions.Function1 function1OnAddCardListener3 = virtualCardAdapter.onAddCardListener;
                if (function1OnAddCardListener3 != null) {
                    function1OnAddCardListener3.invoke(unit);
                    return;
                }
                return;
            // Every action other than 0, 1 and 2 lands here and runs the same steps again.
            default:
                androidx.work.impl.utils.futures.a_2.q(str, "$number");
                androidx.work.impl.utils.futures.a_2.q(virtualCardAdapter, "this$0");
                if (str.length() != 0) {
                    HashMap map7 = virtualCardAdapter.statusCodes;
                    List<String> list10 = virtualCardAdapter.itemList;
                    if (list10 == null) {
                        androidx.work.impl.utils.futures.a_2.X("itemList");
                        throw null;
                    }
                    Integer num4 = (Integer) map7.get(list10.get(position));
                    if (num4 != null && num4.intValue() == 200) {
                        HashMap map8 = virtualCardAdapter.enabledFlags;
                        List<String> list11 = virtualCardAdapter.itemList;
                        if (list11 == null) {
                            androidx.work.impl.utils.futures.a_2.X("itemList");
                            throw null;
                        }
                        if (!androidx.work.impl.utils.futures.a_2.c(map8.get(list11.get(position)), Boolean.TRUE)) {
                            kotlin.jvm.functions.Function1 function1OnSelectCardListener4 = virtualCardAdapter.onSelectCardListener;
                            if (function1OnSelectCardListener4 != null) {
                                List<String> list12 = virtualCardAdapter.itemList;
                                if (list12 != null) {
                                    function1OnSelectCardListener4.invoke(list12.get(position));
                                    return;
                                } else {
                                    androidx.work.impl.utils.futures.a_2.X("itemList");
                                    throw null;
                                }
                            }
                            return;
                        }
                    }
                }
                kotlin.jvm.functions.Function1 function1OnAddCardListener4 = virtualCardAdapter.onAddCardListener;
                if (function1OnAddCardListener4 != null) {
                    function1OnAddCardListener4.invoke(unit);
                    return;
                }
                return;
        }
    }
}
