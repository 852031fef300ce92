/*
 * Formats a reflected field as its name, a colon, then its full string form.
 */
package app.hook

import java.lang.reflect.Field

internal object FieldDescriber : (Field) -> String {
    override fun invoke(field: Field): String {
        return "${field.name}:$field"
    }
}
