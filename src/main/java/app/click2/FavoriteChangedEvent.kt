package app.click2

/**
 * Posted (sticky) on the event bus after the audio detail page adds or removes a favourite, so
 * pages showing the favourites can reload them.
 */
class FavoriteChangedEvent
