/*
 * Generic base that every Pangle adapter here extends, adding nothing to BaseAd2.
 */
package ads.pangle

import pelvavex.AdBean
import pelvavex.BaseAd2

abstract class PangleAdapterBase<T : Any> (bean: AdBean): BaseAd2<T>(bean)
