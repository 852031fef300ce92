package app.comment3

/**
 * Extra info loaded for an episode. The reader uses a fresh, empty instance when none was loaded.
 */
class EpisodeExtraInfo
