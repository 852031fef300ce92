/*
 * Builds, when invoked, a log message showing the switcher's current state.
 */
package app.reader.block

class SameEpisodeLog(private val switcher: ReaderBlockStateSwitcher) : () -> String {
    override fun invoke(): String {
        return "onUpdateEpisode state(${switcher.state}) => same episode"
    }
}
