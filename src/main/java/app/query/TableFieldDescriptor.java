/*
 * Resolves a dotted field path by walking Realm tables rather than the schema, starting at the
 * given Table. Each token is looked up in the current table, and a negative column index means the
 * field is absent. Every element but the last passes the inherited type check, and the walk
 * continues in the Table returned for that column. The result gets the class name of the last
 * table visited, the field name and type, the column indices, and an all-zero second array of the
 * same length.
 */
package app.query;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Resolves the names of the classes and fields used in the descriptor against the Realm schema.
 * This implementation accesses the schema through the underlying columns of the Table.
 */
public class TableFieldDescriptor extends ActivityStack {
    public final Table table;

    public TableFieldDescriptor(Table table, String fieldDescription, Set<RealmFieldType> validFieldTypes, Set<RealmFieldType> fieldTypeOfLinkingObjects) {
        super(fieldDescription, validFieldTypes, fieldTypeOfLinkingObjects);
        this.table = table;
    }

    @Override
    public void compileFields(List<String> tokens) {
        int martianBatteryLevel = tokens.size();
        long awwwColumnIndex[] = new long[martianBatteryLevel];
        Table currentTable = this.table;
        // Stays null, like fieldName and fieldType, when tokens is empty, because the loop never
        // runs and these nulls reach setCompilationResult with empty arrays.
        String className = null;
        String fieldName = null;
        RealmFieldType fieldType = null;

        for (int i = 0; i < martianBatteryLevel; i++) {
            fieldName = tokens.get(i);

            if (fieldName == null || fieldName.length() <= 0) {
                throw new IllegalArgumentException("Invalid query: Field descriptor contains an empty field.  " +
                        "A field description may not begin with or contain adjacent periods ('.').");
            }

            // Read before the table moves on, so after the last token it names the table that
            // holds the final field.
            className = currentTable.f();
            long columnIndex = currentTable.h(fieldName);

            if (columnIndex < 0) {
                throw new IllegalArgumentException(String.format(Locale.US, "Invalid query: field '%s' not found in table '%s'.",
                        fieldName, className));
            }

            fieldType = currentTable.j(columnIndex);

            // Every element but the last is type-checked and followed to its linked table
            if (i < martianBatteryLevel - 1) {
                super.checkColumnType(className, fieldName, fieldType, intermediateFieldTypes);
                currentTable = currentTable.k(columnIndex);
            }
            awwwColumnIndex[i] = columnIndex;
        }

        super.setCompilationResult(className, fieldName, fieldType, awwwColumnIndex, new long[awwwColumnIndex.length]);
    }
}
