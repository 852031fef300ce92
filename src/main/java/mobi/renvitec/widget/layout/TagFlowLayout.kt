package mobi.renvitec.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * A [FlowLayout] whose children are the tag views of an adapter. Tapping a tag selects it (in
 * single-select mode the previously selected one is unselected) and tells the listener.
 */
open class TagFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FlowLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /** The adapter whose views are shown. */
    @JvmField
    var tags: TagAdapter<*>? = null

    @JvmField
    var multiSelect = false

    /** Position of the selected tag in single-select mode, -1 when none. */
    @JvmField
    var selectedPosition = -1

    @JvmField
    var onTagClickListener: OnTagClickListener? = null

    var adapter: TagAdapter<*>?
        get() = tags
        set(value) {
            tags?.layout = null
            tags = value
            value?.layout = this
            onChanged()
        }

    fun setOnTagItemClickListener(listener: OnTagClickListener?) {
        onTagClickListener = listener
    }

    fun setOnTagItemClickListener(listener: OnTagItemClickListener?) {
        onTagClickListener = listener?.let { l -> OnTagClickListener { a, p -> l.onTagItemClick(a, p) } }
    }

    /** Rebuilds the tag views from the adapter. */
    fun onChanged() {
        removeAllViews()
        val adapter = tags ?: return
        if (selectedPosition >= adapter.getCount()) selectedPosition = -1
        for (position in 0 until adapter.getCount()) {
            val view = adapter.getView(position, this)
            view.isSelected = position == selectedPosition
            view.setOnClickListener { onTagViewClick(it, position) }
            addView(view)
        }
    }

    private fun onTagViewClick(view: View, position: Int) {
        view.isSelected = true
        if (!multiSelect) {
            val selected = selectedPosition
            if (selected > -1 && selected < childCount) {
                getChildAt(selected).isSelected = false
            }
            selectedPosition = position
        }
        val adapter = tags ?: return
        onTagClickListener?.onTagClick(adapter, position)
    }

    fun interface OnTagClickListener {
        fun onTagClick(adapter: TagAdapter<*>, position: Int)
    }

    fun interface OnTagItemClickListener {
        fun onTagItemClick(adapter: BaseTagAdapter<*>, position: Int)
    }

    /** Holds the tag items; a subclass builds the view of each one. */
    abstract class BaseTagAdapter<T>(list: List<T>?) {
        @JvmField
        val items: MutableList<T> = ArrayList<T>().apply { if (list != null) addAll(list) }

        internal var layout: TagFlowLayout? = null

        fun getCount(): Int = items.size

        fun getItem(position: Int): T = items[position]

        fun setData(list: List<T>?) {
            if (list !== items) {
                items.clear()
                if (list != null) items.addAll(list)
            }
            notifyDataSetChanged()
        }

        fun add(item: T) {
            items.add(item)
            notifyDataSetChanged()
        }

        fun insert(item: T, index: Int) {
            items.add(index, item)
            notifyDataSetChanged()
        }

        fun notifyDataSetChanged() {
            layout?.onChanged()
        }

        /** The view of the tag at [position]; subclasses override this or [createTagView]. */
        open fun getView(position: Int, parent: ViewGroup): View = createTagView(position, parent)

        open fun createTagView(position: Int, parent: ViewGroup): View =
            throw UnsupportedOperationException("${javaClass.name} must override getView or createTagView")
    }

    abstract class TagAdapter<T>(list: List<T>?) : BaseTagAdapter<T>(list)

    abstract class Adapter<T>(list: List<T>?) : TagAdapter<T>(list)
}
