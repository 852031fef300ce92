package mobi.renvitec.community.audio.template

/** A template for reading a dialogue story aloud. */
open class StoryTemplate : AudioCommunityTemplate()
