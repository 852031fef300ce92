/*
 * Stores the avatar picked from the image list as the current avatar in the subject screen's view
 * model.
 */
package app.contribution.role

import app.comic.model.RoleListResponse
import app.comments.adapter.ImageListAdapter

class AvatarSelectListener(val owner: SubjectActivity) : ImageListAdapter.OnItemSelectListener {
    override fun onItemSelected(avatar: RoleListResponse.RoleProfile) {
        owner.viewModel.currentAvatar = avatar
    }
}
