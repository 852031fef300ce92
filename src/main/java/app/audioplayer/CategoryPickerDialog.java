/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.audioplayer;

public class CategoryPickerDialog {
}
