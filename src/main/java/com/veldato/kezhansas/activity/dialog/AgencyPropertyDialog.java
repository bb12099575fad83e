/*
 * Bottom-anchored choice sheet with four buttons that reports the chosen agency property to a
 * listener as an Integer, then closes. The constructor sets gravity, the slide animation and the
 * cancel rules on the window. onCreate inflates the layout, routes every button's clicks to this
 * dialog and stretches the content to the full screen width.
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
import android.widget.Button;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ObjectAdapter;

public class AgencyPropertyDialog extends Dialog implements View.OnClickListener {

    private Button mainButton;
    private Button branchButton;
    private Button unionButton;
    private Button cancelButton;

    /**
     * Receives 0 for cancel, 1 for 主校, 2 for 分校 and 3 for 联盟. Any other click reports nothing.
     */
    private ObjectAdapter listener;


    public AgencyPropertyDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    private void initWindow() {

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);

        // Back presses and outside touches close the sheet without telling the listener; only the
        // buttons produce a value.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }


    public void setListener(ObjectAdapter adapter) {
        this.listener = adapter;
    }

    @Override
    public void onClick(View view) {

        if (listener != null) {
            if (view == cancelButton) {
                listener.onObject(Integer.valueOf(0));
            } else if (view == mainButton) { // 主校
                listener.onObject(Integer.valueOf(1));
            } else if (view == branchButton) { // 分校
                listener.onObject(Integer.valueOf(2));
            } else if (view == unionButton) { // 联盟
                listener.onObject(Integer.valueOf(3));
            }
        }

        // Dismisses on every click, whether or not a listener was set.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.agency_propertity_dialog_layout, null);

        mainButton = (Button) view.findViewById(R.id.btn_main);
        mainButton.setOnClickListener(this);

        branchButton = (Button) view.findViewById(R.id.btn_branch);
        branchButton.setOnClickListener(this);

        unionButton = (Button) view.findViewById(R.id.btn_union);
        unionButton.setOnClickListener(this);

        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);


        int mWidth = DeviceUtil.screenWidth;
        // The width comes from the cached screen width so the sheet spans edge to edge, and the
        // height wraps the buttons.
        super.setContentView(view, new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
