/*
 * Turns the observed name into dialog state: confirm is enabled when the name is non-empty or
 * content exists, and a non-null name is copied into the content field.
 */
package app.contribution6

import app.contribution.role.AuthorsWordsDialogFragment

/**
 * 投稿选择公告需要删除的书籍，更新公告名称
 */
class AuthorNameObserver(private val dialog: AuthorsWordsDialogFragment) :
    Function1<String?, Unit> {

    override fun invoke(name: String?) {
        dialog.setConfirmEnabled((name?.length ?: 0) > 0 || dialog.viewModel.getContentCount() > 0)
        name?.let {
            dialog.binding.authorsWordsContentEt.setText(it)
        }
    }
}
