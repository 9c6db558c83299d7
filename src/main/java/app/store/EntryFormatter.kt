/*
 * Renders an entry as an indented "name = value" line; keys must be MapEntryKey.
 */
package app.store

object EntryFormatter : (Map.Entry<*, *>) -> String {
    override fun invoke(entry: Map.Entry<*, *>): String {
        return "  ${(entry.key as MapEntryKey).name} = ${entry.value}"
    }
}
