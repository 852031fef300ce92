/*
 * Holds splash request params and an optional load listener; ShowSplashAction passes null for the
 * listener.
 */
package app.dialog5

import pelvavex.AdLoadListener
import ads3.AdRequest2

class SplashRequest(val params: AdRequest2, val adInfo: AdLoadListener?) {

}
