/*
 * Accepts non-null, non-hidden files whose name doesn't end with .json. Directories are accepted
 * too.
 */
package json.filter

import java.io.File
import java.io.FileFilter

/**
 * 除 .json 文件外的所有非隐藏文件
 */
class NonJsonFileFilter : FileFilter {

    override fun accept(file: File?): Boolean {
        return file != null && !file.isHidden && !file.name.endsWith(".json")
    }

}
