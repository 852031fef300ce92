/*
 * Stable integer codes, one per item kind, numbered 1 to 5.
 */
package app.feed3

enum class ItemType(val type: Int) {
    Event(1),
    Work(2),
    Author(3),
    Comment(4),
    TopAuthor(5);
}
