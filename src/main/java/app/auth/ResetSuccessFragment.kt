/*
 * Shows the reset-complete screen with its image and click handler. When AbilityConfig reports the
 * revision key enabled for the "MT" list, the R.id.am4 text view gets a resolved colour and a bold
 * typeface. Otherwise the layout's own styling stays.
 */
package app.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.util2.AbilityConfig
import app.util2.resolveColor
import app.contribution.role.MultiClickListener2
import mobi.renvitec.widget.textview.MTypefaceTextView
import java.util.Collections

class ResetSuccessFragment : AuthFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.w1, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SimpleDraweeView>(R.id.c8b)
            .setBackgroundResource(R.drawable.a09)
        view.findViewById<View>(R.id.xr)
            .setOnClickListener(MultiClickListener2(this@ResetSuccessFragment, 8))
        // Evaluated on every view creation rather than cached.
        val isNewUI = AbilityConfig.checkAbilityByKeys(
            "MT_2120_LOGIN_UI_REVISION",
            Collections.singletonList("MT"),
            null
        )
        if (isNewUI) {
            // This local view shadows the parameter, so the calls below apply to the
            // MTypefaceTextView, and its own context resolves the colour.
            val view = view.findViewById<MTypefaceTextView>(R.id.am4)
            view.setTextColor(
                resolveColor(
                    context = view.context,
                    color = R.color.ij
                )
            )
            view.setBoldTypeface()
        }
    }
}
