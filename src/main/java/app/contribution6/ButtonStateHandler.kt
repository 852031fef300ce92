package app.contribution6

// 按钮状态处理器
class ButtonStateHandler(private val fragment: CorrectContentFragment) :
    Function1<Boolean, Unit> {
    /**
     * Only true resets the state to null; false is ignored.
     */
    override fun invoke(it: Boolean) {
        if (it) fragment.viewModel.updateState(null)
    }
}
