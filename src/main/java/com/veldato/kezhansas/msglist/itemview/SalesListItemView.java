/*
 * Binds one sales-ranking entry to a list row. setMsg stores the entry, shows its rank as a number
 * or a badge drawable inside the ranking TextView, sets the row's selected state and fills in the
 * name and sales count. initView must run first, because setMsg and onClick use every view it
 * looks up without a null check. A tap on the row's parent layout is passed, with the bound entry,
 * to the callback registered through setIGroupStatisticalListener.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.HGroupStatisticalInfo;
import com.veldato.kezhansas.listener.GroupStatisticsCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SalesListItemView extends BaseItemView<HGroupStatisticalInfo> implements View.OnClickListener{

    private TextView rankingText;
    private ImageView rankingImage;
    private TextView nameText;
    private TextView buyNumText;

    /**
     * Entry last passed to setMsg; onClick hands this same object to the callback.
     */
    private HGroupStatisticalInfo msg;
    private String logTag = getClass().getSimpleName();

    private RelativeLayout parentLayout;
    private GroupStatisticsCallback listener;

    public SalesListItemView(Context context) {
        super(context);
    }

    /**
     * Renders a rank inside rankingText. A positive resId puts that drawable on the left and
     * blanks the text; any other value removes the drawable and shows num, so rank 7 with resId -1
     * displays "7". showText chooses between VISIBLE and GONE.
     */
    private void showRanking(int resId,int num,boolean showText){

        rankingText.setVisibility(showText ? VISIBLE : GONE);

        Drawable drawable = null;

        if(resId>0) {
            drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        // Passing a null drawable also clears a badge left by an earlier binding if this row is
        // reused.
        rankingText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        if(resId>0) {
            rankingText.setText("");
        } else {
            rankingText.setText(""+num);
        }
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
              (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_sales_list, this, true);

        parentLayout = (RelativeLayout) findViewById(R.id.rl_item_parent);
        parentLayout.setOnClickListener(this);
        rankingText = (TextView) findViewById(R.id.tv_ranking);
        rankingImage = (ImageView) this.findViewById(R.id.iv_ranking);

        nameText = (TextView) findViewById(R.id.tv_name);
        buyNumText = (TextView) findViewById(R.id.tv_buy_num);
    }

    @Override
    public HGroupStatisticalInfo getMsg() {
        return msg;
    }

    @Override
    public void setMsg(HGroupStatisticalInfo msg) {
        this.msg = msg;

        // 是否显示排名图标
        if(this.msg.isShowRanking) {
            if(this.msg.top<=3) {
                rankingImage.setVisibility(GONE);
                rankingText.setVisibility(GONE);

                if(msg.top == 1)
                    rankingImage.setImageResource(R.drawable.icon_number1);
                else if(msg.top == 2)
                    rankingImage.setImageResource(R.drawable.icon_number2);
                else if(msg.top == 3)
                    rankingImage.setImageResource(R.drawable.icon_number3);

            }else {
                rankingImage.setVisibility(GONE);
                rankingText.setVisibility(VISIBLE);
                rankingText.setText("" + msg.top);
            }
        }else {
            rankingImage.setVisibility(GONE);
            rankingText.setVisibility(GONE);
        }

        // top 圆标处理
        if(msg.top == 1)
            showRanking(R.drawable.icon_number1,msg.top,msg.isShowRanking);
        else if(msg.top == 2)
            showRanking(R.drawable.icon_number2,msg.top,msg.isShowRanking);
        else if(msg.top == 3)
            showRanking(R.drawable.icon_number3,msg.top,msg.isShowRanking);
        else {
            showRanking(-1, msg.top, msg.isShowRanking);
        }

        // Both branches set the selected state, so a reused row never keeps the previous entry's
        // value.
        if(msg.isShowBgColor){
            parentLayout.setSelected(true);
        }else{
            parentLayout.setSelected(false);
        }
        // 数量
        buyNumText.setText(msg.sales);
        // 名称
        nameText.setText(msg.user_name);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a callback is registered. Only clicks on parentLayout, the one
        // view given this listener in initView, are forwarded.
        if(null==listener) {
            return;
        }

        if(v==parentLayout) {
            listener.onDetailLoaded(this.msg);
        }
    }

    public void setIGroupStatisticalListener(GroupStatisticsCallback listener) {
        this.listener = listener;
    }
}
