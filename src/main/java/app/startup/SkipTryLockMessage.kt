/*
 * Lazily supplies the log text saying tryLockFile is skipped for a pre-created WebView.
 */
package app.startup

internal val skipTryLockMessage: () -> String = { "preCreatedWebView, don't tryLockFile" }
