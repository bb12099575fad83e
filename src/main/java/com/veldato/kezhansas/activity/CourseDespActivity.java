/*
 * Lets the user edit a course description passed in under "key_public" and returns the edited text
 * under the same key with RESULT_OK. The text is returned only if it passes a minimum-length
 * check; otherwise the screen shows a hint and stays open.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseActivity;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.component.PublishEditText;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.util.StrUtils;

public class CourseDespActivity extends BaseActivity {

	private String initialDesp;
	private PublishEditText editText;

	private void readIntentExtras() {
		initialDesp = this.getIntent().getStringExtra("key_public");
	}

	private HeaderButtonListener headerListener = new HeaderButtonListener() {
		@Override
		public void onLeftClick() {
			super.onLeftClick();
			finish();
		}

		@Override
		public void onRightClick() {
			super.onRightClick();
			Intent dt = new Intent();
			String s = StrUtils.removeWhitespace(editText.getContents());
			// The length is checked on the text after StrUtils.removeWhitespace, so a text whose
			// stripped form has 49 characters is rejected even if the raw text is longer. The
			// returned extra, however, carries the unstripped contents.
			if (TextUtils.isEmpty(s) || s.length()< 50) {
				showToast(getString(R.string.corseDesp_minNum));
				return;
			}
			dt.putExtra("key_public", editText.getContents());
			setResult(RESULT_OK, dt);
			finish();
		}
	};

	private void initViews() {
		KeZhanHeader header = (KeZhanHeader) this.findViewById(R.id.header_courseDesp);
		header.setMode(2);
		header.setTitle(this.getString(R.string.courseDesp_title));
		header.setTxtRight(this.getString(R.string.courseDesp_txtRight));
		header.setIBtnListener(headerListener);

		editText = (PublishEditText) findViewById(R.id.edit_desp);
		// The editor is filled with the incoming description, so the user edits the existing text.
		editText.setEditTxt(initialDesp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_course_desp);

		readIntentExtras();
		initViews();
	}
}
