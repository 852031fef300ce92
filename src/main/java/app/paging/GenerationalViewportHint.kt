/*
 * Pairs a generation number with a viewport hint, reads the hint's item count for one load
 * direction, and treats two instances as equal only when both fields match.
 */
package app.paging

import androidx.paging.LoadType

internal class GenerationalViewportHint(
 public val generationId: Int,
 public val hint: ViewportHint
) {
    fun getPresentedItems(loadType: LoadType): Int {
        return when (loadType) {
            // Only PREPEND and APPEND map to a hint field; REFRESH throws
            // IllegalArgumentException.
            LoadType.REFRESH -> throw IllegalArgumentException(
                "Cannot get presentedItems for loadType: REFRESH"
            )
            LoadType.PREPEND -> hint.a
            LoadType.APPEND -> hint.b
        }
    }

    public override fun equals(other: Any?): Boolean {
        return this === other ||
                (other is GenerationalViewportHint && generationId == other.generationId && hint == other.hint)
    }

    /**
     * Combines both fields, so objects that equals treats as equal also hash equally.
     */
    public override fun hashCode(): Int {
        return generationId * 31 + hint.hashCode()
    }

    public override fun toString(): String {
        return "GenerationalViewportHint(generationId=$generationId, hint=$hint)"
    }


}
