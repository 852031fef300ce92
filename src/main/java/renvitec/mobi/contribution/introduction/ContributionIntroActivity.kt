/*
 * Opens the contribution introduction fragment as this page's only content, passing it two options
 * read from the launch URI's query.
 */
package renvitec.mobi.contribution.introduction

import belnotra.BasePageActivity
import android.os.Bundle
import app.feed3.ContributionIntroFragment
import app.nav.PageInfoHolder

class ContributionIntroActivity : BasePageActivity() {
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "投稿介绍页"
        return pageInfo
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // toBoolean gives true only for "true" in any letter case, and a missing parameter or URI
        // gives false.
        val ignoreAuthorPage =
            intent?.data?.getQueryParameter("ignoreAuthorPage")?.toBoolean() ?: false
        // A blank value becomes null, the same as an absent one.
        val loggedClickUrl =
            intent?.data?.getQueryParameter("loggedClickUrl")?.takeIf { it.isNotBlank() }
        val fragment = ContributionIntroFragment(loggedClickUrl, ignoreAuthorPage)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(android.R.id.content, fragment, "contributionIntro")
        fragmentTransaction.commit()
    }
}
