package app.startup

/**
 * "initAfterSplashResume"
 */
internal val initAfterSplashResumeLabel = { "initAfterSplashResume" }
