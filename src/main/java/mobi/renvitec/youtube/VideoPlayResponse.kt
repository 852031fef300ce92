package mobi.renvitec.youtube

import app.callbacks3.BaseResponse

/**
 * Response of the short video play request (/api/video/play) for one episode.
 */
class VideoPlayResponse : BaseResponse()
