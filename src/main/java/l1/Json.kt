package l1

import org.json.JSONArray
import org.json.JSONObject

/** The array's items as text. */
fun JSONArray.toStringList(): List<String> = List(length()) { getString(it) }

/** The array's items as JSON objects. */
fun JSONArray.jsonObjects(): List<JSONObject> = List(length()) { getJSONObject(it) }
