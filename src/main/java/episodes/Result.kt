/*
 * Wraps a payload as Success or Failed, and both expose it through value. Each subclass compares
 * and hashes only its own payload, so Success(x) never equals Failed(x), even though the two share
 * a hash.
 */
package episodes

sealed class Result<out R> constructor(val value: R) {

    class Success<T>(val successData: T) : Result<T>(successData) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false
            return successData == other.successData
        }

        override fun hashCode(): Int {
            // A null payload hashes to 0 through Kotlin's nullable hashCode, so the call does not
            // throw.
            return successData.hashCode()
        }

        override fun toString(): String {
            return "Success(successData=$successData)"
        }
    }

    class Failed<T>(val failedData: T) : Result<T>(failedData) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed<*>) return false
            return failedData == other.failedData
        }

        override fun hashCode(): Int {
            return failedData.hashCode()
        }

        override fun toString(): String {
            return "Failed(failedData=$failedData)"
        }
    }
}
