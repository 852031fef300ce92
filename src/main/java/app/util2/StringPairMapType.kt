/*
 * Type token that lets fastjson parse a map of string to lists of string Pairs.
 */
package app.util2

import android.util.Pair
import com.alibaba.fastjson.TypeReference

class StringPairMapType : TypeReference<Map<String, List<Pair<String, String>>>>()
