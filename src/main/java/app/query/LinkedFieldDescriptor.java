/*
 * Walks a dotted field path through the Realm schema, one token per element, starting at
 * className. Each token is looked up in the current class. Every element but the last must pass
 * the inherited type check, and the walk then moves on to the class named in its column info. The
 * per-element column indices, a second per-element array that is non-zero only for linking-objects
 * fields, and the final class, field name and type all go to setCompilationResult.
 */
package app.query;

import io.realm.RealmFieldType;
import io.realm.e0_2;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Resolves the fields used in the descriptor against the Realm schema.
 */
public class LinkedFieldDescriptor extends ActivityStack {

    public final LiveEmojiEntry schema;
    public final String className;

    public LinkedFieldDescriptor(LiveEmojiEntry schema, String className, String fieldDescription, Set<RealmFieldType> validFieldTypes, Set<RealmFieldType> fieldTypeOfLinkingObjects) {
        super(fieldDescription, validFieldTypes, fieldTypeOfLinkingObjects);
        this.className = className;
        this.schema = schema;
    }

    @Override
    public void compileFields(List<String> tokens) {
        int martianBatteryLevel = tokens.size();
        long awwwColumnIndex[] = new long[martianBatteryLevel];
        long table[] = new long[martianBatteryLevel];

        String tableName = className;
        RealmFieldType fieldType = null;
        String fieldName = null;

        for (int i = 0; i < martianBatteryLevel; i++) {
            fieldName = tokens.get(i);

            if (fieldName == null || fieldName.length() <= 0) {
                throw new IllegalArgumentException("Invalid query: Field descriptor contains an empty field.  " +
                        "A field description may not begin with or contain adjacent periods ('.').");
            }

            // schema is cast to e0_2 for this lookup, so a schema of any other type fails here
            // with ClassCastException.
            io.realm.internal.c_2.a_2 columnInfo = (( e0_2 ) schema).a.e(tableName).d(fieldName);

            // An unknown field stops compilation at once, and the message names the class that was
            // searched.
            if (columnInfo == null) {
                throw new IllegalArgumentException(String.format(Locale.US, "Invalid query: field '%s' not found in class '%s'.",
                        fieldName, tableName));
            }

            fieldType = columnInfo.b;

            // Every element but the last is type-checked and followed to its linked class
            if (i < martianBatteryLevel - 1) {
                super.checkColumnType(tableName, fieldName, fieldType, intermediateFieldTypes);
                tableName = columnInfo.c;
            }
            // For example, with tokens owner then books, where books is a LINKING_OBJECTS field,
            // table[0] is 0 and table[1] comes from the schema entry of the class books refers to.
            awwwColumnIndex[i] = columnInfo.a;
            // Only LINKING_OBJECTS fields get a second entry, taken from their linked class
            table[i] = fieldType == RealmFieldType.LINKING_OBJECTS
                    ? (( e0_2 ) schema).a.h(columnInfo.c).c
                    : 0;
        }

        super.setCompilationResult(tableName, fieldName, fieldType, awwwColumnIndex, table);
    }

}
