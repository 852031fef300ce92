/*
 * Minimal key-value contract for storing and reading strings; lookups return a nullable String.
 */
package app.diskcache

interface StringStore {
    fun put(key: String, value: String)
    operator fun get(key: String): String?
}
