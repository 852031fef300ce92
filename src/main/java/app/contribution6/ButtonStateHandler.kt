package app.contribution6

// 按钮状态处理器
class ButtonStateHandler(private val fragment: CorrectContentFragment) :
    Function1<Boolean, Unit> {
    /**
     * Only true selects the first wrong word (selectNext with no current word); false is ignored.
     */
    override fun invoke(it: Boolean) {
        if (it) fragment.getViewModel().selectNext(null)
    }
}
