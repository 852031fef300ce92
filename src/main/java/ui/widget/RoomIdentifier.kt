package ui.widget

/**
 * DTO of item.
 */
class RoomIdentifier(
    var roomID: String?,
    var roomName: String?,
)
