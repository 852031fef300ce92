package mobi.renvitec.community.audio.resource

import app.callbacks3.BaseResponse

class ImageSeriesListResultModel : BaseResponse()
