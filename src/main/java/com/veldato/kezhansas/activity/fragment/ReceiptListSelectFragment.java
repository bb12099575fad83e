/*
 * Builds a receipt for a course picked on another screen, takes a whole-percent discount and a
 * fixed reduction, shows the total and submits the receipt. Picking a course starts the selection
 * screen with request code 0x2710. onActivityResult reads the returned course, and fillCourse
 * copies it into the receipt and the item views. One EditableCallback watches the course, discount
 * and reduction fields; on each edit it trims bad input, sets the button state and recomputes the
 * total. Submitting runs checkInput and then uploadReceipt, and onResponse handles only the
 * request ids recorded here.
 */
package com.veldato.kezhansas.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.AddCourseInfoItemView;
import com.veldato.kezhansas.component.ReceiptItemView;
import com.veldato.kezhansas.entityv2.HCourseSelectEntity;
import com.veldato.kezhansas.entityv2.HReceiptCodeEntity;
import com.veldato.kezhansas.entityv2.HReceiptListEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.response.ReceiptCodeResponse;
import com.veldato.kezhansas.listener.EditableCallback;
import com.veldato.kezhansas.listener.ViewAdapter;
import com.veldato.kezhansas.util.IntentUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ReceiptListSelectFragment extends HttpFragment implements View.OnClickListener {

    private static final String logTag = ReceiptListSelectFragment.class.getSimpleName();

    private AddCourseInfoItemView courseItem;

    private AddCourseInfoItemView countItem;
    private AddCourseInfoItemView periodItem;

    private ReceiptItemView discountItem;
    private ReceiptItemView freeItem;

    private TextView totalPriceView;

    private Button submitButton;

    /**
     * Filled in two stages. fillCourse sets the course fields, and checkInput sets the discount,
     * the reduction and is_new_course just before the upload.
     */
    private HReceiptListEntity receipt;

    /**
     * onResponse ignores any callback whose id is not in this list. Ids are added on submit and
     * never removed.
     */
    private List<Integer> requestIds = new ArrayList<>();

    /**
     * The button state is set first, then the discount and reduction texts are corrected, and the
     * total is recomputed last from the corrected values.
     */
    private EditableCallback watcher = new EditableCallback() {
        @Override
        public void onEditableChanged(Editable editable) {
            updateSubmit();
            if (!TextUtils.isEmpty(discountItem.getEditTxt())) {
                // Discount must be an integer from 0 to 100
                boolean result = Pattern.matches("^(100|[1-9]\\d|\\d)$", discountItem.getEditTxt());
                if(!result) {
                    // When the discount does not match, the character before the cursor is
                    // deleted. For example, typing 7 after 10 gives 107 with the cursor at 3, and
                    // delete(2, 3) gives back 10. Nothing is removed when the cursor is at 0.
                    if((discountItem.getEditTextView().getSelectionStart() - 1) >= 0) {
                        LogUtils.logInfo(tag, "False!");
                        editable.delete(discountItem.getEditTextView().getSelectionStart() - 1, discountItem.getEditTextView().getSelectionEnd());
                    }
                }
                // A leading zero followed by more text, such as 05, is reset to 0.
                if (discountItem.getEditTxt().startsWith("0")) {
                    if (editable.length() > 1) {
                        discountItem.setEditTxt("0");
                    }
                }
            }
            if (!TextUtils.isEmpty(freeItem.getEditTxt())) {
                // Applies only when the reduction has no point or starts with one. For example, 05
                // becomes 0, while 0.5, with its point at index 1, is left alone.
                int posPoint = freeItem.getEditTxt().indexOf(".");
                if (posPoint <= 0) {
                    if (freeItem.getEditTxt().startsWith("0")) {
                        if (freeItem.getEditTxt().length() > 1) {
                            freeItem.setEditTxt("0");
                        }
                    }
                }
            }

            calculateTotal();
        }
    };

    private void fillCourse(HCourseSelectEntity.CourseInfo courseInfo) {
        // An empty course text is what updateSubmit and calculateTotal treat as no course chosen.
        // The receipt fields keep their earlier values.
        if (courseInfo == null) {
            courseItem.setEditTxtInfo("");
            countItem.setEditTxtInfo("0");
            periodItem.setEditTxtInfo("0");
        } else {
            receipt.sku_tuition = courseInfo.sku_tuition;
            receipt.month = courseInfo.sku_month;
            receipt.sku_id = courseInfo.id;
            receipt.cid = courseInfo.courseId;

            courseItem.setItemType(75);
            // The shown tuition starts with a fixed character, so the course text is non-empty
            // whenever a course has been picked.
            courseItem.setEditTxtInfo("\uffe5" + courseInfo.sku_tuition);
            courseItem.setTitle(courseInfo.courseName);
            countItem.setEditTxtInfo(courseInfo.sku_unit_nums);
            periodItem.setEditTxtInfo(courseInfo.sku_month);

            // Picking a course resets the discount to 100 and the reduction to 0.00, so the total
            // starts at the full tuition.
            discountItem.setEditTxt("100");
            freeItem.setEditTxt("0.00");
        }
    }

    private void showTotal(String total) {
        // The literal 0 is shown as it is. Any other value is put into the formatted price string.
        if ("0".equals(total)) {
            totalPriceView.setText(total);
        } else {
            totalPriceView.setText(getString(R.string.order_receipt_list_price, total));
        }
    }

    private void calculateTotal() {
        String priceString = courseItem.getEditTxtInfo();
        if (TextUtils.isEmpty(priceString)) {
            showTotal("0");
        } else {
            try {
                // The price is read from receipt.sku_tuition, not from the shown text, because the
                // shown text has a prefix character.
                double price = Double.valueOf(receipt.sku_tuition);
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
                // For example, tuition 200, discount 85 and reduction 10.5 give 200 * 85 / 100 -
                // 10.5 = 159.5, shown as 159.50. A negative result is shown as 0, and a field that
                // fails to parse also ends in the catch block and shows 0.
                double totalPrie = price * discount / 100f - freePrice;
                if (totalPrie < 0.0) {
                    showTotal("0");
                } else {
                    // Going through Double.toString rounds the decimal form half up to two places,
                    // so 12.345 becomes 12.35.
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
     * Only the course text is checked here. An empty discount or reduction is caught later by
     * checkInput.
     */
    private void updateSubmit() {
        String priceString = courseItem.getEditTxtInfo();
        if (TextUtils.isEmpty(priceString)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * The checks run in order and stop at the first empty field, which shows its own toast.
     * receipt.discount is already set when a later check fails.
     */
    private boolean checkInput() {

        boolean success = false;

        String name = courseItem.getEditTxtInfo();
        if (TextUtils.isEmpty(name)) {
            showToast("请选择课程");
        } else {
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
                    // This fragment sets 0, where the write fragment sets 1.
                    receipt.is_new_course = 0;
                    success = true;
                }
            }
        }

        return success;
    }

    @Override
    protected void initView(View view) {

        receipt = new HReceiptListEntity();

        courseItem = (AddCourseInfoItemView) view.findViewById(R.id.item_course_select);
        courseItem.setItemType(59);
        courseItem.setIBtnListener(new ViewAdapter() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                // receipt.sku_id is passed as cid. The same request code is matched in
                // onActivityResult.
                String cid = receipt != null ? receipt.sku_id : "";
                IntentUtil.startCourseSelect(getActivity(), cid, 0x2710);

            }
        });
        courseItem.setTxtChangeListener(watcher);

        countItem = (AddCourseInfoItemView) view.findViewById(R.id.item_course_count);
        countItem.setItemType(60);

        periodItem = (AddCourseInfoItemView) view.findViewById(R.id.item_course_period);
        periodItem.setItemType(70);

        discountItem = (ReceiptItemView) view.findViewById(R.id.item_course_discount);
        discountItem.setTxtChangeListener(watcher);

        freeItem = (ReceiptItemView) view.findViewById(R.id.item_course_free);
        freeItem.setTxtChangeListener(watcher);

        totalPriceView = (TextView) view.findViewById(R.id.tv_course_total_price);

        submitButton = (Button) view.findViewById(R.id.bt_collection_code);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);

        // The screen starts with no course, so the total reflects an empty selection.
        fillCourse(null);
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

            // On success with an entity, the receipt code screen opens; success without an entity
            // does nothing more. On failure, the server message is shown, or a generic toast when
            // the message is empty.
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
        return R.layout.fragment_receipt_list_select;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x2710) {
                if (data != null) {
                    LogUtils.logInfo(logTag, "onActivityResult");
                    // The course is read from the key_data extra. A null value clears the course
                    // fields through fillCourse.
                    HCourseSelectEntity.CourseInfo courseInfo = (HCourseSelectEntity.CourseInfo) data.getSerializableExtra("key_data");
                    fillCourse(courseInfo);

                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            if (checkInput()) {

                // The loading dialog cannot be cancelled and stays open until onResponse dismisses
                // it for a recorded id.
                showLoading("", false);
                int rId = RequestSender.getInstance().uploadReceipt(receipt, getResultCallback());
                requestIds.add(rId);
            }
        }
    }
}
