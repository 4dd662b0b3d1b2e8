/*
 * Converts an int to Chinese numerals using the digit, unit and section-unit tables in
 * tdxCnUpperCaserTool. numberToChinese splits the number into four-digit sections, starting with
 * the lowest. It converts each section with sectionTOChinese, appends its section unit and
 * prepends the result. A zero character is inserted where a section below 1000 sits under a higher
 * one.
 */
package com.syvitix.tdxUtil;

public class tdxCnUpperCaser {

    private double mValue = 0;  //值
    private static tdxCnUpperCaser mtdxCnUpperCaser = null;

    public static tdxCnUpperCaser getInstance(){

        if(mtdxCnUpperCaser == null)
            mtdxCnUpperCaser = new tdxCnUpperCaser();

        return mtdxCnUpperCaser;
    }

    //阿拉伯数字转换成数字的中文大写形式
    public String numberToChinese(int num){

        // Zero returns a literal; a negative number skips the loop and yields an empty string.
        if (num == 0)
            return "零";

        String  chineseStr = new String();
        String  unitStr    = new String();
        String  chinesePart = new String();
        int     unitPos    = 0;                  //单位位置
        boolean needZero = false;               // 是否需要补零
        while (num > 0) {
            // Tracing 10203: the first section, 203, becomes num[2]unit[2], num[0], num[3]unit[0]
            // plus section[0], and sets needZero. The next section, 1, gets a zero prepended, then
            // num[1]unit[0] plus section[1].
            int section = num % 10000;          // 取一个节(四位为一节,千位,百位,拾位,个位)
            if (needZero) {
                chineseStr = tdxCnUpperCaserTool.chnNumChar[0] + chineseStr; // 要补零加零
            }

            chinesePart = sectionTOChinese(section, chinesePart);
            if (section != 0) {
                unitStr = chinesePart + tdxCnUpperCaserTool.chnUnitSection[unitPos];
            } else {
                unitStr = tdxCnUpperCaserTool.chnUnitSection[0] + chinesePart;
            }
            chineseStr = unitStr + chineseStr;
            // 本节不满千位时，更高一节转换后需要补零
            needZero = section < 1000 && section > 0;
            num = num / 10000;

            // 待下一节单位位置加
            unitPos++;
            chinesePart = "";
        }
        return chineseStr;
    }
    // 将一小节4位数的阿拉伯数字转换成中文数字，结果加在chineseStr前面
    public String sectionTOChinese(int section, String chineseStr) {

        // 记录当前位
        int unitPos = 0;
        // 低一位是否为零(末尾的零不输出)
        boolean zero = true;

        while (section > 0) {
            //依次除于10 取尾进行转换
            int num = section % 10;

            //数字0
            if(num == 0) {
                // zero starts true so trailing zeros are dropped; 200 yields only num[2]unit[2]. A
                // run of inner zeros gives a single zero character, so 1001 gives num[1]unit[3],
                // num[0], num[1]unit[0].
                if (!zero) {
                    chineseStr = tdxCnUpperCaserTool.chnNumChar[0] + chineseStr;
                    zero = true;
                }
            }else {
                //数字加对应的单位(十位 百位 千位)
                String tempStr  = tdxCnUpperCaserTool.chnNumChar[num] + tdxCnUpperCaserTool.chnUnitChar[unitPos];
                chineseStr  = tempStr + chineseStr;
                zero = false;
            }

            ++unitPos;
            section = section / 10;
        }
        return chineseStr;
    }
}
