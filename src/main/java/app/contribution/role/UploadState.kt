/*
 * Holds a mutable upload counter that starts at zero.
 */
package app.contribution.role

class UploadState {
    var uploadCount = 0
}
