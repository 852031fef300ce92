/*
 * Composite adapter that exposes an EntranceAdapter header section and a LiveFriendsAdapter footer
 * section, both of which can be replaced.
 */
package app.profile

import app.paging2.BaseViewHolder
import app.paging2.CompositeAdapter

class SectionsAdapter : CompositeAdapter<BaseViewHolder>() {
    var headerSection: EntranceAdapter = EntranceAdapter()
    var footerSection: LiveFriendsAdapter = LiveFriendsAdapter()
}
