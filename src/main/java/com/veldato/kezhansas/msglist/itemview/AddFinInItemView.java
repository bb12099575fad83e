/*
 * Form view for entering an income record: it inflates a layout of four picker rows and two text
 * inputs, and keeps one AddFinEntity that the setters fill as the user picks values. Each setter
 * stores its value in the entity, then writes a display string into the matching row and turns
 * that text black. getVAddFinEntity adds the typed note and amount only when it is read. The isAdd
 * flag selects a different type code for every row, and setIsAdd re-runs initViews to apply it.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.AddFinItem;
import com.veldato.kezhansas.component.AddFinItemEditTxt;
import com.veldato.kezhansas.entity.AddFinEntity;
import com.veldato.kezhansas.entity.PPayType;
import com.veldato.kezhansas.entity.PTeacherEntity;
import com.veldato.kezhansas.entity.VDateEntity;
import com.veldato.kezhansas.listener.ItemBtnListener;
import com.veldato.kezhansas.util.FormatUtil;

public class AddFinInItemView extends RelativeLayout {

	private final String tag = "AddFinInItemView";

	boolean isAdd = false;

	AddFinItem inTypeItem;
	AddFinItem inStyleItem;
	AddFinItem inTimeItem;
	AddFinItem payPeriodItem;

	private AddFinItemEditTxt amountEditTxt;
	private AddFinItemEditTxt extraEditTxt;

	private AddFinEntity addFinEntity;

	/**
	 * Read only inside initViews, which the constructors run before any setIsNumber call, so a new
	 * value reaches the amount field only when setIsAdd runs initViews again.
	 */
	private int numberType = 0;

	public AddFinInItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		isAdd = true;

		// Inflation must come first: initViews looks up child views by id, and those exist only
		// once the layout is attached to this view.
		this.inflateView();

		this.initViews();
	}

	public AddFinInItemView(Context context, boolean isAdd) {
		super(context);

		this.isAdd = isAdd;

		this.inflateView();

		this.initViews();
	}

	/**
	 * Style codes 2, 3 and 4 map to fixed labels; any other code, such as 0 or 7, yields an empty
	 * string, which setStyle then shows as blank text.
	 */
	private String getStyleText(int style) {

		String result = "";

		switch (style) {
		case 2:
			result = "现金";
			break;

		case 3:
			result = "转账";
			break;

		case 4:
			result = "刷卡";
			break;

		default:
			break;
		}

		return result;
	}

	private void initViews() {

		// Every row gets its type code and the shared listener here, so running initViews again
		// through setIsAdd replaces both on the same child views.
		this.inTypeItem = (AddFinItem) this.findViewById(R.id.itemview_intype);
		if (isAdd)
			this.inTypeItem.setType(1);
		else
			this.inTypeItem.setType(100);
		this.inTypeItem.setIBtnListener(btnListener);

		this.inStyleItem = (AddFinItem) this.findViewById(R.id.itemview_instyle);
		if (isAdd)
			this.inStyleItem.setType(2);
		else
			this.inStyleItem.setType(101);
		this.inStyleItem.setIBtnListener(btnListener);

		this.inTimeItem = (AddFinItem) this.findViewById(R.id.itemview_intime);
		if (isAdd)
			this.inTimeItem.setType(3);
		else
			this.inTimeItem.setType(102);
		this.inTimeItem.setIBtnListener(btnListener);

		this.payPeriodItem = (AddFinItem) this.findViewById(R.id.itemview_payperiod);
		if (isAdd)
			this.payPeriodItem.setType(5);
		else
			this.payPeriodItem.setType(103);
		this.payPeriodItem.setIBtnListener(btnListener);

		this.amountEditTxt = (AddFinItemEditTxt) this.findViewById(R.id.itemview_addfin_editxt);
		if (this.numberType == 0)
			this.amountEditTxt.setType(1, isAdd);
		else
			this.amountEditTxt.setType(3, isAdd);

		this.extraEditTxt = (AddFinItemEditTxt) this.findViewById(R.id.itemview_editxt_extra);
		this.extraEditTxt.setType(2, isAdd);
	}

	/**
	 * Instance field initializers run right after the superclass constructor and before the
	 * constructor body, so this listener already exists when the constructors call initViews.
	 */
	private ItemBtnListener btnListener = new AddFinInBtnListener(this);

	private void inflateView() {

		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.addfinin_itemview_layout, this, true);

		// The entity is created together with the layout, so all setters and getVAddFinEntity
		// write into this one instance for the life of the view.
		this.addFinEntity = new AddFinEntity();
	}

	public void reset() {

	}

	public void setAmount(double value) {

		this.addFinEntity.amount = value;

		FormatUtil.formatAmount(value + "");
		// The shown text comes from double-to-string conversion, so 100 appears as "100.0" and
		// 12.5 as "12.5".
		this.amountEditTxt.setInputTxt(value + "");
	}

	public void setStyle(int imode) {

		String str = "";

		this.addFinEntity.style = imode;

		str = this.getStyleText(imode);

		this.inStyleItem.setRightText(str);

		Resources res = this.getResources();
		int color = res.getColor(R.color.common_font_black);

		this.inStyleItem.setRightTextColor(color);
	}

	public void setInType(PPayType type, String strExtras) {

		this.addFinEntity.typeName = type.type_name;
		this.addFinEntity.typeId = type.type;
		// The type's own name wins; strExtras is used only when that name is null or empty, so a
		// nameless type with strExtras "x" stores and shows "x".
		if (TextUtils.isEmpty(type.type_name))
        {
            this.addFinEntity.typeName = strExtras;
        }
		if (LogUtils.isDebugEnabled()) {
			LogUtils.logDebug(tag, "[updateInType] strExtras:" + strExtras);
		}

		String typeName = this.addFinEntity.typeName;
		this.addFinEntity.typeName = typeName;

		this.inTypeItem.setRightText(typeName);

		Resources res = this.getResources();
		int color = res.getColor(R.color.common_font_black);

		this.inTypeItem.setRightTextColor(color);
	}

	public void setTeacher(PTeacherEntity teacherEntity) {

		// Picking a teacher fixes periodType to 2 and records the teacher id; the row shows the
		// teacher's name, or a fixed placeholder when the name is null or empty.
		this.addFinEntity.periodType = 2;
		this.addFinEntity.teacherId = teacherEntity.id;

        String teacherName = teacherEntity.name;

		if (!TextUtils.isEmpty(teacherName)) {
			this.payPeriodItem.setRightText(teacherName);
		} else {
			this.payPeriodItem.setRightText("已选择");
		}
        Resources res = this.getResources();
        int color = res.getColor(R.color.common_font_black);
		this.payPeriodItem.setRightTextColor(color);
	}

	public void setDate(VDateEntity vdateEntity) {

		this.addFinEntity.date = vdateEntity;

		String dateStr = vdateEntity.getTime();

		this.inTimeItem.setRightText(dateStr);

		Resources res = this.getResources();
		int color = res.getColor(R.color.common_font_black);

		this.inTimeItem.setRightTextColor(color);
	}

	public void setPayPeriod(String PeriodStr) {

		// Null or empty text leaves the row unchanged, and unlike the other setters this one never
		// writes to the entity.
		if (!TextUtils.isEmpty(PeriodStr)) {

			Resources res = this.getResources();
			int color = res.getColor(R.color.common_font_black);

			this.payPeriodItem.setRightTextColor(color);
			this.payPeriodItem.setRightText(PeriodStr);
		}
	}

	public boolean getIsAdd() {
		return this.isAdd;
	}

	/**
	 * Re-reads the typed amount and note on every call. Empty or non-numeric text keeps the last
	 * stored amount, and the parse error is only logged.
	 */
	public AddFinEntity getVAddFinEntity() {

		this.addFinEntity.remark = this.extraEditTxt.getInputTxt();

		String amountStr = this.amountEditTxt.getInputTxt();

		if (!TextUtils.isEmpty(amountStr)) {

			try {

				// Double.valueOf trims surrounding spaces and accepts forms such as "1e3", which
				// is stored as 1000.0; text like "12,5" throws and is caught below.
				Double value = Double.valueOf(amountStr);

				this.addFinEntity.amount = value;

			} catch (NumberFormatException e) {

				LogUtils.logError(this.tag, e);
			}
		}

		// The view's own entity is returned, so the caller and any later setter calls act on the
		// same object.
		return this.addFinEntity;
	}

	public void setIsAdd(boolean isAdd) {

		// Re-running initViews applies the row type codes for the new flag and picks up any
		// numberType set since construction; values already in the entity are kept.
		this.isAdd = isAdd;

		this.initViews();
	}

	public void setIsNumber(int value) {

		this.numberType = value;
	}

}
