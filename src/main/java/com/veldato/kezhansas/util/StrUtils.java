/*
 * Static helpers that turn lists of entities into comma-joined name and id strings stored on view
 * entities, pull ids into de-duplicated lists, and format, validate, mask or truncate strings for
 * display. Most of the joining methods follow one pattern: walk the list in order, skip empty
 * names or ids, and put a comma after each value except the one at the last index. They build the
 * name string and the id string independently. The HTML helpers work as a pair: convertHtmlTags
 * calls stripHtmlTags to test whether any text is left. No method keeps state between calls.
 */
package com.veldato.kezhansas.util;

import android.text.TextUtils;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entity.PBankProviceEntity;
import com.veldato.kezhansas.entity.VTrainEntity;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.entityv2.HStaffInfo;
import com.veldato.kezhansas.entityv2.NamedNoteEntity;
import com.veldato.kezhansas.entityv2.Node;
import com.veldato.kezhansas.entityv2.PCatChildEntity;
import com.veldato.kezhansas.entityv2.PStaffDetailCourseEntity;
import com.veldato.kezhansas.entityv2.PStaffDetailDepartmentEntity;
import com.veldato.kezhansas.entityv2.PStaffDetailRoleEntity;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuInfoEntity;
import com.veldato.kezhansas.entityv2.VDepartmentEntity;
import com.veldato.kezhansas.entityv2.VRoleEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 */
public class StrUtils {

