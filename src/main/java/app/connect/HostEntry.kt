/*
 * Wraps a single host string in an immutable read-only property.
 */
package app.connect

class HostEntry(val host: String)
