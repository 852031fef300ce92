package app.cartoon.viewbinder

/**
 * The footer row below an episode's content, for the episode with this id.
 */
class EpisodeFooterItem(val episodeId: Int)
