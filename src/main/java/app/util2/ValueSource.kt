/*
 * Exposes a single read-only count for implementations to supply.
 */
package app.util2

interface ValueSource {
    val count: Int
}
