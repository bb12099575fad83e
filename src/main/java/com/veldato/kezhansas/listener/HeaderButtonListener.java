/*
 * Base class for header callbacks: each primary handler forwards to a fixed set of alias methods,
 * all empty here, so a subclass overrides whichever alias its page uses.
 */
package com.veldato.kezhansas.listener;

/**
 * 头部按钮回调。KeZhanHeader、KeZhanTeachingStylePhotoHeader、StatisticalHeader 只调用
 * onLeftClick / onRightClick / onTitleClick / onRightExtraClick / onRightButtonClick /
 * onCloseClick / onShareClick / onDeleteClick；其余方法是同一按钮在各页面里的别名，
 * 由被调用的方法转交，所以页面只需重写其中一个名字。所有方法默认为空。
 */
public class HeaderButtonListener {

    /** 左侧(返回)按钮 */
    public void onLeftClick() {
        // Every alias is called in turn, so a page that overrides both onBack and onBackClick runs
        // both on a single tap.
        onBackClick();
        onBack();
        onBackClicked();
        onBtnLeftClick();
        onLeftBtnClick();
        onButtonClick();
        onBtnClick();
        onIBtnClick();
    }

    /** 右侧按钮 */
    public void onRightClick() {
        // The right button reaches onNext, onTodayClicked, onAddClick and onAddPhoto, one after
        // another.
        onNext();
        onTodayClicked();
        onAddClick();
        onAddPhoto();
    }

    /** 标题 */
    public void onTitleClick() {
        onTitleClicked();
    }

    /** 右侧文字按钮或右侧附加图片 */
    public void onRightExtraClick() {
        onRightBtnClick();
        onClearClick();
        onSearchClick();
        onMoreClick();
        onSelectMode();
    }

    /** StatisticalHeader 的右侧文字按钮 */
    public void onRightButtonClick() {
        onRightTextClick();
    }

    /** 选择模式下的关闭 */
    public void onCloseClick() {
        onCancelSelect();
        // onClearClick is also reached from onRightExtraClick, so an override of it runs for both
        // the close button and the right extra button.
        onClearClick();
    }

    public void onShareClick() {
        onShare();
        // The share button also reaches onConfirmClick; a page overriding both onShare and
        // onConfirmClick gets both on one tap.
        onConfirmClick();
    }

    public void onDeleteClick() {
        // The delete button reaches only onOperation.
        onOperation();
    }

    public void onBackClick() {}
    public void onBack() {}
    public void onBackClicked() {}
    public void onBtnLeftClick() {}
    public void onLeftBtnClick() {}
    public void onButtonClick() {}
    public void onBtnClick() {}
    public void onIBtnClick() {}
    public void onNext() {}
    public void onTodayClicked() {}
    public void onAddClick() {}
    public void onAddPhoto() {}
    public void onTitleClicked() {}
    public void onRightBtnClick() {}
    public void onClearClick() {}
    public void onSearchClick() {}
    public void onMoreClick() {}
    public void onSelectMode() {}
    public void onRightTextClick() {}
    public void onCancelSelect() {}
    public void onShare() {}
    public void onConfirmClick() {}
    public void onOperation() {}
}
