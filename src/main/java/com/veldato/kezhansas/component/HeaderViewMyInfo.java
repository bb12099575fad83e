/*
 * Shows the user's avatar and name, plus one of two mutually exclusive lines about a business
 * circle. Callers pick the state with setCircleInfo, setHasNaCircle or hideCircleInfo, and a click
 * on the circle line is passed to an ObjectAdapter.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ObjectAdapter;

/**
 * 我的View
 */
public class HeaderViewMyInfo extends RelativeLayout implements View.OnClickListener {

	/**
	 * Passed to the image loader with each avatar request.
	 */
	private final String tag = this.getClass().getSimpleName();

	private ImageView logoImage;//头像
	private TextView nameText;
	private TextView circleText;//已有商务圈
	private TextView noCircleText;//没有商务圈

	private ObjectAdapter itemListener;//我的商务圈

	public HeaderViewMyInfo(Context context) {
		super(context);
		this.initViews();
	}

	public HeaderViewMyInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}

	private void initViews(){
		Context context = this.getContext();		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.headerview_myinfo_layout, this, true);

		this.logoImage = (ImageView) this.findViewById(R.id.img_logo);
		this.nameText = (TextView) this.findViewById(R.id.txt_name);
		this.circleText = (TextView) this.findViewById(R.id.tv_my_business_circle);
		this.circleText.setOnClickListener(this);
		noCircleText = ((TextView) this.findViewById(R.id.tv_has_no_business_circle));
	}
	
	public void hideCircleInfo(){
		this.circleText.setVisibility(View.GONE);
		noCircleText.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tv_my_business_circle){
			if(this.itemListener != null){
				// The clicked view itself is handed to the listener; nothing happens if no
				// listener is set.
				this.itemListener.onObject(v);
			}
		}
	}

	public void setCircleInfo(String circleInfo) {
		// Empty or null text hides the circle line instead of showing a blank one; in both cases
		// the no-circle line is hidden afterwards.
		if (!TextUtils.isEmpty(circleInfo)) {
			this.circleText.setVisibility(VISIBLE);

			this.circleText.setText(circleInfo);
		} else {
			this.circleText.setVisibility(GONE);

		}

        noCircleText.setVisibility(GONE);
	}

    /**
     * The opposite state: only the no-circle line is visible, with its text taken from a string
     * resource.
     */
    public void setHasNaCircle(){
        this.circleText.setVisibility(GONE);

        noCircleText.setVisibility(VISIBLE);
        noCircleText.setText(getResources().getString(R.string.drm_has_no_business_circle));

    }

	public void setIItemListener(ObjectAdapter listener){
		this.itemListener = listener;
	}
	
	public void setInfo(String logoPath,String nickName){
		// Empty values are skipped, so the avatar and name keep what they showed before rather
		// than being cleared.
		if(!TextUtils.isEmpty(logoPath)){
			PicListViewManager.getInstance().displayDefault(this.logoImage, logoPath,tag);
		}		
		if(!TextUtils.isEmpty(nickName)){
			this.nameText.setText(nickName);
		}
	}

}
