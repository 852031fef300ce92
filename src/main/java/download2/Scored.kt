/*
 * Anything with a numeric score that can be ranked against another Scored.
 */
package download2

interface Scored : Comparable<Scored> {
    val score: Double
}
