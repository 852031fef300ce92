package app.theme

/** Dispatched when the user switches between the day and night themes. */
class ThemeChangedEvent
