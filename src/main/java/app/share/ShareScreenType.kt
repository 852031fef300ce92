/*
 * Dialog variants, passed by ordinal, so reordering changes their meaning.
 */
package app.share

enum class ShareScreenType { FictionScreenShot, CartoonScreenshot, TopicRank, SuperAuthor, TranslatorLevelCard, Web, SimpleShare }
