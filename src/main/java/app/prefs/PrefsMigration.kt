/*
 * Merges SharedPreferences values into a copy of a preferences map snapshot without overwriting
 * keys the map already holds. migrate never changes store itself. Separately, it emits one
 * constraint picked from an array.
 */
package app.prefs

import app.bridge.AppUtils
import app.constraints.Constraint
import app.flow2.ScopeContext
import app.sharedprefs.RateSource
import app.store.MapEntryKey
import app.store.MapState

/**
 * Copies SharedPreferences values that are missing from a preferences map into a new map,
 * and emits the first constraint that differs from the default one.
 */
class PrefsMigration {

    fun migrate(source: RateSource, store: MapState): MapState {
        val existing = store.snapshot().keys.mapTo(mutableListOf<String>()) { it.name }

        // A null key set selects every preference; otherwise only the listed names pass.
        val filtered = source.prefs.all.filter { (k, _) ->
            val keys = source.keys
            keys == null || k in keys
        }
        val mapped = filtered.mapValues { (_, v) -> if (v is Set<*>) v.toSet() else v }
        val diff = mapped.filterKeys { it !in existing }

        val updated = MapState(LinkedHashMap(store.snapshot()), false)
        for ((key, value) in diff) {
            // Values of any other type match no branch and are skipped.
            when (value) {
                is Int, is Boolean, is Long, is Float ->
                    updated.set(MapEntryKey(key), value)
                is String ->
                    updated.set(AppUtils.toPreferenceKey(key), value)
                is Set<*> ->
                    updated.set(MapEntryKey(key), value as Set<String>)
            }
        }
        return MapState(LinkedHashMap(updated.snapshot()), true)
    }

    suspend fun emitFirstConstraint(plugin: ScopeContext, constraints: Array<Constraint?>) {
        // Null counts as differing from NONE, but the elvis then turns it into NONE: [NONE, null,
        // X] emits NONE, while [NONE, X] emits X.
        val first = constraints.firstOrNull { it != Constraint.NONE } ?: Constraint.NONE
        plugin.emit(first)
    }

}
