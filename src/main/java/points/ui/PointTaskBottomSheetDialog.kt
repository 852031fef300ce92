package points.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.points2.TaskListResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toon.novel.ease.R

/**
 * Bottom sheet listing all the prompt tasks, one below the other, as the same rows (R.layout.a1h
 * through TaskItemBinder) that the section's horizontal list shows.
 */
class PointTaskBottomSheetDialog(
    private val binder: PointsSectionBinder,
    private val tasks: List<TaskListResponse.TaskItem>
) : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context, RecyclerView.VERTICAL, false)
        val adapter = BaseBinderAdapter(R.layout.a1h, TaskItemBinder(binder))
        adapter.data = tasks
        recyclerView.adapter = adapter
        return recyclerView
    }
}
