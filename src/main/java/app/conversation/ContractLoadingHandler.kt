/*
 * Reacts to the loaded flag from the friend search for ContractListActivity. When the flag is
 * false, it clears the no-data flag, shows the empty spacing and sets a footer label. When true,
 * it hides both. The loading check runs in either case.
 */
package app.conversation

import com.toon.novel.ease.R
import mobi.renvitec.im.widget.activity.ContractListActivity

class ContractLoadingHandler(
    private val activity: ContractListActivity
): (Any?) -> Unit {

    override fun invoke(it: Any?) {
        // The observed value must be a non-null Boolean.
        val loaded = it as Boolean
        if (!loaded) {
            activity.showNoData = false
        }
        activity.checkLoadingDone()
        activity.emptySpacing.visible = !loaded
        activity.emptySpacing.notifyDataSetChanged()
        activity.footerSpacing.text = if (loaded) null else activity.resources.getString(R.string.aqi)
        activity.footerSpacing.notifyDataSetChanged()
    }
}
