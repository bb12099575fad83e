/*
 * Returns the tapped income/expense type to the caller: the whole PPayType goes under key_public
 * and its type_name under key_data, with RESULT_OK, and then the activity finishes.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldato.kezhansas.entity.PPayType;

/**
 * 选中一个类型：类型放在 "key_public"，名称放在 "key_data" 返回
 */
public class IncomeTypeItemClickListener implements AdapterView.OnItemClickListener {

    private IncomeTypeActivity activity;

    public IncomeTypeItemClickListener(IncomeTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object comes from the list's adapter, so rows that are not types can yield
        // objects of other classes.
        Object item = parent.getItemAtPosition(position);
        // 底部栏等非类型的行不处理
        if (!(item instanceof PPayType)) {
            return;
        }
        PPayType payType = (PPayType) item;
        Intent data = new Intent();
        data.putExtra("key_public", payType);
        data.putExtra("key_data", payType.type_name);
        // The result has to be set before finish() for the caller to receive it.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
