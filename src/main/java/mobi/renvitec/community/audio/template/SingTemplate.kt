package mobi.renvitec.community.audio.template

/** A template for singing over an accompaniment. */
open class SingTemplate : AudioCommunityTemplate()
