/*
 * Shows one product row inside an order: image, name, price, course hours and quantity, plus a
 * left and a right button. setMsg binds the product, and it reloads the image only when the URL
 * changes from the one stored in the image view's tag. onClick forwards the product and that
 * button's option to a ProductOptionCallback. Empty text values leave their views untouched.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.POrderOptionEntity;
import com.veldato.kezhansas.entityv2.POrderProductsEntity;
import com.veldato.kezhansas.listener.ProductOptionCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 订单下课程的item
 */
public class OrderProductItemView extends BaseItemView<POrderProductsEntity> implements View.OnClickListener {
    /**
     * The simple class name, passed to the image manager with every load from this view.
     */
    private String                imageTag     = this.getClass().getSimpleName();

    private ImageView             imageView;
    private TextView              nameText, priceText, hourText, quantityText;
    private Button                leftButton, rightButton;

    private ProductOptionCallback listener;
    private POrderProductsEntity  product;
    private POrderOptionEntity    rightOption, leftOption;

    /**
     * True until the first setMsg. After that, the image view's tag decides whether the image is
     * reloaded.
     */
    private boolean               firstLoad    = true;

    public OrderProductItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.order_product_item, this, true);

        imageView = (ImageView) findViewById(R.id.product_course_img);
        nameText = (TextView) findViewById(R.id.product_course_name);
        priceText = (TextView) findViewById(R.id.product_course_price);
        hourText = (TextView) findViewById(R.id.product_course_hour);
        quantityText = (TextView) findViewById(R.id.product_course_quantity);
        leftButton = (Button) findViewById(R.id.button_left);
        rightButton = (Button) findViewById(R.id.button_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public POrderProductsEntity getMsg() {
        return this.product;
    }

    @Override
    public void onClick(View arg0) {
        // Clicks are dropped until setIOrderListProductItemClickListener has been called.
        if (this.listener == null) {
            return;
        }

        // The right button calls onProductOptionChanged and the left calls
        // onProductOptionSelected, each only when its option field is non-null.
        if (arg0 ==  this.rightButton) {
            if (this.rightOption != null) {
                this.listener.onProductOptionChanged(this.product, this.rightOption);
            }

        } else if (arg0 == leftButton) {
            if (this.leftOption != null) {
                this.listener.onProductOptionSelected(this.product, this.leftOption);
            }
        }
    }

    public void setIOrderListProductItemClickListener(ProductOptionCallback arg0) {
        this.listener = arg0;
    }

    @Override
    public void setMsg(POrderProductsEntity arg0) {
        this.product = arg0;

        String logoUrl = this.product.logo;
        // The first bind always loads. Later binds load only when imageView's tag differs from the new URL, and
        // the tag holds the URL stored here.
        if (this.firstLoad) {//第一次加载
            PicListViewManager.getInstance().displayWithType(imageView, logoUrl, imageTag, -1);
            imageView.setTag(logoUrl);
            this.firstLoad = false;

        } else {//复用
            // TextUtils.equals treats two nulls as equal. If the tag holds "a.jpg" and the new
            // logo is also "a.jpg", no load is made and the image already shown stays.
            if (!TextUtils.equals(logoUrl, (String) imageView.getTag())) {
                PicListViewManager.getInstance().displayWithType(imageView, logoUrl, imageTag, -1);
                imageView.setTag(logoUrl);
                this.firstLoad = false;
            }
        }

        String name = this.product.name;
        // An empty or null name skips the update, so a reused row still shows the previous
        // product's name. The same holds for price and quantity below.
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }

        String price = this.product.price;
        if (!TextUtils.isEmpty(price)) {
            priceText.setText(price);
        }

        int hour = this.product.course_hours;
        // Zero hours is still shown, and only a negative value skips the text.
        if (hour >= 0) {
            hourText.setText(getResources().getString(R.string.order_manage_list_productHour, hour));
        }

        String num = this.product.quantity;
        if (!TextUtils.isEmpty(num)) {
            quantityText.setText(getResources().getString(R.string.order_info_layout2_num_mark, num));
        }
    }

}
