// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper), backed by pinyin4j: upper-case pinyin
// without tones (ü as V), one token per character joined by the separator; a character that is not
// Chinese is kept as it is. A character with several readings gives pinyin4j's first one.
package com.github.promeg.pinyinhelper

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

object Pinyin {
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    @JvmStatic
    fun toPinyin(str: String, separator: String): String =
        str.map { c -> PinyinHelper.toHanyuPinyinStringArray(c, format)?.firstOrNull() ?: c.toString() }.joinToString(separator)
}
