/*
 * Adds load-success and load-failure callbacks to the ads3 event listener.
 */
package alsalor

import pelvavex.BaseAd2 as AdWrapper

interface AdEventListener : ads3.AdEventListener {

    fun  onLoaded(ad:AdWrapper<*>)

    fun onLoadFailed(msg:String)

}
