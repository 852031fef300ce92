/*
 * Used as the auto-save timer's tick handler. Once 60,000 ms or less remain, it writes the whole
 * seconds left into the hint text; for example, 59,500 ms shows 59.
 */
package callbacks

import com.toon.novel.ease.R

class AutoSaveHintCallback(
    private val owner: NovelDraftEditStrategy,
) : Function1<Long, Unit> {
    override fun invoke(remain: Long) {
        if (remain <= 60 * 1000) {
            val hintText = owner.state.hintText
            hintText.value =
                String.format(owner.editText!!.context.getString(R.string.a13), remain / 1000)
        }
    }
}
