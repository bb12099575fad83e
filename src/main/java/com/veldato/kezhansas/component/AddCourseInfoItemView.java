/*
 * A reusable Android form row: a RelativeLayout that inflates a layout holding a title, an
 * EditText, a toggle selector, a trailing unit label or arrow image, a dot label and a bottom
 * divider, and then configures them for one of many row kinds. setItemType switches on an integer
 * code to choose the title, hint and unit, the keyboard type, and which children are shown. Typed
 * text passes through one shared TextWatcher, which trims amount input to two decimals and month
 * input to one decimal before handing the Editable to the registered EditableCallback. Taps on the
 * row or its EditText go to a ViewAdapter. The watcher is installed by setTxtChangeListener,
 * removed on detach, and re-added on attach when a listener is set.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.BoolAdapter;
import com.veldato.kezhansas.listener.BoolResultCallback;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.EmojiFilter;

import java.util.regex.Pattern;

/**
 * Clicks arrive through onClick because initView registers this class as the listener for both the
 * inflated root and the EditText.
 */
public class AddCourseInfoItemView extends RelativeLayout implements View.OnClickListener {
   private final String tag = "AddCourseInfoItemView";

   /**
    * inflate() is called with this as the root and attachToRoot true, so it returns this view
    * itself. That is why onClick can match row taps with v == this.
    */
   private View itemView;
   private TextView titleView, dotText, arrowText;
   private EditText editText;
   private ImageView arrowImage;
   private View bottomLineView;
   private SelectorView selectorView;

   ///////////////////////////////////////////////////////////////////////////
   // 接口实例
   ///////////////////////////////////////////////////////////////////////////
   private ViewAdapter itemClickListener;
   /**
    * Receives every text change after trimming; a non-null value also tells onAttachedToWindow to
    * put the watcher back.
    */
   private EditableCallback textChangeListener;


   /**
    * Every constructor runs initView, so all child references are filled before any setter can be
    * called.
    */
   public AddCourseInfoItemView(Context context) {
      super(context);
      initView();
   }

