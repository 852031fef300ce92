/*
 * Binds a role group as a square tile holding up to four avatar images, each sized to half of the
 * tile's side. The tile side is the column width computed by SubjectViewHolder. All four images
 * are cleared on every bind because holders are recycled, so a group with fewer avatars shows no
 * image left over from the previous group.
 */
package comic.holder

import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.comic.model.RoleListResponse

class AvatarGroupViewHolder(parent : ViewGroup) : SubjectViewHolder(parent, R.layout.a1z) {

    private val roleContainer: View = itemView.findViewById(R.id.bv1)
    private val firstRoleImage: SimpleDraweeView = itemView.findViewById(R.id.ax1)
    private val secondRoleImage: SimpleDraweeView = itemView.findViewById(R.id.ayf)
    private val thirdRoleImage: SimpleDraweeView = itemView.findViewById(R.id.ayp)
    private val fourthRoleImage: SimpleDraweeView = itemView.findViewById(R.id.ax2)
    /**
     * Fixed per holder; a 475px column gives 237px avatars, due to integer division.
     */
    private val avatarSize: Int = itemWidth / 2

    override fun bind(
        response: RoleListResponse.RoleGroup,
        position: Int
    ) {
        super.bind(response, position)
        // Makes the container square, with width equal to height equal to the column width.
        roleContainer.layoutParams.width = itemWidth
        roleContainer.layoutParams.height = itemWidth

        // Each slot loads only if the list is long enough and the URL is non-null. Otherwise that
        // image stays empty.
        listOf(firstRoleImage, secondRoleImage, thirdRoleImage, fourthRoleImage).forEach { it.setImageURI(null as String?) }
        // ifEmpty turns an empty list into null so that first() cannot throw.
        response.avatars?.ifEmpty { null }?.first()?.url?.let {
            loadAvatar(firstRoleImage, it)
        }

        response.avatars?.takeIf { it.size > 1 }?.get(1)?.url?.let {
            loadAvatar(secondRoleImage, it)
        }

        response.avatars?.takeIf { it.size > 2 }?.get(2)?.url?.let {
            loadAvatar(thirdRoleImage, it)
        }

        response.avatars?.takeIf { it.size > 3 }?.get(3)?.url?.let {
            loadAvatar(fourthRoleImage, it)
        }
    }

    /**
     * Sets the avatar size before each load, so every loaded slot is avatarSize square.
     */
    fun loadAvatar(avatarImage: SimpleDraweeView, url: String) {
        avatarImage.layoutParams.width = avatarSize
        avatarImage.layoutParams.height = avatarSize
        avatarImage.setImageURI(url)
    }
}
