/*
 * Routes a module list. A non-empty list goes to ModuleInstaller.requestInstall, while null or an
 * empty list makes ModuleInstaller poll for a new job instead.
 */
package app.module

object ListDispatchAction : Function1<List<String>?, Unit> {
    override fun invoke(it: List<String>?) {
        if (it != null) {
            val list = if (it.isNotEmpty()) it else null
            if (list != null) {
                PendingRequestLog(it)
                ModuleInstaller.requestInstall(list)
            } else ModuleInstaller.pollNewJob()
        } else ModuleInstaller.pollNewJob()
    }

}
