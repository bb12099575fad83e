/*
 * Shows a centered, non-cancelable dialog with the details of an available app upgrade. After
 * onCreate binds the views, showUpgrade fills in the update time, the package size and the feature
 * notes. It also hides the cancel button and its divider when the upgrade is forced. Clicks go to
 * ResultCallback: cancel calls onComplete and confirm calls onData(null). No code here dismisses
 * the dialog, so it stays showing after either click.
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
import com.veldato.kezhansas.entityv2.PUpgradeEntity;
import com.veldato.kezhansas.listener.ResultCallback;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

	private TextView updateTimeText;
	private TextView updateSizeText;
	private TextView updateTipsText;

	private TextView cancelButton;
	private TextView confirmButton;
	private View divider;

	private ResultCallback listener;

	public UpgradeDialog(Context context, int theme) {
		super(context, theme);
		initWindow();
	}

	private void initWindow() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		// The back key and outside touches cannot close it, so with the cancel button hidden,
		// confirm is the only choice left to the user.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	/**
	 * A null entity changes nothing. update_upgrade is read without a check, so it must be
	 * non-null whenever updateInfo is.
	 */
	public void showUpgrade(PUpgradeEntity updateInfo) {
		if (updateInfo != null) {
			//强制更新后直接隐藏取消按钮,否则显示出来
			if (updateInfo.coerce_upgrade == 1) {
				divider.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
			} else {
				// Any coerce_upgrade other than 1 shows both views again, so a dialog reused for a
				// later optional upgrade restores them.
				divider.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
			}

			// Each label is plain string concatenation, so a null field shows as the text null.
			String updateTimeTxt = "更新时间:"+updateInfo.update_upgrade.time;
			String updateSizeTxt = "安装包大小:"+updateInfo.update_upgrade.size;
			String updateTipsTxt = "新版本特性:"+updateInfo.update_upgrade.desp;
			updateTimeText.setText(updateTimeTxt);
			updateSizeText.setText(updateSizeTxt);
			updateTipsText.setText(updateTipsTxt);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			if (v == cancelButton) {
				listener.onComplete();
			} else if (v == confirmButton) {
				listener.onData(null);
			}

		} else {
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.update_dialog_item, null);

		updateTimeText = (TextView) view.findViewById(R.id.update_time);
		updateSizeText = (TextView) view.findViewById(R.id.update_size);
		updateTipsText = (TextView) view.findViewById(R.id.update_tips);
		cancelButton = (TextView) view.findViewById(R.id.update_cancel);
		cancelButton.setOnClickListener(this);

		confirmButton = (TextView) view.findViewById(R.id.update_confirm);
		confirmButton.setOnClickListener(this);

		divider = view.findViewById(R.id.update_divider);
		// The width leaves four times the dialog_exist_margin_lr dimension off the screen width;
		// for example, a 1080 px screen and a 30 px margin give 960 px.
		int width = DeviceUtil.screenWidth - ((int) getContext().getResources().getDimension(R.dimen.dialog_exist_margin_lr) * 4);
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void show() {
		super.show();
	}
}
