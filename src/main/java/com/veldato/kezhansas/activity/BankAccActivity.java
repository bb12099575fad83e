/*
 * Runs a form for binding a bank account, and its behaviour depends on an intent state. onCreate
 * reads that state, sets up the views, creates the shared accountEntity and requests the saved
 * account info. onHttpResult passes that info to fillViews. The picker rows open list screens, and
 * onActivityResult stores the chosen bank, city or branch in accountEntity, clearing choices that
 * depend on it. The save button opens a confirmation dialog whose click runs submit, which checks
 * the fields and sends accountEntity. A successful save returns accountEntity to the caller and
 * finishes.
 */
package com.veldato.kezhansas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.veldato.common.log.KeyboardUtils;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.base.BaseTaskActivity;
import com.veldato.kezhansas.activity.dialog.ConfirmDialog;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.component.BankAccItemView;
import com.veldato.kezhansas.component.KeZhanHeader;
import com.veldato.kezhansas.entity.PBankAccInfoEntity;
import com.veldato.kezhansas.entity.PBankBranchEntity;
import com.veldato.kezhansas.entity.PBankEntity;
import com.veldato.kezhansas.entity.PBankProviceEntity;
import com.veldato.kezhansas.entity.VBankAccEntity;
import com.veldato.kezhansas.http.RequestManager;
import com.veldato.kezhansas.http.category.BankAccInfoHandler;
import com.veldato.kezhansas.http.category.SchoolPayCocParser;
import com.veldato.kezhansas.listener.ActionHandler;
import com.veldato.kezhansas.listener.DoneCallback;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.HeaderButtonListener;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业对公账户
 */
public class BankAccActivity extends BaseTaskActivity {

    /**
     * Read from the intent. State 1 locks the name, ID, full name and license text fields. State 2
     * also locks the pickers and the account field, masks the ID and account number, and hides the
     * save button.
     */
    private int state;
    private KeZhanHeader header;
    private BankAccItemView nameView;
    private BankAccItemView idView;
    private BankAccItemView fullNameView;
    private BankAccItemView licenseView;
    private BankAccItemView cardTypeView;
    private BankAccItemView bankView;
    private BankAccItemView bankCityView;
    private BankAccItemView bankBranchView;
    private BankAccItemView accountView;

    //对公账户
    private VBankAccEntity accountEntity;

    //【对公账户/对私账户】内容
    private BankAccInfoHandler bankInfoRsp;

    //信息校验提示框
    private ConfirmDialog bankTypeDialog;
    /**
     * Kept so dismissCardTypeDialog can close an earlier dialog before a new one opens.
     */
    private ModifyDialog cardTypeDialog;


    /**
     * Codes for handleMsg. MSG_TOAST carries its text in obj, and MSG_REFRESH hides the keyboard.
     */
    private final int MSG_TOAST     = 100;
    private final int MSG_REFRESH   = 101;

    /**
     * Request codes for the picker screens, matched in onActivityResult. REQ_BANK_ACC is accepted
     * there but does nothing.
     */
    private final int REQ_BANK              = 0x100;
    private final int REQ_BANK_CITY         = 0x101;
    private final int REQ_BANK_BRANCH       = 0x102;
    private final int REQ_BANK_ACC          = 0x103;
    /**
     * IDs of HTTP requests sent from this screen. onHttpResult ignores any result whose ID is not
     * listed. IDs are only ever added, never removed.
     */
    private List<Integer> requestIds = new ArrayList<>();

    /**
     * Defaults to state 0 when the caller passes none. That leaves the text fields editable and
     * the pickers clickable.
     */
    private void loadState() {
        // Must run before initViews, which reads state to hide the save button and to decide
        // whether to post the not-bound tip.
        this.state = getIntent().getIntExtra("key_state", 0);
    }


