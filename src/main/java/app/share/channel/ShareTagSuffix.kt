package app.share.channel

import app.util2.ConfigUtil

/**
 * The hashtag that share texts end with, from the remote setting "share.tag_suffix"; null while
 * the setting is absent, in which case nothing is appended.
 */
fun shareTagSuffix(): String? = ConfigUtil.getGlobalString("share.tag_suffix", null)
