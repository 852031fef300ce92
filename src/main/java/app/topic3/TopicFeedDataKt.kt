/*
 * Flags whether a TopicFeedData's type is 4 or 5.
 */
package app.topic3

import mobi.renvitec.widget.function.topic.TopicFeedData

val TopicFeedData.isTypeFour: Boolean
    get() = this.type == 4

val TopicFeedData.isTypeFive: Boolean
    get() = this.type == 5
