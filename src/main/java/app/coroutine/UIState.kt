package app.coroutine

/**
 * All flags default to false, so UIState() leaves every view untouched.
 */
data class UIState(
    val isShowLoadingProgressBar: Boolean = false,
    val isShowLoadingView: Boolean = false,
    val isShowErrorToast: Boolean = false,
    val isShowErrorView: Boolean = false
)
