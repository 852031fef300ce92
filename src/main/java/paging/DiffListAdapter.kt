package paging

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A [ListAdapter] whose rows may use any view holder type. */
typealias DiffListAdapter<T> = ListAdapter<T, RecyclerView.ViewHolder>
