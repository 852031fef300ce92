/*
 * Holds translation, scale and an enabled flag, starting at no offset, unit scale and disabled.
 */
package app.util4

class Transform {
    var translateX = 0f
    var translateY = 0f
    var enabled = false
    var scaleX = 1f
    var scaleY = 1f
}
