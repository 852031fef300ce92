/*
 * Two constants, Local and Remote, with no fields or behavior.
 */
package app.ralrelix

enum class RalreLix {
    Local,
    Remote
}
