package app.coroutine

/**
 * All flags default to false, so UiState() leaves every view untouched.
 */
data class UiState(
    val isShowLoadingProgressBar: Boolean = false,
    val isShowLoadingView: Boolean = false,
    val isShowErrorToast: Boolean = false,
    val isShowErrorView: Boolean = false
)
