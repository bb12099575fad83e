/*
 * Hosts a three-page contacts pager under a tab strip and turns contact taps into a dial prompt.
 * Tab callbacks move the pager to pages 0, 1 and 2, and the tab underline is bound to the pager.
 * The pager adapter reports messages through toastListener, which hands them to a main-looper
 * handler, and reports taps through itemListener, which opens the call dialog. At most one dialog
 * is kept at a time, and it is dismissed when the activity is destroyed.
 */
package com.veldato.kezhansas.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.ContactsPagerAdapter;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.CourseTabView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.CrudAdapter;
import com.veldato.kezhansas.listener.ContactsCallback;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.entityv2.PContactsItemEntity;
import com.veldato.kezhansas.util.IntentUtil;

public class ContactsActivity extends BaseTaskActivity {

    private KeZhanHeader header;
    private CourseTabView tabView;
    private ViewPager viewPager;
    private ContactsPagerAdapter pagerAdapter;
    private ModifyDialog dialog;

    private CrudAdapter tabListener = new CrudAdapter() {
        @Override
        public void onCreate() {
            viewPager.setCurrentItem(0);
        }

        @Override
        public void onUpdate() {
            viewPager.setCurrentItem(1);
        }

        @Override
        public void onDelete() {
            viewPager.setCurrentItem(2);
        }
    };

    private ContactsCallback itemListener = new ContactsCallback() {
        @Override
        public void onContactSelected(PContactsItemEntity itemEntity) {
            // Entries without a phone number are ignored, so no dialog opens for them.
            if ( itemEntity != null && !TextUtils.isEmpty(itemEntity.phone) ){
                String phone = itemEntity.phone;
                showCallDialog(phone);
            }
        }
    };

    private MultiValueAdapter toastListener = new MultiValueAdapter() {
        @Override
        public void onStringChanged(String toast) {
            // Posting message 261 through the main-looper handler lets the pager report a message
            // from any thread while the toast is always shown on the main thread.
            Message message = Message.obtain();
            message.what = 261;
            message.obj = toast;
            handler.sendMessage(message);
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper()){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 261: {
                    String str = (String) msg.obj;
                    // Null or empty messages are dropped without a toast.
                    if ( !TextUtils.isEmpty(str) )
                        showToast(str);
                } break;
            }
        }
    };


    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_layout);

        initViews();
    }

    private void initViews(){
        header = (KeZhanHeader) findViewById(R.id.contacts_header);
        header.setMode(6);
        header.setTitle(getResources().getString(R.string.contacts_title));
        header.setRightImage(getResources().getDrawable(R.drawable.search_header));
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The right header button, set up with the search image, opens the contacts search
                // screen.
                IntentUtil.startContactsSearch(ContactsActivity.this);
            }
        });

        tabView = (CourseTabView) findViewById(R.id.tab_selector);
        tabView.setType(9);
        tabView.setTabSelectedListener(tabListener);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new ContactsPagerAdapter(this, ContactsPagerAdapter.defaultInfoTypes());
        pagerAdapter.setRefreshTabListener(toastListener);
        pagerAdapter.setContactsItemClickListener(itemListener);
        viewPager.setAdapter(pagerAdapter);
        tabView.getUnderLineIndicator().setViewPager(viewPager);
    }

    private void showCallDialog(final String phone) {
        // Any open dialog is closed first so only one call prompt exists at a time.
        dismissDialog();
        dialog = new ModifyDialog(this, R.style.MyDialogBg);
        dialog.applyStyle(4);
        // The phone number becomes the button text, and the dialog's start action dials that same
        // number.
        dialog.setButtonTexts(phone, null);
        dialog.setListener(new ActionHandler() {
            @Override
            public void onStart() {
                IntentUtil.dialPhone(ContactsActivity.this, phone);
            }
        });

        dialog.show();
    }

    private void dismissDialog(){
        if ( dialog != null ){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        dismissDialog();
        super.onDestroy();
    }

}
