/*
 * Wraps an untyped map of tags; EMPTY is one shared instance with no entries.
 */
package app.model

data class Tags(val tags: Map<*, *>) {
    companion object {
        val EMPTY = Tags(emptyMap<Any?, Any?>())
    }
}
