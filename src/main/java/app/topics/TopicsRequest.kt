/*
 * Carries the SDK name and observation flag given to the topics managers, with value equality over
 * both fields.
 */
package app.topics

class TopicsRequest(
    val adsSdkName: String,
    val shouldRecordObservation: Boolean) {

    /**
     * Defaults to an empty SDK name and no observation recording.
     */
    constructor() : this("", false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsRequest) return false
        return adsSdkName == other.adsSdkName && shouldRecordObservation == other.shouldRecordObservation
    }

    /**
     * Mixes the name hash with the flag hash using multiplier 31, consistent with equals.
     */
    override fun hashCode(): Int {
        var hash = adsSdkName.hashCode()
        hash = 31 * hash + shouldRecordObservation.hashCode()
        return hash
    }

    override fun toString(): String {
        return ("GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation")
    }
}
