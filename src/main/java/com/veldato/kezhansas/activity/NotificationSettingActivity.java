/*
 * Shows and edits the sound, vibration and push-enabled notification settings. On create, the
 * views are wired and settingsLoader is handed to Global.post; it reads the three flags from
 * NotifyStore and sends one Message per flag through sendMsg, so handleMsg applies them to the
 * views. Each user change goes to saveSetting, which writes to NotifyStore on a ThreadPoolManager
 * task. Sound and vibration changes also pass both current flags to
 * PushUtils.setNotificationStyle. Toggling the start-up text switches push on or off through
 * updateStartUpState.
 */
package com.veldato.kezhansas.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.common.log.PushUtils;
import com.veldato.common.thread.ThreadPoolManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseHandlerActivity;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.prefs.NotifyStore;
import com.veldato.kezhansas.listener.BoolAdapter;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;

/**
 * Class: 通知设置类<br>
 * <p/>
 */
public class NotificationSettingActivity extends BaseHandlerActivity implements View.OnClickListener {

    private TextView startUpText;
    private AddCourseInfoItemView voiceItem;
    private AddCourseInfoItemView vibrateItem;

    /**
     * Message codes shared by handleMsg and saveSetting; the literals 2 and 3 passed to
     * saveSetting in initViews equal voiceMsgWhat and vibrateMsgWhat.
     */
    private final int voiceMsgWhat = 2;
    private final int vibrateMsgWhat = 3;
    private final int startUpMsgWhat = 4;

    /**
     * Starts true until settingsLoader overwrites it with the stored push flag; onClick flips it
     * on each tap.
     */
    private boolean startUpEnabled = true;

    /**
     * 初始化控件
     */
    private void initViews() {
        KeZhanHeader header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(1);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onButtonClick() {
                NotificationSettingActivity.this.finish();
            }
        });
        header.setTitle("消息推送");

        startUpText = (TextView) findViewById(R.id.tv_start_up);
        startUpText.setOnClickListener(this);
        voiceItem = (AddCourseInfoItemView) findViewById(R.id.item_voice);
        voiceItem.setItemType(25);
        voiceItem.setTitle("声音");
        voiceItem.setIBtnListener(new ViewAdapter() {

            @Override
            public void onViewClick(View view) {
                // A click on the item inverts the current selection by hand, while setIRadioSelect
                // below handles a toggle of the item's own control; both paths save under code 2.
                boolean selected = !voiceItem.getIsSelected();
                voiceItem.setIsSelected(selected);
                saveSetting(2, selected);
            }
        });
        voiceItem.setIRadioSelect(new BoolAdapter() {
            @Override
            public void onToggled(boolean value) {
                saveSetting(2, value);
            }
        });

        vibrateItem = (AddCourseInfoItemView) findViewById(R.id.item_vibrate);
        vibrateItem.setItemType(25);
        vibrateItem.setTitle("振动");
        vibrateItem.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {

                boolean selected = !vibrateItem.getIsSelected();
                vibrateItem.setIsSelected(selected);
                saveSetting(3, selected);
            }
        });
        vibrateItem.setIRadioSelect(new BoolAdapter() {
            @Override
            public void onToggled(boolean value) {
                saveSetting(3, value);
            }
        });

    }

    /**
     * Runs the write off the calling thread; a code other than 2, 3 or 4 submits a task that does
     * nothing.
     */
    private void saveSetting(final int what, final boolean value) {
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                NotifyStore notifyStore = new NotifyStore();
                if (what == 3) {
                    notifyStore.setVibrateEnabled(value);
                    // Style always gets both flags, so the changed value is paired with the other
                    // item's current selection, e.g. vibrate turned off while sound is selected
                    // gives (true, false).
                    PushUtils.setNotificationStyle(voiceItem.getIsSelected(), value);
                } else if (what == 2) {
                    notifyStore.setVoiceEnabled(value);
                    PushUtils.setNotificationStyle(value, vibrateItem.getIsSelected());
                } else if (what == 4) {
                    notifyStore.setPushEnabled(value);
                }
            }
        });
    }

    /**
     * Updates the label text and colour and also starts or stops push delivery, so both loading
     * and clicking change the push state, not just the display.
     */
    private void updateStartUpState(boolean state) {
        startUpText.setText(state ? "已开启" : "已停用");
        startUpText.setTextColor(state ? getResources().getColor(R.color.order_green) : getResources().getColor(R.color.common_bg_color_grey));
        if (state) {
            PushUtils.resumePush();
        } else {
            PushUtils.stopPush();
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case voiceMsgWhat: {
                // obj holds a Boolean set in settingsLoader; toString then parseBoolean turns it
                // back into the same primitive value.
                boolean enabled = Boolean.parseBoolean(msg.obj.toString());
                voiceItem.setIsSelected(enabled);
                break;
            }
            case vibrateMsgWhat: {
                boolean enabled = Boolean.parseBoolean(msg.obj.toString());
                vibrateItem.setIsSelected(enabled);
                break;
            }
            case startUpMsgWhat: {
                updateStartUpState(Boolean.parseBoolean(msg.obj.toString()));
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start_up) {
            startUpEnabled = !startUpEnabled;
            updateStartUpState(startUpEnabled);
            // The view and push state change at once, while the stored flag is written later by
            // the pool task.
            saveSetting(startUpMsgWhat, startUpEnabled);
        }
    }

    /**
     * 加载保持在本地的数据
     */
    private Runnable settingsLoader = new Runnable() {
        @Override
        public void run() {
            NotifyStore notifyStore = new NotifyStore();
            boolean voiceEnabled = notifyStore.isVoiceEnabled();
            boolean vibrateEnabled = notifyStore.isVibrateEnabled();
            startUpEnabled = notifyStore.isPushEnabled();

            // Three messages are sent in order: start-up, then voice, then vibrate, each from its
            // own Message.obtain instance.
            Message startUpMsg = Message.obtain();
            startUpMsg.what = startUpMsgWhat;
            startUpMsg.obj = startUpEnabled;
            sendMsg(startUpMsg);

            Message msg1 = Message.obtain();
            msg1.what = voiceMsgWhat;
            msg1.obj = voiceEnabled;
            sendMsg(msg1);
            Message msg2 = Message.obtain();
            msg2.what = vibrateMsgWhat;
            msg2.obj = vibrateEnabled;
            sendMsg(msg2);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifysetting_layout);
        initViews();
        // Loading is started only after initViews, because handleMsg writes into the views that
        // initViews looks up.
        Global.post(settingsLoader);
    }
}
