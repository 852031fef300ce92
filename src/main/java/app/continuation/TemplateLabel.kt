/*
 * Supplies a label on demand; for example, templateId 42 and type 3 give "42, 3".
 */
package app.continuation

internal class TemplateLabel(private val templateId: Long, private val type: Int) :
    Function0<String> {

    override fun invoke(): String = "$templateId, $type"

}
