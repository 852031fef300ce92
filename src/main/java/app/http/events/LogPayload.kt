/*
 * Carries a nullable list of log lines; key is accepted but not stored.
 */
package app.http.events

class LogPayload(key: String, val lines: List<String>?)
