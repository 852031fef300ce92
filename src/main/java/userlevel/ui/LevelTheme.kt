package userlevel.ui

/**
 * 等级主题接口
 */
interface LevelTheme {
    /**
     * 获取背景资源
     */
    fun getBackgroundRes(): Int
    /**
     * 获取标题资源
     */
    fun getTitleRes(): Int
    /**
     * 获取文字颜色
     */
    fun getTextColorRes(): Int
    /**
     * 获取强调色
     */
    fun getAccentColorRes(): Int
    /**
     * 获取图标资源
     */
    fun getIconRes(): Int
}
