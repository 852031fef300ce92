package app.contribution6

/**
 * 投稿选择公告需要删除的书籍，更新公告名称
 */
class AuthorNameObserver(private val dialog: AuthorsWordsDialog) :
    Function1<String?, Unit> {

    override fun invoke(name: String?) {
        // Enabled by a non-empty name or a positive word count; a null name leaves the field
        // unchanged.
        dialog.setSubmitEnabled((name?.length ?: 0) > 0 || dialog.viewModel.getWordCount() > 0)
        name?.let {
            dialog.binding.nameText.setText(it)
        }
    }
}
