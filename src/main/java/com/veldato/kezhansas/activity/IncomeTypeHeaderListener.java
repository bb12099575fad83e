/*
 * Reuses HeaderBackListener so the back button closes IncomeTypeActivity with no result set.
 */
package com.veldato.kezhansas.activity;

/**
 * 收入/支出类型头部：返回关闭界面，不带结果
 */
public class IncomeTypeHeaderListener extends HeaderBackListener {

    public IncomeTypeHeaderListener(IncomeTypeActivity activity) {
        super(activity);
    }
}
