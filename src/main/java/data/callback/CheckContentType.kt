/*
 * Lists two content kinds, novel and dialog novel, as enum constants.
 */
package data.callback

enum class CheckContentType {
    NOVEL,
    DIALOG_NOVEL,
}
