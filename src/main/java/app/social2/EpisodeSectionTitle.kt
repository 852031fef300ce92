package app.social2

/**
 * The episode section title row of the reader's list. It carries no data: its binder draws the
 * title row in the theme's text color.
 */
class EpisodeSectionTitle
