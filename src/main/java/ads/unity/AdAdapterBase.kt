/*
 * Declares a common base for the Unity adapters that adds nothing to BaseAd2.
 */
package ads.unity

import pelvavex.AdBean
import pelvavex.BaseAd2

abstract class AdAdapterBase<T>(bean: AdBean) : BaseAd2<T>(bean)
