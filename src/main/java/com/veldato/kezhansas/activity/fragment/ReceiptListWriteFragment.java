/*
 * Builds a receipt for a course entered by hand: name, price, count, period, a whole-percent
 * discount and a fixed reduction. It shows the total and submits the receipt. One EditableCallback
 * watches all six fields; on each edit it sets the submit button state, trims invalid discount,
 * reduction and price input, and recomputes the total. checkInput copies the fields into the
 * receipt in order before uploadReceipt is sent. onResponse handles only recorded request ids and
 * opens the receipt code screen on success.
 */
package com.veldato.kezhansas.activity.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.ReceiptItemView;
import com.veldato.kezhansas.entityv2.HReceiptCodeEntity;
import com.veldato.kezhansas.entityv2.HReceiptListEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ReceiptCodeResponse;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.util.IntentUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ReceiptListWriteFragment extends HttpFragment implements View.OnClickListener {

    private AddCourseInfoItemView nameItem;

    private AddCourseInfoItemView priceItem;
    private AddCourseInfoItemView countItem;
    private AddCourseInfoItemView periodItem;

    private ReceiptItemView discountItem;
    private ReceiptItemView freeItem;

    private TextView totalPriceView;

    private Button submitButton;

    /**
     * Only checkInput writes to the receipt, so nothing is stored until submit is pressed.
     */
    private HReceiptListEntity receipt;

    private List<Integer> requestIds = new ArrayList<>();

    /**
     * Runs on every edit to any of the six fields. It sets the button first, then corrects the
     * texts, and computes the total last.
     */
    private EditableCallback watcher = new EditableCallback() {
        @Override
        public void onEditableChanged(Editable editable) {
            updateSubmit();
            if (!TextUtils.isEmpty(discountItem.getEditTxt())) {
                // Discount must be an integer from 0 to 100
                boolean result = Pattern.matches("^(100|[1-9]\\d|\\d)$", discountItem.getEditTxt());
                if(!result) {
                    if((discountItem.getEditTextView().getSelectionStart() - 1) >= 0) {
                        LogUtils.logInfo(tag, "False!");
                        editable.delete(discountItem.getEditTextView().getSelectionStart() - 1, discountItem.getEditTextView().getSelectionEnd());
                    }
                }
                // A leading zero followed by more text, such as 05, is reset to 0. The regex check
                // above has already removed the last character in that case.
                if (discountItem.getEditTxt().startsWith("0")) {
                    if (editable.length() > 1) {
                        discountItem.setEditTxt("0");
                    }
                }
            }
            if (!TextUtils.isEmpty(freeItem.getEditTxt())) {
                int posPoint = freeItem.getEditTxt().indexOf(".");
                // A reduction with no point that starts with 0, such as 05, becomes 0. A reduction
                // such as 0.5 is kept.
                if (posPoint <= 0) {
                    if (freeItem.getEditTxt().startsWith("0")) {
                        if (editable.length() > 1) {
                            freeItem.setEditTxt("0");
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(priceItem.getEditTxtInfo())) {
                // Allow one more character for the decimal point and cap the integer part
                int posPoint = priceItem.getEditTxtInfo().indexOf(".");
                LogUtils.logInfo(tag, "posPoint:" + posPoint);
                // Without a point the price allows 8 characters, and with one it allows 9. The
                // point's position is then checked; for example, 1234567.5 has its point at 7, so
                // delete(6, 7) gives 123456.5. The delete runs only when the edited text is the
                // price itself.
                if (posPoint <= 0) {
                    priceItem.setEditMaxNum(8);
                } else {
                    priceItem.setEditMaxNum(9);
                    if (posPoint > 6 && editable.toString().equals(priceItem.getEditTxtInfo())) {
                        editable.delete(posPoint - 1, posPoint);
                    }
                }
            }
            calculateTotal();
        }
    };


    private void showTotal(String total) {
        if ("0".equals(total)) {
            totalPriceView.setText(total);
        } else {
            totalPriceView.setText(getString(R.string.order_receipt_list_price, total));
        }
    }

    private void calculateTotal() {
        String priceString = priceItem.getEditTxtInfo();
        if (TextUtils.isEmpty(priceString)) {
            showTotal("0");
        } else {
            try {
                double price = Double.valueOf(priceString);
                LogUtils.logInfo(tag, "price:" + price);
                int discount;
                if (TextUtils.isEmpty(discountItem.getEditTxt())) {
                    discount = 100;
                } else {
                    discount = Integer.valueOf(discountItem.getEditTxt());
                }
                LogUtils.logInfo(tag, "discount:" + discount);
                double freePrice;
                if (TextUtils.isEmpty(freeItem.getEditTxt())) {
                    freePrice = 0f;
                } else {
                    freePrice = Double.valueOf(freeItem.getEditTxt());
                }
                LogUtils.logInfo(tag, "freePrice:" + freePrice);
                // For example, price 6000, discount 90 and reduction 100 give 6000 * 90 / 100 -
                // 100 = 5300, shown as 5300.00. A negative result is shown as 0.
                double totalPrie = price * discount / 100f - freePrice;
                if (totalPrie < 0.0) {
                    showTotal("0");
                } else {
                    showTotal(new BigDecimal(Double.toString(totalPrie)).setScale(2, RoundingMode.HALF_UP).toString());
                }
                LogUtils.logInfo(tag, "totalPrice:" + new BigDecimal(Double.toString(totalPrie)).setScale(2, RoundingMode.HALF_UP).toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtils.logDebug(tag, "NumberFormatException:" + e);
                showTotal("0");
            }
        }
    }

    /**
     * Text that fails to parse counts as below min, so it returns false instead of throwing.
     */
    private static boolean parsesAtLeast(String value, double min) {
        try {
            return !(Double.valueOf(value) < min);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // Enabled only with all fields filled, a price of at least 5000 and a period of at least 3
    private void updateSubmit() {
        // The button is the only place these minimums are enforced. checkInput does not repeat
        // them; it only refuses a price of 0 or less.
        String priceString = priceItem.getEditTxtInfo();
        String periodString = periodItem.getEditTxtInfo();
        // A price of 4999.99 or a period of 2 keeps the button disabled, as does a price or period
        // that fails to parse, such as ".".
        if (!TextUtils.isEmpty(priceString) && parsesAtLeast(priceString, 5000.0)
                && !TextUtils.isEmpty(nameItem.getEditTxtInfo())
                && !TextUtils.isEmpty(countItem.getEditTxtInfo())
                && !TextUtils.isEmpty(periodString)
                && parsesAtLeast(periodString, 3.0)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Checks the fields in screen order and writes each non-empty value into receipt before
     * checking the next. It stops at the first empty field with that field's toast.
     */
    private boolean checkInput() {

        boolean success = false;

        String name = nameItem.getEditTxtInfo();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入课程名称");
        } else {
            receipt.course_name = name;
            String priceStr = priceItem.getEditTxtInfo();
            if (TextUtils.isEmpty(priceStr)) {
                showToast("请输入课程金额");
            } else {
                // Prices of 0 or less are refused here, apart from the 5000 minimum that
                // updateSubmit applies.
                if (Double.valueOf(priceStr) <= 0) {
                    showToast("课程价格不能小于0");
                } else {
                    receipt.sku_tuition = priceStr;
                    String countStr = countItem.getEditTxtInfo();
                    if (TextUtils.isEmpty(countStr)) {
                        showToast("请输入课节数");
                    } else {
                        receipt.sku_unit_nums = countStr;
                        String periodStr = periodItem.getEditTxtInfo();
                        if (TextUtils.isEmpty(periodStr)) {
                            showToast("请输入课程周期");
                        } else {
                            receipt.month = periodStr;
                            String discountStr = discountItem.getEditTxt();
                            if (TextUtils.isEmpty(discountStr)) {
                                showToast("请输入课程折扣");
                            } else {
                                receipt.discount = discountStr;
                                String discountPriceStr = freeItem.getEditTxt();
                                if (TextUtils.isEmpty(discountPriceStr)) {
                                    showToast("请输入课程优惠");
                                } else {
                                    receipt.discount_price = discountPriceStr;
                                    // is_new_course is set to 1 only after every field has passed.
                                    receipt.is_new_course = 1;
                                    success = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return success;
    }

    @Override
    protected void initView(View view) {

        receipt = new HReceiptListEntity();

        nameItem = (AddCourseInfoItemView) view.findViewById(R.id.item_course_name);
        nameItem.setItemType(71);
        nameItem.setTxtChangeListener(watcher);

        priceItem = (AddCourseInfoItemView) view.findViewById(R.id.item_course_price);
        priceItem.setItemType(72);
        priceItem.setTxtChangeListener(watcher);

        countItem = (AddCourseInfoItemView) view.findViewById(R.id.item_course_count);
        countItem.setItemType(73);
        countItem.setTxtChangeListener(watcher);

        periodItem = (AddCourseInfoItemView) view.findViewById(R.id.item_course_period);
        periodItem.setItemType(74);
        // All input fields share one watcher, so an edit to any of them rechecks the button and
        // the total.
        periodItem.setTxtChangeListener(watcher);

        discountItem = (ReceiptItemView) view.findViewById(R.id.item_course_discount);
        discountItem.setTxtChangeListener(watcher);

        freeItem = (ReceiptItemView) view.findViewById(R.id.item_course_free);
        freeItem.setTxtChangeListener(watcher);

        totalPriceView = (TextView) view.findViewById(R.id.tv_course_total_price);

        submitButton = (Button) view.findViewById(R.id.bt_collection_code);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);

        // Shows 0 before any field has been edited.
        showTotal("0");

    }

    @Override
    protected void onResponse(Object data, boolean success, int code, int requestId, int type) {
        // Callbacks for requests not sent from this fragment are ignored. A matching callback
        // first dismisses the loading dialog.
        if (!requestIds.contains(requestId)) {
            return;
        }
        dismissLoading();

        if (data instanceof ReceiptCodeResponse) {
            ReceiptCodeResponse rsp = (ReceiptCodeResponse) data;
            String message = "";
            if (rsp != null) {
                message = rsp.message;
            }

            // On success with an entity, the receipt code screen opens. On failure, the server
            // message is shown, or a generic toast when the message is empty.
            if (rsp != null && rsp.success) {
                if (rsp.entity != null) {
                    HReceiptCodeEntity entity = rsp.entity;

                    IntentUtil.startReceiptCode(getActivity(), entity);
                }


            } else {
                if (TextUtils.isEmpty(message)) {
                    showToast("请求失败");
                } else {
                    showToast(message);
                }
            }
        }
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receipt_list_write;
    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            if (checkInput()) {

                // The dialog cannot be cancelled and stays open until onResponse dismisses it for
                // a recorded id.
                showLoading("", false);
                int rId = RequestSender.getInstance().uploadReceipt(receipt, getResultCallback());
                requestIds.add(rId);
            }
        }
    }
}
