package app.startup

/** The home screen's launch-duration report, as HomeActivity names it: app.startup4.HomeReportOnce. */
typealias LaunchDurationTask = app.startup4.HomeReportOnce
