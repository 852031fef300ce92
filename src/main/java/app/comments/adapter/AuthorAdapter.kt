/*
 * Shows at most one author row in a RecyclerView, built from fields the caller sets before calling
 * refresh. hasData decides whether the row exists. On bind, the author name, the author info and
 * the book list are each handed to a new AuthorInfoHolder over the same item view. Setting
 * touchEnabled to false makes the row non-focusable.
 */
package app.comments.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import api.writing.ActivityBookList
import api.writing.AuthorInfo
import app.audio.effect.ToggleClickListener
import app.authorview.AuthorInfoHolder
import app.ui.text.ToastTouchListener
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class AuthorAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var userInfo: AuthorInfo? = null
    var tags: List<ActivityBookList.BookItem>? = null

    /**
     * This is the only switch for the row count. True gives one row and false gives none, whatever
     * the other fields hold.
     */
    var hasData : Boolean = false
    var authorName: String = ""
    var touchEnabled = true

    /**
     * Redraws after any field change, including hasData, so a row that goes away is removed too.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return when {
            hasData -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AuthorViewHolder

        // The fields are read once into locals, so the three binds below all work from the same
        // values.
        val authName = authorName
        val userInfo = userInfo
        val tags = tags

        holder.itemView.setOnClickListener(ToggleClickListener.CONTRIBUTION_DIALOG)

        /*加载状态*/
        AuthorInfoHolder(holder.itemView).showStatus(authName)

        /*加载作者信息*/
        AuthorInfoHolder(holder.itemView).bindAuthor(userInfo)

        /*加载作品组*/
        AuthorInfoHolder(holder.itemView).bindWorkGroups(tags)

        /*禁止交互*/
        if (!touchEnabled){
            // Only itemView itself is checked, so EditTexts inside the row keep their own touch
            // handling.
            for (view in arrayOf(holder.itemView)){
                if (view != null) view.focusable = View.NOT_FOCUSABLE
                if (view is EditText) view.setOnTouchListener(ToastTouchListener.INSTANCE)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AuthorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a18, parent, false))
            .apply {
                // The cast holds because inflating with the parent and attachToRoot false gives
                // the parent's layout params. The value 30 goes through
                // ScreenUtils.dpToPxWithContext for the bottom margin.
                itemView.layoutParams = (itemView.layoutParams as RecyclerView.LayoutParams)
                    .apply {
                        bottomMargin = ScreenUtils.dpToPxWithContext(parent.context, 30F)
                    }
            }
    }
}
