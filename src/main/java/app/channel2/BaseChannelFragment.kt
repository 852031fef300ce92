/*
 * Empty base Fragment that the channel fragments extend.
 */
package app.channel2

import androidx.fragment.app.Fragment

open class BaseChannelFragment : Fragment() {

}
