package mirevel

/**
 * True only while the shared full-screen state is Idle.
 */
internal val IsIdleCheck = { FullScreenFrequencyController.state == FullScreenFrequencyController.FullScreenState.Idle }
