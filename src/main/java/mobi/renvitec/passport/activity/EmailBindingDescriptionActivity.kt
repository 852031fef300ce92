/*
 * Shows a text built from a format string and the launching URI's daysRemain parameter. It falls
 * back to 30 when the URI or the parameter is missing.
 */
package mobi.renvitec.passport.activity

import android.os.Bundle
import android.widget.TextView
import app.passport.LoginActivity
import com.toon.novel.ease.R

class EmailBindingDescriptionActivity : LoginActivity() {

    var daysRemain: Int = 30


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.ct)
        // For example, daysRemain=7 gives 7. A URI without the parameter, or no URI, gives 30.
        daysRemain = intent.data?.getQueryParameter("daysRemain")?.toInt() ?: 30
        val tv: TextView = findViewById(R.id.b5o)
        tv.text = String.format(
            getString(R.string.a2x),
            daysRemain
        )
    }
}
