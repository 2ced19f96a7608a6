/*
 * Wraps fastjson parsing and serialization. Null, empty and placeholder texts such as "{}" or
 * "null" are treated as no data, and parse or serialize failures are logged and turned into a null
 * result instead of being thrown.
 */
package com.obrivex.fight.englishfight.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonUtils {
	/**
	 * Matches only exact strings, so " {}" with a space, or "[1]", counts as valid. The check says
	 * nothing about JSON syntax.
	 */
	public static boolean isValidJson(String text) {
		if (text != null && !text.equals("[]") && !text.equals("{}")
				&& !text.equals("") && !text.equals("[null]")
				&& !text.equals("{null}") && !text.equals("null")) {
			return true;
		}
		return false;
	}

	public static String normalizeJson(String jsonStr) {
		return !isValidJson(jsonStr) ? "" : jsonStr;
	}

	/**
	 * 将 String 转化。为JSONObject
	 *
	 * @param jsonStr
	 * @return
	 */
	public static JSONObject parseJsonObject(String jsonStr) {
		try {
			jsonStr = normalizeJson(jsonStr);
			JSONObject jsonObject = JSON.parseObject(jsonStr);
			return jsonObject;
		} catch (Exception e) {
			LogUtils.logVerbose("JSON", "parseObject  catch \n" + e.getMessage());
		}
		return null;
	}


	/**
	 * Empty or placeholder input returns null without calling fastjson. Malformed input also
	 * returns null, after a verbose log.
	 */
	public static <T> T parseJson(String jsonStr, Class<T> clazz) {
		try {
			jsonStr = normalizeJson(jsonStr);
			if (jsonStr.length() > 0)
				return JSON.parseObject(jsonStr, clazz);
		} catch (Exception e) {
			LogUtils.logVerbose("JSON", "parseObject  catch \n" + e.getMessage());
		}
		return null;
	}

	public static String toJsonString(Object object) {
		// A String is returned as it is, not quoted, so "abc" comes back as abc rather than
		// "\"abc\"".
		if (object instanceof String) {
			return (String) object;
		}

		try {
			return JSON.toJSONString(object);
		} catch (Exception e) {
			LogUtils.logVerbose("JSON", "toJSONString  catch \n" + e.getMessage());
		}
		return null;
	}
}
