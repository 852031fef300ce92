package app.util.flag

/**
 * 开启 or 关闭
 */
class Toggle(private val default: Boolean)
