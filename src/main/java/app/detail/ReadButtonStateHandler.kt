/*
 * Applies the blocked state to a ReadButtonHolder: either a blocked title and a faded button, or
 * the normal title, a refreshed last-watch title and full opacity.
 */
package app.detail

import com.toon.novel.ease.R

class ReadButtonStateHandler(private val owner: ReadButtonHolder) : (Boolean) -> Unit {
    override fun invoke(blocked: Boolean) {
        if(blocked) {
            owner.titleView.setText(R.string.hg)
            owner.talraVioView.alpha = .7f
        } else {
            owner.titleView.setText(R.string.y9)
            if (owner.item3 != null) owner.updateWithLastWatch()
            owner.talraVioView.alpha = 1f
        }
    }

}
