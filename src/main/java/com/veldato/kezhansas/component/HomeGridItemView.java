/*
 * One tile of the home grid: setInfo maps a numeric type to an icon and a title from resources,
 * and a click reports that type to an IndexCallback. setPromptNum drives a small count badge on
 * the tile, separately from the type.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.IndexCallback;

/**
 * Home 每个子View
 */
public class HomeGridItemView extends RelativeLayout implements View.OnClickListener {
	
	private ImageView imageView;
	
	private TextView promptText;
	
	private TextView titleText;
	
	private RelativeLayout mainLayout;
	
	/**
	 * The value last passed to setInfo; a click reports this value, so tiles are told apart by
	 * type rather than by position.
	 */
	private int type;

	private IndexCallback gridListener;
	
	public HomeGridItemView(Context context) {
		super(context);
		this.initViews();
	}

    public HomeGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

	public HomeGridItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews();
	}

	private void initViews(){
		Context context = this.getContext();
		LayoutInflater  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.home_griditemview_layout, this, true);
		// The listener goes on the inflated root, which is this view itself, so a tap anywhere on
		// the tile counts.
		view.setOnClickListener(this);

		this.mainLayout = (RelativeLayout) view.findViewById(R.id.rela_main);
		this.imageView = (ImageView)view.findViewById(R.id.home_item_imgview);
		this.titleText = (TextView)view.findViewById(R.id.txt_title);
		this.promptText = (TextView)view.findViewById(R.id.txt_ordernum);
	}
	
	public int getType(){
		// Returns the type set by setInfo, or 0 before setInfo has run.
		return this.type;
	}
	
	@Override
	public void onClick(View v) {
		if(this.gridListener != null){
			this.gridListener.onIndexSelected(this.type);
		}
	}

	/**
	 * Replaces any earlier listener; clicks that come before one is set are dropped.
	 */
	public void setIHomeGridListener(IndexCallback listener){
		this.gridListener = listener;
	}
	
	/**
	 * The type decides the content; 8, -1 and any other value not listed below leave both drawable
	 * and title null.
	 */
	public void setInfo(int resid,int type){
		this.type = type;
		Drawable drawable = null;
		String title = null;

        switch (type)	{
        case 1:
			//监听
			drawable = this.getResources().getDrawable(R.drawable.homeitem_img_listener);
			title = this.getResources().getString(R.string.home_page_title_listen);

			break;
        case 2:
			//机构
            drawable = this.getResources().getDrawable(R.drawable.homeitem_img_agency);
            title = this.getResources().getString(R.string.home_page_title_agencym);

            break;
        case 3:
			//财务
            drawable = this.getResources().getDrawable(R.drawable.homeitem_img_fin);
            title = this.getResources().getString(R.string.home_page_title_finacalm);

            break;
        case 4:
			//课程
            drawable = this.getResources().getDrawable(R.drawable.homeitem_img_course);
            title = this.getResources().getString(R.string.home_page_title_coursem);

            break;
        case 5:
			//订单
            drawable = this.getResources().getDrawable(R.drawable.homeitem_img_order);
            title = this.getResources().getString(R.string.home_page_title_ordermanager);

            break;
        case 6:
			//金融
            drawable = this.getResources().getDrawable(R.drawable.homeitem_img_kzfinance);
            title = this.getResources().getString(R.string.home_page_title_kzfinance);

            break;
			case 7:
				//报名
				drawable = this.getResources().getDrawable(R.drawable.home_item_img_signup);
				title = this.getResources().getString(R.string.home_page_title_signmanager);

				break;
			case 9:
				//课程
				drawable = this.getResources().getDrawable(R.drawable.home_item_img_c);
				title = this.getResources().getString(R.string.home_page_title_course_manager);
				break;
	        case 10:
		        //教学风格
		        drawable = this.getResources().getDrawable(R.drawable.home_item_img_teaching);
		        title = this.getResources().getString(R.string.home_page_title_teaching_style);
		        break;
			case 11:
                //统计
                drawable = this.getResources().getDrawable(R.drawable.home_item_img_statistical);
                title = this.getResources().getString(R.string.statistical_title);
                break;
        }

		// Without an icon, the image background is cleared and the tile is painted common_white,
		// so an unused slot (type -1 from HeaderViewHome) shows as a blank tile.
		if(drawable != null){
			this.imageView.setBackgroundDrawable(drawable);

		}else{
			this.imageView.setBackgroundDrawable(null);
			int colorInt = this.getResources().getColor(R.color.common_white);
			ColorDrawable colorDrawable = new ColorDrawable(colorInt);
			this.mainLayout.setBackgroundDrawable(colorDrawable);

		}

		// A missing title clears any text from an earlier call instead of leaving it in place.
		if(!TextUtils.isEmpty(title)){
			this.titleText.setText(title);
		}else {
			this.titleText.setText("");
		}
	}
	
	public void setPromptNum(int count){
		// Zero hides the badge; other counts choose text and background by size: 5 shows 5 on
		// single_red_prompt, 42 shows 42 on order_prompt, and 150 shows 99+ on order_prompt.
		if(count == 0){
			this.promptText.setVisibility(View.GONE);
		}else{
			this.promptText.setVisibility(View.VISIBLE);
			if(count > 99){
				this.promptText.setText("99+");
				this.promptText.setBackgroundResource(R.drawable.order_prompt);
				
			}else if(count > 9){
				this.promptText.setText(""+count);
				this.promptText.setBackgroundResource(R.drawable.order_prompt);
				
			}else{
				// A negative count also lands here and is shown as it is.
				this.promptText.setText(""+count);
				this.promptText.setBackgroundResource(R.drawable.single_red_prompt);
			}
		}		
	}
}
