/*
 * Renders a statistics row for one person. It shows an optional rank, as a medal image for the top
 * three and as a number below that, the name, the sales text and four count lines formatted from
 * string resources. setMsg also derives isBuyingClick and isBookingClick on the entity from
 * sale_count and trial_count, and onClick reads those flags, so the buy and booking sub-rows
 * report clicks only when their count is positive. isShow toggles the action area and the arrow
 * colour. Clicks go to a GroupStatisticsCallback: the main row calls onDetailLoaded, child4 calls
 * onGroupLoaded and child3 calls onTotalLoaded.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.GroupStatisticsCallback;
import com.veldato.kezhansas.entityv2.HGroupStatisticalInfo;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class GroupStatisticalItemView extends BaseItemView<HGroupStatisticalInfo> implements View.OnClickListener {

    private RelativeLayout itemLayout;
    private RelativeLayout child1Layout;
    private RelativeLayout child2Layout;
    private RelativeLayout child3Layout;
    private RelativeLayout child4Layout;
    private HGroupStatisticalInfo msg;
    private TextView rankText;
    private TextView nameText;
    private TextView salesText;
    private TextView newCountText;
    private TextView registerCountText;
    private TextView bookingCountText;
    private TextView buyCountText;
    private LinearLayout actionLayout;
    private ImageView arrowView;
    private ImageView bookingArrow;
    private ImageView buyArrow;
    private ImageView rankImage;

    /**
     * While this is null, onClick returns before reporting anything.
     */
    private GroupStatisticsCallback listener;

    private String className = getClass().getSimpleName();

    public GroupStatisticalItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_group_statistical, this, true);

        this.itemLayout = (RelativeLayout)findViewById(R.id.rl_item_parent);
        this.itemLayout.setOnClickListener(this);
        this.rankText = (TextView)findViewById(R.id.tv_ranking);
        this.rankImage = (ImageView)findViewById(R.id.iv_ranking);
        this.nameText = (TextView)findViewById(R.id.tv_name);
        this.salesText = (TextView)findViewById(R.id.tv_buy_num);
        this.arrowView = (ImageView)findViewById(R.id.iv_arrow);
        this.actionLayout = (LinearLayout)findViewById(R.id.ll_action_parent);
        this.child1Layout = (RelativeLayout)findViewById(R.id.rl_item_child1);
        this.child1Layout.setOnClickListener(this);
        this.child2Layout = (RelativeLayout)findViewById(R.id.rl_item_child2);
        this.child2Layout.setOnClickListener(this);
        this.child3Layout = (RelativeLayout)findViewById(R.id.rl_item_child3);
        this.child3Layout.setOnClickListener(this);
        this.child4Layout = (RelativeLayout)findViewById(R.id.rl_item_child4);
        this.child4Layout.setOnClickListener(this);
        this.newCountText = (TextView)findViewById(R.id.tv_new_count);
        this.registerCountText = (TextView)findViewById(R.id.tv_register_count);
        this.bookingCountText = (TextView)findViewById(R.id.tv_booking_count);
        this.buyCountText = (TextView)findViewById(R.id.tv_buy_count);
        this.bookingArrow = (ImageView)findViewById(R.id.iv_booking_count_arrow);
        this.buyArrow = (ImageView)findViewById(R.id.iv_buy_count_arrow);
    }

    @Override
    public HGroupStatisticalInfo getMsg() {
        return this.msg;
    }

    @Override
    public void onClick(View v) {
        if ( null == this.listener ) {
            return;
        }

        if ( v == this.itemLayout ) {
            this.listener.onDetailLoaded(msg);
        } else if ( v == this.child4Layout ) {
            // isBuyingClick is written by setMsg; before the first setMsg, msg is null and the
            // click is dropped.
            if ( msg != null && msg.isBuyingClick ) {
                this.listener.onGroupLoaded(msg);
            }
        } else if ( v == this.child3Layout ) {
            // isBookingClick follows trial_count in the same way that isBuyingClick follows
            // sale_count.
            if ( msg != null && msg.isBookingClick ) {
                this.listener.onTotalLoaded(msg);
            }
        }
    }

    public void setIGroupStatisticalListener(GroupStatisticsCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setMsg(HGroupStatisticalInfo msg) {
        this.msg = msg;

        if ( this.msg.isShowRanking ) {
            // Values of 3 or below take the image branch: 1, 2 and 3 get a medal, and a value
            // below 1 shows the image view without changing its picture.
            if ( this.msg.top <= 3 ) {
                this.rankImage.setVisibility(View.VISIBLE);
                this.rankText.setVisibility(View.GONE);
                if ( msg.top == 1 ) {
                    this.rankImage.setImageResource(R.drawable.icon_number1);
                } else if ( msg.top == 2 ) {
                    this.rankImage.setImageResource(R.drawable.icon_number2);
                } else if ( msg.top == 3 ) {
                    this.rankImage.setImageResource(R.drawable.icon_number3);
                }
            } else {
                this.rankImage.setVisibility(View.GONE);
                this.rankText.setVisibility(View.VISIBLE);
                // A rank above 3 is shown as plain text, so top 7 displays "7".
                this.rankText.setText(""+msg.top);
            }
        } else {
            // With isShowRanking false, both rank views are hidden and take no space.
            this.rankImage.setVisibility(View.GONE);
            this.rankText.setVisibility(View.GONE);
        }

        this.salesText.setText(msg.sales);
        this.nameText.setText(msg.user_name);
        // When isShow is true, the action area is expanded and the arrow is green; otherwise it is
        // collapsed and the arrow is grey.
        if ( msg.isShow ) {
            this.actionLayout.setVisibility(View.VISIBLE);
            this.arrowView.setImageResource(R.drawable.arrow_green);
        } else {
            this.actionLayout.setVisibility(View.GONE);
            this.arrowView.setImageResource(R.drawable.arrow_grey);
        }

        // Each count is inserted into a format string resource through getString with arguments.
        this.newCountText.setText(getResources().getString(R.string.drm_new_count, msg.pull_count));
        this.registerCountText.setText(getResources().getString(R.string.drm_new_count, msg.reg_count));
        this.bookingCountText.setText(getResources().getString(R.string.drm_booking_count, msg.trial_count));
        this.buyCountText.setText(getResources().getString(R.string.drm_buy_count, msg.sale_count));

        // A count of zero or less makes the arrow INVISIBLE, keeping its space, and clears the
        // flag, so with sale_count 0 a tap on child4 never calls onGroupLoaded.
        if ( msg.sale_count <= 0 ) {
            this.buyArrow.setVisibility(View.INVISIBLE);
            msg.isBuyingClick = false;
        } else {
            this.buyArrow.setVisibility(View.VISIBLE);
            msg.isBuyingClick = true;
        }

        // The same rule gates child3 and onTotalLoaded on trial_count.
        if ( msg.trial_count <= 0 ) {
            this.bookingArrow.setVisibility(View.INVISIBLE);
            msg.isBookingClick = false;
        } else {
            this.bookingArrow.setVisibility(View.VISIBLE);
            msg.isBookingClick = true;
        }
    }
}
