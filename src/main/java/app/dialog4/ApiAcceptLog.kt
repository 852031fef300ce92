/*
 * Wraps an api model as a lazy function returning its accept log text.
 */
package app.dialog4

import mobi.renvitec.common.models.CommonActionModel

class ApiAcceptLog(private val api: CommonActionModel.Api) : () -> Any {
    override fun invoke(): Any = "ApiHandler accept $api"
}