    /**
     * 初始化view
     */
    private void fillViews(BankAccInfoHandler bankInfo, int bankState) {
        // Leaves the form untouched when either the handler or its account info is null.
        if (null == bankInfo) {
            return;
        }

        PBankAccInfoEntity bankAccInfoEntity = bankInfo.bankAccInfo;
        if (null == bankAccInfoEntity) {
            return;
        }

        /**
         * 名字
         */
        String cardName = bankAccInfoEntity.represent;
        // An empty server value leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(cardName)) {
            nameView.setInputTxt(cardName);
        }

        // Any state other than 1 or 2, including the default 0, leaves the name editable.
        if (bankState == 2 || bankState == 1) {
            nameView.setEditAble(false);
            nameView.setEditColor(true);
        } else {
            nameView.setEditAble(true);
            nameView.setEditColor(false);
        }

        /**
         * 身份号码
         */
        String cardId = bankAccInfoEntity.represent_idcard;
        if (!TextUtils.isEmpty(cardId)) {
            // The masked text is what the view then holds. In state 2 the save button is hidden,
            // so submit is not reached from the header.
            if (bankState == 2) {
                cardId = StrUtils.maskMiddle(cardId);
            }
            idView.setInputTxt(cardId);
        }

        if (bankState == 2 || bankState == 1) {
            idView.setEditAble(false);
            idView.setEditColor(true);
        } else {
            idView.setEditAble(true);
            idView.setEditColor(false);
        }

        /**
         * 收款人全称
         */
        String payee = bankAccInfoEntity.fullname;
        if (!TextUtils.isEmpty(payee)) {
            fullNameView.setInputTxt(payee);
        }

        if (bankState == 2 || bankState == 1) {
            fullNameView.setEditAble(false);
            fullNameView.setEditColor(true);
        } else {
            fullNameView.setEditAble(true);
            fullNameView.setEditColor(false);
        }

        /**
         * 营业证照号码
         */
        String licNo = bankAccInfoEntity.license_id;
        if (!TextUtils.isEmpty(licNo)) {
            licenseView.setInputTxt(licNo);
        }

        if (bankState == 2 || bankState == 1) {
            licenseView.setEditAble(false);
            licenseView.setEditColor(true);
        } else {
            licenseView.setEditAble(true);
            licenseView.setEditColor(false);
        }

        /**
         * 账户类型
         */
        int cardType = bankAccInfoEntity.cardtype;
        // The raw card type is copied even when it is neither 3 nor 4. Only 3 (public) and 4
        // (private) get a label, so for any other value the view keeps its text and submit's card
        // type check may block saving.
        accountEntity.cardtype = cardType;
        if (cardType == 3) {
            cardTypeView.setInputTxt(getString(R.string.bank_type_public));
        } else if (cardType == 4) {
            cardTypeView.setInputTxt(getString(R.string.bank_type_private));
        }

        // The card type and bank pickers are locked only in state 2; every other state leaves
        // them clickable.
        if (bankState == 2) {
            cardTypeView.setEditColor(true);
            cardTypeView.setClickEnabled(false);
        } else {
            cardTypeView.setEditColor(false);
            cardTypeView.setClickEnabled(true);
        }

        /**
         * 总行
         */
        PBankEntity bankEntity = new PBankEntity();
        // The same bank_id fills both bankId and bankcode. BankListActivity reads bankcode for its
        // first branch query and bankId when retrying, so both must be set.
        bankEntity.bankname = bankAccInfoEntity.bank_name;
        bankEntity.bankId = bankAccInfoEntity.bank_id;
        bankEntity.bankcode = bankAccInfoEntity.bank_id;

        // The bank, province, city and branch objects are stored only when the server sent their
        // names, so submit's null checks still ask for them on a first binding.
        String bankName = bankAccInfoEntity.bank_name;
        if (!TextUtils.isEmpty(bankName)) {
            accountEntity.bank = bankEntity;
            bankView.setInputTxt(bankName);
        }

        // The bank row is never typed into, whatever the state. Its value comes only from
        // fillViews or the bank picker.
        bankView.setEditAble(false);
        if (bankState == 2) {
            bankView.setEditColor(true);
            bankView.setClickEnabled(false);
        } else {
            bankView.setEditColor(false);
            bankView.setClickEnabled(true);
        }

