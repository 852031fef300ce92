/*
 * Maps each share target to the integer used as its request parameter.
 */
package share4

enum class SharePlatform(val requestParam:Int) {
    Facebook(1),
    WhatApp(2),
    Instagram(3),
    Twitter(4),
    SingleChat(5),
    GroupChat(6),
    LinkCopy(7),
    SavePicture(8),
    Line(9)
}
