package audio.detail

/**
 * panel fold state
 */
enum class PanelState {
	/**
	 * FOLD is the initial state in AudioPlayViewModel.
	 */
	FOLD,
	UNFOLD
}
