/*
 * Orders files by their names with the extension removed, so "a.log" and "a.txt" compare equal.
 */
package app.diagnostics2

import java.io.File

class FileNameComparator : Comparator<File> {
    override fun compare(f1: File, f2: File): Int {
        return compareValues(
            f1.nameWithoutExtension,
            f2.nameWithoutExtension
        )
    }
}
