/*
 * Shows two masked password fields, for the new and the confirmed password, and a loading view.
 * Confirm-button clicks go to ClickDispatcher with code 16, which gets this activity and can reach
 * the public fields.
 */
package mobi.renvitec.passport.activity

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import belnotra.BasePageActivity
import app.dialog4.setDebouncedClickListener
import app.greeting.ClickDispatcher
import com.toon.novel.ease.R

class PasswordSettingActivity : BasePageActivity() {

    lateinit var newEditText: EditText
    lateinit var confirmEditText: EditText
    lateinit var pageLoading: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vg)
        val confirmBtn = findViewById<View>(R.id.xr)
        newEditText = findViewById(R.id.bgm)
        confirmEditText = findViewById(R.id.xu)
        pageLoading = findViewById(R.id.bkk)

        // Masks both fields, whatever input type the layout gives them.
        newEditText.transformationMethod = PasswordTransformationMethod()
        confirmEditText.transformationMethod = PasswordTransformationMethod()

        confirmBtn.setDebouncedClickListener(ClickDispatcher(this, 16))
    }

    companion object {
        // Read by ClickDispatcher's branch 16.
        const val DEFAULT_TYPE = 0
    }
}
