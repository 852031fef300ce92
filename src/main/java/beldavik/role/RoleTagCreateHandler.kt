/*
 * Creates a role tag from a name the user typed. A name that passes StringUtils2.isNotEmpty is
 * reported as a button click, then posted with the view model's characterId to its tagSavePath.
 * SwitchingResponseListener with code 3 handles success; any other name does nothing.
 */
package beldavik.role

import app.callbacks3.BaseResponse
import app.conversation.SwitchingResponseListener
import app.net.request.RequestBuilder
import app.util2.StringUtils2
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity

class RoleTagCreateHandler(private val activity: BeldaVikRoleInfoActivity) : (String?) -> Unit {
    override fun invoke(tag: String?) {
        val str = tag
        if (StringUtils2.isNotEmpty(str)) {
            EventReporter.reportButtonClick("创建对话小说角色标签", null)
            val viewModel = activity.viewModel
            val name = str!!
            val options = RequestBuilder.Options()
            options.withParam("character_id", viewModel.characterId)
            options.withParam("name", name)
            // Only a success listener is attached, and it is set on the request object that post
            // returns.
            options.post(viewModel.tagSavePath, BaseResponse::class.java).successListener =
                SwitchingResponseListener(viewModel, 3)
        }
    }
}
