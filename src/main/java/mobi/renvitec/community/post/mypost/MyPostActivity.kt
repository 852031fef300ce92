/*
 * Hosts a page activity whose whole content is the inflated R.layout.dw layout.
 */
package mobi.renvitec.community.post.mypost

import android.os.Bundle
import belnotra.BasePageActivity
import com.toon.novel.ease.R

class MyPostActivity : BasePageActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dw)
    }
}
