/*
 * Opens the subject screen for a clicked role group and passes the list's language page and the
 * group's id and subject, expecting a result under request code 1003.
 */
package app.contribution.role

import android.content.Intent
import app.comments.adapter.AvatarListAdapter
import app.comic.model.RoleListResponse

class SubjectPickListener(val owner: RoleManagementActivity) :
    AvatarListAdapter.OnItemClickListener {
    override fun onRoleGroupSelected(item: RoleListResponse.RoleGroup) {
        val intent = Intent(owner, SubjectActivity::class.java)
        intent.putExtra("KEY_ORIGINAL_LANGUAGE", owner.viewModel.page)
        intent.putExtra("KEY_SELECTED_SUBJECT_ID", item.id)
        intent.putExtra("KEY_SELECTED_SUBJECT", item.subject)
        owner.startActivityForResult(intent, 1003)
    }
}
