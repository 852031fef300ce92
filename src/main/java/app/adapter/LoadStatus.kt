/*
 * Three load outcomes: in progress, nothing more to load, and failure.
 */
package app.adapter

enum class LoadStatus {
    Loading,
    NoMore,
    Error
}
