package mobi.renvitec.passport.activity

/** The login pages' base activity (it holds the pending login token) under the name callers use. */
typealias BaseFragmentActivity = app.passport.LoginActivity
