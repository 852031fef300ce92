package mobi.renvitec.community.audio.template

/** A template for a radio (FM) style reading. */
open class FmTemplate : AudioCommunityTemplate()
