/*
 * Shows a centred message dialog with a title, a body text and one OK button, which dismisses the
 * dialog and then forwards the click. Text comes from setContent or, for type 2, from a fixed
 * offline prompt. onCreate copies title and info into the views once, so both must be set before
 * the first show. Type 1 hides the title and shifts the body down; type 2 only hides the title.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;

public class InfoDialog extends Dialog implements View.OnClickListener {
	
	private TextView  titleText, infoText;
	private Button    okButton;

	/**
	 * Values 1 and 2 change the layout in onCreate; other values change nothing there.
	 */
	private int type;
	private Context context;
	
	private String title, info;
	
	private View.OnClickListener okListener;
	
	public InfoDialog(Context context, int theme) {
		super(context, theme);
		// Kept for the dimension lookups used by the type 1 layout.
		this.context = context;
		initWindow();
	}

	private void initWindow() {
		Window window = this.getWindow();
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Type 2 overwrites info, and a later setContent overwrites it again, so the last call wins.
	 */
	public void setType(int type) {
		this.type = type;
		switch (this.type) {
			case 2:
				info = Global.getContext().getResources().getString(R.string.offline_prompt);
				break;
			default:
				break;
		}
	}
	
	public void setOnOkListener(View.OnClickListener l) {
		this.okListener = l;
	}
	
	public void setContent(String title, String info) {
		this.title = title;
		this.info  = info;
	}
	
	@Override
	public void onClick(View v) {
		// The listener receives the OK button view after the dialog is dismissed.
		dismiss();
		if(okListener != null)
			okListener.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.show_info_dialog, null);
		titleText = (TextView) mCustomView.findViewById(R.id.txt_title);
		infoText  = (TextView) mCustomView.findViewById(R.id.txt_info);
		//okButton
		okButton = (Button) mCustomView.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		//赋值
		titleText.setText(title);
		infoText.setText(info);

		if(type == 1) {
			titleText.setVisibility(View.GONE);
			// The cast needs infoText's parent to be a RelativeLayout; side margins and the top
			// margin come from dimension resources.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) infoText.getLayoutParams();
			int left = (int)context.getResources().getDimension(R.dimen.common_left_margin_l);
			int top = (int)context.getResources().getDimension(R.dimen.input_edit_text_height);
			params.setMargins(left, top, left, 0);
			infoText.setLayoutParams(params);
		}

		if(type == 2) {
			// INVISIBLE keeps the title's space, unlike GONE for type 1.
			titleText.setVisibility(View.INVISIBLE);
		}

		// Same margin rule as the other dialogs but 180px on screens 720px or narrower; e.g. 720
		// gives 540.
		int width = DeviceUtil.screenWidth;
		if (width > 720) {
			width -= 300;
		}else {
			width -= 180;
		}
		this.setContentView(mCustomView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		
	}

}
