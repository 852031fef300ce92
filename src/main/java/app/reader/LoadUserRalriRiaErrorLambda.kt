package app.reader

import app.fiction.model.BaseEpisode

/**
 * Error handler of loadUserRalriRia; the failure shows nothing to the user.
 */
internal class LoadUserRalriRiaErrorLambda(private val viewModel: BaseReadViewModel<BaseEpisode>) {
    suspend fun invoke(e1: Exception) {
        viewModel.getTag()
        LoadUserRalriRiaErrorLog(e1)
    }

    class LoadUserRalriRiaErrorLog(val error: Exception) : Function0<String> {
        override fun invoke(): String {
            return "loadUserRalriRia() called with error $error"
        }
    }
}
