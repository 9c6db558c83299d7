/*
 * Only isMultiSelect has no body, and every other member is a default that forwards to another
 * one. The selection calls form pairs that call each other, so an implementing adapter must
 * override at least one member of each pair it uses, or the two defaults recurse until the stack
 * overflows. DragAdapter's overrides route into those pairs: for example, a dismiss goes to
 * onPositionRemoved and the end of a drag goes to onSelectionCleared.
 */
package selection;

import java.util.List;

import drag.DragAdapter;

/**
 * A DragAdapter for plain selection lists, under the names the selection adapters use. The same
 * ten calls come in two sets of names (PaymethodAdapter's and DeviceListAdapter's); an adapter
 * overrides one set, each default hands on to the other set, and DragAdapter's calls hand on to
 * them.
 */
public interface SelectableList extends DragAdapter {
    boolean isMultiSelect();

    /**
     * getSpanCount and getItemHeight form one such pair, and getItemPadding also ends here.
     */
    default int getSpanCount() {
        return getItemHeight();
    }

    default int getItemHeight() {
        return getSpanCount();
    }

    /**
     * onItemSelected and onItemClick call each other, so a click reaches whichever of the two the
     * adapter overrides.
     */
    default void onItemSelected(int position) {
        onItemClick(position);
    }

    /**
     * A dismissed item arrives at onPositionRemoved, so an adapter that overrides only
     * onItemLongClick receives dismisses there too.
     */
    default void onPositionRemoved(int position) {
        onItemLongClick(position);
    }

    default void onItemLongClick(int position) {
        onPositionRemoved(position);
    }

    default boolean canMove(int from, int to) {
        return onItemMove(from, to);
    }

    default boolean onItemMove(int from, int to) {
        return canMove(from, to);
    }

    default void onSelectionCleared() {
        clearSelection();
    }

    default void clearSelection() {
        onSelectionCleared();
    }

    default boolean isPositionLocked(Integer position) {
        return isDisabled(position);
    }

    default boolean isDisabled(Integer position) {
        return isPositionLocked(position);
    }

    default List getHiddenPositions() {
        return getDisabledPositions();
    }

    default List getDisabledPositions() {
        return getHiddenPositions();
    }

    default List getEndPositions() {
        return getHighlightedPositions();
    }

    default List getHighlightedPositions() {
        return getEndPositions();
    }

    default List getStartPositions() {
        return getSelectedPositions();
    }

    default List getSelectedPositions() {
        return getStartPositions();
    }

    @Override
    default void onItemClick(int position) {
        onItemSelected(position);
    }

    @Override
    default void onItemDismissed(int position) {
        onPositionRemoved(position);
    }

    @Override
    default boolean onItemMoved(int fromPosition, int toPosition) {
        return canMove(fromPosition, toPosition);
    }

    @Override
    default void onDragCompleted() {
        onSelectionCleared();
    }

    @Override
    default boolean isDragEnabled() {
        return isMultiSelect();
    }

    /**
     * The result is whatever isPositionLocked returns, which falls through to isDisabled when the
     * adapter does not override it.
     */
    @Override
    default boolean canDragItem(Integer position) {
        return isPositionLocked(position);
    }

    @Override
    default int getItemPadding() {
        return getSpanCount();
    }

    @Override
    default List getActivePositions() {
        return getEndPositions();
    }

    @Override
    default List getActivatePositions() {
        return getStartPositions();
    }

    @Override
    default List getDragPositions() {
        return getHiddenPositions();
    }
}