    /**
     * 转培训课程 VTrainEntity
     * @param list
     * @return
     */
    public static final VTrainEntity toTrainEntity(List<PCatChildEntity> list) {
        // A null or empty list leaves both builders empty, so strName and strId come back as empty
        // strings rather than null. For items named A and B with ids 1 and 2, the result is
        // strName "A,B" and strId "1,2".
        VTrainEntity vTrainEntity = new VTrainEntity();
        StringBuilder sbName = new StringBuilder();
        StringBuilder sbId = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PCatChildEntity entity = list.get(i);
                String name = entity.name;
                String id = entity.id;
                // The last index gets no trailing separator, while each earlier non-empty value is
                // followed by a comma.
                if (i == list.size() - 1) {
                    if (!TextUtils.isEmpty(name)) {
                        sbName.append(name);
                    }
                    if (!TextUtils.isEmpty(id)) {
                        sbId.append(id);
                    }
                } else {
                    if (!TextUtils.isEmpty(name)) {
                        sbName.append(name + ",");
                    }
                    if (!TextUtils.isEmpty(id)) {
                        sbId.append(id + ",");
                    }
                }
            }
        }
        vTrainEntity.strName = sbName.toString();
        vTrainEntity.strId = sbId.toString();
        return vTrainEntity;
    }

    /**
     * 职位转换 VRoleEntity
     * @param roleList
     * @return
     */
    public static final VRoleEntity toRoleEntity(ArrayList<PStaffDetailRoleEntity> roleList) {
        // Same joining as toTrainEntity, over role entries, and an empty list gives empty strName
        // and strId. Names and ids are filtered separately, so an entry with a name but no id adds
        // only to strName.
        VRoleEntity entity = new VRoleEntity();
        StringBuilder sbName = new StringBuilder();
        StringBuilder sbId = new StringBuilder();
        for (int i = 0; i < roleList.size(); i++) {
            PStaffDetailRoleEntity detailEntity = roleList.get(i);
            String name = detailEntity.name;
            String id = detailEntity.id;
            if (!TextUtils.isEmpty(name)) {
                if (i == roleList.size() - 1) {
                    sbName.append(name);
                } else {
                    sbName.append(name + ",");
                }
            }
            if (!TextUtils.isEmpty(id)) {
                if (i == roleList.size() - 1) {
                    sbId.append(id);
                }  else {
                    sbId.append(id + ",");
                }
            }
        }
        entity.strName = sbName.toString();
        entity.strId = sbId.toString();
        return entity;
    }

    /**
     * 部门转换 VDepartmentEntity
     * @param departmentList
     * @return
     */
    public static final VDepartmentEntity toDepartmentEntity(ArrayList<PStaffDetailDepartmentEntity> departmentList) {
        // Same joining as toRoleEntity, for department entries. Both strings keep list order, so
        // the nth name and the nth id line up only when no entry lacks one of them.
        VDepartmentEntity entity = new VDepartmentEntity();
        StringBuilder sbName = new StringBuilder();
        StringBuilder sbId = new StringBuilder();
        for (int i = 0; i < departmentList.size(); i++) {
            PStaffDetailDepartmentEntity detailEntity = departmentList.get(i);
            String name = detailEntity.name;
            String id = detailEntity.id;
            if (!TextUtils.isEmpty(name)) {
                if (i == departmentList.size() - 1) {
                    sbName.append(name);
                } else {
                    sbName.append(name + ",");
                }
            }
            if (!TextUtils.isEmpty(id)) {
                if (i == departmentList.size() - 1) {
                    sbId.append(id);
                }  else {
                    sbId.append(id + ",");
                }
            }
        }
        entity.strName = sbName.toString();
        entity.strId = sbId.toString();
        return entity;
    }

    /**
     * 课程转换 NamedNoteEntity
     * @param courseList
     * @return
     */
    public static final NamedNoteEntity toCourseEntity(ArrayList<PStaffDetailCourseEntity> courseList) {
        // The joined course names go into name and the joined ids into code of the
        // NamedNoteEntity, not into strName and strId as in the other converters.
        NamedNoteEntity entity = new NamedNoteEntity();
        StringBuilder sbName = new StringBuilder();
        StringBuilder sbId = new StringBuilder();
        for (int i = 0; i < courseList.size(); i++) {
            PStaffDetailCourseEntity detailEntity = courseList.get(i);
            String name = detailEntity.name;
            String id = detailEntity.id;
            if (!TextUtils.isEmpty(name)) {
                if (i == courseList.size() - 1) {
                    sbName.append(name);
                } else {
                    sbName.append(name + ",");
                }
            }
            if (!TextUtils.isEmpty(id)) {
                if (i == courseList.size() - 1) {
                    sbId.append(id);
                }  else {
                    sbId.append(id + ",");
                }
            }
        }
        entity.name = sbName.toString();
        entity.code = sbId.toString();
        return entity;
    }

    /**
     * 获取上课学生信息
     * @param stuList
     * @return
     */
    public static final NamedNoteEntity toStuInfoEntity(ArrayList<PTeachingStyleStuInfoEntity> stuList) {
        // Joins student names into name and student_id values into code, and puts the class_id of
        // the first student into remark.
        NamedNoteEntity entity = new NamedNoteEntity();
        StringBuilder sbName = new StringBuilder();
        StringBuilder sbId = new StringBuilder();
        String classId = "";
        for (int i = 0; i < stuList.size(); i++) {
            PTeachingStyleStuInfoEntity stuEntity = stuList.get(i);
            // Each value starts as "" and is replaced only when the entity field is non-empty, so
            // the later checks always work on a non-null local.
            String name = "";
            String id = "";
            if (!TextUtils.isEmpty(stuEntity.name)) {
                name = stuEntity.name;
            }
            if (!TextUtils.isEmpty(stuEntity.student_id)) {
                id = stuEntity.student_id;
            }
            if (!TextUtils.isEmpty(name)) {
                if (i == stuList.size() - 1) {
                    sbName.append(name);
                } else {
                    sbName.append(name + ",");
                }
            }
            if (!TextUtils.isEmpty(id)) {
                if (i == stuList.size() - 1) {
                    sbId.append(id);
                }  else {
                    sbId.append(id + ",");
                }
            }
            // Only index 0 is consulted. If the first student has an empty class_id, remark stays
            // "" even when later students carry one.
            if (i == 0) { // 取第一个学生的班级id
                if (stuEntity != null && !TextUtils.isEmpty(stuEntity.class_id)) {
                    classId = stuEntity.class_id;
                }
            }
        }
        entity.name = sbName.toString();
        entity.code = sbId.toString();
        entity.remark = classId;
        return entity;
    }

    /**
     * 性别转字符串
     * @param gender
     * @return
     */
    public static final String genderName(int gender) {
        // 1 maps to 男 (male) and 2 to 女 (female). Any other code, including 0, returns an empty
        // string.
        String name = "";
        if (gender == 1) {
            name = "男";
        } else if (gender == 2) {
            name = "女";
        }
        return name;
    }

    /**
     * 数值拼接单位
     * @param unitType
     * @param value
     * @return
     */
    public static final String appendUnit(int unitType, String value) {
        String result = "";
        // unitType picks the suffix: 0 day, 1 class period, 2 minutes, 3 hours, 4 week, 5 month.
        // For example (2, "45") gives "45分钟". Any other type returns "" and drops the value.
        switch (unitType) {
            case 0:
                result = value + "天";
                break;
            case 1:
                result = value + "节";
                break;
            case 2:
                result = value + "分钟";
                break;
            case 3:
                result = value + "小时";
                break;
            case 4:
                result = value + "周";
                break;
            case 5:
                result = value + "月";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 时间戳格式化为 HH:mm:ss
     * @param millis
     * @return
     */
    public static final String formatHms(long millis) {
        // millis is read as an instant since the epoch and shown in the device's default time zone
        // on a 24-hour clock. A new formatter is made on each call, so no SimpleDateFormat state
        // is shared.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(millis));
    }

    /**
     * 获取去重后的id列表
     * @param teamList
     * @return
     */
    public static final ArrayList<String> distinctCatChildIds(ArrayList<PCatChildEntity> teamList) {
        // Keeps the first occurrence of each id in input order, and a null id is kept once like
        // any other value. ArrayList.contains scans the result list for each item, so cost grows
        // with the square of the list size. Null or empty input returns a new empty list, never
        // null.
        ArrayList<String> res = new ArrayList<>();
        if (teamList == null || teamList.size() <= 0) {
            return res;
        }

        for (int i = 0; i < teamList.size(); i++) {
            PCatChildEntity entity = teamList.get(i);
            if (!res.contains(entity.id)) {
                res.add(entity.id);
            }
        }
        return res;
    }

    /**
     * Same first-occurrence de-duplication as distinctCatChildIds, applied to course ids.
     */
    public static final ArrayList<String> distinctCourseIds(ArrayList<PStaffDetailCourseEntity> courseList) {
        ArrayList<String> res = new ArrayList<>();
        if (courseList == null || courseList.size() <= 0) {
            return res;
        }

        for (int i = 0; i < courseList.size(); i++) {
            PStaffDetailCourseEntity entity = courseList.get(i);
            if (!res.contains(entity.id)) {
                res.add(entity.id);
            }
        }
        return res;
    }

    /**
     * Same first-occurrence de-duplication as distinctCatChildIds, applied to department ids.
     */
    public static final ArrayList<String> distinctDepartmentIds(ArrayList<PStaffDetailDepartmentEntity> departmentList) {
        ArrayList<String> res = new ArrayList<>();
        if (departmentList == null || departmentList.size() <= 0) {
            return res;
        }

        for (int i = 0; i < departmentList.size(); i++) {
            PStaffDetailDepartmentEntity entity = departmentList.get(i);
            if (!res.contains(entity.id)) {
                res.add(entity.id);
            }
        }
        return res;
    }

    public static final ArrayList<String> distinctNodeIds(ArrayList<Node> nodeList) {
        ArrayList<String> res = new ArrayList<>();
        if (nodeList == null || nodeList.size() <= 0) {
            return res;
        }

        for (int i = 0; i < nodeList.size(); i++) {
            Node entity = nodeList.get(i);
            // get_id() is cast to String, so each node must carry a String id for the list to
            // build.
            String id = (String) entity.get_id();
            if (!res.contains(id)) {
                res.add(id);
            }
        }
        return res;
    }

    /**
     * matches() requires the whole string to be ASCII digits 0-9. Because the pattern allows zero
     * digits, an empty string also returns true.
     */
    public static boolean isDigitsOnly(String str){
        //做一个正则表达式，用来限制只能输入数字
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str );
        boolean bool=  isNum.matches();//判断是否为纯数字
        return bool;
    }

    /**
     * 获取银行省市
     * @param bank
     * @param province
     * @return
     */
    public static final String joinProvinceCity(PBankProviceEntity bank, PBankProviceEntity province) {
        // The result is the first entity's name, then a space and the second entity's name. For
        // example, 广东 and 深圳 give "广东 深圳".
        String provinceName = "";
        if (bank != null) {
            if (!TextUtils.isEmpty(bank.name)) {
                provinceName = bank.name;
            }
            // A name of exactly "0" counts as no province and clears the result.
            if ("0".equals(bank.name)) {
                provinceName = "";
            }
        }

        // When the first name contains one of the four municipality names, the second name is left
        // off, so 北京市 plus any city gives just "北京市". isMunicipality never receives null here
        // because provinceName starts as "".
        if (province != null && !isMunicipality(provinceName)) {
            if (!TextUtils.isEmpty(province.name)) {
                provinceName += " " + province.name;
            }
        }

        return provinceName;
    }

    /**
     * 保留两位小数
     * @param money
     * @return
     */
    public static String formatTwoDecimals(String money){
        // Parses the text as a double and rounds half-up to two places in the default locale, so
        // "3.456" becomes "3.46" and "5" becomes "5.00". Null or non-numeric input throws inside
        // the try; the error is logged and the original string is returned unchanged.
        try {
            String result = String.format("%.2f", Double.valueOf(money));
            return result;
        } catch (Exception e) {
            LogUtils.logError("StrUtils",e);
            return money;
        }
    }


    /**
     * 计算百分比
     * @param totalTarget
     * @param planTarget
     */
    public static String calcPercent(long totalTarget, long planTarget) {
        // Float division followed by an int cast truncates toward zero. For example, 1 of 3 gives
        // 0.333, times 100 is 33.3, returned as "33". A zero totalTarget does not throw: a
        // positive plan gives Infinity, which casts to Integer.MAX_VALUE, and 0/0 gives NaN, which
        // casts to 0.
        float xishu = (float)planTarget / (float)totalTarget;
        int percentInt = (int)(xishu * 100);
        return percentInt+"";
    }

    /**
     * 手机号是否符合规范
     * @param mobile
     */
    public static final boolean isMobileNumber(String mobile) {
        // Only checks that the text is non-empty and exactly 11 characters long; the characters
        // themselves are not examined.
        return !TextUtils.isEmpty(mobile) && mobile.length() == 11;
    }

    /**
     * 中间部分隐藏
     * @param idNumber
     * @return
     */
    public static final String maskMiddle(String idNumber) {
        // Keeps indexes 0 to 4 and the last two characters and stars everything between them, so
        // "ABCDEFGHIJ" becomes "ABCDE***IJ". Strings of seven or fewer characters come back
        // unchanged, because every index falls in a kept range. Null or empty input gives "".
        StringBuilder masked = new StringBuilder();

        if (!TextUtils.isEmpty(idNumber)) {
            int len = idNumber.length();

            for (int i = 0; i < len; i++) {
                char c = idNumber.charAt(i);
                if (i < 5) {
                    masked.append(c); // 前五位显示
                } else if (i == len - 1 || i == len - 2) {
                    masked.append(c); // 后两位显示
                } else {
                    masked.append("*"); // 中间部分用星号代替
                }
            }
        }
        return masked.toString();
    }

    /**
     * 只显示后4位，其余隐藏
     * @param accountNumber
     * @return
     */
    public static final String maskAllButLast5(String accountNumber) {
        StringBuilder masked = new StringBuilder();

        if (!TextUtils.isEmpty(accountNumber)) {
            int len = accountNumber.length();
            // Only indexes greater than len - 5 are shown, which is the last four characters:
            // "1234567890" becomes "******7890" and "12345" becomes "*2345". When len is under 5,
            // hideLimit is negative and every character is starred.
            int hideLimit = len - 5; // 倒数第5位及之前的位置都要隐藏

            for (int i = 0; i < len; i++) {
                char c = accountNumber.charAt(i);
                if (hideLimit >= 0 && i > hideLimit) {
                    masked.append(c); // 倒数第5位之后显示
                } else {
                    masked.append("*"); // 之前的部分用星号代替
                }
            }
        }
        return masked.toString();
    }

    /**
     * 大于0返回有，否则返回无
     * @param truthOrAction
     * @return
     */
    public static final String hasFlagText(int truthOrAction) {
        // Zero and negative values both read as 无.
        return truthOrAction > 0 ? "有" : "无";
    }

    /**
     * True only for non-empty text of 6 to 20 chars inclusive. Only the length is checked, not the
     * content.
     */
    public static final boolean isPasswordLength(String psd) {
        boolean result = false;
        if (TextUtils.isEmpty(psd)) {
            return false;
        }
        int len = psd.length();
        if (len >= 6 && len <= 20) {
            result = true;
        }
        return result;
    }

    /**
     * 字符串截断
     * @param content
     * @param limit
     * @return
     */
    public static final String truncate(String content, int limit) {
        // Keeps the first limit chars when content is longer, and otherwise returns it as is. Null
        // or empty input gives "".
        String newContent = "";
        if (!TextUtils.isEmpty(content)) {
            if (content.length() > limit) {
                newContent = content.substring(0, limit);
            } else {
                newContent = content;
            }
        }

        return newContent;
    }

    /**
     * Returns true unless strDate1 falls on an earlier day than strDate2, both read as yyyy-MM-dd,
     * and equal days count as not earlier. An empty argument, or text that fails to parse, also
     * leaves the default true.
     */
    public static final boolean isNotEarlierDate(String strDate1, String strDate2) {
        boolean bNotEerly = true;

        if (TextUtils.isEmpty(strDate1) || TextUtils.isEmpty(strDate2)) {
            return bNotEerly;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date dateBegin = format.parse(strDate1);
            Date dateEnd = format.parse(strDate2);

            if (dateBegin.getTime() - dateEnd.getTime() < 0) {
                bNotEerly = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return bNotEerly;
    }

    public static final boolean isHttpUrl(String privewUrl) {
        // The prefix test also accepts https links, since they begin with http.
        return !TextUtils.isEmpty(privewUrl) && privewUrl.startsWith("http");
    }

    /**
     * Expects a date and a time separated by a space. From a second part such as 08:30:00 it
     * returns "08:30", copying the digits as written without parsing them. A missing time part, or
     * fewer than two colon-separated fields, returns "".
     */
    public static final String extractHourMinute(String time) {
        String result = "";
        if (TextUtils.isEmpty(time)) {
            return result;
        }

        String[] strSplit = time.split(" ");
        if (strSplit.length < 2 || TextUtils.isEmpty(strSplit[1])) {
            return result;
        }

        String subTime = strSplit[1];
        if (TextUtils.isEmpty(subTime)) {
            return result;
        }

        String[] subSplit = subTime.split(":");

        if (subSplit.length < 2 || TextUtils.isEmpty(subSplit[0]) || TextUtils.isEmpty(subSplit[1])) {
            return result;
        }

        result = subSplit[0] + ":" + subSplit[1];

        return result;
    }
    
    /**
     * Returns the text before the first space, or the whole string when there is none. A leading
     * space makes the first part empty, so the result is "".
     */
    public static final String extractDatePart(String time) {
        String result = "";
        if (TextUtils.isEmpty(time)) {
            return result;
        }

        String[] strSplit = time.split(" ");
        if (strSplit == null || TextUtils.isEmpty(strSplit[0])) {
            return result;
        }

        result = strSplit[0];
        return result;
    }

    /**
     * Removes every <...> run, brackets included, and keeps the text between, so "<p>Hi
     * <b>you</b></p>" gives "Hi you". Entities such as &amp; are left encoded.
     */
    public static String stripHtmlTags(String html) {
        // 使用正则表达式删除HTML标签
        String regex = "<([^>]*)>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(html);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(stringBuffer, "");
        }
        matcher.appendTail(stringBuffer);

        return stringBuffer.toString();
    }

    // 转换 HTML 标签
    public static String convertHtmlTags(String html) {
        // 替换所有 <div> 标签为 <p> 标签
        html = html.replaceAll("<div", "<p");
        // Both div swaps run before the <p check below, so text that opened with a div is not
        // wrapped a second time. replaceAll takes regexes, but none of these patterns contain
        // special characters.
        html = html.replaceAll("</div>", "</p>");

        // 替换所有 <b> 和 </b> 标签为 <strong> 和 </strong> 标签
        html = html.replaceAll("<b>", "<strong>");
        // The "<b " form catches bold tags that carry attributes. It leaves <br> and <body> alone,
        // since those continue with a letter rather than a space.
        html = html.replaceAll("<b ", "<strong ");
        html = html.replaceAll("</b>", "</strong>");

        // 判断文本是否以 <p 开头
        if (!html.startsWith("<p")) {
            // 添加左对齐样式和指定字体
            html = "<p style=\"text-align: left;font-family: 微软雅黑, &#39;Microsoft YaHei&#39;; line-height: 16px\">" + html + "</p>";
        }

        // 判断是否包含 <img 或者纯文本内容，如果都不包含，则返回空字符串
        if (!html.contains("<img") && TextUtils.isEmpty(stripHtmlTags(html))) {
            // The test runs on the wrapped HTML. If the input was only tags, for example "" or
            // "<div></div>", stripHtmlTags leaves nothing and the method returns "" unless an
            // image is present. Whitespace-only text is not empty and is kept.
            return "";
        }


        return html;
    }


    public static String removeWhitespace(String input) {
        // Null and empty input are returned as they are.
        if (input == null || "".equals(input)) {
            return input;
        }

        // \s* matches each whitespace run, tabs and line breaks included, so all whitespace is
        // removed: "a b\tc" gives "abc". Its zero-length matches replace nothing.
        Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("");
    }

    public static HManageCircleInfo toCircleInfo(ArrayList<HManageCircleInfo> list) {
        // Builds a new HManageCircleInfo. circleIds joins each entry's id and circleLeaderIds
        // joins each busi_admin_uid, both comma-separated in list order, so position n in one
        // string matches position n in the other. Empty values are not skipped here, and a null
        // list gives two empty strings.
        StringBuilder sbId = new StringBuilder();
        StringBuilder sbUserId = new StringBuilder();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    sbId.append(list.get(i).id);
                } else {
                    sbId.append(list.get(i).id + ",");
                }
            }

            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    sbUserId.append(list.get(i).busi_admin_uid);
                } else {
                    sbUserId.append(list.get(i).busi_admin_uid + ",");
                }
            }
        }

        HManageCircleInfo info = new HManageCircleInfo();
        info.circleIds = sbId.toString();
        info.circleLeaderIds = sbUserId.toString();
        return info;
    }

    /**
     * Joins each staff id with commas in list order without skipping empty values. A null or empty
     * list gives "".
     */
    public static String joinStaffIds(ArrayList<HStaffInfo> list) {
        StringBuilder sbId = new StringBuilder();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    sbId.append(list.get(i).id);
                } else {
                    sbId.append(list.get(i).id + ",");
                }
            }
        }

        return sbId.toString();
    }

    // 市直辖
    private static boolean isMunicipality(String province) {
        // Uses a substring match, so 北京 and 北京市 both count. The argument must be non-null.
        return province.contains("天津") || province.contains("上海") || province.contains("北京") || province.contains("重庆");
    }

}
