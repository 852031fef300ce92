package app.util2

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences 委托属性工厂
 * 创建读写 SharedPreferences 中字符串值的属性委托
 *
 * 支持的操作包括：
 * - 读取：键不存在时返回默认值
 * - 写入：保存到 SP 并 apply
 *
 * 接收者 SharedPreferences 实例，用于数据持久化存储
 * @param key 存储键名，在 SP 中唯一标识该数据
 * @param defaultValue 默认值，当键不存在时返回
 * @return 返回一个属性委托对象，支持对该属性的读取和写入操作
 */
fun SharedPreferences.sharedPreferenceDelegate(
    key: String,
    defaultValue: String?
): ReadWriteProperty<Any?, String?> {
    val prefs = this
    return object : ReadWriteProperty<Any?, String?> {

        public override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            // Returns defaultValue only when the key is absent from the preferences.
            return prefs.getString(key, defaultValue)
        }

        public override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            val editor = prefs.edit()
            editor.putString(key, value)
            // apply() persists asynchronously, but the in-memory value is visible to getValue at
            // once. On Android, writing null removes the key, so the next read yields
            // defaultValue.
            editor.apply()
        }

    }
}
