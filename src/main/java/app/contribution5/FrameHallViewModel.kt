/*
 * Holds the hall data from the latest bind for page-show logging.
 */
package app.contribution5

import app.coroutine.BaseViewModel

class FrameHallViewModel : BaseViewModel() {

    var pageData: FrameHallData? = null
}
