package app.startup4

/** Posted once per process when the first splash with a stored preference starts loading. */
class SplashInitEvent
