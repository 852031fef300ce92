/*
 * Shows the missing-words row with the count formatted into string brn, but only when the value is
 * positive.
 */
package app.listeners

import android.view.View
import com.toon.novel.ease.R
import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.CorrectActivity

class MissWordsCallback(
    private val owner: CorrectActivity
) : Lambda<Unit>(1), (Int?) -> Unit {
    override fun invoke(value: Int?) {
        // Null, zero or negative values leave the row as it was; they do not hide it.
        value?.takeIf { v -> v > 0 }?.let { v ->
            owner.binding.layoutMissWords.visibility = View.VISIBLE
            owner.binding.missWordsTextView.text = String.format(
                owner.resources.getString(R.string.brn),
                v
            )
        }
    }
}
