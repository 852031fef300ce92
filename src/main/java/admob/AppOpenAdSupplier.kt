/*
 * Inherits InterstitialAdSupplier's load and show behaviour unchanged and adds no members.
 */
package admob

import pelvavex.AdBean

class AppOpenAdSupplier(adBean: AdBean) : InterstitialAdSupplier(adBean) {
}
