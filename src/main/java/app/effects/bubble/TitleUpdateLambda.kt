/*
 * Sets the holder's a1w text to the history description, but only when the history timestamp
 * equals the holder's expressionId.
 */
package app.effects.bubble

import android.widget.TextView
import app.boom.ComicsBoomViewModel
import com.toon.novel.ease.R

class TitleUpdateLambda(val owner: ExpressionAdapter.ExpressionViewHolder) :
    (ComicsBoomViewModel.BoomHistory) -> Unit {

    override operator fun invoke(history: ComicsBoomViewModel.BoomHistory) {
        if (history.timestamp == owner.expressionId) {
            owner.itemView.findViewById<TextView>(R.id.a1w).text = history.description
        }
    }
}
