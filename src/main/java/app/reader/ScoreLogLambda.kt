package app.reader

import app.fiction.model.BaseEpisode

// Log message for a change of the user-scored flag
internal class ScoreLogLambda(
    val viewModel: BaseReadViewModel<*>,
    val value: Boolean
) : Function0<String> {
    override fun invoke(): String {
        // Reports loadingFlag as the old value and value as the new one.
        return "user scored from " + viewModel.loadingFlag + " to " + value
    }
}
