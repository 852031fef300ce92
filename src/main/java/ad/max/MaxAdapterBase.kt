/*
 * Common generic base for the MAX adapters; it adds nothing to BaseAd2.
 */
package ad.max

import pelvavex.AdBean
import pelvavex.BaseAd2

abstract class MaxAdapterBase<T>(adInfo: AdBean) : BaseAd2<T>(adInfo)
