/*
 * A single labelled row of an agency profile form: a title, either an editable text field or a
 * read-only value text, an optional arrow and a bottom divider, all inflated from one layout.
 * setItemType picks the title, the hint and which of these parts show for a numeric row type. That
 * stored type then decides whether setEditTxtInfo and getEditTxtInfo use the value text or the
 * edit field. Taps on either text go to a ViewAdapter, and edits reach an EditableCallback through
 * one shared TextWatcher that is registered on attach and in setTxtChangeListener and removed on
 * detach.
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
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.EmojiFilter;

public class AgencyInfoItemView extends RelativeLayout implements View.OnClickListener{
	private TextView titleText;
	private TextView starText;
	private EditText editText;
	private ImageView arrowImage;
	private TextView valueText;

	private ViewAdapter listener=null;

	private View bottomLine;
	private final String logTag="AgencyInfoItemView";

	/**
	 * Marker that setInputType compares against: passing it switches the field to phone input, and
	 * any other value is ignored.
	 */
	private final int defaultInputType=1;

	/**
	 * Row type from setItemType, read later to route text. It stays 0 until setItemType runs,
	 * which sends both reads and writes to the edit field.
	 */
	private int type;
	
	private EditableCallback txtChangeListener;

	public AgencyInfoItemView(Context paramContext) {
		super(paramContext);
		this.initViews();
	}

	public AgencyInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}

	public AgencyInfoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews();
	}

	private void initViews(){
		LayoutInflater inflater= (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.agencyinfo_msgitem_layout, this, true);

		this.starText = (TextView) this.findViewById(R.id.txt_star);
		this.titleText=(TextView)this.findViewById(R.id.txt_title);
		this.editText=(EditText)this.findViewById(R.id.edit_txt);
		// The field starts with only the emoji filter. setItemType(6) and setMaxEditNum replace
		// the whole filter array, so those rows lose it.
		this.editText.setFilters(new InputFilter[]{EmojiFilter.emojiFilter()});
		// Registering a click listener makes the field clickable, so rows made non-focusable by
		// setEditTxtEnable(false) still report taps through onClick.
		this.editText.setOnClickListener(this);
		this.arrowImage=(ImageView)this.findViewById(R.id.img_arrow);
		this.valueText=(TextView)this.findViewById(R.id.text_txt);
		this.valueText.setOnClickListener(this);
		this.bottomLine=this.findViewById(R.id.view_bottomLine);
	}

	private void setInputType(int type){
		if(type==defaultInputType){
			this.editText.setInputType(InputType.TYPE_CLASS_PHONE);
		}
	}

	/**
	 * Each case changes only the views it names and leaves the rest as they were. A second call
	 * with another type therefore keeps earlier changes; for example, type 3 then type 13 leaves
	 * the edit field invisible.
	 */
	public void setItemType(int type){
		this.type=type;
		String title="";
		String hint="";
		switch (type){
			case 3:
				title = "主营类型";
				hint = "请选择主营类型";
				this.arrowImage.setVisibility(View.VISIBLE);
				// Types 3, 4 and 20 swap the edit field for the value text, and their text is then
				// read and written through valueText.
				this.editText.setVisibility(View.INVISIBLE);
				this.valueText.setVisibility(View.VISIBLE);
				break;
			case 4:
				title=this.getResources().getString(R.string.agencyinfo_city);
				hint=this.getResources().getString(R.string.agencyinfo_city_hint);
				this.arrowImage.setVisibility(View.VISIBLE);
				this.editText.setVisibility(View.INVISIBLE);
				this.valueText.setVisibility(View.VISIBLE);
				break;
			case 5:
				title=this.getResources().getString(R.string.agencyinfo_address);
				hint=this.getResources().getString(R.string.agencyinfo_address_hint);
				this.setEditTxtEnable(false);
				this.arrowImage.setVisibility(View.VISIBLE);
				this.bottomLine.setVisibility(View.GONE);
				break;
			case 6:
				// Four trailing spaces pad the contact title. The 12-character length filter set
				// below replaces the emoji filter from initViews.
				title=this.getResources().getString(R.string.agencyinfo_contact)+"    ";
				hint=this.getResources().getString(R.string.agencyinfo_input_tips);
				int contactorLen=12;
				this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(contactorLen)});
				break;
			case 7:
				title=this.getResources().getString(R.string.agencyinfo_tel_register);
				hint=this.getResources().getString(R.string.agencyinfo_tel_register_hint);
				this.editText.setTextColor(this.getResources().getColor(R.color.common_font_grey));
				// Type 7 is shown greyed and cannot take keyboard focus, but it still gets phone
				// input type and still reports taps.
				this.setEditTxtEnable(false);
				this.setInputType(defaultInputType);
				break;
			case 8:
				title=this.getResources().getString(R.string.agencyinfo_tel_service);
				hint=this.getResources().getString(R.string.agencyinfo_tel_service_hint);
				this.setInputType(defaultInputType);
				break;
			case 9:
				title=this.getResources().getString(R.string.agencyinfo_agency_intro);
				hint=this.getResources().getString(R.string.agencyinfo_agency_intro_hint);
				this.arrowImage.setVisibility(View.VISIBLE);
				this.setEditTxtEnable(false);
				break;
			case 10:
				title=this.getResources().getString(R.string.agencyinfo_area);
				hint=this.getResources().getString(R.string.agencyinfo_area_hint);
				break;
			case 11:
				title=this.getResources().getString(R.string.agencyinfo_agency_pic);
				hint=this.getResources().getString(R.string.agencyinfo_agency_pic_hint);
				this.arrowImage.setVisibility(View.VISIBLE);
				this.setEditTxtEnable(false);
				this.bottomLine.setVisibility(View.GONE);
				break;
			case 12:
				title = "开户行账号";
				hint = "请填写";
				this.arrowImage.setVisibility(View.VISIBLE);
				this.setEditTxtEnable(false);
				this.bottomLine.setVisibility(View.VISIBLE);
				break;
			case 13:
				title=this.getResources().getString(R.string.agencyinfo_name_short);
				hint=this.getResources().getString(R.string.agencyinfo_name_short_hint);
				break;
			case 14:
				title=this.getResources().getString(R.string.agencyinfo_name_full);
				hint=this.getResources().getString(R.string.agencyinfo_name_full_hint);
				break;
			case 15:
				title=this.getResources().getString(R.string.agencyinfo_found_time);
				hint=this.getResources().getString(R.string.agencyinfo_found_time_hint);
				this.arrowImage.setVisibility(View.VISIBLE);
				this.setEditTxtEnable(false);
				break;
			case 16:
				title=this.getResources().getString(R.string.agencyinfo_contact_tel);
				hint=this.getResources().getString(R.string.agencyinfo_input_tips);
				this.setInputType(defaultInputType);
				this.bottomLine.setVisibility(View.GONE);
				break;
			case 17:
				title = this.getContext().getString(R.string.work_weekly);
				hint = this.getContext().getString(R.string.select_work_time_please);
				this.arrowImage.setVisibility(View.VISIBLE);
				this.setEditTxtEnable(false);
				this.bottomLine.setVisibility(View.VISIBLE);
				break;
			case 18:
				title = this.getContext().getString(R.string.work_time);
				hint = this.getContext().getString(R.string.work_time_detail);
				this.arrowImage.setVisibility(View.VISIBLE);
				this.setEditTxtEnable(false);
				this.bottomLine.setVisibility(View.VISIBLE);
				break;
			case 19:
				title = this.getContext().getString(R.string.course_fig_age);
				hint = this.getContext().getString(R.string.select_fig_age);
				this.arrowImage.setVisibility(View.VISIBLE);
				this.setEditTxtEnable(false);
				this.bottomLine.setVisibility(View.VISIBLE);
				break;
			case 20:
				title = "非主营类型";
				hint = "请选择非主营类型";
				this.arrowImage.setVisibility(View.VISIBLE);
				this.editText.setVisibility(View.INVISIBLE);
				this.valueText.setVisibility(View.VISIBLE);
				this.bottomLine.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		// An unknown type leaves title empty, so the title and both hints stay as inflated. The
		// same hint goes to the edit field and the value text because either may be the visible
		// one.
		if(!TextUtils.isEmpty(title)){
			this.titleText.setText(title);
			this.editText.setHint(hint);
			this.valueText.setHint(hint);
		}
	}

	public String getEditTxtInfo(){
		// Types 3, 4, 9 and 20 keep their value in valueText. Every other type, including an unset
		// type of 0, returns the edit field's text.
		if (this.type == 3
				|| this.type == 4
				|| this.type == 9
				|| this.type == 20) {
			return this.valueText.getText().toString();

		}
		return this.editText.getText().toString();
	}

	public void onClick(View paramview) {
		// Only the two text views carry this listener, so taps elsewhere in the row are not
		// reported, and nothing is forwarded until setIBtnListener is called.
		if(paramview == this.editText || paramview == this.valueText){
			if(this.listener!=null){
				this.listener.onViewClick(paramview);
			}
		}
	}



	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The watcher is re-registered on reattach only once a callback exists. Removing it first
		// keeps it from being added twice, which would report each edit twice.
		if (txtChangeListener != null) {
			editText.removeTextChangedListener(textWatcher);
			editText.addTextChangedListener(textWatcher);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// onAttachedToWindow undoes this removal, so a row that is removed and re-added keeps
		// reporting edits.
		editText.removeTextChangedListener(textWatcher);
	}

	public void setEditHint(String hint) {
		if (!TextUtils.isEmpty(hint)) {
			editText.setHint(hint);
		}
	}

	public void setEditTxtEnable(boolean paramboolean) {
		// Only false changes anything: it removes keyboard focus from the field but keeps its
		// click listener. Passing true leaves focusability as it was.
		if(!paramboolean){
			this.editText.setFocusable(false);
			this.editText.setFocusableInTouchMode(false);
		}
	}
	public void setEditTxtGreyColor() {
		this.editText.setTextColor(this.getResources().getColor(R.color.common_font_grey));
	}
	public void setEditTxtInfo(String info){
		if (this.type == 3
				|| this.type == 20
				|| this.type == 9) {
			this.valueText.setText(info);
			return;
		}

		if (this.type == 4) {
			this.valueText.setText(info);
			// City values are shortened in the middle, so long text keeps both its start and end
			// visible.
			this.valueText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		} else {
			// setText fires afterTextChanged, so a registered EditableCallback also sees values
			// set from code.
			this.editText.setText(info);
		}
	}

	public void setIBtnListener(ViewAdapter paramIBtnListener) {
		this.listener = paramIBtnListener;
	}

	public void setMaxEditNum(int maxNum){
		// This replaces every filter on the field, including the emoji filter and any length set
		// by setItemType.
		this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
	}

	public void setTxtChangeListener(EditableCallback l){
		this.txtChangeListener = l;

		// The watcher is registered at once so edits before the next attach are reported. Removing
		// before adding keeps a single registration.
		editText.removeTextChangedListener(textWatcher);
		editText.addTextChangedListener(textWatcher);
	}

	/**
	 * A single watcher instance lets the remove and add calls refer to the same object. It reads
	 * txtChangeListener on each change, so swapping the callback needs no re-registration.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (txtChangeListener != null) {
				txtChangeListener.onEditableChanged(editable);
			}
		}
	};
}
