/*
 * Accepts non-null, non-hidden files whose name ends with .json. The match is case-sensitive.
 */
package json.filter

import java.io.File
import java.io.FileFilter

/**
 * 非隐藏的 .json 文件
 */
class JsonFileFilter : FileFilter {

    override fun accept(file: File?): Boolean {
        return file != null && !file.isHidden && file.name.endsWith(".json")
    }

}
