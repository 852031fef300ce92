/*
 * A contract for deciding whether a given name counts as a block-list match.
 */
package belnotra

interface BlockNameMatcher {
    fun matchesBlockName(name: String): Boolean
}
