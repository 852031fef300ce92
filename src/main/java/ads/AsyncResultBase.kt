/*
 * Abstract generic base class that passes its AdBean straight to BaseAd2.
 */
package ads

import pelvavex.AdBean
import pelvavex.BaseAd2

abstract class AsyncResultBase<T>(adBean: AdBean) : BaseAd2<T>(adBean)
