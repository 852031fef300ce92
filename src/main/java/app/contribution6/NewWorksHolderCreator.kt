/*
 * Builds a WrongWordsViewHolder for the given parent, whose argument must be a ViewGroup or the
 * cast throws, and gives it the fragment as its data provider.
 */
package app.contribution6

import android.view.ViewGroup
import kotlin.jvm.internal.Lambda
import app.ui3.WrongWordsViewHolder

class NewWorksHolderCreator(
    val fragment: CorrectContentFragment
) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(obj: Any?): Any {
        val viewGroup = obj as ViewGroup
        val wrongWordsViewHolder = WrongWordsViewHolder(viewGroup)
        wrongWordsViewHolder.dataProvider = fragment
        return wrongWordsViewHolder
    }
}
