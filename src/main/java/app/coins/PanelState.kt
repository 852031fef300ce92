/*
 * Lists three panel states: Idle, Setting and EpisodeList.
 */
package app.coins

enum class PanelState {
    Idle,
    Setting,
    EpisodeList
}
