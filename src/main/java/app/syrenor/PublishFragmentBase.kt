/*
 * Base fragment that calls ActionWorker.obtain() whenever an instance is constructed.
 */
package app.syrenor

import app.comment.BaseFragment
import app.error.ActionWorker

abstract class PublishFragmentBase : BaseFragment() {
    init {
        ActionWorker.obtain()
    }
}
