package app.contribution3

/**
 * Every error shows the page's error layout (dialogVisible); the throwable itself is not
 * inspected.
 */
internal suspend fun UserCorrectViewModel.loadDataError(it: Throwable) {
        this.setDialogVisible(true)
    }
