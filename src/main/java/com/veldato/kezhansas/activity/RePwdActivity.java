/*
 * Runs the first step of a password reset: the user enters a phone number, an image captcha and an
 * SMS code, and the screen checks the code on the server before opening the second step. Three
 * kinds of request share one callback. `maps` records each request id with a type tag, so
 * `onHttpResult` can route the reply. A captcha image is decoded inside a posted `Runnable` and
 * handed back through `sendMsg` to `handleMsg`. When the second step reports success, this screen
 * passes that result up to its own caller and finishes.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.component.InputEditTxt;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.PairAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.base.BaseResponse;
import com.veldato.kezhansas.http.response.ImageResponse;
import com.veldato.kezhansas.http.response.CheckCodesResponse;

import java.util.HashMap;
import java.util.Map;

public class RePwdActivity extends BaseTaskActivity implements View.OnClickListener{
    /**
     * Tags stored as values in `maps`, one per request kind, so a reply can be matched to the
     * action that started it.
     */
    private final int typeSendCode = 10;
    private final int typeVerifyCode = 11;
    private final int typeCaptcha = 12;

    /**
     * Request code for starting the second step; `onActivityResult` acts only on results that
     * carry this code.
     */
    private final int requestCodeNext = 16;

    /**
     * `Message.what` value that carries a decoded captcha `Bitmap` to `handleMsg`.
     */
    private final int typeSuccess = 1;

    private KeZhanHeader mheader;
    private Button mNextButton;
    private InputEditTxt mTelBox;
    private InputEditTxt mCodeBox;
    private InputEditTxt mVerifyBox;
    /**
     * Maps request id to request type. Entries are only ever added, so every id sent from this
     * screen stays recognised for the activity's lifetime.
     */
    private Map<Integer,Integer> maps = new HashMap<Integer,Integer>();
    /**
     * Enables Next only when both the phone and the SMS-code fields are non-empty. The captcha
     * field plays no part here, because it is checked only when a code is requested.
     */
    private EditableCallback callback = new EditableCallback() {
        @Override
        public void onEditableChanged(Editable s) {
            String tel = mTelBox.getInputTxt();
            String code = mCodeBox.getInputTxt();
            if( !TextUtils.isEmpty(tel) && !TextUtils.isEmpty(code) ){
                mNextButton.setEnabled(true);
            }else {
                mNextButton.setEnabled(false);
            }
        }
    };

    private HeaderButtonListener backListener = new HeaderButtonListener(){
        @Override
        public void onBackClick() {
            finish();
        }
    };

    /**
     * Runs when the code box starts a send-code action. Every failed check calls `resetVerifyCode`
     * on the code box, so a rejected attempt does not leave that box in its started state. The
     * checks run in order: phone empty, phone format, then captcha empty.
     */
    private PairAdapter verifyListing = new PairAdapter(){
        @Override
        public void onStart() {
            String tel = mTelBox.getInputTxt();
            if(TextUtils.isEmpty(tel)){
                String tips = getResources().getString(R.string.register_tips_tel_not_empty);
                showToast(tips);
                mCodeBox.resetVerifyCode();
            }else if(!StrUtils.isMobileNumber(tel)){
                String tips = getResources().getString(R.string.register_tips_tel_cnt_not_legal);
                showToast(tips);
                mCodeBox.resetVerifyCode();
            }else{

                String imgverify = mVerifyBox.getInputTxt();
                if(TextUtils.isEmpty(imgverify)){
                    String tips = getResources().getString(R.string.repwd_tips_input_img_verify);
                    showToast(tips);
                    mCodeBox.resetVerifyCode();
                }else{
                    RequestSender sender = RequestSender.getInstance();
                    // The typed captcha goes with the phone number. The reply is tagged
                    // `typeSendCode`, so a failure can reset the code box and show the server's
                    // message.
                    int requestid = sender.registerOrResetPassword(tel,imgverify,2,getHttpCallback());
                    maps.put(requestid, typeSendCode);
                }
            }
        }
    };

    private void initViews(){
        mheader = (KeZhanHeader)findViewById(R.id.header_repwd);
        mheader.setTitle(getResources().getString(R.string.repwd_title));
        mheader.setIBtnListener(backListener);

        mNextButton = (Button)findViewById(R.id.btn_next);
        mNextButton.setEnabled(false);
        mNextButton.setOnClickListener(this);
        mTelBox = (InputEditTxt)findViewById(R.id.edit_tel);
        mTelBox.setMode(11);
        mTelBox.setMaxEditNum(11);

        mVerifyBox = (InputEditTxt)findViewById(R.id.input_verifycode);
        // Tapping the captcha box asks for a fresh image. The reply is an `ImageResponse`, so it
        // is decoded and shown through `decodeCaptcha`.
        mVerifyBox.setInputListener(new PairAdapter(){
            @Override
            public void onStart() {
                String loading = getResources().getString(R.string.register_input_img_verify_tips);
                showLoadingDialog(loading);
                RequestSender sender = RequestSender.getInstance();
                int requestid = sender.requestVerifyCode(getHttpCallback());
                maps.put(requestid, typeCaptcha);
            }
        });
        mVerifyBox.setMode(10);
        mVerifyBox.setMaxEditNum(4);

        mCodeBox = (InputEditTxt)findViewById(R.id.edit_code);
        mCodeBox.setMode(4);
        mCodeBox.setMaxEditNum(4);
        mCodeBox.setInputListener(verifyListing);

        mTelBox.setTxtChangeListener(callback);
        mCodeBox.setTxtChangeListener(callback);

        // Requests the first captcha image as the screen opens, behind a loading dialog that
        // `onHttpResult` hides when the tagged reply arrives.
        String loading = getResources().getString(R.string.register_input_img_verify_tips);
        showLoadingDialog(loading);
        RequestSender sender = RequestSender.getInstance();
        int requestid = sender.requestVerifyCode(getHttpCallback());
        maps.put(requestid, typeCaptcha);
    }

    /**
     * Null or empty data is ignored. Otherwise the bytes are decoded inside the posted `Runnable`,
     * and only a non-null `Bitmap` is forwarded as a `typeSuccess` message. Bytes that fail to
     * decode leave the old image in place.
     */
    private void decodeCaptcha(final byte[] data){
        if(data==null || data.length <=0){
            return;
        }
        Global.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bp = BitmapFactory.decodeByteArray(data, 0, data.length);
                if(bp!=null){
                    Message msg = Message.obtain();
                    msg.what = typeSuccess;
                    msg.obj = bp;
                    sendMsg(msg);
                }
            }
        });
    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {
        Integer mark = null;
        // Only ids recorded in `maps` are handled. The loading dialog is hidden for every tracked
        // reply, whether or not it succeeded.
        if( (mark = maps.get(requestId)) != null){
            hideLoadingDialog();
            if(success){
                //获取验证码返回
                if(result instanceof ImageResponse){
                    byte[] data = ((ImageResponse)result).image.imgStream;
                    decodeCaptcha(data);
                }else if( mark == typeVerifyCode){
                    CheckCodesResponse resp = (CheckCodesResponse)result;
                    // A correct code opens the second step with the phone number and code as
                    // currently typed. Its result returns through `onActivityResult` with
                    // `requestCodeNext`.
                    IntentUtil.startRePwdNext(this,mTelBox.getInputTxt(),mCodeBox.getInputTxt(),requestCodeNext);
                }
            }else{
                // A failed captcha request only hides the dialog. Failures of code checks and code
                // sends show the server message, or a generic error when that message is empty.
                if( mark == typeVerifyCode){
                    BaseResponse base = (BaseResponse)result;
                    String tips = !TextUtils.isEmpty(base.message)?base.message:getResources().getString(R.string.common_str_request_error);
                    showToast(tips);
                }else if(mark == typeSendCode){
                    mCodeBox.resetVerifyCode();
                    BaseResponse base = (BaseResponse)result;
                    String tips = !TextUtils.isEmpty(base.message)?base.message:getResources().getString(R.string.common_str_request_error);
                    showToast(tips);
                }
            }
        }


    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what){
            case typeSuccess:
                Bitmap bp = (Bitmap)msg.obj;
                mVerifyBox.setImgVerifyBitmap(bp);
                // A new image makes any captcha text already typed stale, so the field is cleared.
                mVerifyBox.setInputTxt("");
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The second step sets `key_activity_result` to 1 only after a successful reset. Only that
        // value makes this screen pass the same `Intent` back to its caller and close. Any other
        // value, or a cancel, keeps this screen open.
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case requestCodeNext:{
                    int res = data.getIntExtra("key_activity_result",0);
                    if(res == 1){
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeats the phone checks from `verifyListing`, then requires a code. On success it sends
        // a code check tagged `typeVerifyCode`.
        if(v == mNextButton){
            String tel = mTelBox.getInputTxt();
            if(TextUtils.isEmpty(tel)){
                String tips = getResources().getString(R.string.register_tips_tel_not_empty);
                showToast(tips);
            }else if(!StrUtils.isMobileNumber(tel)){
                String tips = getResources().getString(R.string.register_tips_tel_cnt_not_legal);
                showToast(tips);
            }else{
                String code = mCodeBox.getInputTxt();
                if(TextUtils.isEmpty(code)){
                    String tips = getResources().getString(R.string.register_tips_verifycode_empty);
                    showToast(tips);
                }else{
                    String loading = getResources().getString(R.string.common_sending);
                    showLoadingDialog(loading);
                    RequestSender sender = RequestSender.getInstance();
                    int requestid = sender.requestCheckCodes(tel,code,getHttpCallback());
                    maps.put(requestid, typeVerifyCode);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repwd);
        initViews();
    }

}
