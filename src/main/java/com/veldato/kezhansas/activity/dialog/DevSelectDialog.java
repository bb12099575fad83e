/*
 * Developer dialog that switches the HTTP backend environment and shows diagnostics for the
 * current session. Four entries set net types 0 to 3 on HttpEnginePool. After a switch, the user
 * data is refreshed, the session is logged out and the login screen opens, so the user signs in
 * again against the new backend. A fifth entry opens a test screen. show() refreshes the
 * environment name, user id, sid, push registration id and cookie every time the dialog appears.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldato.common.http.HttpEnginePool;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.JPushController;
import com.veldato.kezhansas.account.UserController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.common.log.DeviceUtil;

public class DevSelectDialog extends Dialog implements View.OnClickListener {

    private final String tag = "DialogDevSelect";

    private TextView officialText;
    private TextView devText;
    private TextView testText;
    private TextView testActivityText;

    private TextView titleText;
    private TextView userIdText;
    private TextView pushText;
    private TextView tokenText;
    private TextView preText;


    public DevSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }


    private void initWindow() {
        this.getWindow().setGravity(Gravity.CENTER);
        // Can be dismissed by back or an outside touch without changing anything.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View view) {

        // Only the four environment entries set this flag. The test-screen entry and the info text
        // views skip the logout sequence.
        boolean isSwitchNet = false;
        if (view == officialText) {
            HttpEnginePool.getInstance().setNetType(0);
            isSwitchNet = true;
        } else if (view == devText) {
            HttpEnginePool.getInstance().setNetType(1);
            isSwitchNet = true;
        } else if (view == testText) {
            HttpEnginePool.getInstance().setNetType(2);
            isSwitchNet = true;
        } else if(view==preText){
            HttpEnginePool.getInstance().setNetType(3);
            isSwitchNet = true;
        } else if(view==testActivityText){
            IntentUtil.startTest(getContext());
        }

        // The order matters: user data is refreshed and the session logged out before the login
        // screen starts, so that screen begins with no session from the old environment.
        if (isSwitchNet) {
            UserController.getInstance().refresh();
            UserSessionController.getInstance().logout();
            // Opens the login screen with false and no title.
            IntentUtil.startLoginPreWithTitle(getContext(), false, null);
        }

        // Closes after every click, including clicks on the non-interactive info rows.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_dev_select, null);


        officialText = (TextView) view.findViewById(R.id.txt_offical);
        officialText.setOnClickListener(this);

        devText = (TextView) view.findViewById(R.id.txt_dev);
        devText.setOnClickListener(this);

        testText = (TextView) view.findViewById(R.id.txt_test);
        testText.setOnClickListener(this);

        titleText = (TextView)view.findViewById(R.id.txt_title);
        userIdText = (TextView)view.findViewById(R.id.txt_id_user);

        testActivityText = (TextView) view.findViewById(R.id.txt_test_activity);
        testActivityText.setOnClickListener(this);

        pushText = (TextView)view.findViewById(R.id.txt_push);
        tokenText = (TextView)view.findViewById(R.id.txt_token);

        preText = (TextView) view.findViewById(R.id.txt_pre);
        preText.setOnClickListener(this);
        // 20 px narrower than the screen, with the height wrapping the list of entries.
        int mWidth = DeviceUtil.screenWidth - 20;
        super.setContentView(view, new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public void show() {
        // The first super.show() runs onCreate, which binds the text views, so the labels can only
        // be filled after this call.
        super.show();
        int type = HttpEnginePool.getInstance().getNetType();
        String strType = "";
        // Maps the current net type to a label. Type 3 uses a string resource and the others use
        // literals. A type outside 0 to 3 leaves the label empty, so the title shows only the
        // prefix.
        switch (type) {
            case 0:
                strType = "正式环境";
                break;
            case 1:
                strType = "开发环境";
                break;
            case 2:
                strType = "测试环境";
                break;
            case 3:
                strType = getContext().getResources().getString(R.string.dialog_devselect_pre);
                break;

        }

        strType = "当前环境是:" + strType;
        titleText.setText(strType);

        // Values are read fresh from the session, user and push singletons on each show, so they
        // reflect any switch made since the last display.
        strType = "用户ID:" + UserSessionController.getInstance().getId() + " sid:" + UserSessionController.getInstance().getSid();
        userIdText.setText(strType);

        strType = "PushID:" + JPushController.getInstance().getRegistrationId();
        pushText.setText(strType);

        strType = "cookie:" + UserSessionController.getInstance().getCookie();
        tokenText.setText(strType);
    }
}
