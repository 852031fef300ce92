package app.paging2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the rows of [main] with the rows of [inserted] placed before main's row [splitIndex]. While
 * splitIndex is negative or past main's rows, only main's rows are shown. Either adapter's changes
 * redraw the whole list.
 */
class InsertAdapter(
    main: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    inserted: RecyclerView.Adapter<out RecyclerView.ViewHolder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Suppress("UNCHECKED_CAST")
    private val main = main as RecyclerView.Adapter<RecyclerView.ViewHolder>

    @Suppress("UNCHECKED_CAST")
    private val inserted = inserted as RecyclerView.Adapter<RecyclerView.ViewHolder>

    /** Position in main's rows where the inserted rows go; -1 for none. */
    var splitIndex: Int = -1

    // Each (adapter, view type) pair gets its own view type here, so the two never clash.
    private val typeOwners = ArrayList<Pair<RecyclerView.Adapter<RecyclerView.ViewHolder>, Int>>()

    init {
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
        }
        this.main.registerAdapterDataObserver(observer)
        this.inserted.registerAdapterDataObserver(observer)
    }

    private fun insertsRows(): Boolean = splitIndex in 0..main.itemCount

    override fun getItemCount(): Int =
        main.itemCount + if (insertsRows()) inserted.itemCount else 0

    /** The adapter that owns the row at [position] and the row's position in it. */
    private fun locate(position: Int): Pair<RecyclerView.Adapter<RecyclerView.ViewHolder>, Int> {
        if (!insertsRows() || position < splitIndex) return main to position
        val insertedCount = inserted.itemCount
        return if (position < splitIndex + insertedCount) {
            inserted to position - splitIndex
        } else {
            main to position - insertedCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        val (adapter, local) = locate(position)
        val owner = adapter to adapter.getItemViewType(local)
        val index = typeOwners.indexOf(owner)
        if (index >= 0) return index
        typeOwners.add(owner)
        return typeOwners.size - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val (adapter, localType) = typeOwners[viewType]
        return adapter.onCreateViewHolder(parent, localType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (adapter, local) = locate(position)
        adapter.onBindViewHolder(holder, local)
    }
}
