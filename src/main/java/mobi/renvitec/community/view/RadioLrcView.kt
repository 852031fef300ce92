/*
 * A vertical RecyclerView of text lines. Rows come from a BaseBinderAdapter using layout a1k and
 * RadioLrcBinder, with spacing from RadioLrcSpacing. Assigning data stores the list and forwards
 * it to the adapter.
 */
package mobi.renvitec.community.view

import app.adapter.BaseBinderAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import app.util2.ScreenUtils
import app.ui.touch.RadioLrcBinder
import app.ui.touch.RadioLrcSpacing

class RadioLrcView(
    context: Context,
    set: AttributeSet?,
) : RecyclerView(context, set) {

    var data: List<String> = listOf()
        set(value) {
            field = value

            val adapter = adapter

            (adapter as? BaseBinderAdapter<String>)?.let {
                it.setData(data)
            }
        }
    /**
     * Computed once at construction as screen width over 375; for example, 750 gives 2.0. It is
     * initialised before init runs.
     */
    var scale: Float = ScreenUtils.getScreenWidthWithContext2(context) / 375f

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = BaseBinderAdapter(
            R.layout.a1k,
            RadioLrcBinder(this),
        )
        addItemDecoration(RadioLrcSpacing(this))
    }

    private val tag = "RadioLrcView"
}
