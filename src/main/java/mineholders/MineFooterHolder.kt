package mineholders

import android.view.View
import app.feed.ui.BaseViewHolder

/**
 * The last row of the mine page (view type 10002). It shows its layout as it is and binds no data.
 */
class MineFooterHolder(view: View) : BaseViewHolder(view)
