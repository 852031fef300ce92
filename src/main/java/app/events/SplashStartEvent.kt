package app.events

/** Posted each time a splash with a stored preference starts loading. */
class SplashStartEvent
