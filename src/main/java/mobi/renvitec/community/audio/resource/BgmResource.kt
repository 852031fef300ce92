package mobi.renvitec.community.audio.resource

import java.io.Serializable

/** A background music track that a recording can use. */
class BgmResource : Serializable
