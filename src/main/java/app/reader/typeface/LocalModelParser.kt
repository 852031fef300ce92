/*
 * Parses the stored string into a FontConfig with fastjson only when invoked.
 */
package app.reader.typeface

import app.font2.FontConfig
import com.alibaba.fastjson.JSON

//解析并提供本地备份的字体配置json
class LocalModelParser(private val data: String) : () -> FontConfig? {
    override fun invoke(): FontConfig?  = JSON.parseObject(data, FontConfig::class.java)
}
