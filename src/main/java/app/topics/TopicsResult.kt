/*
 * Holds the topics returned by getTopics and compares them ignoring order.
 */
package app.topics

import java.util.HashSet
import java.util.Objects

class TopicsResult(val topics: List<Topic2>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsResult) return false
        // Sizes must match before the set comparison, so [A, B] equals [B, A] while [A] differs
        // from [A, B].
        if (topics.size != other.topics.size) return false
        return HashSet<Topic2?>(topics) == HashSet<Topic2?>(other.topics)
    }

    /**
     * Hashes the set, so reordered lists hash alike, as equals requires.
     */
    override fun hashCode(): Int {
        return Objects.hash(HashSet<Topic2?>(topics))
    }

    override fun toString(): String {
        return "Topics=$topics"
    }
}
