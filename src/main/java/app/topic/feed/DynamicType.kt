/*
 * Enumerates the layouts that a dynamic feed entry can take.
 */
package app.topic.feed

enum class DynamicType {
    Text, SinglePic, MultiPics, Video, Audio, RepostEmpty, Comment, Post
}
