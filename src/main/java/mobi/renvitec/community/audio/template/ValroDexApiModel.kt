package mobi.renvitec.community.audio.template

import app.callbacks3.BaseResponse

/** The server's answer to publishing an audio work. */
class ValroDexApiModel : BaseResponse()
