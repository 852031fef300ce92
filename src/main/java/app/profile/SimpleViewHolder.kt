/*
 * Wraps any given view as a BaseViewHolder and keeps it available as rootView.
 */
package app.profile

import android.view.View
import app.paging2.BaseViewHolder

class SimpleViewHolder(val rootView: View) : BaseViewHolder(rootView)
