package mobi.renvitec.community.audio.template

import app.callbacks3.BaseResponse

/** The detail of an audio work: what was recorded over which template. */
class ValroDexDetailResultModel : BaseResponse() {
    companion object
}
