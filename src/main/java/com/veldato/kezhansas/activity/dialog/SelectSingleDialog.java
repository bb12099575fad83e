/*
 * Shows a bottom sheet with one wheel for picking a single item, with the title and the result
 * kind chosen by an integer type code. After show() has run onCreate, the caller sets a type and
 * supplies the matching list through one of the setter methods. Each setter builds a typed adapter
 * and installs it on the wheel. On OK, the type decides which adapter is read at the wheel's
 * current index, and that item goes to ResultListener.onData; cancel calls onComplete. Both then
 * dismiss, but with no listener a click does nothing and the dialog stays open.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.datepicker.adapter.ReceiveMoneyStyleAdapter;
import com.veldato.kezhansas.component.datepicker.adapter.RefundReasonAdapter;
import com.veldato.kezhansas.component.datepicker.adapter.TeacherLevelAdapter;
import com.veldato.kezhansas.component.datepicker.adapter.TeacherYearAdapter;
import com.veldato.kezhansas.component.datepicker.adapter.TextWheelAdapter;
import com.veldato.kezhansas.component.datepicker.adapter.WorkTypeAdapter;
import com.veldato.kezhansas.component.datepicker.view.WheelView;
import com.veldato.kezhansas.entityv2.POrderReceiveMoneyStyleEntity;
import com.veldato.kezhansas.entityv2.POrderRefundMoneyReasonEntity;
import com.veldato.kezhansas.entityv2.PStaffTeacherLevel;
import com.veldato.kezhansas.entityv2.PStaffTeacherYear;
import com.veldato.kezhansas.entityv2.PStaffWorkType;
import com.veldato.kezhansas.listener.ResultListener;

import java.util.List;

public class SelectSingleDialog extends Dialog implements View.OnClickListener{

	private final String tag = "DialogSelectSingle";

	private LayoutInflater inflater = null;

	private TextView cancelText;
	private TextView titleText;
	private TextView okText;
	private WheelView wheelView;

	/**
	 * There is one adapter per list kind. Each stays null until its setter runs, and onClick reads
	 * only the one that matches type.
	 */
	private TeacherLevelAdapter teacherLevelAdapter;
	private TeacherYearAdapter teacherYearAdapter;
	private WorkTypeAdapter workTypeAdapter;
	private ReceiveMoneyStyleAdapter receiveMoneyStyleAdapter;
	private RefundReasonAdapter refundReasonAdapter;
	private TextWheelAdapter textAdapter;

	/**
	 * Starts at 0. With 0 or any code outside 1–6, OK passes nothing to the listener but still
	 * dismisses.
	 */
	private int type;

	private ResultListener listener;

	public SelectSingleDialog(Context context, int theme) {
		super(context, theme);
		initWindow();
	}

	private void initWindow(){
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.popwin_animation);

		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * The title comes from staff_item_statue, staff_item_level,
	 * addCourse_item_support_listen_test_select, staff_item_year, order_receive_money_style or
	 * order_refund_money_reason for codes 1 to 6; any other code gives an empty title.
	 */
	public void setType(int type){
		this.type = type;
		String title = "";
		switch (this.type){
			case 1:
				title = getContext().getResources().getString(R.string.staff_item_statue);
				break;
			case 2:
				title = getContext().getResources().getString(R.string.staff_item_level);
				break;
			case 3:
				title = getContext().getResources().getString(R.string.addCourse_item_support_listen_test_select);
				break;
			case 4:
				title = getContext().getResources().getString(R.string.staff_item_year);
				break;
			case 5:
				title = getContext().getResources().getString(R.string.order_receive_money_style);
				break;
			case 6:
				title = getContext().getResources().getString(R.string.order_refund_money_reason);
				break;
		}
		// Must run after onCreate, since titleText is found there.
		titleText.setText(title);
	}

	public void setListener(ResultListener listener){
		this.listener = listener;
	}

	/**
	 * Pairs with type 1. The wheel shows whichever list was set last, but OK reads only the
	 * adapter for the current type.
	 */
	public void setWorkTypes(List<PStaffWorkType> pStaffWorkTypes){
		workTypeAdapter = new WorkTypeAdapter(getContext(),pStaffWorkTypes);
		wheelView.setViewAdapter(workTypeAdapter);
	}

	/**
	 * Pairs with type 2.
	 */
	public void setTeacherLevels(List<PStaffTeacherLevel> pStaffTeacherLevels){
		teacherLevelAdapter = new TeacherLevelAdapter(getContext(),pStaffTeacherLevels);
		wheelView.setViewAdapter(teacherLevelAdapter);
	}

	/**
	 * Pairs with type 4.
	 */
	public void setTeacherYears(List<PStaffTeacherYear> pStaffTeacherYears){
		teacherYearAdapter = new TeacherYearAdapter(getContext(),pStaffTeacherYears);
		wheelView.setViewAdapter(teacherYearAdapter);
	}

	/**
	 * Pairs with type 5.
	 */
	public void setReceiveMoneyStyles(List<POrderReceiveMoneyStyleEntity> receiveMoneyStyles){
		this.receiveMoneyStyleAdapter = new ReceiveMoneyStyleAdapter(getContext(),receiveMoneyStyles);
		wheelView.setViewAdapter(receiveMoneyStyleAdapter);
	}

	/**
	 * Pairs with type 6.
	 */
	public void setRefundReasons(List<POrderRefundMoneyReasonEntity> refundReasons){
		this.refundReasonAdapter = new RefundReasonAdapter(getContext(),refundReasons);
		wheelView.setViewAdapter(refundReasonAdapter);
	}


	@Override
	public void onClick(View v) {
		if (listener != null) {
			if (v == okText) {
				// Only case 3 uses first; each other case reads the index again into its own
				// local.
				int first = wheelView.getCurrentItem();
				switch (type){
					case 1:
						int curWorkTypeItems = wheelView.getCurrentItem();
						// If the list for this type was never supplied, the adapter is null and
						// the listener receives null.
						PStaffWorkType workType = (workTypeAdapter != null) ? workTypeAdapter.getItem(curWorkTypeItems) : null;
						listener.onData(workType);
						break;
					case 2:
						int curTeachLevels = wheelView.getCurrentItem();
						PStaffTeacherLevel teacherLevel = (teacherLevelAdapter != null) ? teacherLevelAdapter.getItem(curTeachLevels) : null;
						listener.onData(teacherLevel);
						break;
					case 3:
						// With textAdapter null, the listener receives the empty string.
						String re = "";
						if(textAdapter!=null){
							re = (String) textAdapter.getItem(first);
						}
						listener.onData(re);
						break;
					case 4:
						int curTeachYears = wheelView.getCurrentItem();
						PStaffTeacherYear teacherYear = (teacherYearAdapter != null) ? teacherYearAdapter.getItem(curTeachYears) : null;
						listener.onData(teacherYear);
						break;
					case 5:
						int currentReceiveStyles = wheelView.getCurrentItem();
						POrderReceiveMoneyStyleEntity style = (receiveMoneyStyleAdapter != null)? receiveMoneyStyleAdapter.getItem(currentReceiveStyles) : null;
						listener.onData(style);
						break;
					case 6:
						int currentReason = wheelView.getCurrentItem();
						POrderRefundMoneyReasonEntity orderRefundMoneyReason = (refundReasonAdapter != null)?refundReasonAdapter.getItem(currentReason) : null;
						listener.onData(orderRefundMoneyReason);
						break;
				}
			} else if (v == cancelText) {
				listener.onComplete();
			}
		} else {
			return;
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.inflater = (LayoutInflater)this.getLayoutInflater().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = this.inflater.inflate(R.layout.layout_dialog_select_single, null);

		cancelText = (TextView) view.findViewById(R.id.text_cancel);
		cancelText.setOnClickListener(this);
		titleText = (TextView) view.findViewById(R.id.text_title);
		okText = (TextView)view.findViewById(R.id.text_ok);
		okText.setOnClickListener(this);

		wheelView = (WheelView) view.findViewById(R.id.dialog_single_wheel_first);
		wheelView.setDrawShadows(true);

		// Full screen width, with its height from the datepicker_height dimension.
		int width = DeviceUtil.screenWidth;
		int height = (int) getContext().getResources().getDimension(R.dimen.datepicker_height);
		setContentView(view, new ViewGroup.LayoutParams(width, height));
		getWindow().setGravity(Gravity.BOTTOM);
	}
	
}
