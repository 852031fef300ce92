/*
 * Spinner-like view that shows the current choice in an inflated text field and, on tap, opens a
 * popup list of string items below itself. The selected row is never stored: it is worked out each
 * time by finding the shown text in items, so the text and the selection cannot drift apart.
 * Picking a row sets that text, passes the matching model to the hosting
 * ContributionEditFansNameActivity's view model, repaints the old and new rows and closes the
 * popup. Scrolling near or onto the list end raises onReachEndListener.
 */
package renvitec.mobi.contribution.view

import renvitec.mobi.contribution.models.ContributionFansNameItemModel
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity
import renvitec.mobi.renvitec_contribution.databinding.LayoutSpinnerRootBinding
import mobi.renvitec.widget.databinding.LayoutPageLoadingFooterBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.ui.popup.ToastCompat

class PopupSpinner(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val gray33 by lazy { ContextCompat.getColor(context, R.color.ij) }
    private val blueColor by lazy { Color.parseColor("#5AA6F8") }
    private val items = mutableListOf<String>()
    /**
     * Lazy, so the layout is inflated into this frame only on first use (the setters,
     * setStatusText or a selection lookup); init never touches it, so the frame stays empty until
     * then.
     */
    private val binding by lazy { LayoutSpinnerRootBinding.inflate(LayoutInflater.from(context), this, true) }
    private val loadingFooter by lazy { LayoutPageLoadingFooterBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Offsets passed to showAsDropDown; init sets yOffset to a density-scaled default.
     */
    var xOffset = 0
    var yOffset = 0
    val popupView by lazy { LayoutInflater.from(context).inflate(R.layout.a8r, null, false) }
    /**
     * Built once and reused for every opening; however it is dismissed, the status text is reset
     * to its closed state.
     */
    private val popupWindow by lazy {
        PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener { setStatusText(false) }
        }
    }
    private val listView by lazy { popupView.findViewById<ListView>(R.id.listView) }
    var onSelectListener: OnSelectListener? = null
    var onReachEndListener: OnReachEndListener? = null
    var onClickListener: OnSpinnerClickListener? = null
    /**
     * Binds each row through onBindListViewItem; its data list is refilled from items whenever
     * they change.
     */
    private val adapter by lazy { SpinnerAdapter<String>(R.layout.zv, ::onBindListViewItem) }
    /**
     * Index of the shown text in items, or -1 when the text is empty or not in the list; with
     * duplicate strings the first match wins.
     */
    private val selectedPosition: Int
        get() = items.indexOf(binding.text.text.toString())


    init {
        // Example: at a display density of 3.0, 16dp is 48px and the offset becomes 36px,
        // truncated by toInt.
        yOffset = (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16F, context.resources.displayMetrics
        ) * 3 / 4F).toInt() // 3/4 of 16dp

        // Not focusable in touch mode, so the first tap triggers the click listener instead of
        // only taking focus.
        isFocusable = false
        isFocusableInTouchMode = false

        setOnClickListener {
            it.requestFocus()
            it.requestFocusFromTouch()
            // Hint when the activity has no fans names to choose from
            onClickListener?.let { listener ->
                listener.onSpinnerClick()
                // The cast requires the host context to be this activity, and it runs only when
                // onClickListener is set.
                val activity = context as ContributionEditFansNameActivity
                val list = activity.viewModel.fansNames.value
                // A list that is still null shows no toast; only a loaded, empty list does.
                if (list != null && list.isEmpty()) {
                    ToastCompat.createShortRes(R.string.a2g).show()
                }
            }
            // With no items the popup does not open, though the listener and the toast check above
            // have already run.
            if (items.isEmpty()) return@setOnClickListener
            if (selectedPosition != -1) {
                // Posted so the scroll runs after the list has laid out; selectedPosition is read
                // when the runnable runs.
                listView.post { listView.smoothScrollToPosition(selectedPosition) }
            }
            // The popup width is copied from the spinner on every opening, so it follows any later
            // width change.
            popupWindow.width = width
            popupWindow.isTouchable = true
            popupWindow.elevation = 50f
            val drawable = ContextCompat.getDrawable(context, R.drawable.oi)
            popupWindow.setBackgroundDrawable(drawable)
            popupWindow.showAsDropDown(this, xOffset, yOffset, Gravity.CENTER)
            setStatusText(true)
        }

        listView.adapter = adapter
        // items is still empty at construction, so the list starts empty until setItems fills it.
        adapter.data.clear()
        adapter.data.addAll(items)
        adapter.notifyDataSetChanged()

        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            private var lastVisiblePosition = -1
            private var lastTotalItemCount = 0
            private val numberBeforeEnd = 5

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Fires each time scrolling stops with the last row visible, so repeated stops at
                // the end can fire it again.
                if (view.lastVisiblePosition == view.count - 1) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        onReachEndListener?.onReachEnd()
                    }
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Trigger zone: last visible index at or past total minus 6. For example, with 20
                // rows a last visible index of 14 or more qualifies.
                if (view.lastVisiblePosition >= totalItemCount - numberBeforeEnd - 1) {
                    // Both the item count and the last visible row must differ from the previous
                    // firing. The starting values (-1 and 0) keep an empty list from firing.
                    if (lastTotalItemCount == totalItemCount) return
                    if (lastVisiblePosition == view.lastVisiblePosition) return
                    lastVisiblePosition = view.lastVisiblePosition
                    lastTotalItemCount = totalItemCount
                    onReachEndListener?.onReachEnd()
                }
            }
        });
    }

    /**
     * Binds one row by setting its tap handler and colouring its text and checkmark by comparing
     * its position with the derived selection. Called by the adapter and by refreshItem for rows
     * already on screen.
     */
    fun onBindListViewItem(itemView: View, position: Int, item: String) {
        itemView.setOnClickListener {
            // Read before the text changes, because selectedPosition is derived from that text.
            val preSelectPosition = selectedPosition
            binding.text.setText(items.getOrNull(position))
            // Pass the chosen fans name to the activity's view model
            onSelectListener?.let { listener ->
                val activity = context as ContributionEditFansNameActivity
                val list = activity.viewModel.fansNames.value
                if (list != null) {
                    // The model is found by the row's position, so it matches only if the view
                    // model's list is in the same order as items; an out-of-range position skips
                    // the callback.
                    val model = list.getOrNull(position)
                    if (model != null) {
                        listener.onSelect(model)
                        activity.viewModel.mutableFansNameText.value = model.fansName
                    }
                }
            }
            // Only the previous and new rows are repainted instead of the whole adapter; rows off
            // screen are skipped and bind fresh when scrolled into view.
            refreshItem(preSelectPosition)
            refreshItem(position)
            popupWindow.dismiss()
        }

        itemView.findViewById<TextView>(R.id.text)?.let {
            it.text = item
            if (position == selectedPosition) {
                it.setTextColor(blueColor)
            } else {
                it.setTextColor(gray33)
            }
        }

        itemView.findViewById<MTypefaceTextView>(R.id.checkmark)?.let {
            if (position == selectedPosition) {
                it.text = it.context.getString(R.string.afo)
                it.setTextColor(blueColor)
            } else {
                it.text = null
                it.setTextColor(gray33)
            }
        }
    }

    /**
     * Switches the spinner's indicator between its open and closed strings; called on opening and
     * from the popup's dismiss listener.
     */
    fun setStatusText(isOpen: Boolean) {
        binding.checkmark.setText(if (isOpen) R.string.a9y else R.string.a9u)
    }

    /**
     * Replaces every item and keeps the current text only if it is still among them. The
     * deselected hint is used when the new list is empty, and a hint of -1 leaves the hint
     * unchanged.
     */
    fun setItems(items: List<String>, selectedHintRes: Int, deselectedHintRes: Int) {
        this.items.clear()
        this.items.addAll(items)
        adapter.data.clear()
        adapter.data.addAll(this.items)
        adapter.notifyDataSetChanged()

        val textTv = binding.text
        // Clearing the text also clears the selection, since selectedPosition is derived from it.
        if (!items.contains(textTv.text.toString())) {
            textTv.text = null
        }
        val hint = if (this.items.isEmpty()) deselectedHintRes else selectedHintRes
        if (hint != -1) textTv.setHint(hint)

        // More than five rows caps the height at 5.5 rows, so a half row shows that the list
        // scrolls; for example, 40px rows give 220px.
        if (adapter.count > 5) {
            val listItem = adapter.getView(0, null, listView)
            // Passing 0, 0 means UNSPECIFIED specs, giving the row's natural height; only row 0 is
            // measured, so every row is taken to be that height.
            listItem.measure(0, 0)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (listItem.measuredHeight * 5.5F).toInt())
            listView.layoutParams = params
        } else {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            listView.layoutParams = params
        }
    }

    /**
     * Rebinds one row in place if it is on screen. The child index is the position minus the first
     * visible position; a -1 position or a row off screen makes getChildAt return null, and
     * nothing happens.
     */
    fun refreshItem(position: Int) {
        if (position >= adapter.count) return
        listView
            .getChildAt(position - listView.firstVisiblePosition)?.let { view ->
                onBindListViewItem(view, position, adapter.data[position])
            }
    }

    fun setHint(hint: Int) {
        binding.text.setHint(hint)
    }

    fun setText(text: String) {
        binding.text.setText(text)
    }

    fun setTextColor(color: Int) {
        binding.text.setTextColor(color)
    }

    /** Hears the fans name row picked in the popup. */
    fun interface OnSelectListener {
        fun onSelect(item: ContributionFansNameItemModel)
    }

    /** Hears the popup list scrolled near or onto its end. */
    fun interface OnReachEndListener {
        fun onReachEnd()
    }

    /** Hears a tap on the spinner, before its popup opens. */
    fun interface OnSpinnerClickListener {
        fun onSpinnerClick()
    }

    /**
     * Generic adapter that leaves all row binding to viewBinder and uses positions as item ids.
     */
    internal class SpinnerAdapter<T>(
        private val layoutId: Int,
        private val viewBinder: (View, Int, T) -> Unit
    ) : BaseAdapter() {

        val data = mutableListOf<T>()

        override fun getCount(): Int {
            return data.count()
        }

        override fun getItem(position: Int): T {
            return data[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, viewRecycled: View?, parent: ViewGroup): View {
            // A recycled row is reused as is, so viewBinder must reset everything it sets, as
            // onBindListViewItem does for the text, colour and checkmark.
            val view = viewRecycled ?: LayoutInflater.from(parent.context)
                .inflate(layoutId, parent, false)
            viewBinder(view, position, getItem(position))
            return view
        }
    }
}
