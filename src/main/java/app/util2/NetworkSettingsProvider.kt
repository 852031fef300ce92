package app.util2

import app.settings.NetworkSettings

/** The network settings provider that ApiRequests installs. */
object NetworkSettingsProvider : NetworkSettings.Provider
