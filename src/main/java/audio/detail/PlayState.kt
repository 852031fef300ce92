package audio.detail

/**
 * play state
 */
enum class PlayState {
	/**
	 * NOT_STARTED is the initial state; PlayStateListener leaves the button unchanged for it.
	 */
	NOT_STARTED,
	PLAYING,
	PAUSE,
	TIME_UP
}
