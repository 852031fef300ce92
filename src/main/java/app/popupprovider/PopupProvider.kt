package app.popupprovider

/**
 * One source of popups for the home page's PopupManager. The manager keeps its providers in the
 * order they were added to its builder.
 */
open class PopupProvider
