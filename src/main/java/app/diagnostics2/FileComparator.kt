/*
 * Orders files by their name without extension, so "a.log" sorts before "b.txt" whatever their
 * extensions are.
 */
package app.diagnostics2

import java.io.File
import java.util.Comparator

/**
 * 文件排序比较器，按不含扩展名的文件名排序
 */
class FileComparator: Comparator<File> {
    override fun compare(
        source: File,
        target: File
    ): Int {
        val sourceFileName: String? = source.nameWithoutExtension
        val targetFileName: String? = target.nameWithoutExtension

        return compareValues(sourceFileName, targetFileName)
    }
}
