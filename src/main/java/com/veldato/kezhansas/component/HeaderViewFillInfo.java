/*
 * Shows the header of a multi-step fill-in flow. setStep sets the step image, title, tip
 * visibility and help icon for steps 1 to 5. Steps 4 and 5 hide the step image and reuse the first
 * step's title, and differ only in whether the tip shows. Each step changes only the views it
 * names, so settings from an earlier call can remain in place.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;

/**
 * 填写信息view
 */
public class HeaderViewFillInfo extends RelativeLayout {
    private final String TAG = "HeaderViewFillInfo";

    private ImageView stepImage;

    private TextView titleView;
    private TextView tipView;
    private ImageView helpImage;

    private int step;


    public HeaderViewFillInfo(Context context) {
        super(context);
        initView();
    }

    public HeaderViewFillInfo(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public HeaderViewFillInfo(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.headerview_fill_info, this, true);

        stepImage = (ImageView)findViewById(R.id.img_step);
        titleView = (TextView)findViewById(R.id.text_title);
        tipView = (TextView)findViewById(R.id.text_tip);
        helpImage = (ImageView) findViewById(R.id.img_help);
    }

    /**
     * 设置步数
     * @param step
     */
    public void setStep(int step){
        this.step = step;
        // Returning from step 4 to step 1 leaves the step image GONE, because setImageResource
        // does not change visibility.
        switch(step){
            case 1:
                stepImage.setImageResource(R.drawable.fill_info_step1);
                titleView.setText(getResources().getString(R.string.fillInfo_first_title));
                tipView.setVisibility(View.VISIBLE);
                break;
            case 2:
                stepImage.setImageResource(R.drawable.fill_info_step2);
                titleView.setText(getResources().getString(R.string.fillInfo_second_title));
                tipView.setVisibility(View.GONE);
                break;
            case 3:
                stepImage.setImageResource(R.drawable.fill_info_step3);
                titleView.setText(getResources().getString(R.string.fillInfo_third_title));
                tipView.setVisibility(View.GONE);
                // Only step 3 touches the help image, and no step makes it visible again.
                helpImage.setVisibility(View.GONE);
                break;
            case 4:
                stepImage.setVisibility(View.GONE);
                titleView.setText(getResources().getString(R.string.fillInfo_first_title));
                tipView.setVisibility(View.VISIBLE);
                break;
            case 5:
                stepImage.setVisibility(View.GONE);
                titleView.setText(getResources().getString(R.string.fillInfo_first_title));
                tipView.setVisibility(View.GONE);
                break;
            // Any other value is recorded but leaves every view unchanged.
            default:
                break;
        }
    }
}
