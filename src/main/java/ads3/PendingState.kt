package ads3

/**
 * An ad request or show that is still to happen; once isCancelled is set (PauseObserver sets it
 * when the page pauses) it must not go on.
 */
class PendingState {
    var isCancelled = false
}
