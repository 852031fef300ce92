/*
 * Fastjson type reference for parsing JSON into a HashMap of String to String.
 */
package app.util2

import com.alibaba.fastjson.TypeReference
import java.util.HashMap

class StringMapType : TypeReference<HashMap<String, String>>()
