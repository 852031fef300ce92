/*
 * The lifecycle states an ad moves through, from creation to removal.
 */
package pelvavex

enum class AdState {
    Init, Loading, Loaded, LoadFailed, Shown, Destroyed, Timeout
}
