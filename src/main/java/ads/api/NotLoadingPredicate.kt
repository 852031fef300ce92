/*
 * Predicate that is true for an ad whose state is anything other than Loading.
 */
package ads.api

import pelvavex.AdState
import pelvavex.BaseAd2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NotLoadingPredicate : Lambda<Boolean>(1), Function1<BaseAd2<*>, Boolean> {
    override fun invoke(it: BaseAd2<*>): Boolean {
        return it.state != AdState.Loading
    }
}