        // The province and city are built from the server's IDs and names. They are stored only
        // when the city name is non-empty.
        PBankProviceEntity provinceEntity = new PBankProviceEntity();
        provinceEntity.id   = bankAccInfoEntity.bank_province_id;
        provinceEntity.name = bankAccInfoEntity.bank_province;

        PBankProviceEntity cityEntity = new PBankProviceEntity();
        cityEntity.id   = bankAccInfoEntity.bank_city_id;
        cityEntity.name = bankAccInfoEntity.bank_city;

        /**
         * 开户行城市
         */
        String bankRegion = bankAccInfoEntity.bank_city;
        if (!TextUtils.isEmpty(bankRegion)) {
            accountEntity.bankProvince = provinceEntity;
            accountEntity.bankCity = cityEntity;
            // Whitespace is stripped from the joined text here. refreshBankViews shows the joined
            // text without stripping it.
            String targetStr = StrUtils.joinProvinceCity(provinceEntity, cityEntity);
            targetStr = StrUtils.removeWhitespace(targetStr);
            bankCityView.setInputTxt(targetStr);
        }

        bankCityView.setEditAble(false);

        if (bankState == 2) {
            bankCityView.setEditColor(true);
            bankCityView.setClickEnabled(false);
        } else {
            bankCityView.setEditColor(false);
            bankCityView.setClickEnabled(true);
        }

        // Only the branch's full name comes from the server. The branch object's other fields keep
        // their defaults.
        PBankBranchEntity branchEntity = new PBankBranchEntity();
        branchEntity.fullname = bankAccInfoEntity.bank_name_detail;

        /**
         * 总行－开户行
         */
        String bankBranch = bankAccInfoEntity.bank_name_detail;
        if (!TextUtils.isEmpty(bankBranch)) {
            accountEntity.bankBranch = branchEntity;
            bankBranchView.setInputTxt(bankBranch);
        }

        bankBranchView.setEditAble(false);

        if (bankState == 2) {
            bankBranchView.setEditColor(true);
            bankBranchView.setClickEnabled(false);
        } else {
            bankBranchView.setEditColor(false);
            bankBranchView.setClickEnabled(true);
        }

        /**
         * 银行账户
         */
        String acc = bankAccInfoEntity.bank_account;
        // In state 2, all but the last five characters of the account are masked before display.
        if (!TextUtils.isEmpty(acc)) {
            if (bankState == 2) {
                acc = StrUtils.maskAllButLast5(acc);
            }
            accountView.setInputTxt(acc);
        }

