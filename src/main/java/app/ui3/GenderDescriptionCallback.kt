/*
 * Forwards a picked category pair to the gender holder's listener as (genderDescriptionData,
 * chosen, hasSecond). For example, (A, null) gives (data, A, false) and (A, B) gives (data, B,
 * true).
 */
package app.ui3

import api.writing.CategoryData
import kotlin.jvm.internal.Lambda

class GenderDescriptionCallback(
    private val holder: GenderCategoryAdapter.GenderViewHolder,
    private val model: CategoryData
) : Lambda<Unit>(1), (Pair<CategoryData.Category, CategoryData.Category?>) -> Unit {
    override fun invoke(data: Pair<CategoryData.Category, CategoryData.Category?>) {
        holder.listener.invoke(
            model.genderDescriptionData,
            data.second
                ?: data.first,
            data.second != null
        )
    }
}
