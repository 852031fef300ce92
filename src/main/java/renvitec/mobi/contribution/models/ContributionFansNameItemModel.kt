/*
 * Serializable fans-name entry whose fields start at zero or empty.
 */
package renvitec.mobi.contribution.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ContributionFansNameItemModel : Serializable {
    var id = 0
    var title = ""
    var fansName = ""
}
