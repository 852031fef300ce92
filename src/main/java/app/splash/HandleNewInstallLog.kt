/*
 * Fixed log text marking the start of new-install handling, built when invoked.
 */
package app.splash

// 处理新安装
object HandleNewInstallLog : Function0<String> {
    override fun invoke(): String {
        return "handleNewInstall"
    }

}
