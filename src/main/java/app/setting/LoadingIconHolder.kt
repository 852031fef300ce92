/*
 * Caches the factory's string on first access through a synchronized lazy delegate.
 */
package app.setting

/**
 * 音频播放器加载图标
 */
object LoadingIconHolder {
    val loadingIcon: String by lazy(LoadingIconFactory)
}
