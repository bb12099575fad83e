/*
 * Robolectric tests that drive the teaching-style albums end to end: opening the albums, uploading
 * photos from the camera or the device gallery, tagging students and themes, viewing, filtering,
 * searching, sharing and deleting. Each test builds its state through the screens, uploading
 * photos with the helpers at the bottom rather than presetting data. Screens are chained by hand:
 * an intent is taken from the starting activity's shadow, launched with AppLauncher.start, and its
 * result is handed back with receiveResult so the caller reloads. The upload flow needs students
 * picked before confirming; a theme is tapped in between.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.AppLauncher.DeviceMediaStore;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** 风采相册：相册、照片上传（拍照/相册）、主题、搜索、分享，对后端替身运行。 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen: the generated search header is tall, the lists below it need room
@Config(qualifiers = "w360dp-h1200dp")
public class TeachingStyleJobsTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Runs before each test, so every test starts logged in with the media provider installed.
     */
    @Before
    public void setUp() throws Exception {
        // Logs in before any screen starts, so each screen opened below loads as a signed-in user.
        AppLauncher.login("13800000001", "123456");
        // the system's media provider: lists the device's pictures, scans the camera's output file
        DeviceMediaStore.install();
    }

    /** Home grid item 10 opens the albums; the agency's default album shows. */
    @Test
    public void homeGridOpensTheAlbums() throws Exception {
        // openAlbums asserts that the started screen is TeachingStyleActivity, so a wrong home
        // grid item fails there, not here.
        TeachingStyleActivity albums = openAlbums();
        // Passing the text list as the message prints every visible text when the album name is
        // missing.
        assertTrue(AppLauncher.texts(albums).toString(), AppLauncher.texts(albums).contains("默认相册"));
        // with albums, the no-photo message and its upload row are hidden
        assertFalse(albums.findViewById(R.id.rl_no_photo_msg1).isShown());
    }

    /** A camera photo goes to the upload screen, a class's students are tagged, it is uploaded. */
    @Test
    public void cameraPhotoIsUploadedWithStudentsAndTheme() throws Exception {
        // Camera flow: header button, choice dialog, camera intent, file written, result returned,
        // upload screen, result back to the albums.
        TeachingStyleActivity albums = openAlbums();
        // The right-hand button in the albums header opens the dialog whose second item starts the
        // camera.
        albums.findViewById(R.id.teaching_style).findViewById(R.id.rela_right).performClick();
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item2));
        // getNextStartedActivityForResult removes the intent from the shadow's queue, so the next
        // call below sees the upload screen's intent.
        Intent camera = shadowOf(albums).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the picture where the app asked for it
        writeJpeg(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The data intent is null, as a camera that was given EXTRA_OUTPUT may return; the app has
        // to read the file it named.
        shadowOf(albums).receiveResult(camera, Activity.RESULT_OK, null);

        Intent toUpload = shadowOf(albums).getNextStartedActivityForResult().intent;
        // upload() picks the first class's students and the 课堂瞬间 theme, confirms, and waits for
        // the screen to finish.
        Activity upload = upload(toUpload);
        assertTrue(AppLauncher.toast().contains("照片上传成功"));

        // Handing the upload screen's result back makes the albums screen reload its list.
        shadowOf(albums).receiveResult(toUpload, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        AppLauncher.settle(500);
        List<String> texts = AppLauncher.texts(albums);
        // The album's photo count is the second text after its name in the collected texts, so "1"
        // means the one photo just uploaded.
        assertEquals(texts.toString(), "1", texts.get(texts.indexOf("钢琴启蒙A班") + 2));
    }

    /** From the main "+": a device picture picked in the album is uploaded, then the albums open. */
    @Test
    public void plusMenuAlbumPictureIsUploadedThenAlbumsOpen() throws Exception {
        // The picture sits under the app's files directory, which the test can always write to.
        String picture = RuntimeEnvironment.getApplication().getFilesDir() + "/DCIM/outing.jpg";
        writeJpeg(picture);
        // Only paths in DeviceMediaStore.pictures are listed by the installed media provider, so
        // the gallery shows this picture.
        DeviceMediaStore.pictures.add(picture);
        Activity tabs = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        // The main "+" opens a dialog; its upload-picture entry opens a second dialog, whose third
        // item picks from the album.
        tabs.findViewById(R.id.btn_img_add).performClick();
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.img_upload_pic));
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item3));
        Intent toGallery = shadowOf(tabs).getNextStartedActivityForResult().intent;
        Activity gallery = AppLauncher.start(toGallery);
        AppLauncher.settle(500);
        // The first grid cell is the one picture added above; its select mark is touched, not the
        // cell, so it is ticked rather than opened.
        AppLauncher.touch(((android.widget.GridView) gallery.findViewById(R.id.grid_view)).getChildAt(0).findViewById(R.id.img_select));
        // The button text counts the selection, so "完成(1)" also checks that exactly one picture is
        // ticked.
        clickText(gallery, "完成(1)");
        shadowOf(tabs).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        Intent toUpload = shadowOf(tabs).getNextStartedActivityForResult().intent;
        Activity upload = upload(toUpload);
        // The tabs screen reacts to the result code alone here, so no data intent is passed.
        shadowOf(tabs).receiveResult(toUpload, shadowOf(upload).getResultCode(), null);
        // After the upload returns, the tabs screen starts the albums with a plain startActivity,
        // read from the shadow's other queue.
        Activity albums = AppLauncher.start(shadowOf(tabs).getNextStartedActivity());
        AppLauncher.settle(500);
        List<String> texts = AppLauncher.texts(albums);
        // Same count check as the camera test: the photo lands in the class album, read two texts
        // after its name.
        assertEquals(texts.toString(), "1", texts.get(texts.indexOf("钢琴启蒙A班") + 2));
    }

    /** Nothing is uploaded before students are chosen. */
    @Test
    public void uploadNeedsAStudent() throws Exception {
        // The upload screen opens with one photo and no students.
        Activity upload = openUploadWithAPhoto();
        // Confirming without students must only show a message.
        upload.findViewById(R.id.teaching_style_pic_upload_header).findViewById(R.id.rela_right).performClick();
        // The whole toast list is compared, so the no-student message must be the only toast
        // shown.
        assertEquals("[" + upload.getString(R.string.teaching_style_upload_no_student) + "]", AppLauncher.toast().toString());
        // The screen must stay open for the user to pick students.
        assertTrue(!upload.isFinishing());
    }

    /** Camera photos fill the upload screen's 9 places; the add tile then goes. */
    @Test
    public void ninthCameraPhotoTakesTheAddTilesPlace() throws Exception {
        // The screen starts with one photo, so eight more camera shots fill the nine places.
        Activity upload = openUploadWithAPhoto();
        android.widget.GridView grid = upload.findViewById(R.id.girdview_pic);
        for (int i = 0; i < 8; i++) {
            // the add tile is last: the grid is scrolled to its end first
            AppLauncher.drag(grid, 0, -3000);
            // After the scroll the last visible child is the add tile, which opens the same
            // camera/album dialog.
            AppLauncher.touch(grid.getChildAt(grid.getChildCount() - 1));
            AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item2));
            Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
            writeJpeg(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
            // Settling lets the grid rebuild before the next scroll, so the add tile is found in
            // its new place.
            AppLauncher.settle(500);
        }
        // 9 photos, and at the grid's end a photo, no add tile
        assertEquals(9, grid.getAdapter().getCount());
        AppLauncher.drag(grid, 0, -3000);
        // The last cell after scrolling must now be a photo whose add image is hidden.
        assertFalse(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img_photo_add).isShown());
    }

    /** An album's photos show grouped by day; selected in select mode, they are deleted. */
    @Test
    public void albumPhotosShowByDayAndSelectedOnesAreDeleted() throws Exception {
        // The photo is uploaded before the albums open, so the list loads with it.
        uploadPhoto();
        TeachingStyleActivity albums = openAlbums();
        Activity photos = openAlbum(albums, "钢琴启蒙A班");
        // The photo was uploaded during the test, so its day group is headed by today's date in
        // this format.
        String day = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        assertTrue(AppLauncher.texts(photos).toString(), AppLauncher.texts(photos).contains(day));

        View header = photos.findViewById(R.id.teaching_style_photo_alblum_header);
        // This header button enters select mode.
        header.findViewById(R.id.img_header_leftOfRight).performClick();
        // select mode: the title row and its buttons give way to the selection row
        assertTrue(!header.findViewById(R.id.img_header_leftOfRight).isShown());
        // Tapping the day's heading in select mode selects that day's photos, which the delete
        // then acts on.
        assertTrue(AppLauncher.clickText(photos.getWindow().getDecorView(), day));
        header.findViewById(R.id.img_delete).performClick();
        // The delete asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_confirm).performClick();
        // waitFor polls for up to 10 seconds while the delete request completes.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("删除成功"), 10000));
        AppLauncher.settle(500);
        // The day's only photo is gone, so its heading goes too.
        assertTrue(AppLauncher.texts(photos).toString(), !AppLauncher.texts(photos).contains(day));
        // selection mode is left: the add button is back
        assertTrue(photos.findViewById(R.id.img_btn_add).isShown());
    }

    /** Searching by a tagged student's name finds the photo. */
    @Test
    public void searchFindsPhotosByStudentName() throws Exception {
        // The helper's upload tags the first class's students, so the searched name belongs to a
        // tagged student.
        uploadPhoto();
        TeachingStyleActivity albums = openAlbums();
        // The albums header's left-of-right button starts the search screen with a plain
        // startActivity.
        albums.findViewById(R.id.teaching_style).findViewById(R.id.img_header_leftOfRight).performClick();
        Activity search = AppLauncher.start(shadowOf(albums).getNextStartedActivity());
        String day = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        // ExtendEditText wraps the real EditText, reached through getEditTxt.
        com.veldato.kezhansas.component.ExtendEditText find = search.findViewById(R.id.photo_search_header).findViewById(R.id.edit_find);
        find.getEditTxt().setText("刘子涵");
        // The search runs on text change; the longer settle lets it finish and the list load.
        AppLauncher.settle(800);
        // A match shows as a day group headed with today's date.
        assertTrue(AppLauncher.texts(search).toString(), AppLauncher.texts(search).contains(day));
    }

    /** An album's name and description are saved and shown again; then the album is deleted. */
    @Test
    public void albumDescriptionIsSavedThenAlbumDeleted() throws Exception {
        // An uploaded photo makes the class album appear for editing.
        uploadPhoto();
        TeachingStyleActivity albums = openAlbums();
        clickText(albums, "编辑");
        // The intent is kept so the edit screen can be reopened later and its result returned to
        // the albums.
        Intent toEdit = shadowOf(albums).getNextStartedActivityForResult().intent;
        Activity edit = AppLauncher.start(toEdit);
        AppLauncher.settle(500);
        assertTrue(AppLauncher.texts(edit).contains("钢琴启蒙A班"));
        // the name's field comes first; each field says what it takes
        assertEquals(edit.findViewById(R.id.photo_alblum_name), AppLauncher.firstEdit(edit.getWindow().getDecorView()));
        assertEquals("请输入相册名称", String.valueOf(((android.widget.EditText) edit.findViewById(R.id.photo_alblum_name)).getHint()));
        assertEquals("请输入相册描述", String.valueOf(((android.widget.EditText) edit.findViewById(R.id.et_photo_alblum_description)).getHint()));
        ((android.widget.EditText) edit.findViewById(R.id.et_photo_alblum_description)).setText("周六上午的钢琴课");
        ((android.widget.EditText) edit.findViewById(R.id.photo_alblum_name)).setText("钢琴启蒙B班");
        clickText(edit, "保存");
        // The edit screen finishes once the save request succeeds.
        assertTrue(AppLauncher.waitFor(edit::isFinishing, 10000));
        assertTrue(AppLauncher.toast().contains("保存成功"));

        // Reopening with the same intent loads the album again, so the fields show what was saved.
        Activity again = AppLauncher.start(toEdit);
        AppLauncher.settle(500);
        assertEquals("周六上午的钢琴课", ((android.widget.EditText) again.findViewById(R.id.et_photo_alblum_description)).getText().toString());
        assertEquals("钢琴启蒙B班", ((android.widget.EditText) again.findViewById(R.id.photo_alblum_name)).getText().toString());
        // The edit header's right-hand button deletes the album, after a confirmation dialog.
        again.findViewById(R.id.teaching_style_edit_photo_alblum).findViewById(R.id.rela_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_confirm).performClick();
        assertTrue(AppLauncher.waitFor(again::isFinishing, 10000));
        // Returning the result makes the albums screen reload without the album.
        shadowOf(albums).receiveResult(toEdit, shadowOf(again).getResultCode(), null);
        AppLauncher.settle(500);
        // The old class name must no longer appear in the album list.
        assertTrue(AppLauncher.texts(albums).toString(), !AppLauncher.texts(albums).contains("钢琴启蒙A班"));
    }

    /** Selected photos make a share page (its default title names the class) and the share choices open. */
    @Test
    public void selectedPhotosAreSharedAsAPage() throws Exception {
        // Same setup as above: one photo in the class album, opened in select mode.
        uploadPhoto();
        Activity photos = openAlbum(openAlbums(), "钢琴启蒙A班");
        View header = photos.findViewById(R.id.teaching_style_photo_alblum_header);
        header.findViewById(R.id.img_header_leftOfRight).performClick();
        // Tapping today's heading selects the day's photos to share.
        clickText(photos, new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()));
        header.findViewById(R.id.img_share).performClick();
        // The share screen is started with a plain startActivity.
        Activity share = AppLauncher.start(shadowOf(photos).getNextStartedActivity());
        android.widget.EditText title = share.findViewById(R.id.et_alblum_description);
        // The default title is built from the agency and class names.
        assertEquals("星光艺术の钢琴启蒙A班 成长点滴", title.getText().toString());
        // The share-info header's right-hand button builds the page, then opens the share dialog.
        share.findViewById(R.id.teaching_style_edit_share_info).findViewById(R.id.rela_right).performClick();
        // The dialog opens after the page is made, so the test waits until the newest dialog is a
        // showing ShareDialogV2.
        assertTrue(AppLauncher.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.veldato.kezhansas.activity.dialog.ShareDialogV2
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // Tapping the WeChat friends choice must leave a toast, checked next.
        assertTrue(AppLauncher.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友"));
        // WeChat is another app: on this device the app says it is missing
        assertEquals("[微信未安装]", AppLauncher.toast().toString());
    }

    /** A photo opened full-screen gets a theme; reopened from the reloaded list, it shows it. */
    @Test
    public void photoViewerSetsTheTheme() throws Exception {
        // The photo was uploaded with the 课堂瞬间 theme, which the viewer's bottom bar shows.
        uploadPhoto();
        Activity photos = openAlbum(openAlbums(), "钢琴启蒙A班");
        // openFirstPhoto opens the first cell of the first day grid.
        Activity viewer = openFirstPhoto(photos);
        // Tapping the current theme name opens the theme dialog.
        assertTrue(AppLauncher.clickText(viewer.findViewById(R.id.rl_bottom), "课堂瞬间"));
        Dialog themes = ShadowDialog.getLatestDialog();
        android.widget.GridView grid = themes.findViewById(R.id.girdview_theme);
        assertTrue(AppLauncher.clickText(grid, "作品展示"));
        // The theme is saved only when OK is pressed.
        AppLauncher.touch(themes.findViewById(R.id.text_ok));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("修改成功"), 10000));

        // The header's left-hand button leaves the viewer.
        viewer.findViewById(R.id.header).findViewById(R.id.rela_left).performClick();
        // The viewer's result makes the photo list reload, so the reopened photo shows the saved
        // theme.
        shadowOf(photos).receiveResult(viewer.getIntent(), shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        AppLauncher.settle(500);
        Activity again = openFirstPhoto(photos);
        // The theme comes from the reloaded list, not from the first viewer.
        assertEquals("作品展示", ((android.widget.TextView) again.findViewById(R.id.theme_name)).getText().toString());
    }

    /** Tagging students of another class moves the photo into that class's album. */
    @Test
    public void photoViewerTagsStudentsOfAnotherClass() throws Exception {
        uploadPhoto();
        TeachingStyleActivity albums = openAlbums();
        Activity photos = openAlbum(albums, "钢琴启蒙A班");
        Activity viewer = openFirstPhoto(photos);
        // The students row starts the student picker for result.
        AppLauncher.touch(viewer.findViewById(R.id.rl_photo_student));
        Intent toStudents = shadowOf(viewer).getNextStartedActivityForResult().intent;
        Activity students = AppLauncher.start(toStudents);
        AppLauncher.settle(500);
        // The class list sits inside a MsgPage; only rows already laid out are children.
        android.widget.ListView classes = ((com.veldato.kezhansas.msglist.MsgPage) students.findViewById(R.id.msgpage)).getListView();
        List<View> selects = new ArrayList<>();
        // Rows without a select button are skipped, so the list index counts selectable rows only.
        for (int i = 0; i < classes.getChildCount(); i++) {
            View select = classes.getChildAt(i).findViewById(R.id.btn_select);
            if (select != null) {
                selects.add(select);
            }
        }
        // The second selectable row is the other class, chosen whole.
        AppLauncher.touch(selects.get(1)); // 创意美术周六班
        students.findViewById(R.id.teaching_style_stu_list).findViewById(R.id.rela_right).performClick();
        // The viewer saves the new tags when the picker's result comes back.
        shadowOf(viewer).receiveResult(toStudents, shadowOf(students).getResultCode(), shadowOf(students).getResultIntent());
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("修改成功"), 10000));

        viewer.findViewById(R.id.header).findViewById(R.id.rela_left).performClick();
        // The photo list reloads from the viewer's result.
        shadowOf(photos).receiveResult(viewer.getIntent(), shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        AppLauncher.settle(300);
        photos.findViewById(R.id.teaching_style_photo_alblum_header).findViewById(R.id.rela_left).performClick();
        // Backing out of the album and returning its result makes the album list recount.
        shadowOf(albums).receiveResult(photos.getIntent(), shadowOf(photos).getResultCode(), null);
        AppLauncher.settle(500);
        List<String> texts = AppLauncher.texts(albums);
        // The photo moved: the other class now counts 1, read two texts after its name as in the
        // upload tests.
        assertEquals(texts.toString(), "1", texts.get(texts.indexOf("创意美术周六班") + 2));
        // The first class's album remains, now with a count of 0.
        assertEquals(texts.toString(), "0", texts.get(texts.indexOf("钢琴启蒙A班") + 2));
    }

    /** Tapping the photo in the viewer hides the bars, tapping again shows them again. */
    @Test
    @Config(shadows = DeviceViewAnimator.class)
    public void photoViewerTapsToggleTheBars() throws Exception {
        // The test runs with the DeviceViewAnimator shadow in place of the default one.
        uploadPhoto();
        Activity viewer = openFirstPhoto(openAlbum(openAlbums(), "钢琴启蒙A班"));
        // The taps go to the full-size image view.
        for (int i = 0; i < 3; i++) {
            AppLauncher.touch(viewer.findViewById(R.id.img_view));
        }
        // After the third tap the header must be visible again.
        assertTrue(viewer.findViewById(R.id.header).isShown());
    }

    /** Filtering an album by a theme lists the photos of that theme. */
    @Test
    public void albumFilterByThemeListsItsPhotos() throws Exception {
        // The uploaded photo has the 课堂瞬间 theme.
        uploadPhoto();
        Activity photos = openAlbum(openAlbums(), "钢琴启蒙A班");
        // The album header's right-hand button opens the filter screen for result.
        photos.findViewById(R.id.teaching_style_photo_alblum_header).findViewById(R.id.rela_right).performClick();
        Activity filter = AppLauncher.start(shadowOf(photos).getNextStartedActivityForResult().intent);
        AppLauncher.settle(500);
        String day = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        android.widget.GridView themes = filter.findViewById(R.id.girdview);
        // 开始时间 first, then 结束时间, then the themes
        int[] start = new int[2], end = new int[2], grid = new int[2];
        filter.findViewById(R.id.start_time).getLocationInWindow(start);
        filter.findViewById(R.id.end_time).getLocationInWindow(end);
        themes.getLocationInWindow(grid);
        assertTrue(start[1] < end[1] && end[1] < grid[1]);
        // the photo's theme is 课堂瞬间 (first): 作品展示 finds nothing, 课堂瞬间 finds it
        assertTrue(AppLauncher.clickText(themes, "作品展示"));
        filter.findViewById(R.id.btn_search).performClick();
        // Each search starts a new result screen for result; the filter screen stays open for the
        // next search.
        Activity other = AppLauncher.start(shadowOf(filter).getNextStartedActivityForResult().intent);
        AppLauncher.settle(500);
        // No photo has this theme, so no day heading shows.
        assertTrue(AppLauncher.texts(other).toString(), !AppLauncher.texts(other).contains(day));
        // The second tap takes 作品展示 out of the choice, so the next search filters by 课堂瞬间 alone.
        assertTrue(AppLauncher.clickText(themes, "作品展示"));
        assertTrue(AppLauncher.clickText(themes, "课堂瞬间"));
        filter.findViewById(R.id.btn_search).performClick();
        Activity result = AppLauncher.start(shadowOf(filter).getNextStartedActivityForResult().intent);
        AppLauncher.settle(500);
        // The one photo with this theme shows under today's heading.
        assertTrue(AppLauncher.texts(result).toString(), AppLauncher.texts(result).contains(day));
    }

    /** A photo deleted on the filter result screen leaves the other photo of the theme listed. */
    @Test
    public void filterResultKeepsTheOtherPhotoAfterADelete() throws Exception {
        // Two uploads give two photos on the same day with the same theme.
        uploadPhoto();
        uploadPhoto();
        Activity photos = openAlbum(openAlbums(), "钢琴启蒙A班");
        AppLauncher.touch(photos.findViewById(R.id.teaching_style_photo_alblum_header).findViewById(R.id.rela_right));
        Activity filter = AppLauncher.start(shadowOf(photos).getNextStartedActivityForResult().intent);
        AppLauncher.settle(500);
        // Only 课堂瞬间 is chosen, so both photos match.
        assertTrue(AppLauncher.clickText(filter.findViewById(R.id.girdview), "课堂瞬间"));
        AppLauncher.touch(filter.findViewById(R.id.btn_search));
        Activity result = AppLauncher.start(shadowOf(filter).getNextStartedActivityForResult().intent);
        AppLauncher.settle(500);
        // A long press enters select mode on the result screen.
        longPress(((android.widget.GridView) result.findViewById(R.id.grid_view)).getChildAt(0));
        // The tap after the long press selects the first photo.
        AppLauncher.touch(((android.widget.GridView) result.findViewById(R.id.grid_view)).getChildAt(0));
        AppLauncher.touch(result.findViewById(R.id.teaching_style_filter_result).findViewById(R.id.img_delete));
        // The delete needs confirmation.
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_confirm));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("删除成功"), 10000));
        AppLauncher.settle(500);
        String day = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        // The day heading stays since one photo remains.
        assertTrue(AppLauncher.texts(result).toString(), AppLauncher.texts(result).contains(day));
        // One cell is left in the day's grid after the delete.
        assertEquals(1, ((android.widget.GridView) result.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    /** From the photo viewer, a "fast photo" card shows the photo's class, theme and agency; it is saved. */
    @Test
    public void fastPhotoCardShowsThePhotosInfoAndIsSaved() throws Exception {
        // The viewer opens the uploaded class photo with its 课堂瞬间 theme.
        uploadPhoto();
        Activity viewer = openFirstPhoto(openAlbum(openAlbums(), "钢琴启蒙A班"));
        // The viewer header's right-hand button opens the share dialog.
        viewer.findViewById(R.id.header).findViewById(R.id.rela_right).performClick();
        AppLauncher.settle(300);
        Dialog share = ShadowDialog.getLatestDialog();
        // the 快速分享 row shows its own picture
        android.widget.ImageView picture = share.findViewById(R.id.img_fast_photo);
        // The picture must be visible, have a drawable, and sit directly in the layout_qq row.
        assertTrue(picture.isShown() && picture.getDrawable() != null && picture.getParent() == share.findViewById(R.id.layout_qq));
        assertTrue(AppLauncher.clickText(share.getWindow().getDecorView(), "快速分享"));
        // The fast-share card is started with a plain startActivity.
        Activity card = AppLauncher.start(shadowOf(viewer).getNextStartedActivity());
        AppLauncher.settle(500);
        List<String> texts = AppLauncher.texts(card);
        // The card shows the class name, the theme and the agency line read from the photo's data.
        assertTrue(texts.toString(), texts.contains("钢琴启蒙A班") && texts.contains("课堂瞬间") && texts.contains("by:星光艺术培训中心"));
        assertTrue(texts.toString(), texts.contains("点击标题可修改"));
        // the white part drawn into the picture holds the card; the screen's root spans the window, so no keyboard is seen
        View background = card.findViewById(R.id.ll_ed_background);
        // Each of the four views must be found inside ll_ed_background, the part drawn into the
        // picture.
        for (int id : new int[]{R.id.fast_photo_img, R.id.img_qrcode, R.id.txt_agency_name, R.id.txt_class_name}) {
            assertNotNull(background.findViewById(id));
        }
        // The title field shows no cursor until it is touched.
        assertFalse(((android.widget.EditText) card.findViewById(R.id.et_title)).isCursorVisible());
        // The card header's right-hand button opens the save dialog.
        card.findViewById(R.id.edit_fast_photo_header).findViewById(R.id.rela_right).performClick();
        AppLauncher.settle(300);
        assertTrue(AppLauncher.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片"));
        // The toast list is the failure message if saving times out.
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(() -> AppLauncher.toast().contains("保存成功"), 10000));
    }

    /** Add photos: a picture picked in the device album is uploaded into the open album. */
    @Test
    public void galleryPhotoIsAddedToTheAlbum() throws Exception {
        // The first upload makes the class album with one photo.
        uploadPhoto();
        Activity photos = openAlbum(openAlbums(), "钢琴启蒙A班");
        // a picture on the device, which the media provider lists
        String picture = RuntimeEnvironment.getApplication().getFilesDir() + "/DCIM/lesson.jpg";
        writeJpeg(picture);
        // The media provider lists only registered paths, so the gallery shows this picture.
        DeviceMediaStore.pictures.add(picture);
        // The add button in the album opens the camera/album dialog; its third item is the album.
        photos.findViewById(R.id.img_btn_add).performClick();
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item3));
        Intent toGallery = shadowOf(photos).getNextStartedActivityForResult().intent;
        Activity gallery = AppLauncher.start(toGallery);
        AppLauncher.settle(500);
        android.widget.GridView grid = gallery.findViewById(R.id.grid_view);
        // The select mark is touched so the picture is ticked, not opened.
        AppLauncher.touch(grid.getChildAt(0).findViewById(R.id.img_select));
        clickText(gallery, "完成(1)");
        shadowOf(photos).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        Intent toUpload = shadowOf(photos).getNextStartedActivityForResult().intent;
        // The upload screen is started with this key_id value, checked before upload() runs it.
        assertEquals("401", toUpload.getStringExtra("key_id"));
        Activity upload = upload(toUpload);
        // The album reloads when the upload result comes back.
        shadowOf(photos).receiveResult(toUpload, shadowOf(upload).getResultCode(), null);
        AppLauncher.settle(500);
        android.widget.GridView day = photos.findViewById(R.id.grid_view);
        // Today's grid holds the earlier photo and the added one.
        assertEquals(2, day.getAdapter().getCount());
    }

    /**
     * Opens the first photo of the first day grid in the viewer; findViewById returns the first
     * grid_view in the tree.
     */
    private Activity openFirstPhoto(Activity photos) throws Exception {
        // findViewById returns the first matching view, so with several day groups this is the
        // first one's grid.
        android.widget.GridView grid = photos.findViewById(R.id.grid_view);
        AppLauncher.touch(grid.getChildAt(0));
        // The viewer is started for result; callers hand its result back to reload the list.
        Activity viewer = AppLauncher.start(shadowOf(photos).getNextStartedActivityForResult().intent);
        AppLauncher.settle(500);
        return viewer;
    }

    /**
     * Starts the tabs and the home screen, taps the albums grid item, checks the started class and
     * launches it.
     */
    private TeachingStyleActivity openAlbums() throws Exception {
        Activity tabs = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        Activity home = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class), tabs);
        AppLauncher.settle(300);
        // This grid item on the home screen opens the albums.
        AppLauncher.touch(home.findViewById(R.id.girditemview_13));
        Intent next = shadowOf(home).getNextStartedActivity();
        // A wrong grid item fails here with the started class's name.
        assertEquals(TeachingStyleActivity.class.getName(), next.getComponent().getClassName());
        TeachingStyleActivity albums = (TeachingStyleActivity) AppLauncher.start(next);
        AppLauncher.settle(500);
        return albums;
    }

    /** Opens the named album from the album grid. */
    private Activity openAlbum(TeachingStyleActivity albums, String name) throws Exception {
        // The album is found by its name's text in the album grid; a missing name fails the
        // assertion.
        assertTrue(AppLauncher.clickText(albums.findViewById(R.id.girdview), name));
        // The album screen is started for result, so callers can return its result to reload the
        // counts.
        Activity photos = AppLauncher.start(shadowOf(albums).getNextStartedActivityForResult().intent);
        AppLauncher.settle(500);
        return photos;
    }

    /** A class photo uploaded through the upload screen (the students pick the class). */
    private void uploadPhoto() throws Exception {
        // createPhotoPath gives the path the camera flow would use; the file is written there.
        String path = com.veldato.common.storage.ImageFileUtil.createPhotoPath();
        writeJpeg(path);
        // The key_name extra carries the photo path, as when the camera opens the upload screen.
        upload(new Intent(RuntimeEnvironment.getApplication(), TeachingStylePicUploadFilterActivity.class).putExtra("key_name", path));
    }

    /**
     * Steps run in this order: students, then the theme, then confirm; without students the
     * confirm only shows a message.
     */
    private Activity upload(Intent toUpload) throws Exception {
        Activity upload = AppLauncher.start(toUpload);
        AppLauncher.settle(500);
        pickClassStudents(upload);
        clickText(upload, "课堂瞬间");
        upload.findViewById(R.id.teaching_style_pic_upload_header).findViewById(R.id.rela_right).performClick();
        // waitFor polls up to 10 seconds for the screen to finish after the upload; on failure the
        // toasts are printed.
        assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(upload::isFinishing, 10000));
        return upload;
    }

    /** Opens the student picker the upload screen starts, selects the first class whole, confirms. */
    private void pickClassStudents(Activity upload) throws Exception {
        // The student-name row starts the picker for result.
        AppLauncher.touch(upload.findViewById(R.id.item_pic_student_name));
        Intent toStudents = shadowOf(upload).getNextStartedActivityForResult().intent;
        Activity students = AppLauncher.start(toStudents);
        AppLauncher.settle(500);
        // The first btn_select in the view tree belongs to the first class row, which selects that
        // whole class.
        AppLauncher.touch(students.findViewById(R.id.btn_select));
        students.findViewById(R.id.teaching_style_stu_list).findViewById(R.id.rela_right).performClick();
        // The picker finishes at once on confirm, so this check needs no wait.
        assertTrue(students.isFinishing());
        // The upload screen reads the chosen students from the picker's result intent.
        shadowOf(upload).receiveResult(toStudents, shadowOf(students).getResultCode(), shadowOf(students).getResultIntent());
    }

    /** ViewAnimator as on a device: Robolectric's stand-in divides by the child count in showNext, a device wraps to 0. */
    @org.robolectric.annotation.Implements(android.widget.ViewAnimator.class)
    public static class DeviceViewAnimator extends org.robolectric.shadows.ShadowViewGroup {
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View v) {
        // Touch events go to the root view, so the rectangle is moved into the root's coordinates;
        // the root must be a ViewGroup.
        View root = v.getRootView();
        android.graphics.Rect at = new android.graphics.Rect();
        v.getDrawingRect(at);
        ((android.view.ViewGroup) root).offsetDescendantRectToMyCoords(v, at);
        // Both events share the same down time, so they form one gesture.
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        // The main looper's clock moves past the long-press timeout plus a 300 ms margin, so the
        // posted long-press check runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 300));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        // Idling runs whatever the lift posted, such as a click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The upload screen as the camera opens it, with one photo. */
    private static Activity openUploadWithAPhoto() throws Exception {
        // Same path and extra as uploadPhoto, but the screen is left open with no students chosen.
        String path = com.veldato.common.storage.ImageFileUtil.createPhotoPath();
        writeJpeg(path);
        Activity upload = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), TeachingStylePicUploadFilterActivity.class).putExtra("key_name", path));
        AppLauncher.settle(500);
        return upload;
    }

    private static void writeJpeg(String path) throws Exception {
        // The parent folder, such as DCIM, may not exist yet; mkdirs creates it and does nothing
        // when it already exists.
        new File(path).getParentFile().mkdirs();
        // An 8×8 bitmap is enough to make a JPEG file that decodes.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        // try-with-resources closes the stream even when compression throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Taps the first view showing the text on the activity's window, and fails listing every
     * visible text when none shows it.
     */
    private static void clickText(Activity a, String text) {
        assertTrue(text + " not in " + AppLauncher.texts(a), AppLauncher.clickText(a.getWindow().getDecorView(), text));
    }
}
