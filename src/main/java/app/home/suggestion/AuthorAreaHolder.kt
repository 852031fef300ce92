/*
 * Shows a suggestion block of authors as a vertical list nested inside one feed row. bind finds
 * the inner RecyclerView, gives it a vertical layout and this holder's one adapter, and hands over
 * the block's items. The adapter inflates one view per author, fills its avatar, name, joined
 * count and follow label, and wires the follow button and the row click. Each author view checks
 * its required children once, when it is created.
 */
package app.home.suggestion

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clickhandler.DispatchingClickListener
import app.common.CommonUtils
import app.dialog4.setDebouncedClickListener
import app.home.suggestion2.SuggestionResponse
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import home.SuggestionItem
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.home.base.databinding.ItemRecommendAuthorAreaBinding
import mobi.renvitec.widget.layout.ThemeConstraintLayout
import mobi.renvitec.widget.textview.MTCompatButton
import mobi.renvitec.widget.textview.ThemeTextView

class AuthorAreaHolder(var viewGroup: ViewGroup) :
    SuggestionHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.a9d, viewGroup, false)) {

    /**
     * Created on first bind and then reused, so a rebind of this holder replaces the list inside
     * the same adapter instead of building a new one.
     */
    val innerAdapter  by lazy {
        AuthorAreaAdapter(viewGroup.context)
    }

    override fun bind(typeItem: SuggestionItem) {
        // When the block has no items, or the row lacks the inner list, nothing changes and the
        // list keeps what it showed before.
        typeItem.items?.let { innerItems ->
            itemView.findViewById<RecyclerView>(R.id.atd)?.let { recyclerView ->
                recyclerView.layoutManager =
                    LinearLayoutManager(viewGroup.context, LinearLayoutManager.VERTICAL, false)
                recyclerView.adapter = innerAdapter
                innerAdapter.setItems(innerItems)
            }

        }
    }
    class AuthorAreaAdapter(var context: Context):
        BaseListAdapter3<SuggestionResponse.SuggestionItem, AuthorViewHolder>() {

        override fun getItemCount(): Int {
            // Null items count as an empty list.
            return items?.size ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AuthorViewHolder {
            // Inflated with the context given to the adapter, not the parent's, and not attached
            // here; the RecyclerView attaches it.
            val view = LayoutInflater.from(context).inflate(R.layout.a1v, parent, false)
            val holder = AuthorViewHolder(view)
            return holder
        }

        override fun onBindViewHolder(holder: AuthorViewHolder, position: Int) {
            items?.let {
                val item = it[position]

                holder.binding.avatar.setImageURI(item.imageUrl)
                holder.binding.nameText.text = item.title
                holder.binding.joinedCountText.text = item.joinedCount.toString()
                holder.bindFollowState(item)

                // Case 9 joins the author's zone unless it is already followed.
                holder.binding.followingTextView.setDebouncedClickListener(
                    DispatchingClickListener(holder, item, 9)
                )

                // Holders are recycled, so the else branch must clear the listener; otherwise a
                // row without a link would keep opening the previous author's link.
                if (item.clickUrl != null) {
                    holder.binding.root.setDebouncedClickListener { v ->
                        SuggestionResponse.SuggestionClicks.openSuggestionItem(v.context, null, item, null, null)
                    }
                } else {
                    holder.binding.root.setOnClickListener(null)
                }
            }
        }
    }

    class AuthorViewHolder(view: View) : BaseViewHolder(view) {

        /**
         * Looks up the five required children in a fixed order, moving missingId forward before
         * each lookup, so on failure it holds the id of the first view not found. For example, if
         * the avatar is absent, the exception names the resource of R.id.auk. The root itself must
         * be a ThemeConstraintLayout or the cast throws.
         */
        val binding: ItemRecommendAuthorAreaBinding = run {
            // id of the first child view that could not be found
            var missingId = R.id.ahy
            val followingButton = ViewBindings.findChildViewById<MTCompatButton>(view, R.id.ahy)
            if (followingButton != null) {
                missingId = R.id.auk
                val avatar = ViewBindings.findChildViewById<MTSimpleDraweeView>(view, R.id.auk)
                if (avatar != null) {
                    missingId = R.id.cpc
                    val firstText = ViewBindings.findChildViewById<ThemeTextView>(view, R.id.cpc)
                    if (firstText != null) {
                        missingId = R.id.cq8
                        val secondText = ViewBindings.findChildViewById<ThemeTextView>(view, R.id.cq8)
                        if (secondText != null) {
                            missingId = R.id.cq9
                            val thirdText = ViewBindings.findChildViewById<ThemeTextView>(view, R.id.cq9)
                            if (thirdText != null) {
                                return@run ItemRecommendAuthorAreaBinding(
                                    view as ThemeConstraintLayout,
                                    followingButton,
                                    avatar,
                                    firstText,
                                    secondText,
                                    thirdText
                                )
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * isSelected mirrors the follow flag, so the view's selected state always matches which of
         * the two string resources is shown.
         */
        fun bindFollowState(item: SuggestionResponse.SuggestionItem) {
            binding.followingTextView.isSelected = item.isFollowing
            if (item.isFollowing) {
                binding.followingTextView.setText(R.string.lm)
            } else {
                binding.followingTextView.setText(R.string.ll)
            }
        }
    }

}
