/*
 * Shows a centred yes/no confirmation dialog and reports the answer through a ToggleCallback. A
 * numeric type code picks the message, and type 10 also picks the OK label. Callers set the type
 * and the listener, then show the dialog. onCreate copies the chosen texts into the inflated
 * layout only once, so both must be set before the first show. Any button click dismisses the
 * dialog before the callback runs.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ToggleCallback;

public class ConfirmDialog3 extends Dialog implements View.OnClickListener {
	private TextView messageText;
	private Button   okButton, cancelButton;

	private ToggleCallback listener;
	/**
	 * Set by setMessageType; stays null for unknown types, so the layout's own text is kept.
	 */
	private String   message;
	/**
	 * Only type 10 sets a custom OK label; otherwise the button keeps its layout text.
	 */
	private String   okText;
	public ConfirmDialog3(Context context, int theme) {
		super(context, theme);

		initWindow();

	}

	private void initWindow() {
		Window window = this.getWindow();

		// Back key and outside touches cancel without going through onClick, so neither callback
		// fires then.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Maps 1 to 10 onto string resources read through the app-wide Global.context; any other value
	 * leaves message and okText as they were.
	 */
	public void setMessageType(int type) {
		switch (type) {
			case 1://课程删除
				message = Global.context.getResources().getString(R.string.course_dialog_del);
				break;
			case 2:
				message = Global.context.getResources().getString(R.string.course_dialog_off);
				break;
			case 3:
				message = Global.context.getResources().getString(R.string.course_dialog_on);
				break;
			case 4:
				message = Global.context.getResources().getString(R.string.order_item_apply_dialog);
				break;
			case 5:
				message = Global.context.getResources().getString(R.string.course_dialog_commit);
				break;
			case 6:
				message = Global.context.getResources().getString(R.string.course_dialog_edit);
				break;
			case 7:
				message = Global.context.getResources().getString(R.string.student_delDialog_info);
				break;
			case 8:
				message = Global.context.getResources().getString(R.string.staff_delDialog_info);
				break;
			case 9:
				message = Global.context.getResources().getString(R.string.departmentmanager_delDialog_info);
				break;
			case 10: // 选择课程提示
				message = Global.context.getString(R.string.courseList_noSelect_title);
				okText = Global.context.getString(R.string.courseList_noSelect_ok);
				break;
			default:
				break;
		}
	}

	public void setListener(ToggleCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();

		// With no listener the click only closes the dialog; OK maps to onOn and cancel maps to
		// onOff.
		if(listener == null) {
			return;
		}

		if(v == okButton) {
			listener.onOn();
		} else if(v == cancelButton) {
			listener.onOff();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.my_dialog, null);
		messageText = (TextView) mCustomView.findViewById(R.id.text_info);
		okButton = (Button) mCustomView.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		cancelButton = (Button) mCustomView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		// These empty checks keep the layout defaults when no type, or an unmatched one, was set.
		if(!TextUtils.isEmpty(message))
		messageText.setText(message);
		if(!TextUtils.isEmpty(okText))
			okButton.setText(okText);
		// Leaves a side margin by taking 300px off screens wider than 720px and 200px otherwise;
		// e.g. 1080 gives 780, and 720 gives 520.
		int width = DeviceUtil.screenWidth;
		if (width > 720) {
			width -= 300;
		}else {
			width -= 200;
		}
		this.setContentView(mCustomView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
	}

}
