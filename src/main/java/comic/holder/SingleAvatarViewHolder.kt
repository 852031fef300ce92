/*
 * Binds a role group as one square avatar the width of a column, loading the first avatar's URL
 * when the list is non-empty.
 */
package comic.holder

import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.comic.model.RoleListResponse

class SingleAvatarViewHolder(parent: ViewGroup) : SubjectViewHolder(parent, R.layout.a20) {


    private val avatarImage: SimpleDraweeView = itemView.findViewById(R.id.ay9)

    override fun bind(
        response: RoleListResponse.RoleGroup,
        position: Int
    ) {
        super.bind(response, position)
        avatarImage.layoutParams.width = itemWidth
        avatarImage.layoutParams.height = itemWidth

        response.avatars?.ifEmpty { null }?.first()?.url?.let {
            avatarImage.setImageURI(it)
        }
    }
}
