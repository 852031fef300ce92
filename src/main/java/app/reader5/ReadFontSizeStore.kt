package app.reader5

import app.util2.PrefsUtil
import java.lang.ref.WeakReference

class ReadFontSizeStore(private val prefix: String = "") {

    companion object {
        /**
         * One store per prefix, held weakly. Once collected, forPrefix builds a new store that
         * rereads prefs.
         */
        val instances = mutableMapOf<String, WeakReference<ReadFontSizeStore>>()

        @JvmStatic
        fun forPrefix(prefix: String): ReadFontSizeStore {
            return instances[prefix]?.get() ?: ReadFontSizeStore(prefix).also {
                instances[prefix] = WeakReference(it)
            }
        }

        // 字号表
        private val FONT_SIZES = intArrayOf(14, 16, 20, 23, 26, 30, 34)
    }

    // 当前选中档位索引
    var currentIndex: Int
        private set
    init {
        val saved = PrefsUtil.getInt2(prefix + "readFontSizeIndex", 1)
        // The default index 1 gives size 16. A saved index past the end wraps: 9 % 7 = 2, which
        // gives 20.
        currentIndex = saved % FONT_SIZES.size
    }

    /** 获取当前档位字号 */
    fun getFontSize(): Int = FONT_SIZES[currentIndex]

    /** 设置字号档位索引，并持久化 */
    fun setSizeIndex(index: Int) {
        // An out-of-range index is ignored and not saved.
        if (index in FONT_SIZES.indices) {
            currentIndex = index
            PrefsUtil.putInt(prefix + "readFontSizeIndex", currentIndex)
        }
    }
}
