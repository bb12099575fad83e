/*
 * Opens the app's shared pickers from the screens that use them, with a logged-in user and the
 * Backend rule's server. On the add-student form it picks courses and a student source; on the
 * agency info screen it picks working days and an address. It also picks and deletes a photo
 * through the album opened from the add-course form, and follows the about page to its web view
 * and sharing. A bare Activity is the launcher: IntentUtil starts each screen from it, and
 * AppLauncher turns Robolectric's recorded started intent into a running activity.
 * AppLauncher.pickFor gives a callback the screen that the form opened, and the callback taps rows
 * there.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.AppLauncher.DeviceMediaStore;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.util.IntentUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The shared pickers, each used once from a screen that opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PickerJobsTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * A bare Activity is built again for each test and is used only as the context that IntentUtil
     * starts screens from.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        AppLauncher.login("13800000001", "123456");
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Activity opened(Activity from) throws InterruptedException {
        // Takes the next intent recorded as started from the given activity, so it must follow the
        // call that opened the screen. The 600 ms settle lets the screen's first load finish.
        Activity a = AppLauncher.start(shadowOf(from).getNextStartedActivity());
        AppLauncher.settle(600);
        return a;
    }

    /** Puts a finger on the row of the screen's list that shows the text. */
    private void tapRow(Activity a, String text) {
        // clickText reports whether a view showing the text was found and clicked. On failure the
        // message lists every text on the screen, to show what was there instead.
        assertTrue(text + " not listed in " + AppLauncher.texts(a), AppLauncher.clickText(a.getWindow().getDecorView(), text));
    }

    @Test
    public void pickCoursesForANewStudent() throws Exception {
        IntentUtil.startAddStudentType1(home, 1);
        // The add form is started for a result, so its intent is read from the for-result record
        // rather than the plain next started activity.
        Activity add = AppLauncher.start(shadowOf(home).getNextStartedActivityForResult().intent);
        AppLauncher.touch(add.findViewById(R.id.item_course).findViewById(R.id.text_info));
        AppLauncher.pickFor(add, list -> {
            tapRow(list, "少儿钢琴启蒙");
            tapRow(list, "儿童创意美术");
            list.findViewById(R.id.rela_right).performClick();
        });
        List<String> texts = AppLauncher.texts(add);
        // Both picked course names have to show on the form, in either order.
        assertTrue(texts.toString(), texts.toString().contains("少儿钢琴启蒙") && texts.toString().contains("儿童创意美术"));
        // reopened with both picked, the list pulled down to reload, then back: nothing changed, so no question
        AppLauncher.touch(add.findViewById(R.id.item_course).findViewById(R.id.text_info));
        Activity again = AppLauncher.start(shadowOf(add).getNextStartedActivityForResult().intent);
        AppLauncher.settle(600);
        // Drags the reopened course list down 600 px to trigger a reload, and waits 800 ms for it
        // before back is pressed.
        AppLauncher.drag(((com.veldato.kezhansas.msglist.MsgPage) again.findViewById(R.id.mMsgPage)).getListView(), 0, 600);
        AppLauncher.settle(800);
        AppLauncher.touch(again.findViewById(R.id.rela_left));
        assertTrue(again.isFinishing());
    }

    @Test
    public void pickAStudentSource() throws Exception {
        IntentUtil.startAddStudentType1(home, 1);
        Activity add = AppLauncher.start(shadowOf(home).getNextStartedActivityForResult().intent);
        AppLauncher.touch(add.findViewById(R.id.item_src).findViewById(R.id.edit_info));
        AppLauncher.pickFor(add, list -> tapRow(list, "地推活动"));
        assertTrue(AppLauncher.texts(add).toString(), AppLauncher.texts(add).contains("地推活动"));
        // the phone turns: the form is made again and still shows the source picked
        Activity turned = AppLauncher.turned(add);
        // firstEdit gives the first input inside the source item. Its text surviving the recreated
        // activity shows that the picked source is kept when the phone turns.
        org.junit.Assert.assertEquals("地推活动", AppLauncher.firstEdit(turned.findViewById(R.id.item_src)).getText().toString());
    }

    @Test
    public void pickTheAgencysWorkingDays() throws Exception {
        IntentUtil.startAgencyInfo(home);
        Activity info = opened(home);
        AppLauncher.touch(info.findViewById(R.id.item_work_every_weekly).findViewById(R.id.edit_txt));
        // Each tapped row toggles a day and rela_right confirms. The result is joined with commas
        // in week order, not tap order, so the two taps land between the days that were already
        // set.
        AppLauncher.pickFor(info, days -> {
            tapRow(days, "周二");
            tapRow(days, "周六");
            days.findViewById(R.id.rela_right).performClick();
        });
        // 周一 and 周日 were already working days ("周一至周日")
        assertTrue(AppLauncher.texts(info).toString(), AppLauncher.texts(info).contains("周一,周二,周六,周日"));
    }

    private static android.webkit.WebView findWeb(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        // The instanceof test in the loop condition stops the search at a leaf that is not a
        // WebView, which then returns null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = findWeb(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** About → more: the app hands the page to the web view; its share sends 微信好友 to a WeChat chat, 朋友圈 to the timeline. */
    @Test
    @Config(shadows = AppLauncher.WeChat.class)
    public void openTheAboutPage() throws Exception {
        IntentUtil.startAboutUs(home);
        Activity about = opened(home);
        AppLauncher.touch(about.findViewById(R.id.item_about_more));
        Activity web = opened(about);
        assertTrue(web instanceof WebViewActivity);
        // the page itself is not fetched here (no network under the test); the app hands its address to the web view
        android.webkit.WebView page = findWeb(web.findViewById(R.id.webview));
        assertNotNull(page);
        org.junit.Assert.assertEquals("http://about.example/html/about/about.html", shadowOf(page).getLastLoadedUrl());
        // The share touch runs inside the WeChat shadow's helper, and its returned string records
        // the two share targets in the order they were used.
        org.junit.Assert.assertEquals("[true, false]", AppLauncher.WeChat.shareToFriendsThenMoments(() -> AppLauncher.touch(web.findViewById(R.id.img_share))));
        // After sharing, the share icon still has to carry an image.
        assertNotNull(((android.widget.ImageView) web.findViewById(R.id.img_share)).getDrawable());
    }

    @Test
    public void findTheAgencysAddress() throws Exception {
        IntentUtil.startAgencyInfo(home);
        Activity info = opened(home);
        AppLauncher.touch(info.findViewById(R.id.item_agency_address).findViewById(R.id.edit_txt));
        AppLauncher.pickFor(info, search -> {
            ((TextView) search.findViewById(R.id.edit_keyWord)).setText("王府井");
            // settle throws InterruptedException, which this callback cannot pass on, so it is
            // rethrown as an AssertionError to fail the test. The 600 ms wait lets the keyword
            // search return before the row is tapped.
            try {
                AppLauncher.settle(600);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            tapRow(search, "王府井百货大楼");
        });
        assertTrue(AppLauncher.texts(info).toString(), AppLauncher.texts(info).contains("王府井百货大楼"));
    }

    @Test
    public void previewAPickedPhotoAndDeleteIt() throws Exception {
        // A 32 by 32 JPEG at quality 90 in the cache dir gives the album exactly one photo to list
        // once its path is installed.
        java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (java.io.FileOutputStream f = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, f);
        }
        DeviceMediaStore.install(file.getPath());
        IntentUtil.startAddCourseWithPublic0(home, 2);
        Activity add = AppLauncher.start(shadowOf(home).getNextStartedActivityForResult().intent);
        add.findViewById(R.id.img_pic).performClick();
        // Touches the third item of each showing dialog that has one, which starts the album for a
        // result.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.textView_dialog_modify_item3) != null) {
                AppLauncher.touch(d.findViewById(R.id.textView_dialog_modify_item3));
            }
        }
        Activity album = AppLauncher.start(shadowOf(add).getNextStartedActivityForResult().intent);
        AppLauncher.settle(600);
        android.widget.GridView grid = album.findViewById(R.id.grid_view);
        AppLauncher.touch(grid.getChildAt(0).findViewById(R.id.img_select));
        ViewGroup buttons = album.findViewById(R.id.btn_area);
        TextView done = null;
        // Keeps the last button whose text starts with 完成. Its label carries the selection count,
        // so one selected photo reads 完成(1).
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView b = (TextView) buttons.getChildAt(i);
            if (b.getText().toString().startsWith("完成")) {
                done = b;
            }
        }
        org.junit.Assert.assertEquals("完成(1)", done.getText().toString());
        // 预览 → the preview deletes the photo, and the album drops it from the selection
        buttons.getChildAt(0).performClick();
        // In the preview, rela_right asks to delete the photo, and btn_exist in the confirm dialog
        // carries it out.
        AppLauncher.pickFor(album, scan -> {
            scan.findViewById(R.id.rela_right).performClick();
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.btn_exist) != null) {
                    d.findViewById(R.id.btn_exist).performClick();
                }
            }
        });
        // The same button object is read again: with its only photo deleted the count is gone, and
        // the label falls back to the bare 完成.
        org.junit.Assert.assertEquals("完成", done.getText().toString());
    }
}
