/*
 * Stand-in for com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean (SuspensionIndexBar),
 * which no registry serves: an item indexed by the pinyin of its text (getTarget()), through
 * pinyin4j. Its index tag is the first letter of that pinyin, upper case, or "#" when it does not
 * start with a letter; it is also the item's group title for SuspensionDecoration.
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    private transient String baseIndexPinyin;

    /** The text the item is indexed by, e.g. a name. */
    public abstract String getTarget();

    /** The target in upper-case pinyin without tones, e.g. "顺丰快递" gives "SHUNFENGKUAIDI". */
    public String getBaseIndexPinyin() {
        // Worked out on the first call and cached, so a later change of the target is not seen. In
        // the library, IndexBar's data helper fills the pinyin and tag fields, and these getters
        // only return them.
        if (baseIndexPinyin == null) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            StringBuilder sb = new StringBuilder();
            String target = getTarget() == null ? "" : getTarget();
            for (char c : target.toCharArray()) {
                String[] readings = null;
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c).toUpperCase());
            }
            baseIndexPinyin = sb.toString();
        }
        return baseIndexPinyin;
    }

    /** The index letter "A".."Z", or "#". */
    public String getBaseIndexTag() {
        String pinyin = getBaseIndexPinyin();
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return getBaseIndexTag();
    }
}
