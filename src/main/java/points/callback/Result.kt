/*
 * A sealed result with two cases, each also exposing its payload as value. Success compares and
 * hashes by its data. Error compares and hashes by its data and its exception, using exception
 * equals, which for standard exceptions means the same instance. Both cases define their own
 * toString.
 */
package points.callback

sealed class Result<out R>(val value: R) {
    class Success<T>(val successData: T) : Result<T>(successData) {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Success<*> -> false
            successData != other.successData -> false
            else -> true
        }

        /**
         * Null data hashes to 0, which matches equals treating two null payloads as equal.
         */
        override fun hashCode(): Int {
            return successData?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Success(successData=$successData)"
        }
    }

    class Error<T>(val errorData: T, val exception: Exception) : Result<T>(errorData) {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Error<*> -> false
            errorData != other.errorData -> false
            exception != other.exception -> false
            else -> true
        }

        override fun hashCode(): Int {
            // Computes 31 times the data hash plus the exception hash. For example, a data hash of
            // 2 and an exception hash of 5 give 67.
            var result = errorData?.hashCode() ?: 0
            result = 31 * result + exception.hashCode()
            return result
        }

        override fun toString(): String {
            return "Error(errorData=$errorData, exception=$exception)"
        }
    }

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$value]"
            is Error<*> -> "Error[exception=${this.exception}]"
        }
    }
}
