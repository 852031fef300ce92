/*
 * The four states a reading panel can be in.
 */
package cartoon.reader

enum class ReadPanelState{
    Idle, Expand, Collapse, Closed
}
