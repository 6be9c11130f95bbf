package com.dh.flash.game.utils;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static String StringReplaceFirstEnterStr(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}

		// Strips leading "\n", " " and "\r\n" in any mix. A lone leading "\r" stops the loop.
		while (str.startsWith("\n") || str.startsWith(" ") || str.startsWith("\r\n")) {
			if (str.startsWith("\n")) {
				str = str.replaceFirst("\n", "");
			} else if (str.startsWith(" ")) {
				str = str.replaceFirst(" ", "");
			} else {
				str = str.replaceFirst("\r\n", "");
			}
		}
		return str;

	}
	
	

	public static String StringURLDecoder(String str) {
		String returnValue = "";
		try {
			// A '%' not followed by two hex digits becomes "%25", so the decoder keeps it as a
			// literal '%' instead of failing. Any remaining error returns "".
			str = str.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
			returnValue = URLDecoder.decode(str, "UTF-8");
		} catch (Exception e) {
		}
		return returnValue;
	}
	
	public static int StringConvertToInt(String str) {
		int resultNum = 0;
		try {
			resultNum = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return resultNum;
	}
	public static int StringConvertToInt(String str, int defaultNum) {
		int resultNum = defaultNum;
		try {
			resultNum = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return resultNum;
	}
	
	/**
	 * 转换的字符串去除所有标签、回车符
	 * @param str
	 * @return String
	 */
	public static String removeOtherCode(String str){
		if(TextUtils.isEmpty(str))
		{
			return "";
		}
		// Non-greedy, so each tag is removed separately: "<b>a</b>\n" gives "a". Carriage returns
		// are kept.
		return str.replaceAll("\\<.*?>|\\n", "");
	}

	public static String isEmpty(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		} else {
			return str;
		}
	}

	public static Boolean isNotEmpty(String string) {
		return !TextUtils.isEmpty(string);
	}
	/**
	 * 获取链接的pid
	 */
	public static String getCatalogId(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (url.contains("=")) {
				// Returns the text after the last '='. "a?x=1&id=7" gives "7".
				return url.substring(url.lastIndexOf("=") + 1);
			} else {
				return "";
			}
		} else {
			return "";
		}

	}

	/**
	 * Ensures that an object reference passed as a parameter to the calling
	 * method is not null.
	 *
	 * @param reference
	 *            an object reference
	 * @return the non-null reference that was validated
	 * @throws NullPointerException
	 *             if {@code reference} is null
	 */
	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}

    public static int getRandomNumber(int min, int max) {
        Random random = new Random();
        // nextInt(max - min + 1) gives 0..max-min, each equally likely; adding min maps it to min..max.
        int randomIndex = random.nextInt(max - min + 1);

        return randomIndex + min;
    }

    public static String getErrorMsg(String errorMsg) {

        // Returns the text after the first '*', matching the "*" prefix that RxUtil puts on
        // ApiException messages. No '*' gives "".
        if (errorMsg.contains("*")) {
            return errorMsg.substring(errorMsg.indexOf("*") + 1);
        }else
            return "";
    }
	

	/**
	 * Parse a URL query into a key-value bundle.
	 * 
	 * @param url
	 *            the URL to parse
	 * @return a dictionary bundle of keys and values
	 */
	public static Bundle decomposeUrl(String url) {
		Bundle params = new Bundle();
		int qIndex = url.indexOf('?');
		if (qIndex >= 0) {
			String query = url.substring(qIndex + 1);
			int start = 0;
			int eqIndex;
			// each key runs from the current start to '=', its value up to the next '&' or the end
			while ((eqIndex = query.indexOf('=', start)) >= 0) {
				int ampIndex = query.indexOf('&', eqIndex);
				if (ampIndex < 0) {
					params.putString(query.substring(start, eqIndex), query.substring(eqIndex + 1));
					break;
				}
				params.putString(query.substring(start, eqIndex), query.substring(eqIndex + 1, ampIndex));
				start = ampIndex + 1;
			}
			return params;
		}
		return params;
	}

	/**
	 * 
	 * 截取包含<img/>类型标签的字符串
	 * 
	 * @param str
	 * @return
	 */
	public static List<String> cutStringByImgTag(String str) {
		List<String> list = new ArrayList<String>();
		Pattern p_img = Pattern.compile("<img.*?src=\\\"(.*?)\\\".*?>");
		Matcher m_image = p_img.matcher(str);
		int currentIndex = 0;
		// Splits into alternating text and whole <img ... src="..."> tags in order. "a<img
		// src=\"x\">b" gives ["a", the tag, "b"].
		while (m_image.find()) {
			if (m_image.start() > currentIndex) {
				list.add(str.substring(currentIndex, m_image.start()));
			}

			list.add(str.substring(m_image.start(), m_image.end()));

			currentIndex = m_image.end();
		}
		if (currentIndex != str.length()) {
			list.add(str.substring(currentIndex, str.length()));
		}

		return list;
	}

	/**
	 * 
	 * 截取包含<img/>类型标签的字符串中的url
	 * 
	 * @param htmlStr
	 * @return
	 */
	public static String getImgSrc(String htmlStr) {
		String img_src = null;

		Pattern p_image;
		Matcher m_image;

		String regEx_img = "<(img|IMG)(.*?)(/>|></img>|>)"; // 图片链接地址
		p_image = Pattern.compile(regEx_img);
		m_image = p_image.matcher(htmlStr);
		// Every tag is scanned, so the result is the src of the last img tag that has one. No
		// match gives null.
		while (m_image.find()) {
			Matcher m_src = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')").matcher(m_image.group(2));
			if (m_src.find()) {
				img_src = m_src.group(3);// 在此处解析图片地址
			}
		}

		return img_src;
	}

	/**
	 * 从路径中获取文件名
	 *
	 * @param pathandname
	 * @return
	 */
	public static String getFileNameFromFilePath(String pathandname) {
		int end = pathandname.lastIndexOf("/");

		String fileName = pathandname.substring(end + 1);

		return fileName;
	}

	   /**
     * 获取文件类型名 .png .jpg .jpeg .gif等
     * @param pathandname 文件全名称(包括路径以及全称)
     * @return 文件类型
     */
    public static String getFileTypeNameFromFilePath(String pathandname) {
        int end = pathandname.lastIndexOf(".");

        // With no '.', lastIndexOf gives -1 and the type is "".
        String fileType = end < 0 ? "" : pathandname.substring(end);

        return fileType.toLowerCase();
    }

	/**
	 * 字符串编码
	 * @param oldString
	 * @return
	 */
	public static String encodeString(String oldString) {
		String strUrl = null;
		if (oldString == null || (oldString.length() == 0)) {
			return  "";
		}
		try {
			strUrl = URLEncoder.encode(oldString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strUrl;
	}


	/**
	 * String 转 16进制颜色
	 * @param str
	 * @return int
	 */
	public static int stringTo16ColorInt(String str) {
		// Prefixing "0xff" and then dropping "0x" parses as opaque ARGB. "336699" gives ff336699,
		// cast to a negative int.
		return (int) Long.valueOf(("0xff" + str).substring(2), 16)
				.longValue();
	}
}
