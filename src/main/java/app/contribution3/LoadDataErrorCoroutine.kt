package app.contribution3

/**
 * Every error goes to handleLoadError; the throwable itself is not inspected.
 */
private suspend fun UserCorrectViewModel.loadDataError(it: Throwable) {
        this.handleLoadError()
    }