        // 成功时，不可以编辑
        if (bankState == 2) {
            accountView.setEditAble(false);

            accountView.setEditColor(true);
        } else {
            accountView.setEditAble(true);

            accountView.setEditColor(false);

        }

    }

    /**
     * Hides the keyboard for the name, ID, license and account fields. Callers pass true; false
     * does nothing.
     */
    private void hideKeyboard(boolean isHide) {
        if (isHide) {
            KeyboardUtils.hideKeyboard(this, nameView.getEditTxt());
            KeyboardUtils.hideKeyboard(this, idView.getEditTxt());
            KeyboardUtils.hideKeyboard(this, licenseView.getEditTxt());
            KeyboardUtils.hideKeyboard(this, accountView.getEditTxt());
        }
    }

    //input change listener
    private EditableCallback textWatcher = new EditableCallback() {
        @Override
        public void onEditableChanged(Editable editable) {
            // Each edit in any of the five text fields re-checks whether the save button should be
            // enabled.
            updateSaveButton();
        }
    };

    /**
     * Finds and wires the header and the nine item views. It runs before accountEntity exists, but
     * the listeners only read accountEntity later, when the user acts.
     */
    private void initViews() {
        header = (KeZhanHeader) findViewById(R.id.header);
        header.setMode(2);
        String title = getResources().getString(R.string.bank_acc_title);
        header.setTitle(title);
        header.setIBtnListener(new HeaderButtonListener() {
            @Override
            public void onLeftClick() {
                // Back closes the screen with RESULT_CANCELED and no data.
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onRightClick() {
                // Save only opens the confirmation dialog. submit runs from that dialog's click.
                showSaveDialog();
            }
        });
        String rightTxt = getResources().getString(R.string.save);
        // In state 2 the right button is hidden. Its label is still set.
        if (state == 2) {
            header.hideRight();//成功，隐藏right按钮
        }
        header.setTxtRight(rightTxt);

        //姓名
        nameView = (BankAccItemView) findViewById(R.id.item_name);
        nameView.setItemType(1);
        nameView.setITxtChangeListener(textWatcher);

        //身份证
        idView = (BankAccItemView) findViewById(R.id.item_id);
        idView.setItemType(2);
        idView.setITxtChangeListener(textWatcher);

        //全称
        fullNameView = (BankAccItemView) findViewById(R.id.item_fullname);
        fullNameView.setItemType(8);
        fullNameView.setITxtChangeListener(textWatcher);

        //营业执照号码
        licenseView = (BankAccItemView) findViewById(R.id.item_buslince);
        licenseView.setItemType(7);
        licenseView.setITxtChangeListener(textWatcher);

        //对私/对公
        cardTypeView = (BankAccItemView) findViewById(R.id.item_bank_type);
        cardTypeView.setItemType(9);
        // The card type dialog is attached only outside state 2, when the view is empty. initViews
        // runs before the load request is sent, so this checks the view before fillViews can fill
        // it.
        if (!(this.state == 2) && TextUtils.isEmpty(cardTypeView.getInputTxt())) {
            cardTypeView.setBankAccListener(new DoneCallback() {
                @Override
                public void onDone() {
                    showCardTypeDialog();
                }
            });
        }

        //银行总行
        bankView = (BankAccItemView) findViewById(R.id.item_bank);
        bankView.setItemType(3);
        bankView.setBankAccListener(new DoneCallback() {
            @Override
            public void onDone() {
                // The chosen bank comes back in onActivityResult under REQ_BANK.
                IntentUtil.startBankListDefault(BankAccActivity.this, REQ_BANK);
            }
        });

        //开户行城市
        bankCityView = (BankAccItemView) findViewById(R.id.item_bank_city);
        bankCityView.setItemType(4);
        bankCityView.setBankAccListener(new DoneCallback() {
            @Override
            public void onDone() {
                // The city result carries the city under key_public and the province under
                // key_province.
                IntentUtil.startBankProvinceListForResult(BankAccActivity.this, REQ_BANK_CITY);
            }
        });

        //总行-开户行
        bankBranchView = (BankAccItemView) findViewById(R.id.item_bank_branch);
        bankBranchView.setItemType(5);
        bankBranchView.setBankAccListener(new DoneCallback() {
            @Override
            public void onDone() {
                // A bank must be chosen first, then a city. The branch list is opened with that
                // bank and the city's ID.
                if (null != accountEntity) {
                    if (null == accountEntity.bank) {
                        showToast("请选择总行");
                    } else if (null == accountEntity.bankCity) {
                        showToast("请选择城市");
                    } else {
                        PBankEntity bankEntity = accountEntity.bank;
                        String cityId = accountEntity.bankCity.id;
                        IntentUtil.startBankList(BankAccActivity.this, REQ_BANK_BRANCH, bankEntity, cityId);
                    }
                }
            }
        });

        //银行账户
        accountView = (BankAccItemView) findViewById(R.id.item_bank_acc);
        accountView.setItemType(6);
        accountView.setITxtChangeListener(textWatcher);

        // In state 1 the not-bound tip is posted as MSG_TOAST after 600 ms, and handleMsg shows
        // it.
        if (state == 1) {
            String notBindTips = getResources().getString(R.string.agencyinfo_tips_not_bind);
            Message msg = Message.obtain();
            msg.what = MSG_TOAST;
            msg.obj = notBindTips;
            sendMsgDelay(msg, 600);
        }
    }

    /**
     * Checks each field in screen order and stops at the first failure with one toast. Each value
     * that passes is copied into accountEntity before the next check. The save request is sent
     * only after every check passes.
     */
    private void submit() {
        String nameStr = nameView.getInputTxt();
        if (TextUtils.isEmpty(nameStr)) {
            showToast(getResources().getString(R.string.bank_acc_tips_name));
            return;
        }
        accountEntity.name = nameStr;

        String IDStr = idView.getInputTxt();
        if (TextUtils.isEmpty(IDStr)) {
            showToast(getResources().getString(R.string.bank_acc_tips_id));
            return;
        }
        accountEntity.id = IDStr;
        // The ID must be exactly 15 or 18 characters, so a 16-character ID is rejected.
        // accountEntity.id is already assigned before this length check.
        if (IDStr.length() != 15 && IDStr.length() != 18) {
            showToast(getResources().getString(R.string.bank_acc_tips_id));
            return;
        }

        String fullNameStr = fullNameView.getInputTxt();
        if (TextUtils.isEmpty(fullNameStr)) {
            showToast(getResources().getString(R.string.bank_acc_tips_fullname));
            return;
        }
        accountEntity.fullname = fullNameStr;

        String licenseStr = licenseView.getInputTxt();
        if (TextUtils.isEmpty(licenseStr)) {
            showToast(getResources().getString(R.string.bank_acc_tips_lic));
            return;
        }
        accountEntity.buslince = licenseStr;

        // Only the view text is checked. accountEntity.cardtype is set by the card type dialog, or
        // from the loaded data.
        if (TextUtils.isEmpty(cardTypeView.getInputTxt())) {
            showToast(getResources().getString(R.string.bank_acc_tips_cardtype));
            return;
        }

        // The bank, city and branch are checked as objects in accountEntity, not as view text.
        // They are set by the pickers or by fillViews.
        if (null == accountEntity.bank) {
            showToast(getResources().getString(R.string.bank_acc_tips_bank));
            return;
        }

        if (null == accountEntity.bankCity) {
            showToast(getResources().getString(R.string.bank_acc_tips_bankcity));
            return;
        }

        if (null == accountEntity.bankBranch) {
            showToast(getResources().getString(R.string.bank_acc_tips_bankbranch));
            return;
        }

        String accStr = accountView.getInputTxt();
        if (TextUtils.isEmpty(accStr)) {
            showToast(getResources().getString(R.string.bank_acc_tips_bankacc));
            return;
        } else {
            // The account must be longer than six characters: a six-character value is rejected
            // and a seven-character one passes.
            if (accStr.length() <= 6) {
                showToast(getResources().getString(R.string.bank_acc_tips_bankacc_ok));
                return;
            }
        }
        accountEntity.strBankNo = accStr;

        // The loading dialog stays up until onHttpResult hides it. The request ID is stored so
        // that result is accepted.
        showLoadingDialog("提交中...");
        int reqId = RequestManager.getInstance().saveBankAccount(getHttpCallback(), accountEntity);
        requestIds.add(reqId);
    }

    private void showCardTypeDialog() {
        dismissCardTypeDialog();
        cardTypeDialog = new ModifyDialog(this, R.style.MyDialogBg);
        cardTypeDialog.applyStyle(7);
        cardTypeDialog.setListener(new ActionHandler() {

            //对私
            @Override
            public void onStart() {
                // Private is stored as card type 4 and public (onReset) as 3. These are the same
                // codes fillViews turns into labels.
                super.onStart();
                BankAccActivity.this.cardTypeView.setInputTxt("对私");
                BankAccActivity.this.accountEntity.cardtype = 4;
            }

            //对公
            @Override
            public void onReset() {
                super.onReset();
                BankAccActivity.this.cardTypeView.setInputTxt("对公");
                BankAccActivity.this.accountEntity.cardtype = 3;
            }
        });
        cardTypeDialog.show();
    }

    private void dismissCardTypeDialog() {
        if (cardTypeDialog != null) {
            cardTypeDialog.dismiss();
            cardTypeDialog = null;
        }
    }

    /**
     * For each of the bank, city and branch, a null object clears its view. A non-null object with
     * an empty name leaves the view's text as it was. onActivityResult nulls the dependent choices
     * before calling this, so their rows are cleared.
     */
    private void refreshBankViews() {

        if (null != accountEntity.bank) {
            String bankName = accountEntity.bank.bankname;
            if (!TextUtils.isEmpty(bankName)) {
                bankView.setValue(bankName);
            }
        } else {
            bankView.clearInput();
        }

        if (null != accountEntity.bankCity) {
            if (!TextUtils.isEmpty(accountEntity.bankCity.name)) {
                String pcStr = StrUtils.joinProvinceCity(accountEntity.bankProvince, accountEntity.bankCity);
                bankCityView.setValue(pcStr);
            }
        } else {
            bankCityView.clearInput();
        }

        if (null != accountEntity.bankBranch) {
            String branchName = accountEntity.bankBranch.fullname;
            if (!TextUtils.isEmpty(branchName)) {
                bankBranchView.setValue(branchName);
            }
        } else {
            bankBranchView.clearInput();
        }

    }

    /**
     * Keeps at most one confirmation dialog open.
     */
    private void dismissBankDialog() {
        if (bankTypeDialog != null) {
            bankTypeDialog.dismiss();
            bankTypeDialog = null;
        }
    }

    private void showSaveDialog() {
        dismissBankDialog();
        bankTypeDialog = new ConfirmDialog(this, R.style.MyDialogBg);
        bankTypeDialog.show();
        bankTypeDialog.setType(3);
        bankTypeDialog.setListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                BankAccActivity.this.submit();
            }
        });
    }

    /**
     * Checks only that the fields are non-empty and the choices non-null. It skips submit's ID
     * length, card type and account length rules, so an enabled save can still end in a toast.
     */
    private boolean isInputValid() {
        String nameStr = nameView.getInputTxt();
        String IDStr = idView.getInputTxt();
        String licenseStr = licenseView.getInputTxt();
        String fullNameStr = fullNameView.getInputTxt();
        PBankEntity bankEntity = accountEntity.bank;
        PBankProviceEntity cityEntity = accountEntity.bankCity;
        PBankBranchEntity bankBranchEntity = accountEntity.bankBranch;
        String accStr = accountView.getInputTxt();
        boolean valid = !TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(IDStr)
                && !TextUtils.isEmpty(fullNameStr) && !TextUtils.isEmpty(licenseStr)
                && bankEntity != null && cityEntity != null && bankBranchEntity != null
                && !TextUtils.isEmpty(accStr);
        return valid;
    }

    private void updateSaveButton() {
        if (isInputValid()) {
            header.setRightEnable(true);
        } else {
            header.setRightEnable(false);
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);

        switch (msg.what) {
            case MSG_TOAST:
                String tips = (String) msg.obj;
                // Empty tips are dropped without a toast.
                if (!TextUtils.isEmpty(tips)) {
                    showToast(tips, true, true);
                }
                break;
            case MSG_REFRESH:
                // Posted 300 ms after fillViews to hide the keyboard a second time, after the
                // immediate call in onHttpResult.
                hideKeyboard(true);
                break;
        }

    }

    @Override
    protected void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage) {

        // Drops results for requests not sent from this screen.
        if (!requestIds.contains(requestId)) {
            return;
        }

        // The loading dialog is hidden for every accepted result, success or failure, including
        // the initial load.
        hideLoadingDialog();
        // An SchoolPayCocParser answers the save request and a BankAccInfoHandler answers the
        // initial load. Other success types are ignored.
        if (success) {
            // A successful save returns accountEntity under key_public with key_succ set to true,
            // then closes the screen.
            if (result instanceof SchoolPayCocParser) {
                SchoolPayCocParser rsp = (SchoolPayCocParser) result;
                showToast("提交成功");
                Intent data = new Intent();
                data.putExtra("key_public", accountEntity);
                data.putExtra("key_succ", true);
                setResult(RESULT_OK, data);
                finish();

            } else if (result instanceof BankAccInfoHandler) {
                BankAccInfoHandler rspBankInfo = (BankAccInfoHandler) result;
                this.bankInfoRsp = rspBankInfo;

                // When the account info is null, the form stays empty and the header is left as
                // initViews set it.
                if (rspBankInfo.bankAccInfo != null) {
                    int agencyState = this.state;
                    if (agencyState == 2) {
                        header.hideRight();//成功，隐藏right按钮
                    } else {
                        header.showRight();
                    }

                    fillViews(rspBankInfo, this.state);

                    // Hides the keyboard now and again 300 ms later through MSG_REFRESH.
                    hideKeyboard(true);
                    Message msg = Message.obtain();
                    msg.what = MSG_REFRESH;
                    sendMsgDelay(msg, 300);
                }

                LogUtils.logInfo(TAG, "[onRsp] rspBankInfo:" + rspBankInfo + " bank state:" + state);
            }
        } else {
            if (result instanceof SchoolPayCocParser) {
                SchoolPayCocParser rsp = (SchoolPayCocParser) result;
                String msg = "绑定银行卡失败";
                // Uses the server's message when it is non-empty, otherwise the default text.
                if (!TextUtils.isEmpty(rsp.message)) {
                    msg = rsp.message;
                }

                showToast(msg);
            } else if (result instanceof BankAccInfoHandler) {

                BankAccInfoHandler rsp = (BankAccInfoHandler) result;
                String msg = "请求失败";
                if (!TextUtils.isEmpty(rsp.message)) {
                    msg = rsp.message;
                }

                // A failed load disables save. The next text edit re-enables it through
                // textWatcher once isInputValid passes.
                header.setRightEnable(false);
                showToast(msg);
            } else {
                showToast("请求失败");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code other than RESULT_CANCELED is taken as a selection, and its data intent
        // is read.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case REQ_BANK:      //选择总行
                PBankEntity bankEntity = (PBankEntity) data.getSerializableExtra("key_public");
                // A new bank invalidates the city, province and branch. They are cleared so the
                // branch picker and submit ask for them again.
                accountEntity.bank = bankEntity;

                //清之前资料
                accountEntity.bankCity      = null;
                accountEntity.bankProvince  = null;
                accountEntity.bankBranch    = null;

                refreshBankViews();
                updateSaveButton();
                break;
            case REQ_BANK_CITY:     //选择城市
                PBankProviceEntity cityEntity = (PBankProviceEntity) data.getSerializableExtra("key_public");
                PBankProviceEntity provinceEntity = (PBankProviceEntity) data.getSerializableExtra("key_province");
                // A new city clears only the branch. The chosen bank is kept.
                accountEntity.bankCity = cityEntity;
                accountEntity.bankProvince = provinceEntity;

                //清之前资料
                accountEntity.bankBranch    = null;

                refreshBankViews();
                updateSaveButton();
                break;
            case REQ_BANK_BRANCH:   //选择开户行
                PBankBranchEntity pBranchEntity = (PBankBranchEntity) data.getSerializableExtra("key_public");
                accountEntity.bankBranch = pBranchEntity;
                LogUtils.logInfo("dnd", " pBranchEntity.fullname:" + accountEntity.bankBranch.fullname);

                refreshBankViews();
                updateSaveButton();
                break;
            case REQ_BANK_ACC:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankacc_layout);

        // loadState must come before initViews. accountEntity is created before the load request
        // is sent, so fillViews and the pickers always find it.
        loadState();

        initViews();

        accountEntity = new VBankAccEntity();

        // The answer arrives in onHttpResult as a BankAccInfoHandler.
        int reqId = RequestManager.getInstance().getSchoolPayInfo(getHttpCallback());
        requestIds.add(reqId);

        // Nothing is filled yet, so this starts with save disabled.
        updateSaveButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
