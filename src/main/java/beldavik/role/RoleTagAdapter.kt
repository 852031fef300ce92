/*
 * Binds paged role tags into list rows with an avatar, name, quality badge, like toggle and a more
 * link. Rows are compared by RoleTagDiffCallback. Each bind sets the row's background from the
 * theme and the row's position, and wires avatar and more clicks to the role page keyed by the tag
 * id.
 */
package beldavik.role

import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.dialog4.setDebouncedClickListener
import app.nav.UrlBuilder
import app.theme.ThemeManager
import com.toon.novel.ease.R
import mobi.renvitec.module.beldavik.databinding.ItemRoleTagBinding

class RoleTagAdapter(val spanCount: Int) : PagingDataAdapter<RoleTagResponse.RoleTag, RoleTagAdapter.RoleTagViewHolder>(
    RoleTagDiffCallback()
) {
    override fun onBindViewHolder(holder: RoleTagViewHolder, position: Int) {
        // Null items, which paging gives for placeholders, are left unbound.
        val model = getItem(position)?:return
        holder.itemView.apply {

            holder.binding.let { binding ->
                binding.root.run {
                    // the last item uses a drawable background instead of a plain color
                    if(position == itemCount - 1) {
                        if (ThemeManager.isDarkMode()){
                            background= ResourcesCompat.getDrawable(holder.itemView.resources, R.drawable.ao2, null)
                        }else{
                            background= ResourcesCompat.getDrawable(holder.itemView.resources, R.drawable.ao3, null)
                        }
                    }else{
                        // Every other row gets a flat theme color, chosen again on each bind so a
                        // theme change shows after rebinding.
                        setBackgroundColor(if (ThemeManager.isDarkMode()) ResourcesCompat.getColor(holder.itemView.resources, R.color.ig, null) else ResourcesCompat.getColor(holder.itemView.resources, R.color.y4, null))
                    }
                }
                binding.avatarImg.apply {
                    setImageURI(model.imageUrl)
                    setDebouncedClickListener {
                        // Opens the role's page, which reads the role id as roleId.
                        val urlBuilder = UrlBuilder()
                        urlBuilder.setHostFromResource(R.string.bk_)
                        urlBuilder.putInt("roleId", model.id)
                        urlBuilder.open(it.context)
                    }
                }
                binding.tvName.text= model.name
                binding.quality.isVisible= model.isQuality
                binding.tvMore.apply {
                    setDebouncedClickListener {
                        // "More" opens the same role page as the avatar.
                        val urlBuilder = UrlBuilder()
                        urlBuilder.setHostFromResource(R.string.bk_)
                        urlBuilder.putInt("roleId", model.id)
                        urlBuilder.open(it.context)
                    }
                }
                binding.tvLikeIcon.isSelected= model.isLiked
                binding.tvLikeCount.text= model.likeCount.toString()
                binding.tvLikeIcon.apply {
                    setDebouncedClickListener{
                        // Liking updates only the in-memory tag and these two views. An unliked
                        // tag with 5 likes becomes liked with 6, and a second tap restores 5. The
                        // views are set through holder.binding directly because no rebind is
                        // requested.
                        model.isLiked = !model.isLiked
                        model.likeCount += if (model.isLiked) 1 else -1
                        holder.binding.tvLikeIcon.isSelected = model.isLiked
                        holder.binding.tvLikeCount.text = model.likeCount.toString()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RoleTagViewHolder {
        return RoleTagViewHolder(parent)
    }

    class RoleTagViewHolder(group: ViewGroup)
        :RecyclerView.ViewHolder(ViewUtils.inflateView(group, R.layout.a22, group, false))
    {

        /**
         * This is bound once per holder on first use, to the inflated itemView.
         */
        val binding: ItemRoleTagBinding by lazy { ItemRoleTagBinding.bind(itemView) }
        companion object {
            const val ITEM_TYPE = 0
        }
    }

}
