/*
 * Folds a new command into a pending command queue. Each queued command is offered the new one
 * through its merge method, and any that returns a different command counts as having absorbed it.
 * The input queue is only read, and a fresh LinkedList of the merged commands is returned. The new
 * command is appended and the list sorted only when nothing absorbed it.
 */
package ru.brisarex.geo.mapssdk.map.webview.merge;

import collections.ArrayUtilsKt;
import collections.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

import ru.brisarex.geo.mapssdk.map.webview.js.JsCommand;

public final class CommandQueueMerger {

    public final Queue<JsCommand> mergeQueue(Queue<JsCommand> queue, JsCommand newCommand) {
        ArrayList<JsCommand> mergedCommands = new ArrayList<>(ArrayUtilsKt.sizeOrDefault(queue));
        Iterator<JsCommand> iterator = queue.iterator();
        boolean mapWasMerged = false;
        while (iterator.hasNext()) {
            JsCommand command = iterator.next();
            // Every queued command is merged, not just the first, so one incoming command can
            // replace several queued ones.
            JsCommand merged = command.merge(newCommand);
            // if any queued command absorbs the new command, the new command is not appended
            mapWasMerged = mapWasMerged || !Objects.equals(merged, command);
            mergedCommands.add(merged);
        }
        LinkedList<JsCommand> result = new LinkedList<>(mergedCommands);
        if (!mapWasMerged) {
            result.add(newCommand);
            // Sorting happens only after an append; when the command is absorbed, the existing
            // order is kept.
            CollectionUtilsKt.sortInPlace(result);
        }
        return result;
    }
}
