/*
 * Gives the AppLovin adapters a common base on top of BaseAd2.
 */
package ads.applovin

import pelvavex.AdBean
import pelvavex.BaseAd2

abstract class BaseAdapter2<T> (bean: AdBean) : BaseAd2<T>(bean)
