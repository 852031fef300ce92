package app.ui.content

class PlayerStateLogMessage(
    val viewModel: BeldaVikAudioViewModel,
    val newState: Int,
) : () -> Any {
    /**
     * Reads the old state when invoked, so it must be built before the state is replaced.
     */
    override fun invoke(): Any {
        return "playerState(${viewModel.playerState} -> $newState)"
    }
}
