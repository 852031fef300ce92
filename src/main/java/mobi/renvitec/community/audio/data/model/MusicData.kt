package mobi.renvitec.community.audio.data.model

import java.io.Serializable

/** A music track on the device. */
class MusicData : Serializable
