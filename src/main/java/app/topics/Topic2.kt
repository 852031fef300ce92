/*
 * Holds one topic as a value: equality and hashing use all three numbers, so topics from different
 * taxonomy or model versions stay distinct.
 */
package app.topics

class Topic2(
    val taxonomyVersion: Long,
    val modelVersion: Long,
    val topicId: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Topic2) return false
        return (taxonomyVersion == other.taxonomyVersion && modelVersion == other.modelVersion
                && topicId == other.topicId)
    }

    /**
     * Combines the three fields in declaration order with multiplier 31, matching equals so equal
     * topics hash alike in sets.
     */
    override fun hashCode(): Int {
        var result = taxonomyVersion.hashCode()
        result = 31 * result + modelVersion.hashCode()
        result = 31 * result + topicId.hashCode()
        return result
    }

    override fun toString(): String {
        return (
                "Topic { TaxonomyVersion=$taxonomyVersion, ModelVersion=$modelVersion, TopicCode=$topicId }")
    }
}
