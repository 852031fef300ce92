/*
 * Copies a nullable blocked flag into the model's data, and a null flag counts as not blocked.
 */
package app.detail2

import app.fiction.model.FictionDetailResponse
import kotlin.jvm.internal.Lambda

internal class BlockedStateSetter(
    private val model: FictionDetailResponse,
) : Lambda<Unit>(1), Function1<Boolean?, Unit> {
    override fun invoke(isBlocked: Boolean?) {
        model.data.isBlocked = isBlocked == true
    }
}
