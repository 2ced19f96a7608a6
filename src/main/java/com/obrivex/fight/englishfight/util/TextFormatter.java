/*
 * Static string helpers: null-safe trimming and emptiness checks, two-decimal money formatting
 * with an optional currency mark, stripping a file extension or img tags, a special-character
 * test, compact counts, and wrapping a TextView's text by measuring each character with the view's
 * paint.
 */
package com.obrivex.fight.englishfight.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {
	/**
	 * Shared by all callers; isEmptyAfterTrim stores here the last value it judged non-empty,
	 * after trimming when asked.
	 */
	private static String lastTrimmedValue = "";

	public static String objectToString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static String trimObject(Object one) {
		return trim(objectToString(one));
	}

	public static String trim(String value) {
		return value == null ? "" : value.trim();
	}

	public static boolean isBlank(String str) {
		return isEmptyAfterTrim(str, true);
	}

	public static boolean isEmptyAfterTrim(String value, boolean needTrim) {
		if (value == null)
			return true;
		if (needTrim)
			value = value.trim();
		int length = value.length();
		if (length <= 0)
			return true;
		lastTrimmedValue = value;
		return false;
	}

	public static boolean isNotEmptyAfterTrim(String value, boolean needTrim) {
		return !isEmptyAfterTrim(value, needTrim);
	}

	public static String formatDecimal(double value) {
		return formatDecimalWithUnit(value, 0);
	}

	/**
	 * Always two decimals with no grouping, so 3.5 gives "3.50". Units 1 and 3 add a prefix mark,
	 * units 2 and 4 add a suffix, and any other unit leaves the number bare.
	 */
	public static String formatDecimalWithUnit(double value, int unit) {
		DecimalFormat df = new DecimalFormat("#########0.00");
		String valueStr = df.format(value);
		switch (unit) {
		case 1:
			valueStr = CHAR_UNITS[1] + valueStr;
			break;
		case 2:
			valueStr = valueStr + CHAR_UNITS[2];
			break;
		case 3:
			valueStr = CHAR_UNITS[3] + valueStr;
			break;
		case 4:
			valueStr = valueStr + CHAR_UNITS[4];
		case 0:
		}

		return valueStr;
	}

	public static final String[] CHAR_UNITS = { "", "￥", "元", "￥ ", " 元" };

	/**
	 * For "/a/b/c.txt" returns "c". With no slash or no dot it returns "". A dot before the last
	 * slash, as in "/a.b/c", makes substring throw, which is logged and also yields "".
	 */
	public static String fileNameWithoutExtension(String fullName) {
		try {
			int i = -1;
			int j = -1;
			i = fullName.lastIndexOf("/");
			j = fullName.lastIndexOf(".");
			if ((i == -1) || (j == -1))
				return "";
			return fullName.substring(i + 1, j);
		} catch (Exception ex) {
			CommonUtil.logUserInfo("获取路径" + fullName + "名称失败:" + ex.getMessage());
		}
		return "";
	}

	// Inserts line breaks so that every line fits the view's content width.
	public static String wrapTextToWidth(TextView txtView) {
		String text = txtView.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		Paint paint = txtView.getPaint();
		float textWidth = txtView.getWidth() - txtView.getPaddingLeft() - txtView.getPaddingRight();

		// A width of zero or less means the view has no layout yet, so the text is returned
		// unwrapped.
		if (textWidth <= 0) {
			return text;
		}
		char[] ch;
		text = text.replaceAll("\r", "");
		List<String> paras = Arrays.asList(text.split("\n"));

		StringBuilder sb = new StringBuilder();
		for (String string : paras) {
			if (paint.measureText(string) <= textWidth) {
				sb.append(string);
			} else {
				float width = 0;
				ch = string.toCharArray();
				for (int index = 0; index != ch.length; index++) {
					char word = ch[index];
					float charWidth = paint.measureText(String.valueOf(word));
					width += charWidth;
					// The width == charWidth test lets a character wider than the whole line still
					// sit alone on a line; without it that character would be retried forever.
					if (width <= textWidth || width == charWidth) {
						sb.append(word);
					} else {
						sb.append("\n");
						// Steps back so the character that overflowed is placed again as the first
						// one on the new line.
						index--;
						width = 0;
					}
				}
			}
			sb.append("\n");
		}
		
		// The text was trimmed, so it never ends with a newline, and the extra newline after the
		// last paragraph is always removed.
		if(!text.endsWith("\n")){
			sb.deleteCharAt(sb.length() - 1);
		}

		return sb.toString();
	}

	public static String removeImgTags(String content) {
		String contentRet = content;
		String patternStr = "<img.*?>";
		Pattern p = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(contentRet);
		// The matcher scans the original string, and each matched tag is removed everywhere it
		// appears in the result; the non-greedy pattern ends each tag at its first '>'.
		while (m.find()) {
			String s = m.group();
			contentRet = contentRet.replace(s, "");
		}
		return contentRet;
	}

	public static boolean hasSpecialChars(String content) {
		String patternStr = "[~#@*+%{}<>\\\\////[\\\\////]|\"\\\\_^]";
		Pattern p = Pattern.compile(patternStr);
		Matcher m = p.matcher(content);
		if (m.find()) {
			return true;
		}
		return false;
	}

	/**
	 * Truncates to one decimal, so 1234 gives "1.2K" and 1999 gives "1.9K"; counts under 1000,
	 * negatives included, are printed as they are.
	 */
	public static String formatCount(int count) {
		if (count < 1000) {
			return "" + count;
		} else {
			return ((count / 1000) + "." + ((count % 1000) / 100) + "K");
		}
	}

	public static String emptyIfNull(String str){
		return null == str ? "" : str;
	}
}
