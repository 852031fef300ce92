/*
 * Kinds of content that can be shared: a post, a work or an image.
 */
package app.share2

enum class ShareContentType {
    Post, Work, Image
}
