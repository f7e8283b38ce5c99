/*
 * Lazily created singleton that converts text to toneless lowercase pinyin, using one pinyin4j
 * format configured in the constructor.
 */
package com.torbemex.user.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音（小写、不带声调），用于按首字母排列和过滤列表
 */
public class CharacterParser {

	private static CharacterParser instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 绿 becomes lv.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null)
			instance = new CharacterParser();
		return instance;
	}

	/** 整个字符串的拼音，如 "北京" -> "beijing"；非汉字原样保留，多音字取第一个读音 */
	public String getSelling(String chs) {
		// A null input throws at toCharArray; an empty one returns "".
		StringBuilder sb = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyin = null;
			try {
				// Non-Chinese characters yield null, and a format error is caught, so in both
				// cases the character itself is appended; for example "A北" gives "Abei".
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pinyin != null && pinyin.length > 0)
				sb.append(pinyin[0]);
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
