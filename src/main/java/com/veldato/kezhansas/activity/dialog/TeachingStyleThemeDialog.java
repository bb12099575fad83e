/*
 * Bottom sheet that shows photo themes in a grid, where the user toggles a selection and confirms
 * it. setThemes fills the grid and needs the view from onCreate, so it must be called after the
 * dialog has been created. A grid tap flips an entity's vIsSelect and, when the entity becomes
 * selected, asks the adapter to clear the others. The ok tap passes the result of getFlowView to
 * the listener. With no listener set, neither ok nor cancel closes the dialog.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.TeachingStylePhotoThemeAdapter;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;
import com.veldato.kezhansas.listener.PhotoThemeAdapter;

import java.util.List;

public class TeachingStyleThemeDialog extends Dialog implements View.OnClickListener {

    private TextView  okText;				// 确定
    private TextView  cancelText;			// 取消
    private GridView themeGrid;
    private TeachingStylePhotoThemeAdapter adapter;

    private PhotoThemeAdapter listener;

    public TeachingStyleThemeDialog(Activity context, int theme) {
        super(context, theme);
        configureWindow();
    }

    private void configureWindow(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(PhotoThemeAdapter listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list returns early and keeps the current grid. The first real list creates
     * the adapter with footer mode 11 and attaches it; later lists go through setData on the same
     * adapter.
     */
    public void setThemes(List<PTeachingStylePhotoThemeEntity> themes){

        if(themes == null || themes.size() <= 0)
            return;

        if(adapter == null){
            adapter = new TeachingStylePhotoThemeAdapter(themes);
            adapter.setFooterMode(11);
            themeGrid.setAdapter(adapter);
        }else{
            adapter.setData(themes);
        }
    }

    @Override
    public void onClick(View v) {
        // With a listener set, any click dismisses, whether ok or cancel. Ok reports only when the
        // adapter exists and getFlowView returns non-null, so confirming with nothing chosen just
        // closes the dialog.
        if(listener != null){
            if(v == okText  && adapter != null){
                PTeachingStylePhotoThemeEntity entity = adapter.getFlowView();
                if(entity != null)
                    listener.onThemeSelected(entity);
            }

            this.dismiss();
        }
    }

    /**
     * Tapping a selected theme clears it and leaves none selected. Tapping an unselected theme
     * selects it and runs deselectOthers, and the grid then redraws.
     */
    private AdapterView.OnItemClickListener itemClickListener  = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(adapter != null){
                PTeachingStylePhotoThemeEntity entity = (PTeachingStylePhotoThemeEntity)adapter.getItem(position);
                entity.vIsSelect = !entity.vIsSelect;
                if(entity.vIsSelect){
                    adapter.deselectOthers(entity);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.teaching_style_theme_selector_dialog, null);

        okText     = 	(TextView)rootView.findViewById(R.id.text_ok);
        okText.setOnClickListener(this);
        cancelText = 	(TextView)rootView.findViewById(R.id.text_cancel);
        cancelText.setOnClickListener(this);

        themeGrid = (GridView)rootView.findViewById(R.id.girdview_theme);
        themeGrid.setOnItemClickListener(itemClickListener);

        int width = DeviceUtil.screenWidth;
        // Height comes from the datepicker_height dimension in pixels; width is the full screen.
        int height = (int) getContext().getResources().getDimension(R.dimen.datepicker_height);
        setContentView(rootView, new ViewGroup.LayoutParams(width, height));
        getWindow().setGravity(Gravity.BOTTOM);

    }



}
