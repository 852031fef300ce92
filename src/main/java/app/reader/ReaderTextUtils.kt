/*
 * Reader helpers for lenient JSON parsing, cutting up price strings, reordering spans, a feature
 * check and parsing colors. The companion also holds mutable template fields and a flag, which
 * every caller shares.
 */
package app.reader

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.style.AlignmentSpan
import app.util2.AbilityConfig
import com.alibaba.fastjson.JSON
import mobi.renvitec.community.audio.template.FmTemplate
import mobi.renvitec.community.audio.template.SingTemplate
import mobi.renvitec.community.audio.template.StoryTemplate
import java.util.regex.Pattern

open class ReaderTextUtils {

    companion object {

        @JvmStatic
        fun <T> parseJsonAs(json: String?, clazz: Class<T>): T? = try {
            json?.let { JSON.parse(it).toString() }?.let { JSON.parseObject(it, clazz) }
        } catch (t: Throwable) {
            null
        }

        /**
         * Strips commas, then returns the first run of digits together with the dot that follows
         * it. For example, "1,234.56" gives "1234.", while "500" has no dot and gives "".
         */
        fun extractDecimalPrefix(price: String): String {
            val input = price.replace(",", "")
            val pattern = "\\d+\\."
            val p = Pattern.compile(pattern)
            val m = p.matcher(input)
            while (m.find()) {
                if (m.group(0) == null) return ""
                return m.group(0)
            }
            return ""
        }

        /**
         * Matches one character of any kind followed by digits up to the end of the string, and
         * the earliest start wins. So "12.99" gives ".99", "1299" gives all of "1299", and a
         * string that does not end in a digit gives "".
         */
        fun extractTrailingDigits(price: String): String {
            val pattern = "(.\\d+$)"
            val p = Pattern.compile(pattern)
            val m = p.matcher(price)
            while (m.find()) {
                if (m.group(0) == null) return ""
                return m.group(0)
            }
            return ""
        }

        //过滤掉AlignmentSpan span，作为最后叠加的效果
        @JvmStatic
        fun reorderAlignmentSpans(editable: Editable): List<Any> {
            // Returns every span, with the AlignmentSpan ones moved after all the others. Each
            // group keeps its getSpans order, so a caller that applies spans in list order applies
            // alignment last.
            val spans = editable.getSpans(0, editable.length, Any::class.java)
            //1、先添加不是AlignmentSpan类型
            val spanReorder = mutableListOf<Any>()
            for (s in spans) {
                if (s !is AlignmentSpan) {
                    spanReorder.add(s)
                }
            }
            //2、添加最后叠加的AlignmentSpan
            for (s in spans) {
                if (s is AlignmentSpan) {
                    spanReorder.add(s)
                }
            }
            return spanReorder
        }

        /**
         * Checks the "reader_correction" ability with no channel filter, with the listed language
         * codes passed as platforms.
         */
        fun isCorrectionEnabled(): Boolean {
            return AbilityConfig.checkAbilityByKeys(
                "reader_correction", channel = null, platform = arrayOf("id", "vi", "en", "fr", "pt","es").toList()
            )
        }

        var cachedFlag: Boolean = false
        var template: FmTemplate? = null

        /** The story template being recorded; set when its record page opens. */
        var storyTemplate: StoryTemplate? = null

        /** The sing template being recorded; set when its record page opens. */
        var singTemplate: SingTemplate? = null

        /**
         * Returns defaultColor for null or empty input, or when Color.parseColor throws on an
         * unrecognized string. Otherwise it returns the parsed color.
         */
        @JvmStatic
        fun parseColorOrDefault(colorStr: String?, defaultColor: Int): Int {
            return if (TextUtils.isEmpty(colorStr)) {
                defaultColor
            } else {
                try {
                    return colorStr?.let { Color.parseColor(it) } as Int
                } catch (e: Exception) {
                    e.printStackTrace()
                    defaultColor
                }
            }
        }
    }
}
