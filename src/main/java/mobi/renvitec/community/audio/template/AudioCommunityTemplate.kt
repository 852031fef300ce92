package mobi.renvitec.community.audio.template

import java.io.Serializable

/** A recording template of the audio community: what the user records over. */
open class AudioCommunityTemplate : Serializable
