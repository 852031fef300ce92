/*
 * Fixed log text marking that new-install handling opens the main page.
 */
package app.splash

// 处理新安装 -> 打开主页
object HandleNewInstallDoneLog : Function0<String> {
    override fun invoke(): String {
        return "handleNewInstall -> openMainPage"
    }
}