   public AddCourseInfoItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initView();
   }

   public AddCourseInfoItemView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initView();
   }

   /**
    * Looks up the children inside the inflated layout and wires click handling. Only the root and
    * the EditText get click listeners; the selector handles its own input.
    */
   private void initView() {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      itemView = inflater.inflate(R.layout.add_course_info_itemview, this, true);
      itemView.setOnClickListener(this);

      titleView = (TextView) findViewById(R.id.txt_title);

      editText = (EditText) findViewById(R.id.edit_txt);
      editText.setOnClickListener(this);

      // arrow image
      arrowImage = (ImageView) findViewById(R.id.img_arrow);

      arrowText = (TextView) findViewById(R.id.txt_arrow);

      selectorView = (SelectorView) findViewById(R.id.selectorView);

      // bottom line
      bottomLineView = findViewById(R.id.view_line);

      dotText = (TextView) findViewById(R.id.txt_dot);
   }

   /**
    * Matches the whole string: one or more digits, an optional dot, then at most two digits.
    * "12.34" and "12." pass; "12.345" and ".5" fail because of the third decimal and the missing
    * leading digit.
    */
   public static boolean isValidTwoDecimal(String str) {
      return Pattern.matches("^\\d+\\.?\\d{0,2}$", str);
   }

   /**
    * Same shape as isValidTwoDecimal but allows at most one digit after the dot: "3.5" passes,
    * "3.55" fails.
    */
   public static boolean isValidOneDecimal(String str) {
      return Pattern.matches("^\\d+\\.?\\d{0,1}$", str);
   }

   /**
    * Kept as a single instance so every remove/add pair in this class refers to the same object
    * and the EditText never holds two copies. Only afterTextChanged does any work.
    */
   private TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

      }

      // Changing the Editable or calling setText inside this method calls it again recursively. On
      // that second pass the corrected text passes the check, so the callback may fire more than
      // once for one keystroke.
      @Override
      public void afterTextChanged(Editable editable) {
         // 金额类输入最多保留两位小数
         if (itemType == 3 || itemType == 26 || itemType == 72) {
            // Amount rows (types 3, 26, 72): with "12.34" and the caret at 6 after typing "5", the
            // text "12.345" fails. delete(5, 6) removes the new digit, the text goes back to
            // "12.34", and the caret moves to the end. A leading "." typed at caret 1 is removed
            // the same way, leaving the field empty.
            if (!AddCourseInfoItemView.isValidTwoDecimal(editText.getText().toString()) &&
                    editable.length() > 0 && editText.getSelectionStart() - 1 >= 0) {
               // Removes from the character just before the caret up to the selection end, which
               // is the last typed character when nothing is selected. If the caret sits mid-text,
               // the character before it is the one removed.
               editable.delete(editText.getSelectionStart() - 1, editText.getSelectionEnd());
               editText.setText(editable);
               // Resetting the text would move the caret, so it is put back at the end; after a
               // mid-text correction the caret lands at the end rather than where the user was
               // typing.
               editText.setSelection(editable.length());
            }
         }

         // 月份输入最多保留一位小数
         if (itemType == 74) {
            // Month row (type 74): "2.5" stays, but typing another "5" gives "2.55", which fails,
            // so the new digit is removed and "2.5" is restored.
            if (!AddCourseInfoItemView.isValidOneDecimal(editText.getText().toString()) &&
                    editable.length() > 0 && editText.getSelectionStart() - 1 >= 0) {
               editable.delete(editText.getSelectionStart() - 1, editText.getSelectionEnd());
               editText.setText(editable);
               editText.setSelection(editable.length());
            }
         }

         // The watcher is still installed when setTxtChangeListener was given null, so this check
         // keeps that case from failing.
         if (null != textChangeListener) {
            textChangeListener.onEditableChanged(editable);
         }
      }
   };

   /**
    * Acts only on code 256; any other value leaves the keyboard unchanged. It reads itemType, so
    * it must run after setItemType has stored the new type. The decimal keyboard goes to exactly
    * the types the watcher trims (3, 26, 72, 74); all other numeric rows get digits only.
    */
   private void setInputType(int paramType) {
      if (paramType == 256) {
         if (itemType != 3 && itemType != 26 && itemType != 72 && itemType != 74) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
         } else {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
         }

      }
   }

   /**
    * Stays 0 until setItemType is called; the watcher and setInputType both branch on it.
    */
   private int itemType;

   /**
    * Each case fills the local title, hint and unit and changes child visibility or editability;
    * the texts are applied after the switch. Nothing is reset first, so a second call keeps the
    * visibility and disabled state left by the first. Codes with no case, such as 0 or 61 to 69,
    * only store itemType.
    */
   public void setItemType(int itemType) {
      this.itemType = itemType;
      String title = "";
      String hint = "";
      String unit = "";
      switch (this.itemType) {
         case 1: // 课程名称
            title = getResources().getString(R.string.addCourse_item_courseName);
            hint = getResources().getString(R.string.addCourse_item_courseName_hint);
            // Replaces all input filters on the EditText, so a later setEmojFilter or
            // setEditMaxNum call removes this 20-character cap.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            // params is declared here but its scope is the whole switch block. Later cases (20,
            // 21, 23, 28, 40) reassign it before use, because this initialisation only runs for
            // case 1.
            LayoutParams params = (LayoutParams) editText.getLayoutParams();
            // Widens the gap on the right of the EditText, where rows without a unit or arrow
            // would otherwise have empty space; the pixel dimension is truncated to int.
            params.rightMargin = (int) getResources().getDimension(R.dimen.course_item_marginRight);
            editText.setLayoutParams(params);
            dotText.setVisibility(View.GONE);
            break;
         case 2: // 课程类型
            title = getResources().getString(R.string.addCourse_item_courseType);
            hint = getResources().getString(R.string.addCourse_item_courseType_hint);
            // Makes the field non-focusable so tapping it shows no keyboard. The tap still reaches
            // onClick through the EditText's click listener, so the ViewAdapter handles it.
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 3:// 学费
            title = getResources().getString(R.string.addCourse_item_tuition);
            hint = getResources().getString(R.string.addCourse_item_tuition_hint1);
            arrowText.setVisibility(View.VISIBLE);
            // Type 3 is in setInputType's decimal list, so this row gets a decimal keyboard and
            // two-decimal trimming.
            setInputType(256);
            dotText.setVisibility(View.GONE);
            break;
         case 4:
            title = getResources().getString(R.string.addCourse_item_o_tuition);
            hint = getResources().getString(R.string.addCourse_item_o_tuition_hint);
            arrowText.setVisibility(View.VISIBLE);
            // Type 4 is not in the decimal list, so it gets digits only and no trimming; the dot
            // label stays as the layout leaves it.
            setInputType(256);
            break;
         case 5: // 保密
            title = getResources().getString(R.string.addCourse_item_tuition_secre);
            // Toggle row: the EditText is hidden and the selector replaces it, so callers read the
            // value with getIsSelected instead of getEditTxtInfo.
            editText.setVisibility(View.GONE);
            selectorView.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.INVISIBLE);
            break;
         case 6:// 单节课时
            title = getResources().getString(R.string.addCourse_item_hour);
            hint = getResources().getString(R.string.addCourse_item_hour_hint);
            setInputType(256);
            arrowText.setVisibility(View.VISIBLE);
            // The unit text is set directly here; unit stays empty, so the code after the switch
            // does not overwrite it.
            arrowText.setText(getResources().getString(R.string.addCourse_item_jie));

            setInputType(256);

            dotText.setVisibility(View.GONE);
            break;
         case 7:
            title = getResources().getString(R.string.addCourse_item_time);
            hint = getResources().getString(R.string.addCourse_item_time_hint1);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 8:// 人数
            title = getResources().getString(R.string.addCourse_item_num_student);
            hint = getResources().getString(R.string.addCourse_item_num_student_hint);
            arrowImage.setVisibility(View.VISIBLE);
            // An editable numeric row that also shows the arrow image, unlike most numeric cases,
            // which show arrowText instead.
            setInputType(256);
            bottomLineView.setVisibility(View.INVISIBLE);
            break;
         case 9: // 课程详情
            title = getResources().getString(R.string.addCourse_item_courseInfo);
            hint = getResources().getString(R.string.addCourse_item_courseInfo_hint);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 10:// 自动添加
            title = getResources().getString(R.string.addCourse_item_auto_add);
            editText.setVisibility(View.GONE);
            selectorView.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.INVISIBLE);
            break;
         case 11:
            title = getResources().getString(R.string.addCourse_item_dayTitle);
            hint = getResources().getString(R.string.addCourse_item_time_hint);
            arrowText.setVisibility(View.VISIBLE);
            arrowText.setText(getResources().getString(R.string.addCourse_item_day));
            setInputType(256);
            break;
         case 12: // 排课课程
            title = getResources().getString(R.string.courseArrange_item_course);
            hint = getResources().getString(R.string.addCourse_item_time_hint);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            break;
         case 13: // 排课教室
            title = getResources().getString(R.string.courseArrange_item_croom);
            hint = getResources().getString(R.string.courseArrange_item_cromm_hint);
            bottomLineView.setVisibility(View.INVISIBLE);
            break;
         case 14: // 排课老师
            title = getResources().getString(R.string.courseArrange_item_teacher);
            hint = getResources().getString(R.string.addCourse_item_time_hint);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.INVISIBLE);
            break;
         case 15: // 排课开课时间
            title = getResources().getString(R.string.courseArrange_item_startTime);
            hint = getResources().getString(R.string.addCourse_item_time_hint);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            break;
         case 16: // 排课结课时间
            title = getResources().getString(R.string.courseArrange_item_endTime);
            hint = getResources().getString(R.string.addCourse_item_time_hint);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            break;
         case 17: // 排课人数
            title = getResources().getString(R.string.courseArrange_item_numStudent);
            hint = getResources().getString(R.string.courseArrange_item_numStudent_hint);
            setInputType(256);
            break;
         case 18: // 排课通知
            title = getResources().getString(R.string.courseArrange_item_notify);
            editText.setVisibility(View.GONE);
            selectorView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            break;
         case 19: // 排课日期
            title = getResources().getString(R.string.courseArrange_item_date);
            hint = getResources().getString(R.string.courseArrange_item_date_hint);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            break;
         case 20: // 老师姓名
            title = getResources().getString(R.string.addTeacher_name);
            hint = getResources().getString(R.string.addTeacher_name_hint);
            params = (LayoutParams) editText.getLayoutParams();
            params.rightMargin = (int) getResources().getDimension(R.dimen.course_item_marginRight);
            editText.setLayoutParams(params);
            break;
         case 21: // 老师电话
            title = getResources().getString(R.string.addTeacher_tel);
            hint = getResources().getString(R.string.addTeacher_tel_hint);
            params = (LayoutParams) editText.getLayoutParams();
            params.rightMargin = (int) getResources().getDimension(R.dimen.course_item_marginRight);
            editText.setLayoutParams(params);
            // Phone input: type 21 is not in the decimal list, so the keyboard allows digits only.
            setInputType(256);
            break;
         case 22: // 老师课程
            title = getResources().getString(R.string.addTeacher_course);
            hint = getResources().getString(R.string.addTeacher_course_hint);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.INVISIBLE);
            break;
         case 23: // 老师密码
            title = getResources().getString(R.string.addTeacher_pwd);
            hint = getResources().getString(R.string.addTeacher_pwd_hint);
            params = (LayoutParams) editText.getLayoutParams();
            params.rightMargin = (int) getResources().getDimension(R.dimen.course_item_marginRight);
            editText.setLayoutParams(params);
            bottomLineView.setVisibility(View.INVISIBLE);
            break;
         case 24: // 老师描述
            title = getResources().getString(R.string.addTeacher_desp);
            editText.setVisibility(View.GONE);
            break;
         // No title is assigned, so the title from the layout stays unless setTitle is called
         // later.
         case 25:
            editText.setVisibility(View.GONE);
            selectorView.setVisibility(View.VISIBLE);
            int color = getResources().getColor(R.color.common_font_black);
            titleView.setTextColor(color);
            break;
         case 26:                // 单课时收费
            title = getResources().getString(R.string.addCourse_item_tuition_one_jie);
            hint = getResources().getString(R.string.addCourse_item_tuition_per_hint);
            arrowText.setVisibility(View.VISIBLE);
            setInputType(256);
            dotText.setVisibility(View.GONE);
            break;
         case 27:                   // 是否支持试听
            title = getResources().getString(R.string.addCourse_item_support_listen_test);
            hint = getResources().getString(R.string.addCourse_item_tuition_hint);

            editText.setVisibility(View.GONE);
            selectorView.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 28:              // 试听说明
            title = getResources().getString(R.string.addCourse_item_supportListen_info);
            hint = getResources().getString(R.string.addCourse_item_supportListen_info_hint);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            params = (LayoutParams) editText.getLayoutParams();
            params.rightMargin = (int) getResources().getDimension(R.dimen.course_item_marginRight);
            editText.setLayoutParams(params);
            dotText.setVisibility(View.GONE);
            break;
         case 29:                        // 输入收费金额
            // Literal titles with no hint, so the hint set in the layout stays on these rows.
            title = "收费金额";
            arrowText.setVisibility(View.VISIBLE);
            setInputType(256);
            dotText.setVisibility(View.GONE);
            break;
         case 30:                         // 展示收费方式
            title = "收费方式";
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 31:                        // 输入退款金额
            title = "退款金额";
            arrowText.setVisibility(View.VISIBLE);
            setInputType(256);
            dotText.setVisibility(View.GONE);
            break;
         case 32:                       // 退款原因
            title = "申请退款原因";
            hint = getResources().getString(R.string.hint_staff_choose_job);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 33:                       // 拒单原因
            title = "拒单原因";
            hint = getResources().getString(R.string.hint_staff_choose_job);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 34:                       // 课程状态
            title = getResources().getString(R.string.addCourse_item_course_status);
            hint = getResources().getString(R.string.addCourse_item_tuition_hint);

            editText.setVisibility(View.GONE);
            selectorView.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 35:                        // 课程学费
            title = getResources().getString(R.string.addCourse_item_course_price);
            hint = getResources().getString(R.string.addCourse_item_course_price_hint);
            arrowText.setVisibility(View.VISIBLE);
            setInputType(256);
            dotText.setVisibility(View.GONE);
            break;
         case 36:               // 课程优惠价
            title = getResources().getString(R.string.addCourse_item_course_discount_price);
            hint = getResources().getString(R.string.addCourse_item_course_discount_price_hint);
            arrowText.setVisibility(View.VISIBLE);
            setInputType(256);
            dotText.setVisibility(View.GONE);
            break;
         case 37:                    // 课时
            title = getResources().getString(R.string.addCourse_item_course_time);
            hint = getResources().getString(R.string.addCourse_item_course_time_hint);
            setInputType(256);
            arrowText.setVisibility(View.VISIBLE);
            arrowText.setText(getResources().getString(R.string.addCourse_item_jie));

            setInputType(256);

            dotText.setVisibility(View.GONE);
            break;
         case 38:                       // 取消原因
            title = "取消原因";
            hint = getResources().getString(R.string.hint_staff_choose_job);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 39:                        // 退款原因，不显示箭头
            title = "申请退款原因";
            hint = getResources().getString(R.string.hint_staff_choose_job);
            setEditTxtEnable(false);
            // Same as case 32 except that the arrow image is hidden explicitly.
            arrowImage.setVisibility(View.GONE);
            dotText.setVisibility(View.GONE);
            break;
         case 40: // 活动名称
            title = getResources().getString(R.string.marketing_manager_gather_information_event_name);
            hint = getResources().getString(R.string.marketing_manager_gather_information_event_name_hint);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            params = (LayoutParams) editText.getLayoutParams();
            params.rightMargin = (int) getResources().getDimension(R.dimen.course_item_marginRight);
            editText.setLayoutParams(params);
            dotText.setVisibility(View.GONE);
            break;
         case 41:// 浏览页面
            title = getResources().getString(R.string.gather_information_browse_page);
            hint = getResources().getString(R.string.gather_information_browse_page_hint);
            setEditTxtEnable(false);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 42:                        // 选择学生性别
            title = getResources().getString(R.string.setting_information_student_sex);
            editText.setVisibility(View.GONE);
            selectorView.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 43:                        // 学生生日
            title = getResources().getString(R.string.setting_information_student_birthday);
            editText.setVisibility(View.GONE);
            selectorView.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 44:                 // 短信通知
            title = getResources().getString(R.string.setting_information_message);
            editText.setVisibility(View.GONE);
            selectorView.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 45: // 课程适合年龄
            title = getResources().getString(R.string.add_course_fit_age_title);
            hint = getResources().getString(R.string.add_course_fit_age);
            editText.setVisibility(View.VISIBLE);
            setEditTxtEnable(false);
            selectorView.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 46: // 课程分类
            title = getResources().getString(R.string.add_course_category_title);
            hint = getResources().getString(R.string.add_course_category);
            editText.setVisibility(View.VISIBLE);
            setEditTxtEnable(false);
            selectorView.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 47:                                 //圈子名称
            title = getResources().getString(R.string.drm_circle_name);
            hint = getResources().getString(R.string.drm_circle_name_hint);
            editText.setVisibility(View.VISIBLE);
            selectorView.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.GONE);
            dotText.setVisibility(View.GONE);
            break;
         case 48:                              //圈子所在地
            title = getResources().getString(R.string.drm_circle_address);
            hint = getResources().getString(R.string.drm_circle_address_hint);
            editText.setVisibility(View.VISIBLE);
            setEditTxtEnable(false);
            bottomLineView.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 49:                                   //圈子描述
            title = getResources().getString(R.string.drm_circle_desc);
            editText.setVisibility(View.GONE);
            selectorView.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.GONE);
            dotText.setVisibility(View.GONE);
            break;
         case 50:                                  // 群组名称
            title = getResources().getString(R.string.drm_group_name);
            hint = getResources().getString(R.string.drm_group_name_hint);
            editText.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.GONE);
            dotText.setVisibility(View.GONE);
            break;
         case 51:                                   //群组描述
            title = getResources().getString(R.string.drm_group_desc);
            editText.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            dotText.setVisibility(View.GONE);
            break;
         case 52:                           //群组负责人
            title = getResources().getString(R.string.drm_group_leader_name);
            hint = getResources().getString(R.string.drm_group_leader_name_hint);

            editText.setVisibility(View.VISIBLE);
            setEditTxtEnable(false);
            bottomLineView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 53:                          // 群组成员
            title = getResources().getString(R.string.drm_group_member);
            hint = getResources().getString(R.string.drm_group_member_hint1);

            editText.setVisibility(View.VISIBLE);
            setEditTxtEnable(false);
            bottomLineView.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 54:                         // 圈子群组
            title = getResources().getString(R.string.drm_group_manage_circle_title);
            hint = getResources().getString(R.string.drm_group_manage_circle_hint1);

            editText.setVisibility(View.VISIBLE);
            setEditTxtEnable(false);
            bottomLineView.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 55:                 // 选择圈子
            title = getResources().getString(R.string.drm_select_circle_title);
            hint = getResources().getString(R.string.drm_select_circle_hint);

            editText.setVisibility(View.VISIBLE);
            setEditTxtEnable(false);

            bottomLineView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 56:                        // 选择负责人
            title = getResources().getString(R.string.drm_select_circle_leader_title);
            hint = getResources().getString(R.string.drm_select_circle_leader_hint);

            editText.setVisibility(View.VISIBLE);
            setEditTxtEnable(false);

            bottomLineView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 57:                                     // 提示
            title = getResources().getString(R.string.student_itemTip);
            editText.setVisibility(View.GONE);
            selectorView.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.GONE);
            dotText.setVisibility(View.GONE);
            break;
         case 58:                                           // 快速回复
            title = getResources().getString(R.string.student_quickly_reply_title);
            hint = getResources().getString(R.string.student_quickly_reply_content_hint);

            editText.setVisibility(View.VISIBLE);
            setEditTxtEnable(false);

            bottomLineView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            dotText.setVisibility(View.GONE);
            break;
         case 59:                                // 收款单选择课程
            title = getResources().getString(R.string.order_receipt_list_course_select_title);
            arrowImage.setVisibility(View.VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.color_d9d9d9));
            setEditTxtEnable(false);
            break;
         case 60:                          // 收款单课时
            title = getResources().getString(R.string.order_receipt_list_course_count_title);
            // Applied to arrowText after the switch; the field is read-only, so the value must
            // come from setEditTxtInfo.
            unit = "节";
            arrowText.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.GONE);
            setEditTxtEnable(false);
            break;
         case 70:                         // 收款单时间
            title = getResources().getString(R.string.order_receipt_list_course_period_title);
            unit = "月";
            arrowText.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.GONE);
            setEditTxtEnable(false);
            break;

         case 71:                            // 课程名称
            title = "课程名称";
            // Same 20-character cap as case 1, set through the public helper.
            setEditMaxNum(20);
            hint = "请输入课程名称";
            break;
         case 72:                           // 课程金额
            title = "课程金额";
            hint = "请输入课程金额";
            unit = "元";
            arrowText.setVisibility(View.VISIBLE);
            setInputType(256);
            // The 8-character cap includes the dot, so with the two-decimal trimming the longest
            // value is, for example, "99999.99".
            setEditMaxNum(8);
            break;
         case 73:                         // 输入课时
            title = getResources().getString(R.string.order_receipt_list_course_count_title);
            hint = "请输入";
            unit = "节";
            arrowText.setVisibility(View.VISIBLE);
            setInputType(256);
            // Type 73 is not in the decimal list, so lesson counts are whole numbers; type 74
            // below allows one decimal.
            break;
         case 74:                       // 输入月份
            title = getResources().getString(R.string.order_receipt_list_course_period_title);
            hint = "请输入";
            unit = "月";
            arrowText.setVisibility(View.VISIBLE);
            setInputType(256);
            break;
         case 75: // 展示课程信息
            // An empty title is skipped by the check after the switch, so the existing title text
            // is kept, not cleared.
            title = "";
            arrowImage.setVisibility(View.VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.common_font_black));
            setEditTxtEnable(false);
            break;
      }
      // Only non-empty values are applied, so cases that leave a string empty keep whatever the
      // layout or an earlier call set.
      if (!TextUtils.isEmpty(title)) {
         titleView.setText(title);
      }
      if (!TextUtils.isEmpty(hint)) {
         editText.setHint(hint);
      }
      if (!TextUtils.isEmpty(unit)) {
         arrowText.setText(unit);
      }
   }

   /**
    * Returns the current text, including any trimming the watcher has done; for rows that hide the
    * EditText it returns whatever text the field still holds.
    */
   public String getEditTxtInfo() {
      return editText.getText().toString();
   }

   /**
    * Reads the selector state, which is the value for toggle rows such as types 5, 10, 18, 27, 34,
    * 42 to 44.
    */
   public boolean getIsSelected() {
      return selectorView.isSelected();
   }

   @Override
   public void onClick(View v) {
      // Forwards only taps from the EditText or the row itself. Because setItemEnable clears the
      // row's listener, EditText taps can still come through after row taps stop.
      if (null != itemClickListener && (v == editText || v == this)) {
         itemClickListener.onViewClick(v);
      }
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Re-registers the watcher dropped on detach.
      if (textChangeListener != null) {
         // Removing first keeps a single copy when attach follows setTxtChangeListener with no
         // detach in between, for example when the listener is set before the view is first
         // attached.
         editText.removeTextChangedListener(textWatcher);
         editText.addTextChangedListener(textWatcher);
      }
   }

   @Override
   protected void onDetachedFromWindow() {
      // Removing a watcher that is not registered does nothing, so this is harmless when no
      // listener was ever set.
      super.onDetachedFromWindow();
      // Detaching removes the watcher; onAttachedToWindow adds it back.
      editText.removeTextChangedListener(textWatcher);
   }

   /**
    * false uses GONE, which collapses the divider's space, unlike cases in setItemType that use
    * INVISIBLE and keep it.
    */
   public void setBottomLineVisible(boolean isNeed) {
      if (isNeed) {
         bottomLineView.setVisibility(View.VISIBLE);
      } else {
         bottomLineView.setVisibility(View.GONE);
      }
   }

   public void setEditFocus() {
      // Has no effect on rows made non-focusable by setEditTxtEnable(false), because a
      // non-focusable view cannot take focus.
      editText.requestFocus();
   }

   public void setEditHint(String hint) {
      // An empty or null hint is ignored, so this cannot clear an existing hint.
      if (!TextUtils.isEmpty(hint)) {
         editText.setHint(hint);
      }
   }

   public void setEditMaxNum(int maxNum) {
      // Replaces every filter, including an emoji filter or a length cap set by setItemType; zero
      // or negative values leave the filters unchanged.
      if (maxNum > 0) {
         editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
      }
   }

   public void setEditTxtEnable(boolean isEnable) {
      // Works one way only: passing true does nothing, so a disabled field stays non-focusable. It
      // does not call setEnabled, so clicks still arrive.
      if (!isEnable) {
         editText.setFocusable(false);
         editText.setFocusableInTouchMode(false);
      }
   }

   public void setEditTxtInfo(String info) {
      // Runs the watcher when a listener has been set, so code-set text reaches the callback and
      // goes through the same decimal check as typed text.
      editText.setText(info);
   }

   public void setEmojFilter() {
      // Replaces the whole filter array, so calling this after setItemType(1, 28, 40 or 71)
      // removes that row's length cap, and a later setEditMaxNum removes this filter.
      editText.setFilters(new InputFilter[]{EmojiFilter.emojiFilter()});
   }

   public void setIBtnListener(ViewAdapter itemClickListener) {
      // Passing null stops click forwarding.
      this.itemClickListener = itemClickListener;
   }

   public void setIRadioSelect(BoolAdapter boolAdapter) {
      // A null adapter is ignored, so an adapter already set on the selector cannot be cleared
      // through this method.
      if (null != boolAdapter) {
         selectorView.setIRadioListener(boolAdapter);
      }
   }

   public void setIsSelected(boolean isSelected) {
      selectorView.setIsSelected(isSelected);
   }

   /**
    * The row's click listener is cleared whatever the flag is; only the selector uses isEnable.
    * The EditText keeps its own listener, so its taps still reach onClick.
    */
   public void setItemEnable(boolean isEnable) {
      itemView.setOnClickListener(null);
      selectorView.setClickEnable(isEnable);
   }

   public void setSupportListenClickListener(BoolResultCallback boolResultCallback) {
      // A null callback is ignored and the selector keeps any earlier one.
      if (null != boolResultCallback) {
         selectorView.setISupportListenClickListen(boolResultCallback);
      }
   }

   public void setTitle(String title) {
      // Empty titles are ignored, matching the check in setItemType.
      if (!TextUtils.isEmpty(title)) {
         titleView.setText(title);
      }
   }

   /**
    * Only the latest listener receives changes. Remove-then-add keeps one watcher however often
    * this is called, and it works before attachment; onAttachedToWindow re-adds the watcher after
    * any detach.
    */
   public void setTxtChangeListener(EditableCallback textChangeListener) {
      this.textChangeListener = textChangeListener;
      editText.removeTextChangedListener(textWatcher);
      editText.addTextChangedListener(textWatcher);
   }
}
