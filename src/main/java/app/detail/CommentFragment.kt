package app.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import comment.list.CommentListPage
import io.reactivex.disposables.Disposable

/**
 * Bottom sheet with the comments of one work: the score text on top and the comments under it,
 * loaded page by page. Arguments: contentId and episodeId (Long; 0 means no single episode) and
 * score, the formatted score shown on top.
 */
class CommentFragment : BottomSheetDialogFragment() {

    companion object {
        /** The tag under which the sheet is added, so a second tap does not stack another one. */
        const val TRANSACTION_KEY = "CommentFragment"
    }

    private val listPage = CommentListPage()

    private var loading: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val args = arguments
        val contentId = args?.getLong("contentId") ?: 0L
        val episodeId = args?.getLong("episodeId") ?: 0L

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val padding = ScreenUtils.dpToPxWithContext(context, 16f)
        val scoreView = TextView(context)
        scoreView.setPadding(padding, padding, padding, padding)
        scoreView.text = args?.getString("score")
        root.addView(scoreView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val listView = RecyclerView(context)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = listPage
        root.addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        listPage.putParam("content_id", contentId.toString())
        // Comments of the whole work when no episode is given.
        if (episodeId > 0) {
            listPage.putParam("episode_id", episodeId.toString())
        }
        // A failed load leaves the list's own error footer; nothing else to do here.
        loading = listPage.refresh().subscribe({}, { it.printStackTrace() })
        return root
    }

    override fun onDestroyView() {
        loading?.dispose()
        loading = null
        super.onDestroyView()
    }
}
