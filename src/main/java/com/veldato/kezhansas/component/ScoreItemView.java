/*
 * A titled row of five stars that shows a score by giving each star either a selected or a normal
 * background. initViews inflates the layout and loads both drawables once, and setScore then
 * repaints all five stars.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;

public class ScoreItemView extends RelativeLayout {

    private Drawable starNormal;
    private Drawable starSelected;
    private ImageView[] stars;
    private TextView titleView;

    public ScoreItemView(Context context) {
        super(context);
        initViews();
    }

    public ScoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.score_itemview_layout, this, true);
        titleView = (TextView)findViewById(R.id.txt_title);
        // Order matters here: index 0 is the first star, and setScore compares each index against
        // the score.
        stars = new ImageView[]{(ImageView)findViewById(R.id.img_first),
                (ImageView)findViewById(R.id.img_second),
                (ImageView)findViewById(R.id.img_third),
                (ImageView)findViewById(R.id.img_forth),
                (ImageView)findViewById(R.id.img_fifth)};
        // Both drawables are loaded once here and shared by every star.
        starNormal = getResources().getDrawable(R.drawable.score_star_nor);
        starSelected = getResources().getDrawable(R.drawable.score_star_select);
    }

    public void setScore(int score){
        for(int i = 0;i<stars.length;i++){
            ImageView iv = stars[i];
            // Indices up to and including the score are selected. A score of 0 lights one star, 2
            // lights three, 4 or more lights all five, and a negative score lights none.
            if(i<=score){
                iv.setBackgroundDrawable(starSelected);
            }else{
                iv.setBackgroundDrawable(starNormal);
            }
        }
    }

    public void setTitle(String title){
        titleView.setText(title);
    }
}
