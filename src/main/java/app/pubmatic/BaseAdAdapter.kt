/*
 * Base for the PubMatic ad adapters, binding the BaseAd2 ad type to T.
 */
package app.pubmatic

import pelvavex.AdBean
import pelvavex.BaseAd2

abstract class BaseAdAdapter<out T>(bean: AdBean) : BaseAd2<@UnsafeVariance T>(bean)
