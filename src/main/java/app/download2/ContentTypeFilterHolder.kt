/*
 * Drives a horizontal filter bar of seven fixed rows, each a layout with a label, mapping row
 * index to a ContentType. bindTypes shows one row per type and hides the rest; onClick reads the
 * row's index from its tag, updates the selection state and reports the matching type through the
 * callback. updateTypes rebinds only when the list really differs, and TypeListBuilder orders and
 * filters the types by build kind and language, putting All first.
 */
package app.download2

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.download2.ContentType.*
import app.util2.AppHelper
import app.util2.LanguageManager
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

internal class ContentTypeFilterHolder(
    private val container: View,
    typesToFilter: List<ContentType>,
    private val onFilterWithContentType: (ContentType) -> Unit
) : View.OnClickListener {
    /**
     * Row i always stands for types[i]; onClick depends on this pairing.
     */
    var types: List<ContentType> = typesToFilter
    private val filterViews: List<Pair<LinearLayout, MTypefaceTextView>>

    init {
        // Fails fast with the missing view's resource name instead of returning null.
        fun <V : View> requireView(id: Int): V =
            ViewBindings.findChildViewById<V>(container, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + container.resources.getResourceName(id)
                )

        val layout1: LinearLayout = requireView(R.id.afl)
        val layout2: LinearLayout = requireView(R.id.afm)
        val layout3: LinearLayout = requireView(R.id.afn)
        val layout4: LinearLayout = requireView(R.id.afo)
        val layout5: LinearLayout = requireView(R.id.afp)
        val layout6: LinearLayout = requireView(R.id.afq)
        val layout7: LinearLayout = requireView(R.id.afr)
        val textView1: MTypefaceTextView = requireView(R.id.cbq)
        val textView2: MTypefaceTextView = requireView(R.id.cbs)
        val textView3: MTypefaceTextView = requireView(R.id.cbt)
        val textView4: MTypefaceTextView = requireView(R.id.cbu)
        val textView5: MTypefaceTextView = requireView(R.id.cbv)
        val textView6: MTypefaceTextView = requireView(R.id.cbw)
        val textView7: MTypefaceTextView = requireView(R.id.cbx)
        // the container itself must be the filter bar's scroll view
        val horizontalScrollView = container as HorizontalScrollView
        filterViews = listOf(
            layout1 to textView1,
            layout2 to textView2,
            layout3 to textView3,
            layout4 to textView4,
            layout5 to textView5,
            layout6 to textView6,
            layout7 to textView7
        )
        // The tag holds the row index that onClick reads back.
        filterViews.forEachIndexed { index, (layout) ->
            layout.setOnClickListener(this)
            layout.tag = index
        }

        bindTypes(types)
        selectIndex(0)
    }

    private fun bindTypes(list: List<ContentType>) {
        // Rows past the end of the list are hidden and get a null label.
        filterViews.forEachIndexed { i, (layout, tv) ->
            val type = list.getOrNull(i)
            layout.tag = i
            layout.isVisible = type != null
            tv.text = type?.let {
                // A failed resource lookup leaves the label null rather than throwing.
                val v =
                    container.context.resources.runCatching {
                        when (it) {
                            All -> {
                                getText(R.string.en)
                            }

                            Fiction -> getText(R.string.as_)

                            BeldaVik -> getText(R.string.zl)

                            Comic -> {
                                getText(R.string.kn)
                            }

                            Video -> getText(R.string.er)
                            ShortVideo ->
                                getText(R.string.b7q)
                            Audio -> getText(R.string.yi)
                        }
                    }.getOrNull()
                return@let (v as? CharSequence)
            }
        }
    }

    private fun selectIndex(index: Int) {
        // An index outside the seven rows leaves every row's state unchanged.
        if (index !in filterViews.indices) return // out of bound
        // Sets the isSelected state of every row and its label from whether that row is the given
        // index.
        filterViews.forEachIndexed { idx, pair ->
            pair?.apply {
                val isSelected = index == idx
                first.isSelected = !isSelected
                second.isSelected = !isSelected
            }
        }
    }

    fun updateTypes(list: List<ContentType>) {
        // An equal list, element by element, keeps the current bindings and selection; any
        // difference rebinds and moves the selection back to the first row.
        if (list.size == types.size && list.indices.all { list[it] == types[it] })
            return

        this.types = list
        bindTypes(list)
        selectIndex(0)
    }

    override fun onClick(v: View) {
        // Views without an Int tag are ignored.
        val index = v.tag as? Int ?: return
        selectIndex(index)
        // A visible row always has a type, so the callback fires with types[index]; a hidden row
        // is not reported.
        types.getOrNull(index)?.also(onFilterWithContentType::invoke)
    }

    object TypeListBuilder {
        /**
         * @param types {[ContentType]} 可用 type
         */
        @JvmStatic
        fun buildTypes(types: Set<Int>): List<ContentType> {
            // Base order depends on dev build and current language; Audio, Video and ShortVideo
            // always follow it, so the result has at most seven entries, one per row.
            val list =
                (if (AppHelper.isDevBuild()) {
                    if (listOf("en", "th").contains(LanguageManager.getCurrentLanguage()))
                        mutableListOf(BeldaVik, Fiction, Comic)
                    else mutableListOf(Fiction, BeldaVik, Comic)
                } else {
                    if (
                        listOf("en", "vi", "th", "fr")
                            .contains(LanguageManager.getCurrentLanguage())
                    )
                        mutableListOf(Comic, BeldaVik, Fiction)
                    else mutableListOf(Comic, Fiction, BeldaVik)
                }).also { list ->
                    list.add(Audio)
                    list.add(Video)
                    list.add(ShortVideo)
                }
                    .filter { types.contains(it.ordinal) }

            return list.toMutableList().also {
                // All is added only when at least one type survives, so an empty set gives an
                // empty list.
                if (it.isNotEmpty()) {
                    it.add(0, All)
                }
            }
        }
    }
}
