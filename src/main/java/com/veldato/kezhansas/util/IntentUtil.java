/*
 * Static helpers that each build an explicit Intent for one app screen, or an implicit one for a
 * system action (camera capture, image crop, dialing, URL viewing, media scan), attach extras and
 * start it. Extras travel under a small set of shared string keys such as key_public, key_id,
 * key_type and key_pos. The value type and meaning under a key change from target to target, so a
 * receiving screen must read each key with the type its own launcher writes. Many Activity-taking
 * helpers use startActivityForResult, so the reply returns to the caller's onActivityResult under
 * the given request code; Context-taking ones use startActivity, and the picture-scan helpers pick
 * between the two by checking whether the Context is an Activity. Many public methods are thin
 * wrappers that fix constant arguments and delegate, the class holds no fields, and
 * parseActionLink with parseQueryParams is the one path that parses text rather than launching.
 */
package com.veldato.kezhansas.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.veldato.common.entity.LogEntity;
import com.veldato.common.log.LogUtils;
import com.veldato.common.storage.StoragePaths;
import com.veldato.kezhansas.activity.AboutUsActivity;
import com.veldato.kezhansas.activity.AddCourseActivity;
import com.veldato.kezhansas.activity.AddCourseArrangeActivity;
import com.veldato.kezhansas.activity.AddDepartmentActivity;
import com.veldato.kezhansas.activity.AddFollowActivity;
import com.veldato.kezhansas.activity.AddJobActivity;
import com.veldato.kezhansas.activity.AddStudentActivity;
import com.veldato.kezhansas.activity.AddTeacherActivity;
import com.veldato.kezhansas.activity.AddTwoDepartmentActivity;
import com.veldato.kezhansas.activity.AddressSearchActivity;
import com.veldato.kezhansas.activity.AgencyInfoActivity;
import com.veldato.kezhansas.activity.AgencyInfoPicV2Activity;
import com.veldato.kezhansas.activity.AgencyManagerActivity;
import com.veldato.kezhansas.activity.ArrangeCourseList;
import com.veldato.kezhansas.activity.ArrangeCourseStuActivity;
import com.veldato.kezhansas.activity.ArrangeCoursesActivity;
import com.veldato.kezhansas.activity.BankAccActivity;
import com.veldato.kezhansas.activity.BankListActivity;
import com.veldato.kezhansas.activity.BankProvinceListActivity;
import com.veldato.kezhansas.activity.ContactsActivity;
import com.veldato.kezhansas.activity.ContactsSearchActivity;
import com.veldato.kezhansas.activity.CourseAgencyListActivity;
import com.veldato.kezhansas.activity.CourseCategoryActivity;
import com.veldato.kezhansas.activity.CourseListActivity;
import com.veldato.kezhansas.activity.DepartMentManagerActivity;
import com.veldato.kezhansas.activity.DepartmentListV2Activity;
import com.veldato.kezhansas.activity.EditShareInfoActivity;
import com.veldato.kezhansas.activity.EditStaffActivity;
import com.veldato.kezhansas.activity.EditThreeDepartmentActivity;
import com.veldato.kezhansas.activity.FillInfoFirstActivity;
import com.veldato.kezhansas.activity.FillInfoSecondActivity;
import com.veldato.kezhansas.activity.FillInfoThirdActivity;
import com.veldato.kezhansas.activity.HasShelveCourseListActivity;
import com.veldato.kezhansas.activity.InviteStaffActivity;
import com.veldato.kezhansas.activity.JobManagerActivity;
import com.veldato.kezhansas.activity.KzBizActivity;
import com.veldato.kezhansas.activity.LocalPicScanTeachingStyleActivity;
import com.veldato.kezhansas.activity.LogDetailActivity;
import com.veldato.kezhansas.activity.LoginActivity;
import com.veldato.kezhansas.activity.LoginPreActivity;
import com.veldato.kezhansas.activity.MainTabActivity;
import com.veldato.kezhansas.activity.MarketingEventRegisterNumActivity;
import com.veldato.kezhansas.activity.MarketingManagerActivity;
import com.veldato.kezhansas.activity.MarketingManagerGatherInformationActivity;
import com.veldato.kezhansas.activity.MarketingManagerProductQrcodeActivity;
import com.veldato.kezhansas.activity.MarketingManagerSelectStaffActivity;
import com.veldato.kezhansas.activity.MarketingManagerSettingInformationActivity;
import com.veldato.kezhansas.activity.MarketingManagerUserBrowsePageActivity;
import com.veldato.kezhansas.activity.MarketingQrcodeActivity;
import com.veldato.kezhansas.activity.ModifyPwdActivity;
import com.veldato.kezhansas.activity.MyCourseActivity;
import com.veldato.kezhansas.activity.NewerTaskActivity;
import com.veldato.kezhansas.activity.NotificationSettingActivity;
import com.veldato.kezhansas.activity.OrderGuideActivity;
import com.veldato.kezhansas.activity.OrderInfoActivity;
import com.veldato.kezhansas.activity.OrderListActivity;
import com.veldato.kezhansas.activity.OrderOptionActivity;
import com.veldato.kezhansas.activity.OrderReceiveMoneyActivity;
import com.veldato.kezhansas.activity.OrderSearchActivity;
import com.veldato.kezhansas.activity.PhotoAlblumActivity;
import com.veldato.kezhansas.activity.PicScanActivity;
import com.veldato.kezhansas.activity.PicScanActivityV2;
import com.veldato.kezhansas.activity.PicScanTeachingStylePhotoActivity;
import com.veldato.kezhansas.activity.RePwdActivity;
import com.veldato.kezhansas.activity.RePwdNextActivity;
import com.veldato.kezhansas.activity.RegisterActivity;
import com.veldato.kezhansas.activity.RichEditorActivity;
import com.veldato.kezhansas.activity.RoleDetailActivity;
import com.veldato.kezhansas.activity.RoleListActivity;
import com.veldato.kezhansas.activity.SchoolTimeActivity;
import com.veldato.kezhansas.activity.SearchCourseSignActivity;
import com.veldato.kezhansas.activity.SearchPhotoActivity;
import com.veldato.kezhansas.activity.SearchSignActivity;
import com.veldato.kezhansas.activity.SearchStudentActivity;
import com.veldato.kezhansas.activity.SelectBranchSchoolActivity;
import com.veldato.kezhansas.activity.SelectTeacherListActivity;
import com.veldato.kezhansas.activity.SettingActivity;
import com.veldato.kezhansas.activity.SettledActivity;
import com.veldato.kezhansas.activity.SignDetaiActivity;
import com.veldato.kezhansas.activity.SignManagerActivity;
import com.veldato.kezhansas.activity.SplashActivity;
import com.veldato.kezhansas.activity.StaffManagerActivity;
import com.veldato.kezhansas.activity.StatisticalActivity;
import com.veldato.kezhansas.activity.StatisticalSaleDataActivity;
import com.veldato.kezhansas.activity.StatisticalSearchFilterActivity;
import com.veldato.kezhansas.activity.StatisticalStuCourseActivity;
import com.veldato.kezhansas.activity.StatisticalTeacherHoursActivity;
import com.veldato.kezhansas.activity.StuBookDetailActivity;
import com.veldato.kezhansas.activity.StuDetailActivity;
import com.veldato.kezhansas.activity.StuSrcListActivity;
import com.veldato.kezhansas.activity.StudentBookActivity;
import com.veldato.kezhansas.activity.SysMsgActivity;
import com.veldato.kezhansas.activity.SysMsgDetailActivity;
import com.veldato.kezhansas.activity.TeachingStyleActivity;
import com.veldato.kezhansas.activity.TeachingStyleEditFastPhotoActivity;
import com.veldato.kezhansas.activity.TeachingStyleEditPhotoAlblumActivity;
import com.veldato.kezhansas.activity.TeachingStylePhotoAlblumFilterActivity;
import com.veldato.kezhansas.activity.TeachingStylePhotoFilterResultActivity;
import com.veldato.kezhansas.activity.TeachingStylePhotoListActivity;
import com.veldato.kezhansas.activity.TeachingStylePicUploadFilterActivity;
import com.veldato.kezhansas.activity.TeachingStyleStuListActivity;
import com.veldato.kezhansas.activity.TestActivity;
import com.veldato.kezhansas.activity.TodoMessageInfoActivity;
import com.veldato.kezhansas.activity.TrainTypeActivity;
import com.veldato.kezhansas.activity.UserActiveActivity;
import com.veldato.kezhansas.activity.WebViewActivity;
import com.veldato.kezhansas.activity.WorkTimeActivity;
import com.veldato.kezhansas.activity.drm.AddBusinessCircleActivity;
import com.veldato.kezhansas.activity.drm.AddManageCircleActivity;
import com.veldato.kezhansas.activity.drm.AddMarketGroupActivity;
import com.veldato.kezhansas.activity.drm.BookingStatisticalActivity;
import com.veldato.kezhansas.activity.drm.BusinessCircleManageActivity;
import com.veldato.kezhansas.activity.drm.BuyingStatisticalActivity;
import com.veldato.kezhansas.activity.drm.DRMActivity;
import com.veldato.kezhansas.activity.drm.GroupStatisticalActivity;
import com.veldato.kezhansas.activity.drm.ManageCircleActivity;
import com.veldato.kezhansas.activity.drm.MarketGroupManageActivity;
import com.veldato.kezhansas.activity.drm.MarketMemberListActivity;
import com.veldato.kezhansas.activity.drm.SalesListActivity;
import com.veldato.kezhansas.activity.drm.SelectBusinessCircleActivity;
import com.veldato.kezhansas.activity.drm.SelectGroupLeaderOrMemberActivity;
import com.veldato.kezhansas.activity.home.CourseSelectActivity;
import com.veldato.kezhansas.activity.home.ExchangeActivity;
import com.veldato.kezhansas.activity.home.ExchangeInfoActivity;
import com.veldato.kezhansas.activity.home.ReceiptCodeActivity;
import com.veldato.kezhansas.activity.home.ReceiptListActivity;
import com.veldato.kezhansas.activity.my.MyBusinessCircleActivity;
import com.veldato.kezhansas.activity.my.MyQrCodeActivity;
import com.veldato.kezhansas.activity.my.PromotionDataActivity;
import com.veldato.kezhansas.activity.student.BookStudentInstructionActivity;
import com.veldato.kezhansas.activity.student.QuicklyReplyActivity;
import com.veldato.kezhansas.entity.PArrangeCourseEntity;
import com.veldato.kezhansas.entity.PBankEntity;
import com.veldato.kezhansas.entity.PBankProviceEntity;
import com.veldato.kezhansas.entity.PDepartmentEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelThreeEntity;
import com.veldato.kezhansas.entity.PDepartmentLevelTwoEntity;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.entity.VAblumItemEntity;
import com.veldato.kezhansas.entity.VPicFileEntity;
import com.veldato.kezhansas.entity.VSchoolInfoEntity;
import com.veldato.kezhansas.entityv2.CodeTextEntity;
import com.veldato.kezhansas.entityv2.HActivityExchangeEntity;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.entityv2.HReceiptCodeEntity;
import com.veldato.kezhansas.entityv2.HStaffInfo;
import com.veldato.kezhansas.entityv2.PMsgItemEntity;
import com.veldato.kezhansas.entityv2.POrderEntity;
import com.veldato.kezhansas.entityv2.POrderProductsEntity;
import com.veldato.kezhansas.entityv2.PPhotoAlbumIndexEntity;
import com.veldato.kezhansas.entityv2.PSchedulesListDetailEntity;
import com.veldato.kezhansas.entityv2.PSchoolBaseInfoEntity;
import com.veldato.kezhansas.entityv2.PStaffEntity;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoListEntity;
import com.veldato.kezhansas.entityv2.PTeachingStylePhotoThemeEntity;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 抽取公共的 intent
 *
 */
public class IntentUtil {

    /**
     * Opens the screen with no extras through startActivity, so nothing comes back to the caller;
     * the other no-extra launchers that take a Context follow this same two-step shape.
     */
    public final static void startStatisticalStuCourse(Context context) {
        Intent intent = new Intent(context, StatisticalStuCourseActivity.class);
        context.startActivity(intent);
    }

    public final static void startContacts(Context context) {
        Intent intent = new Intent(context, ContactsActivity.class);
        context.startActivity(intent);
    }

    public final static void startContactsSearch(Context context) {
        Intent intent = new Intent(context, ContactsSearchActivity.class);
        context.startActivity(intent);
    }

    public final static void startTeachingStyle(Context context) {
        Intent intent = new Intent(context, TeachingStyleActivity.class);
        context.startActivity(intent);
    }

    public final static void startSearchPhoto(Context context) {
        Intent intent = new Intent(context, SearchPhotoActivity.class);
        context.startActivity(intent);
    }

    public static void startMarketingManager(Context context) {
        Intent intent = new Intent(context, MarketingManagerActivity.class);
        context.startActivity(intent);
    }

    public static void startMyCourse(Context context) {
        Intent intent = new Intent(context, MyCourseActivity.class);
        context.startActivity(intent);
    }

    public static void startDrm(Context context) {
        Intent intent = new Intent(context, DRMActivity.class);
        context.startActivity(intent);
    }

    public static void startPromotionData(Context context) {
        Intent intent = new Intent(context, PromotionDataActivity.class);
        context.startActivity(intent);
    }

    public static void startBusinessCircleManage(Context context) {
        Intent intent = new Intent(context, BusinessCircleManageActivity.class);
        context.startActivity(intent);
    }

    public static void startMarketGroupManage(Context context) {
        Intent intent = new Intent(context, MarketGroupManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Turns name=value pieces into a map, keeping only the first two parts of each split:
     * "index=2" maps index to 2 and "a=b=c" maps a to b. A piece with no value, such as "index="
     * or "index", is skipped, and a null array yields an empty map rather than null.
     */
    private static Map<String, String> parseQueryParams(String[] groups) {
        Map<String, String> queryParams = new HashMap<>();
        if (groups != null) {
            for (int i = 0; i < groups.length; i++) {
                String query = groups[i];
                // String.split drops trailing empty parts, which is why "index=" comes back as one
                // element and fails the length check below; '=' has no special meaning in the
                // regex, so it splits on each literal equals sign.
                String[] entry = query.split("=");
                if (entry != null && entry.length >= 2) {
                    // When a name appears twice, HashMap.put keeps the later value: "index=1"
                    // followed by "index=2" leaves index mapped to 2.
                    queryParams.put(entry[0], entry[1]);
                }
            }
        }
        return queryParams;
    }

    /**
     * Takes an Activity but starts without a request code, so ExchangeActivity cannot report a
     * result back through this call.
     */
    public static void startExchange(Activity context){
        Intent intent = new Intent(context, ExchangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Delegates with bShowPreOrBack false, so LoginActivity receives key_public false as a boolean
     * extra and the result returns with reqCode.
     */
    public final static void startLogin(Activity context, int reqCode) {
        startLoginWithFlag(context, false, reqCode);
    }

    /**
     *
     * @param context
     * @param mSize 设置选择图片数量上限,小于等于0,默认9张
     * @param reqCode
     */
    public final static void startPhotoAlbumWithLimit(Activity context, int mSize, int reqCode) {
        // Passes a null selection, so startPhotoAlbumWithSelection writes key_size alone and the
        // album screen finds no key_public list.
        startPhotoAlbumWithSelection(context, mSize, reqCode, null);
    }

    /**
     *
     * @param context
     * @param mSize 设置选择图片数量上限,小于等于0,默认9张
     * @param mType 大于零时传入
     * @param reqCode
     */
    public final static void startPhotoAlbumWithType(Activity context, int mSize, int mType, int reqCode) {
        Intent intent = new Intent(context, PhotoAlblumActivity.class);
        // Worked case: mSize 0 or -3 sends key_size 9, while mSize 5 sends 5;
        // startPhotoAlbumWithSelection applies the same clamp.
        if (mSize <= 0) {
            intent.putExtra("key_size", 9);
        } else {
            intent.putExtra("key_size", mSize);
        }
        // key_type is written only for a positive mType, so with 0 or a negative value the
        // receiving screen finds no key_type at all.
        if(mType>0){
            intent.putExtra("key_type", mType);
        }
        // The selection returns to the caller's onActivityResult with reqCode; unlike
        // startPhotoAlbumWithSelection, this launch never carries a key_public list.
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 营销管理-设置信息
     *
     * @param context
     */
    public static void startSettingInformation(Activity context, int sex, int birthday, int message, int reqCode) {
        // The three int flags are forwarded unchanged under separate keys, and the screen's answer
        // comes back through onActivityResult with reqCode.
        Intent intent = new Intent(context, MarketingManagerSettingInformationActivity.class);
        intent.putExtra("key_student_sex", sex); //性别
        intent.putExtra("key_student_birthday", birthday); //生日
        intent.putExtra("key_student_message", message); //短信通知
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * keyPublic is an int and courseId a String here; startHasShelveCourseListWithPublic sends the
     * same int key but leaves key_id out.
     */
    public final static void startHasShelveCourseList(Activity context, int reqCode, int keyPublic, String courseId) {
        Intent intent = new Intent(context, HasShelveCourseListActivity.class);
        intent.putExtra("key_public", keyPublic);
        intent.putExtra("key_id", courseId);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * key_state is always 256. The entity is sent even when null.
     */
    public final static void startAddDepartment(Activity context, int reqCode, int level,String title,PDepartmentEntity entity) {
        Intent intent = new Intent(context, AddDepartmentActivity.class);
        intent.putExtra("key_state", 256);
        intent.putExtra("department_title", title);
        intent.putExtra("department_level", level);
        // startEditThreeDepartment and startAddTwoDepartment reuse these four key names, each with
        // its own level entity type under "entity".
        intent.putExtra("entity", entity);
        context.startActivityForResult(intent, reqCode);
    }

    public static void startEditThreeDepartment(Activity context, int reqCode, int level,String title,PDepartmentLevelThreeEntity entity) {
        // Same extras as startAddDepartment, with key_state fixed at 256 and a
        // PDepartmentLevelThreeEntity under "entity"; only the target screen and entity type
        // differ.
        Intent intent = new Intent(context, EditThreeDepartmentActivity.class);
        intent.putExtra("key_state", 256);
        intent.putExtra("department_title", title);
        intent.putExtra("department_level", level);
        intent.putExtra("entity", entity);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startAddTwoDepartment(Activity context, int reqCode, int departmentLevel,String departmentTitle,PDepartmentLevelTwoEntity entity) {
        // Mirrors startAddDepartment for a second-level department: identical keys and key_state
        // value, with a PDepartmentLevelTwoEntity as the entity.
        Intent intent = new Intent(context, AddTwoDepartmentActivity.class);
        intent.putExtra("key_state", 256);
        intent.putExtra("department_title", departmentTitle);
        intent.putExtra("department_level", departmentLevel);
        intent.putExtra("entity", entity);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     *
     * @param context
     * @param mSize 设置选择图片数量上限,小于等于0,默认9张
     * @param reqCode
     * @param mSelectedPaths 已选择的路径
     */
    public final static void startPhotoAlbumWithSelection(Activity context, int mSize, int reqCode, ArrayList<String> mSelectedPaths) {
        // Shared by startPhotoAlbumWithLimit, which passes a null selection; key_size follows the
        // same rule as in startPhotoAlbumWithType, where 0 or below becomes 9.
        Intent intent = new Intent(context, PhotoAlblumActivity.class);
        if (mSize <= 0) {
            intent.putExtra("key_size", 9);
        } else {
            intent.putExtra("key_size", mSize);
        }
        if(mSelectedPaths != null){
            // putStringArrayListExtra stores the paths as a string list, read back with
            // getStringArrayListExtra; a null list leaves key_public absent instead of storing
            // null.
            intent.putStringArrayListExtra("key_public", mSelectedPaths);
        }
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startAddCourseArrange(Activity context, int reqCode, PArrangeCourseEntity entity) {
        // key_public is the constant 1 and key_id carries the whole PArrangeCourseEntity, not an
        // id string; startAddCourseArrangeDefault opens the same screen with neither key.
        Intent intent = new Intent(context, AddCourseArrangeActivity.class);
        intent.putExtra("key_public", 1);
        intent.putExtra("key_id", entity);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * key_public is fixed at 2. The bank entity goes under key_data and cityId under key_id.
     */
    public final static void startBankList(Activity context, int reqCode, PBankEntity entity,String cityId) {
        Intent intent = new Intent(context, BankListActivity.class);
        intent.putExtra("key_public", 2);
        intent.putExtra("key_data", entity);
        intent.putExtra("key_id", cityId);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startBankProvinceList(Activity context, int reqCode, PBankProviceEntity entity) {
        // key_public is fixed at 101 here with the province entity under key_data;
        // startBankProvinceListForResult opens the same screen with no extras at all.
        Intent intent = new Intent(context, BankProvinceListActivity.class);
        intent.putExtra("key_public", 101);
        intent.putExtra("key_data", entity);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startAgencyInfoPic(Activity context, int reqCode, PSchoolBaseInfoEntity schoolInfo) {
        Intent intent = new Intent(context, AgencyInfoPicV2Activity.class);
        // The school info is attached only when non-null, so a null argument reaches the screen as
        // a missing key_public.
        if(schoolInfo != null) {
            intent.putExtra("key_public",  schoolInfo);
        }
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startEditStaff(Activity context, int reqCode, PStaffEntity staffInfo) {
        Intent intent = new Intent(context, EditStaffActivity.class);
        // Same null guard as startAgencyInfoPic: a null staff entity leaves key_public unset.
        if(staffInfo != null) {
            intent.putExtra("key_public", staffInfo);
        }
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * Starts the system camera so the picture is written to path rather than returned inline;
     * takePhoto builds that path and hands it back to its caller, who reads the file when reqCode
     * arrives in onActivityResult.
     */
    public static final void startImageCapture(Activity context, int reqCode, final String path) {
        // The action string equals MediaStore.ACTION_IMAGE_CAPTURE, so the system resolves it to
        // whichever camera app handles that action.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Uri.fromFile turns the path into a file: scheme URI, and that location is where the
        // camera stores the capture.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));   //指定图片输出地址
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
        // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NO_USER_ACTION,
        // which keeps this launch from triggering the caller's onUserLeaveHint.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivityForResult(intent, reqCode);
    }


    public static final void startDepartmentListV2(Activity context, int reqCode, ArrayList<String> list) {
        // An ArrayList goes through the Serializable overload of putExtra here, unlike
        // startPicScan, which uses putStringArrayListExtra for the same element type.
        Intent intent = new Intent(context, DepartmentListV2Activity.class);
        intent.putExtra("key_data", list);
        context.startActivityForResult(intent, reqCode);
    }

    public static final void startPicScanWithPaths(Activity context, int reqCode, ArrayList<String> picList, int curPos, boolean mOnDelete) {
        // Type 1 is one of three modes passed to the private startPicScan; startPicScanWithType2
        // and startPicScanWithType3 send 2 and 3 with otherwise identical arguments.
        startPicScan(context, reqCode, picList, curPos, 1, mOnDelete);
    }

    /**
     * 裁剪图片
     *
     * @param uri
     * @param outputX
     */
    public static final void startCropPic(Activity context, Uri uri, int outputX, int reqCode) {
        // Debug log of the input URI; its bracketed label reads startCutPicActivity, so output
        // from this method appears under that label.
        Log.d("IntentUtil", "[startCutPicActivity]  uri:" + uri);
        // Implicit crop action, served by whatever installed app registers
        // com.android.camera.action.CROP; if none does, startActivityForResult throws
        // ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*"); //设置 uri与type
        intent.putExtra("crop", "true"); //加编辑项
        // aspectX 4 with aspectY 3 asks for a 4:3 crop box, wider than tall.
        intent.putExtra("aspectX", 4);// 裁剪比例
        intent.putExtra("aspectY", 3);

        // Width is derived from the height argument: outputX 300 gives width 400 and height 300.
        // Integer division floors, so outputX 100 gives 133 by 100.
        intent.putExtra("outputX", outputX * 4 / 3);  //输出图片的 w && h
        intent.putExtra("outputY", outputX);

        // return-data true asks the crop app to put the cropped Bitmap in the result intent's
        // extras, so the caller reads it from the returned data intent rather than from a file.
        intent.putExtra("return-data", true); // 是否返回 bitmap
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 学员册信息
     */
    public final static void startStudentBook(Activity context, PStudentItemEntity entity, int reqCode) {
        // PStudentItemEntity goes under key_public, and the screen's result reaches the caller
        // with reqCode.
        Intent intent = new Intent(context, StudentBookActivity.class);
        intent.putExtra("key_public", entity);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     *
     * 信息补全页2
     * @param entity
     */
    public final static void startFillInfoSecond(Activity context, VSchoolInfoEntity entity,int reqCode) {
        // This step and startFillInfoThird both pass the same VSchoolInfoEntity type under
        // key_entity rather than key_public, and both return a result.
        Intent intent = new Intent(context, FillInfoSecondActivity.class);
        intent.putExtra("key_entity", entity);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     *
     * 活动详情
     *
     */
    public static void startExchangeInfo(Activity context,HActivityExchangeEntity entity,int reqCode){
        // The exchange entity travels under key_data, and the caller gets the outcome back with
        // reqCode.
        Intent intent = new Intent(context, ExchangeInfoActivity.class);
        intent.putExtra("key_data", entity);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * key_data is sent only when entity is non-null. infos, groupId and type are always sent, even
     * when null.
     */
    public static void startAddManageCircle(Activity context,HManageCircleInfo entity,ArrayList<HManageCircleInfo> infos,String groupId,int reqCode,int type){
        Intent intent = new Intent(context, AddManageCircleActivity.class);
        if(entity!=null) {
            intent.putExtra("key_data", entity);
        }
        intent.putExtra("key_infos", infos);
        // key_pos carries a group id string, not a position; startManageCircle and the
        // group-leader launchers put a group id under key_pos the same way.
        intent.putExtra("key_pos", groupId);
        intent.putExtra("key_type", type);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     *
     * 二维码
     *
     */
    public static void startReceiptCode(Activity context,HReceiptCodeEntity entity){
        // No request code is used, so ReceiptCodeActivity cannot hand a result back to this
        // caller.
        Intent intent = new Intent(context, ReceiptCodeActivity.class);
        intent.putExtra("key_data", entity);
        context.startActivity(intent);
    }

    /**
     * Same key_public entity as startSysMsgDetail, but started for a result from an Activity and
     * without FLAG_ACTIVITY_NEW_TASK.
     */
    public final static void startSysMsgDetailForResult(Activity context, PMsgItemEntity entity, int reqCode) {
        Intent intent = new Intent(context, SysMsgDetailActivity.class);
        intent.putExtra("key_public", entity);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startOrderReceiveMoney(Activity context, POrderEntity order, int reqCode) {
        Intent intent = new Intent(context, OrderReceiveMoneyActivity.class);
        intent.putExtra("key_public", order);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 订单操作块
     * orderKey 为 10 或 11 时传 POrderProductsEntity, 否则传 POrderEntity
     */
    public final static void startOrderOption(Activity context, POrderEntity entity, POrderProductsEntity entity1, int orderKey, int reqCode) {
        Intent intent = new Intent(context, OrderOptionActivity.class);
        // Exactly one entity is written, chosen by orderKey: with orderKey 10 the products entity
        // goes out and entity is never read; with orderKey 3 it is the reverse, so the unused
        // argument may be null.
        if(orderKey==10 || orderKey==11){
            intent.putExtra("key_public", entity1);
        }else {
            intent.putExtra("key_public", entity);
        }
        // orderKey is also sent under key_type, which lets the screen tell which of the two entity
        // types sits in key_public.
        intent.putExtra("key_type", orderKey);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 风格照片展示列表
     *
     */
    public final static void startTeachingStylePhotoList(Activity context, PPhotoAlbumIndexEntity entity,int reqCode) {

        // PPhotoAlbumIndexEntity under key_public; startTeachingStyleEditPhotoAlbum sends the same
        // entity type to the edit screen.
        Intent intent = new Intent(context, TeachingStylePhotoListActivity.class);
        intent.putExtra("key_public", entity);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * AddCourseActivity tells its modes apart by key_public: 7 here with a course id, 1 in
     * startAddCourseWithType with a course id, and 0 in startAddCourseWithPublic0 with no id. Only
     * this mode starts without a request code.
     */
    public final static void startAddCourse(Activity context, String courseId) {

        Intent intent = new Intent(context, AddCourseActivity.class);
        intent.putExtra("key_public", 7);
        intent.putExtra("key_id", courseId);
        context.startActivity(intent);
    }

    public final static void startAddressSearch(Activity context, String city, int reqCode) {

        // The city string is the only extra, under key_city, and the screen's result returns with
        // reqCode.
        Intent intent = new Intent(context, AddressSearchActivity.class);
        intent.putExtra("key_city", city);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 富文本编辑框
     */
    public final static void startRichEditor(Activity content, String key_public, int key_id, int reqCode) {
        // key_public is a String and key_id an int here, unlike the launchers where key_id holds
        // an id string.
        Intent intent = new Intent(content, RichEditorActivity.class);
        intent.putExtra("key_public", key_public);
        intent.putExtra("key_id", key_id);
        content.startActivityForResult(intent, reqCode);
    }

    public final static void startRePwdNext(Activity context, String tel, String code, int reqCode) {

        // tel and code go under key_tel and key_code; like startRePwd, this screen is opened for a
        // result.
        Intent intent = new Intent(context, RePwdNextActivity.class);
        intent.putExtra("key_tel", tel);
        intent.putExtra("key_code", code);
        context.startActivityForResult(intent, reqCode);
    }

    public static void startSelectGroupLeader(Activity context, String leaderId,String groupId, int reqCode,int type){
        // Three launchers open SelectGroupLeaderOrMemberActivity. This one sends only the ids and
        // type, startSelectGroupLeaderWithStaff adds an HStaffInfo list under key_infos, and
        // startSelectGroupLeaderWithCircles adds an HManageCircleInfo list under key_data.
        Intent intent = new Intent(context, SelectGroupLeaderOrMemberActivity.class);
        intent.putExtra("key_id_new", leaderId);
        intent.putExtra("key_pos", groupId);
        intent.putExtra("key_type", type);
        context.startActivityForResult(intent, reqCode);
    }

    public static void startSalesList(Activity context, String highlightUid,String startTime,String endTime) {
        // highlightUid uses key_id_new, while the time range uses key_start_time and key_end_time,
        // the same two keys as startTeachingStylePhotoFilterResult; no result is requested.
        Intent intent = new Intent(context, SalesListActivity.class);
        intent.putExtra("key_id_new", highlightUid);
        intent.putExtra("key_start_time", startTime);
        intent.putExtra("key_end_time", endTime);
        context.startActivity(intent);
    }

    /**
     * endTime goes under key_time and startTime under key_data. startBookingStatistical uses the
     * same five keys.
     */
    public static void startBuyingStatistical(Activity context, String key_public, String itemId,String positionId,String startTime,String endTime) {
        Intent intent = new Intent(context, BuyingStatisticalActivity.class);
        intent.putExtra("key_public", key_public);
        intent.putExtra("key_id_new", itemId);
        intent.putExtra("key_pos", positionId);
        intent.putExtra("key_data", startTime);
        intent.putExtra("key_time", endTime);
        context.startActivity(intent);
    }

    /**
     * ntList is sent only when non-null, while both time strings and albumId are always sent.
     */
    public static void startTeachingStylePhotoFilterResult(Activity context, String albumId, String beginTime, String endTime, ArrayList<PTeachingStylePhotoThemeEntity> ntList
            , int reqCode) {
        Intent intent = new Intent(context, TeachingStylePhotoFilterResultActivity.class);
        intent.putExtra("key_start_time", beginTime);
        intent.putExtra("key_end_time", endTime);
        if(ntList!=null) {
            intent.putExtra("key_public", ntList);
        }
        intent.putExtra("key_id", albumId);
        context.startActivityForResult(intent, reqCode);
    }

    public static void startSelectGroupLeaderWithStaff(Activity context, String leaderId,String groupId,ArrayList<HStaffInfo> infos, int reqCode,int type){
        // Same as startSelectGroupLeader plus key_infos; the staff list is written even when null.
        Intent intent = new Intent(context, SelectGroupLeaderOrMemberActivity.class);
        intent.putExtra("key_id_new", leaderId);
        intent.putExtra("key_pos", groupId);
        intent.putExtra("key_infos", infos);
        intent.putExtra("key_type", type);
        context.startActivityForResult(intent, reqCode);
    }


    public static void startManageCircle(Activity context,String groupId,ArrayList<HManageCircleInfo> list,int reqCode,int type) {
        // groupId goes under key_pos, the circle list under key_infos (written even when null) and
        // type under key_type, the same three-key layout as in startAddManageCircle.
        Intent intent = new Intent(context, ManageCircleActivity.class);
        intent.putExtra("key_pos", groupId);
        intent.putExtra("key_infos", list);
        intent.putExtra("key_type", type);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startAddCourseWithType(Activity context, String courseId,boolean editable, int reqCode) {

        // editable is a boolean under key_type here, while key_public is the constant 1 that
        // selects this mode in AddCourseActivity.
        Intent intent = new Intent(context, AddCourseActivity.class);
        intent.putExtra("key_public", 1);
        intent.putExtra("key_id", courseId);
        intent.putExtra("key_type", editable);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 培训类型
     * ArrayList 默认勾选的string
     */
    public final static void startTrainType(Activity context, ArrayList<String> trainType, int reqCode) {

        Intent intent = new Intent(context, TrainTypeActivity.class);
        // Four launchers open TrainTypeActivity with the same key_data list and differ only in
        // key_public: 0 here, 1 and 2 in the WithPublic variants, and any caller-chosen value in
        // startTrainTypeWithCategory.
        intent.putExtra("key_public", 0);
        intent.putExtra("key_data", trainType);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startTrainTypeWithCategory(Activity context, ArrayList<String> trainType, int state, int reqCode) {

        Intent intent = new Intent(context, TrainTypeActivity.class);
        // state is sent unchecked; passing 0, 1 or 2 reproduces startTrainType,
        // startTrainTypeWithPublic1 or startTrainTypeWithPublic2.
        intent.putExtra("key_public", state);
        intent.putExtra("key_data", trainType);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * files are sent only when non-null. name is always sent under key_name.
     */
    public static void startEditShareInfo(Activity context,ArrayList<PTeachingStylePhotoListEntity> files,String name) {
        Intent intent = new Intent(context, EditShareInfoActivity.class);
        if(files!=null) {
            intent.putExtra("key_public", files);
        }
        intent.putExtra("key_name", name);
        context.startActivity(intent);
    }

    /**
     * Each extra is added only when present: files when non-null, capturePath and classId when
     * non-empty. capturePath goes under key_name and classId under key_id.
     */
    public static void startTeachingStylePicUploadFilter(Activity context, ArrayList<VAblumItemEntity> files, String capturePath, String classId, int requestCode) {
        Intent intent = new Intent(context, TeachingStylePicUploadFilterActivity.class);
        if(files!=null) {
            intent.putExtra("key_public", files);
        }
        // TextUtils.isEmpty is true for both null and "", so either value leaves the key out.
        if(!TextUtils.isEmpty(capturePath)) {
            intent.putExtra("key_name", capturePath);
        }
        if(!TextUtils.isEmpty(classId)) {
            intent.putExtra("key_id", classId);
        }
        context.startActivityForResult(intent, requestCode);
    }

    public final static void startLoginWithFlag(Activity context, boolean bShowPreOrBack, int reqCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The boolean is written under key_public as-is; startLogin passes false, and
        // startLoginFromContext writes the same key but sets its own flags.
        intent.putExtra("key_public", bShowPreOrBack);
        context.startActivityForResult(intent, reqCode);
    }


    public final static void startHomeTab(Context context) {
        // Passes clearTask false, so the home-tab launch carries FLAG_ACTIVITY_CLEAR_TOP without
        // FLAG_ACTIVITY_NEW_TASK.
        startHomeTabClearing(context, false);
    }

    public final static void startPicScanV2(Context context, int reqCode, ArrayList<VPicFileEntity> allPics, int curPos) {
        // Before the list goes into the intent, each entity holding a Bitmap has it replaced by
        // the bytes from BitmapUtil.toPngBytes. This edits the caller's own entities: afterwards
        // mBitmap is null and mBitmapByte is set, while entities with no Bitmap keep whatever
        // mBitmapByte they had.
        Intent intent = new Intent(context, PicScanActivityV2.class);
        // A null or empty list skips the conversion, and key_public is then written as null or as
        // the empty list.
        if(allPics != null && allPics.size() > 0){
            for(int i=0;i<allPics.size();i++){
                VPicFileEntity ts = allPics.get(i);
                if(ts.mBitmap != null){
                    byte[] byteArray = BitmapUtil.toPngBytes(ts.mBitmap);
                    ts.mBitmapByte = byteArray;
                    // Dropping the Bitmap reference after copying its bytes means only the byte
                    // array travels with the intent.
                    ts.mBitmap = null;
                }
            }
        }
        intent.putExtra("key_public", allPics);
        intent.putExtra("key_pos",curPos);

        // An Activity caller gets the result back with reqCode. Any other Context, such as an
        // Application or Service, cannot receive a result, so reqCode is ignored and
        // FLAG_ACTIVITY_NEW_TASK is added, which the platform requires when starting an activity
        // from outside an Activity.
        if(context instanceof Activity) {
            Activity act = (Activity) context;
            act.startActivityForResult(intent, reqCode);
        }else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private final static void startLocalPicScanTeaching(Context context, int reqCode, ArrayList<VAblumItemEntity> list
            , int curPos, int type, int maxCount,boolean mOnDelete) {
        // Private launcher behind startLocalPicScanTeachingDefault. The list goes under key_public
        // through the Serializable overload, and the Activity-or-NEW_TASK choice at the end works
        // as in startPicScanV2.
        Intent intent = new Intent(context, LocalPicScanTeachingStyleActivity.class);
        intent.putExtra("key_public", list);
        intent.putExtra("key_pos", curPos);
        intent.putExtra("key_type", type); //预览和删除类型
        intent.putExtra("key_state", mOnDelete); //删除状态
        intent.putExtra("key_size", maxCount);//选中最大数

        if(context instanceof Activity) {
            Activity act = (Activity) context;
            act.startActivityForResult(intent, reqCode);
        }else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    public final static void startLocalPicScanTeachingDefault(Context context, int reqCode, ArrayList<VAblumItemEntity> list
            , int curPos, int maxCount,boolean mOnDelete) {
        // The only caller of startLocalPicScanTeaching in this class; it fixes the type argument
        // at 3.
        startLocalPicScanTeaching(context, reqCode, list, curPos
                ,3, maxCount,mOnDelete);
    }

    public final static void startPicScanWithType3(Context context, int reqCode, ArrayList<String> picList, int curPos, boolean mOnDelete) {
        startPicScan(context, reqCode, picList, curPos, 3, mOnDelete);
    }

    public static final void startLogDetail(Context context, LogEntity logEntity) {
        // The whole LogEntity travels under key_public; no result is requested and no flag is set.
        Intent intent = new Intent(context, LogDetailActivity.class);
        intent.putExtra("key_public", logEntity);
        context.startActivity(intent);
    }


    public static final void startSysMsgDetail(Context context, PMsgItemEntity msgItem) {
        // Adds FLAG_ACTIVITY_NEW_TASK whatever the Context is, which lets a non-Activity context
        // such as a service or receiver open the message.
        Intent intent = new Intent(context, SysMsgDetailActivity.class);
        intent.putExtra("key_public", msgItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final static void startArrangeCourseStu(Context context, PSchedulesListDetailEntity entity) {
        Intent intent = new Intent(context, ArrangeCourseStuActivity.class);
        intent.putExtra("key_public", entity);
        context.startActivity(intent);
    }

    public static void startTeachingStyleEditFast(Context context, TeachingStylePhotoItemEntity entity) {
        Intent intent = new Intent(context, TeachingStyleEditFastPhotoActivity.class);
        intent.putExtra("key_public", entity);
        context.startActivity(intent);
    }


    public final static void startWebViewShare(Context context, String url) {
        startWebView(context, url, "", true, true, -1);
    }

    public final static void startWebViewWithType(Context context, String url, int type) {
        startWebView(context, url, "", true, false, type);
    }

    public static void startMarketingEventRegister(Context context, String publics,String name) {
        Intent intent = new Intent(context, MarketingEventRegisterNumActivity.class);
        intent.putExtra("key_public", publics);
        intent.putExtra("key_name", name);
        context.startActivity(intent);
    }

    /**
     * type, an int, goes under key_type.
     */
    public final static void startSignDetail(Context context, String scheduleId ,String courseId,int type) {
        Intent intent = new Intent(context, SignDetaiActivity.class);
        intent.putExtra("key_id", scheduleId);
        intent.putExtra("key_public", courseId);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    public final static void startStuDetail(Context context, String stuId ,String stuName,String telephone,int type) {
        // Four extras: stuId under key_public (not key_id), stuName under key_name, telephone
        // under key_tel and the int type under key_type.
        Intent intent = new Intent(context, StuDetailActivity.class);
        intent.putExtra("key_public", stuId);
        intent.putExtra("key_name", stuName);
        intent.putExtra("key_tel", telephone);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }


    /**
     * Sends key_isNoTitle false, showShare as key_share and key_type -1.
     */
    public final static void startWebViewNoTitle(Context context, String url, String title,boolean showShare) {
        startWebView(context, url, title, false, showShare,-1);
    }

    /**
     * Wrappers pass (true, true, -1) for share, (true, false, type) for a typed page, and (false,
     * showShare, -1) for no title.
     */
    public final static void startWebView(Context context, String url, String title,boolean isNoTitle,boolean showShare,int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        intent.putExtra("key_isNoTitle", isNoTitle);
        intent.putExtra("key_share", showShare);
        intent.putExtra("key_type", type);

        // Plain startActivity with no NEW_TASK flag, so all three wrappers share the same launch
        // behaviour and only the five extras vary.
        context.startActivity(intent);
    }

    /**
     *
     * 回到首页 tab, 清除其上的页面
     *
     * @param context
     */
    public final static void startHomeTabClearing(Context context, boolean clearTask) {
        // Brings MainTabActivity forward, and FLAG_ACTIVITY_CLEAR_TOP closes the activities above
        // an existing instance in the task, so the user lands back on the tabs.
        Intent intent = new Intent(context, MainTabActivity.class);
        // CATEGORY_HOME is added to an explicit intent; because the component is named, resolution
        // still goes straight to MainTabActivity.
        intent.addCategory(Intent.CATEGORY_HOME);
        // setFlags must run before the addFlags below, since a later setFlags would wipe
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // clearTask true adds FLAG_ACTIVITY_NEW_TASK only; it does not add
        // FLAG_ACTIVITY_CLEAR_TASK, so pages are cleared only above MainTabActivity through
        // CLEAR_TOP.
        if(clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final static void startOrderList(Context content, boolean isRoot, int state) {
        // Flags and extras change only when isRoot is true: then FLAG_ACTIVITY_NEW_TASK is set,
        // and key_public is written only for state 1. Worked cases: (true, 1) sends key_public 1;
        // (true, 2) sends the flag alone; (false, 1) sends neither, as does startOrderListDefault
        // with (false, -1).
        Intent intent = new Intent(content, OrderListActivity.class);
        if(isRoot){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(state==1){
                intent.putExtra("key_public", state);
            }
        }
        content.startActivity(intent);
    }

    public final static void startLoginPreWithTitle(Context context, boolean isSplash,String title) {

        // Opens LoginPreActivity as the root of a fresh task: CLEAR_TASK with NEW_TASK finishes
        // every activity in the target task first, so Back from this screen does not return to
        // earlier pages.
        Intent intent = new Intent(context, LoginPreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        if(isSplash) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The title is written only when non-empty; startLoginPre passes null, so that path sends
        // no key_public.
        if(!TextUtils.isEmpty(title)) {
            intent.putExtra("key_public", title);
        }
        context.startActivity(intent);
    }


    public final static void startLoginFromContext(Context context, boolean isSplash, boolean isFromBack) {

        // With isSplash false no flag is set, so a caller outside an Activity should come through
        // startLoginScreenFromStart, which passes true.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("key_public", isSplash);
        if(isSplash) {
            // setFlags replaces rather than adds, leaving FLAG_ACTIVITY_NEW_TASK as the only flag
            // on this intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 预约学员填写说明
     */
    public final static void startBookStudentInstruction(Activity context) {
        Intent intent = new Intent(context, BookStudentInstructionActivity.class);
        context.startActivity(intent);
    }

    public final static void startRePwd(Activity context, int reqCode) {
        Intent intent = new Intent(context, RePwdActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startHasShelveCourseListWithPublic(Activity context, int reqCode, int keyPublic) {
        // Same screen and key_public as startHasShelveCourseList, but key_id is never written.
        Intent intent = new Intent(context, HasShelveCourseListActivity.class);
        intent.putExtra("key_public", keyPublic);
        context.startActivityForResult(intent, reqCode);
    }


    /**
     * 培训类型
     * ArrayList 默认勾选的string
     */
    public final static void startTrainTypeWithPublic1(Activity context, int reqCode,ArrayList<String> trainType) {

        Intent intent = new Intent(context, TrainTypeActivity.class);
        intent.putExtra("key_public", 1);
        intent.putExtra("key_data", trainType);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startFillInfoThird(Activity context, VSchoolInfoEntity entity,int reqCode) {
        Intent intent = new Intent(context, FillInfoThirdActivity.class);
        intent.putExtra("key_entity", entity);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 风格相册编辑
     */
    public final static void startTeachingStyleEditPhotoAlbum(Activity context, PPhotoAlbumIndexEntity entity, int reqCode) {

        Intent intent = new Intent(context, TeachingStyleEditPhotoAlblumActivity.class);
        intent.putExtra("key_public", entity);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * AddJobActivity modes go by key_public: 258 here with no result, 257 in startAddJobWithPublic
     * with a result, and 256 in startAddJobWithPublic256 with no job id.
     */
    public static void startAddJob(Activity context, String jobId) {

        Intent intent = new Intent(context, AddJobActivity.class);
        intent.putExtra("key_public", 258);
        intent.putExtra("key_id", jobId);
        context.startActivity(intent);
    }


    public final static void startSelectTeacherList(Activity context, String courseId,int reqCode) {
        // The course id travels under key_public, not key_id, and the screen's result returns with
        // reqCode.
        Intent intent = new Intent(context, SelectTeacherListActivity.class);
        intent.putExtra("key_public", courseId);
        context.startActivityForResult(intent, reqCode);
    }


    public static void startAddBusinessCircle(Activity context, String circleId, int reqCode, int type) {
        // type goes under key_type and circleId under key_pos, the same two keys
        // startAddMarketGroup uses for its group id.
        Intent intent = new Intent(context, AddBusinessCircleActivity.class);
        intent.putExtra("key_type", type);
        intent.putExtra("key_pos", circleId);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * classId and stuId are sent only when non-empty, so the screen sees the keys absent
     * rather than empty.
     */
    public static void startTeachingStyleStuList(Activity context, String classId,String stuId,int reqCode) {
        Intent intent = new Intent(context, TeachingStyleStuListActivity.class);
        if(!TextUtils.isEmpty(classId)) {
            intent.putExtra("key_public", classId);
        }
        if(!TextUtils.isEmpty(stuId)) {
            intent.putExtra("key_id", stuId);
        }
        context.startActivityForResult(intent, reqCode);
    }

    public static void startBookingStatistical(Activity context, String key_public, String itemId, String positionId, String startTime, String endTime) {
        Intent intent = new Intent(context, BookingStatisticalActivity.class);
        intent.putExtra("key_public", key_public);
        intent.putExtra("key_id_new", itemId);
        intent.putExtra("key_pos", positionId);
        intent.putExtra("key_data", startTime);
        intent.putExtra("key_time", endTime);
        context.startActivity(intent);
    }

    public static void startSelectGroupLeaderWithCircles(Activity context, String leaderId, String groupId, ArrayList<HManageCircleInfo> infos, int reqCode, int type) {
        // Unlike startSelectGroupLeaderWithStaff, the list here is HManageCircleInfo and sits
        // under key_data, not key_infos, so among the three group-leader launchers the screen
        // finds at most one of the two lists per launch.
        Intent intent = new Intent(context, SelectGroupLeaderOrMemberActivity.class);
        intent.putExtra("key_id_new", leaderId);
        intent.putExtra("key_pos", groupId);
        intent.putExtra("key_data", infos);
        intent.putExtra("key_type", type);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startAddStudent(Activity context, String keyPublic,boolean isIntent, int reqCode) {

        // key_type is fixed at 2 here and at 1 in startAddStudentType1, which also omits
        // key_public and key_isintent.
        Intent intent = new Intent(context, AddStudentActivity.class);
        intent.putExtra("key_public", keyPublic);
        intent.putExtra("key_isintent", isIntent);
        intent.putExtra("key_type", 2);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 商圈选择
     *
     */
    public static void startSelectBusinessCircle(Activity context,ArrayList<HManageCircleInfo> manageCircles,String circleId,String groupId,int reqCode){
        // The circle list goes under key_infos, circleId under key_id_new and groupId under
        // key_pos; the screen's result comes back with reqCode.
        Intent intent = new Intent(context, SelectBusinessCircleActivity.class);
        intent.putExtra("key_infos", manageCircles);
        intent.putExtra("key_id_new", circleId);
        intent.putExtra("key_pos", groupId);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startRegister(Activity context, boolean isLogin, int reqCode) {

        // isLogin goes under key_public as a boolean, the same key and type LoginActivity
        // receives.
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("key_public", isLogin);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    private final static void startPicScan(Context context, int reqCode, ArrayList<String> list, int curPos, int type, boolean mOnDelete) {
        // Private launcher behind startPicScanWithPaths, startPicScanWithType2 and
        // startPicScanWithType3, which send type 1, 2 and 3. mOnDelete goes under key_state as a
        // boolean, and a null list is stored as a null string list.
        Intent intent = new Intent(context, PicScanActivity.class);
        intent.putStringArrayListExtra("key_public", list);
        intent.putExtra("key_pos", curPos);
        intent.putExtra("key_type", type);
        intent.putExtra("key_state", mOnDelete);

        // Same Activity check as startPicScanV2: an Activity gets a result with reqCode, while any
        // other Context launches in a new task without one.
        if(context instanceof Activity) {
            Activity act = (Activity) context;
            act.startActivityForResult(intent, reqCode);
        }else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public final static void startPicScanWithType2(Context context, int reqCode, ArrayList<String> picList, int curPos, boolean mOnDelete) {
        startPicScan(context, reqCode, picList, curPos, 2, mOnDelete);
    }


    public static final void dialPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is involved. The number is concatenated without encoding, and a null
        // phone becomes the text "tel:null".
        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK lets this run from any Context, not only an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    public final static void startStuBookDetail(Context context, String stuId , int status) {
        // stuId goes under key_public and status under key_type; no result is requested.
        Intent intent = new Intent(context, StuBookDetailActivity.class);
        intent.putExtra("key_public", stuId);
        intent.putExtra("key_type", status);
        context.startActivity(intent);
    }

    /**
     * isSplash is passed on to startLoginFromContext. It drives both the key_public value and the
     * NEW_TASK switch.
     */
    public final static void startLoginScreen(Context context, boolean isSplash) {
        startLoginFromContext(context, isSplash, false);
    }

    public final static String takePhoto(Activity context, int reqCode) {
        // File names come from the current time in milliseconds, so two calls within the same
        // millisecond share one path and the second capture overwrites the first.
        String fileName = System.currentTimeMillis() + ".jpg";
        String path = StoragePaths.getCameraDir() + "/" + fileName;
        // The camera is started before the path is returned, and the caller has to keep the
        // returned path to find the picture once reqCode comes back.
        startImageCapture(context, reqCode, path);
        return path;
    }

    public static void startReceiptList(Activity context){
        Intent intent = new Intent(context, ReceiptListActivity.class);
        context.startActivity(intent);
    }

    public final static void startBankAcc(Activity context, int state, int reqCode) {

        // state is sent under key_state rather than key_public.
        Intent intent = new Intent(context, BankAccActivity.class);
        intent.putExtra("key_state", state);
        context.startActivityForResult(intent, reqCode);
    }


    public final static void startTrainTypeWithPublic2(Activity context, int reqCode,ArrayList<String> trainType) {

        Intent intent = new Intent(context, TrainTypeActivity.class);
        intent.putExtra("key_public", 2);
        intent.putExtra("key_data", trainType);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startAddJobWithPublic(Activity context, String jobId,int reqCode) {

        Intent intent = new Intent(context, AddJobActivity.class);
        intent.putExtra("key_public", 257);
        intent.putExtra("key_id", jobId);
        context.startActivityForResult(intent, reqCode);
    }


    public static void startAddMarketGroup(Activity context,String groupId,int reqCode,int type) {
        // groupId goes under key_pos and type under key_type, mirroring startAddBusinessCircle.
        Intent intent = new Intent(context, AddMarketGroupActivity.class);
        intent.putExtra("key_type", type);
        intent.putExtra("key_pos", groupId);
        context.startActivityForResult(intent, reqCode);
    }


    /**
     * itemId goes under key_id_new. startGroupStatisticalByPos sends key_pos instead, and
     * neither sends both keys.
     */
    public static void startGroupStatistical(Activity context, String itemId,String titleText,int type) {
        Intent intent = new Intent(context, GroupStatisticalActivity.class);
        intent.putExtra("key_id_new", itemId);
        intent.putExtra("key_type", type);
        intent.putExtra("key_data", titleText);
        context.startActivity(intent);
    }

    /**
     * leaderId goes under key_id_new and groupId under key_pos.
     */
    public static void startMarketMemberList(Activity context, String leaderId, String groupId,ArrayList<HStaffInfo> infos,int reqCode,int type) {
        Intent intent = new Intent(context, MarketMemberListActivity.class);
        // type goes under key_type and the staff list under key_infos, written even when null; the
        // reply comes back with reqCode.
        intent.putExtra("key_type", type);
        intent.putExtra("key_id_new", leaderId);
        intent.putExtra("key_pos", groupId);
        intent.putExtra("key_infos", infos);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startLoginPre(Context context) {
        // A null title means no key_public extra, and isSplash false leaves only the CLEAR_TASK
        // and NEW_TASK flags.
        startLoginPreWithTitle(context, false,null);
    }

    private final static void startPicScanTeachingStyle(Context context, int reqCode, ArrayList<TeachingStylePhotoItemEntity> list, int curPos, int type, boolean mOnDelete) {
        // Private launcher for TeachingStylePhotoItemEntity lists; its only caller,
        // startPicScanTeachingStyleDefault, fixes type at 2. The extras and the
        // Activity-or-NEW_TASK choice match startPicScan.
        Intent intent = new Intent(context, PicScanTeachingStylePhotoActivity.class);
        intent.putExtra("key_public", list);
        intent.putExtra("key_pos", curPos);
        intent.putExtra("key_type", type);
        intent.putExtra("key_state", mOnDelete);

        if(context instanceof Activity) {
            Activity act = (Activity) context;
            act.startActivityForResult(intent, reqCode);
        }else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public final static void startPicScanTeachingStyleDefault(Context context, int reqCode, ArrayList<TeachingStylePhotoItemEntity> list, int curPos, boolean mOnDelete) {
        startPicScanTeachingStyle(context, reqCode, list, curPos, 2, mOnDelete);
    }

    public static void startUrlView(Context context, String url){
        // Implicit VIEW intent for whatever app handles the URI's scheme; if none does,
        // startActivity throws ActivityNotFoundException. No NEW_TASK flag is added.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        //url为你要链接的地址
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public final static void startFillInfoFirst(Context context, boolean isGotoLogin) {
        // Records the flag and the caller's class name through LogUtils under the tag ddd before
        // the screen starts.
        LogUtils.logInfo("ddd", "[startFillInfoFirst]  needBackLogin:" + isGotoLogin + "  mContext" + context.getClass().getSimpleName());
        Intent intent = new Intent(context, FillInfoFirstActivity.class);
        // isGotoLogin travels as a boolean under key_data.
        intent.putExtra("key_data", isGotoLogin);
        context.startActivity(intent);
    }


    public final static boolean scanMediaFile(Activity act, final String path) {
        // Asks the media scanner to index the file at path so galleries can list it. It returns
        // true once the broadcast is sent for an existing file; a missing file sends nothing and
        // returns false.
        boolean isOk = false;

        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            // sendBroadcast returns at once, so true means the request was sent, not that the scan
            // has finished.
            act.sendBroadcast(intent);
            isOk = true;
        }
        return isOk;
    }

    public final static void startAddCourseWithPublic0(Activity context, int reqCode) {
        Intent intent = new Intent(context, AddCourseActivity.class);
        intent.putExtra("key_public", 0);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startStuSrcList(Activity context, int sourceType,int reqCode) {

        // sourceType is an int under key_public.
        Intent intent = new Intent(context, StuSrcListActivity.class);
        intent.putExtra("key_public", sourceType);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * agencyName goes under param_key_string, not one of the key_ names used elsewhere.
     */
    public static void startMyQrCode(Activity act, String agencyName) {
        Intent intent = new Intent(act, MyQrCodeActivity.class);
        intent.putExtra("param_key_string", agencyName);

        act.startActivity(intent);
    }

    public final static void startAddFollow(Activity context, String  key_public, int reqCode) {

        Intent intent = new Intent(context, AddFollowActivity.class);
        intent.putExtra("key_public", key_public);
        context.startActivityForResult(intent, reqCode);
    }


    public static void startGroupStatisticalByPos(Activity context, String positionId,String name,int type) {
        Intent intent = new Intent(context, GroupStatisticalActivity.class);
        intent.putExtra("key_pos", positionId);
        intent.putExtra("key_type", type);
        intent.putExtra("key_data", name);
        context.startActivity(intent);
    }

    public final static void startLoginScreenFromStart(Context context) {
        // Passes isSplash true, so LoginActivity gets key_public true together with
        // FLAG_ACTIVITY_NEW_TASK.
        startLoginScreen(context, true);
    }


    public final static void startOrderInfo(Context context, String orderId) {
        // orderId goes under key_public as a String.
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("key_public", orderId);
        context.startActivity(intent);
    }

    public final static void startModifyPwd(Activity context, int reqCode) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startNewerTask(Activity context, int intentType, int reqCode) {
        Intent intent = new Intent(context, NewerTaskActivity.class);
        intent.putExtra("key_type", intentType);
        context.startActivityForResult(intent, reqCode);
    }

    public static void startTeachingStylePhotoFilter(Activity context, String albumId, int reqCode) {
        // albumId goes under key_public, whereas startTeachingStylePhotoFilterResult sends its
        // album id under key_id.
        Intent intent = new Intent(context, TeachingStylePhotoAlblumFilterActivity.class);
        intent.putExtra("key_public", albumId);
        context.startActivityForResult(intent, reqCode);
    }


    public final static void startAgencyManager(Context context) {

        Intent intent = new Intent(context, AgencyManagerActivity.class);
        context.startActivity(intent);
    }

    public final static void startRoleDetail(Context context, String roleId) {
        Intent intent = new Intent(context, RoleDetailActivity.class);
        intent.putExtra("key_id", roleId);
        context.startActivity(intent);
    }

    public static void startMarketingProductQrcode(Activity context, String eventId, int reqCode) {

        Intent intent = new Intent(context, MarketingManagerProductQrcodeActivity.class);
        intent.putExtra("key_public", eventId);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     *
     * 添加新排课
     *
     */
    public final static void startAddCourseArrangeDefault(Activity context, int reqCode) {
        // No extras, so AddCourseArrangeActivity sees neither key_public nor key_id, unlike
        // startAddCourseArrange.
        Intent intent = new Intent(context, AddCourseArrangeActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startStatisticalSearchFilter(Activity context, int reqCode, int staticalFilterType) {
        Intent intent = new Intent(context, StatisticalSearchFilterActivity.class);
        intent.putExtra("key_public", staticalFilterType); //标示进入筛选的页面
        context.startActivityForResult(intent, reqCode);
    }


    public final static void startAgencyInfo(Context context) {

        Intent intent = new Intent(context, AgencyInfoActivity.class);
        context.startActivity(intent);
    }

    public final static void startSchoolTime(Context context, String courseId) {

        Intent intent = new Intent(context, SchoolTimeActivity.class);
        intent.putExtra("key_id", courseId);
        context.startActivity(intent);
    }

    public static void startMarketingQrcode(Activity activity, String data, int reqCode) {
        // data goes under key_public, and the result comes back to this Activity with reqCode.
        Intent intent = new Intent(activity, MarketingQrcodeActivity.class);
        intent.putExtra("key_public", data);
        activity.startActivityForResult(intent,reqCode);
    }


    public final static void startAddTeacher(Activity context, int reqCode) {

        Intent intent = new Intent(context, AddTeacherActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     *
     * 查找和选择分校
     * @param context
     */
    public final static void startSelectBranchSchool(Activity context, int reqCode, int type) {
        // type is an int under key_public, not key_type.
        Intent intent = new Intent(context, SelectBranchSchoolActivity.class);
        intent.putExtra("key_public", type);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startStaffManager(Context context) {
        Intent intent = new Intent(context, StaffManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 解析形如 action=pagestu&index=2 的链接
     * @param action
     * @return action 为 pagestu 时返回对应对象, 否则返回 null
     */
    public static CodeTextEntity parseActionLink(Context context,String action) {
        // Parses the link through three gates: the text must be non-empty, must split on '&' into
        // at least two parts, and its action value must equal pagestu. Failing any gate returns
        // null.
        if(!TextUtils.isEmpty(action)) {
            String[] groups = action.split("&");
            // A single-part link such as "action=pagestu" alone stops here and yields null even
            // though its action matches.
            if(groups!=null && groups.length>=2) {
                Map<String, String> queryMap = parseQueryParams(groups);
                String type = queryMap.get("action");
                // The comparison is exact and case-sensitive, so "action=PageStu&index=2" returns
                // null.
                if (!TextUtils.isEmpty(type) && type.equals("pagestu")) {
                    CodeTextEntity mStatus = new CodeTextEntity();

                    // The entity is returned for a pagestu link even when index is missing or not
                    // digits; in that case text and code keep whatever defaults CodeTextEntity
                    // gives them.
                    String index = queryMap.get("index");
                    if (!TextUtils.isEmpty(index) && StrUtils.isDigitsOnly(index)) {
                        // Trace: "action=pagestu&index=2" gives text pagestu and code 2. If
                        // StrUtils.isDigitsOnly accepts a value too large for an int,
                        // Integer.valueOf throws NumberFormatException out of this method.
                        int iIndex = Integer.valueOf(index);
                        mStatus.text = "pagestu";
                        mStatus.code = iIndex;
                    }
                    return mStatus;
                }
            }
        }
        return null;
    }

    /**
     * 上下班时间设置
     * @param context
     * @param time
     * @param requestCode
     */
    public static void startWorkTime(Activity context, String time, int requestCode) {
        // time goes under work_time, a key no other launcher here uses.
        Intent intent = new Intent(context, WorkTimeActivity.class);
        intent.putExtra("work_time", time);
        context.startActivityForResult(intent, requestCode);
    }

    public final static void startBankProvinceListForResult(Activity context, int reqCode) {
        Intent intent = new Intent(context, BankProvinceListActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startDepartmentManager(Context context) {

        Intent intent = new Intent(context, DepartMentManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     *
     * 待办消息详情
     */
    public final static void startTodoMessageInfo(Context context, String data) {

        // data goes under key_public; the screen is started with no flags and no request code.
        Intent intent = new Intent(context, TodoMessageInfoActivity.class);
        intent.putExtra("key_public", data);
        context.startActivity(intent);
    }

    public final static void startBankListDefault(Activity context, int reqCode) {

        // No extras, unlike startBankList, which fixes key_public at 2 and adds key_data and
        // key_id.
        Intent intent = new Intent(context, BankListActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    public static void startCourseCategory(Activity context, String category,int requestCode) {
        // category travels under content_course_category rather than one of the key_ names.
        Intent intent = new Intent(context, CourseCategoryActivity.class);
        intent.putExtra("content_course_category",category);
        context.startActivityForResult(intent,requestCode);
    }

    public final static void startJobManager(Context context) {

        Intent intent = new Intent(context, JobManagerActivity.class);
        context.startActivity(intent);
    }

    public final static void startAddJobWithPublic256(Activity context, int reqCode) {
        Intent intent = new Intent(context, AddJobActivity.class);
        intent.putExtra("key_public", 256);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 签到课程搜索
     * @param context
     * @param reqCode
     */
    public final static void startSearchCourseSign(Activity context,String data, int reqCode) {

        // data goes under course_id, and the result returns with reqCode.
        Intent intent = new Intent(context, SearchCourseSignActivity.class);
        intent.putExtra("course_id", data);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startCourseList(Context context) {

        Intent intent = new Intent(context, CourseListActivity.class);
        context.startActivity(intent);
    }

    public final static void startAddStudentType1(Activity context, int reqCode) {

        // Only key_type 1 is sent, while startAddStudent adds key_public, key_isintent and
        // key_type 2.
        Intent intent = new Intent(context, AddStudentActivity.class);
        intent.putExtra("key_type", 1);
        context.startActivityForResult(intent, reqCode);
    }

    public static void startMyBusinessCircle(Activity activity, String circleId,int reqCode) {
        // circleId goes under key_id_new, and the result returns to this Activity with reqCode.
        Intent intent = new Intent(activity, MyBusinessCircleActivity.class);
        intent.putExtra("key_id_new", circleId);
        activity.startActivityForResult(intent, reqCode);
    }

    public final static void startCourseAgencyList(Context context) {
        Intent intent = new Intent(context, CourseAgencyListActivity.class);
        context.startActivity(intent);
    }

    public static void startCourseSelect(Activity activity, String skuId, int reqCode) {
        // skuId goes under key_id_new, the same key the drm launchers use for leader and circle
        // ids.
        Intent intent = new Intent(activity, CourseSelectActivity.class);
        intent.putExtra("key_id_new", skuId);
        activity.startActivityForResult(intent, reqCode);
    }

    public final static void startSearchStudent(Activity context,int reqCode) {

        Intent intent = new Intent(context, SearchStudentActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 签到课程列表
     * @param context
     */
    public final static void startSignManager(Context context) {

        Intent intent = new Intent(context, SignManagerActivity.class);
        context.startActivity(intent);
    }

    public final static void startSysMsg(Activity context,int reqCode) {
        // No extras; the reply returns with reqCode, unlike the Context-based message detail
        // launcher startSysMsgDetail.
        Intent intent = new Intent(context, SysMsgActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startArrangeCourseList(Context context) {
        Intent intent = new Intent(context, ArrangeCourseList.class);
        context.startActivity(intent);
    }

    public final static void startRoleList(Activity context, int reqCode) {

        Intent intent = new Intent(context, RoleListActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    public static void startNotificationSetting(Context context) {
        Intent intent = new Intent(context, NotificationSettingActivity.class);
        context.startActivity(intent);
    }


    public final static void startSettled(Activity context, int reqCode) {
        Intent intent = new Intent(context, SettledActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    public static void startAboutUs(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    public final static void startKzBiz(Activity context, int reqCode) {
        Intent intent = new Intent(context, KzBizActivity.class);
        context.startActivityForResult(intent, reqCode);
    }


    public static void startSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
    public static void startMarketingGatherInfo(Activity context, int reqCode) {
        Intent intent = new Intent(context, MarketingManagerGatherInformationActivity.class);
        context.startActivityForResult(intent, reqCode);
    }


    public final static void startTest(Context context) {

        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    public static void startMarketingUserBrowse(Activity context, int reqCode) {
        Intent intent = new Intent(context, MarketingManagerUserBrowsePageActivity.class);
        context.startActivityForResult(intent, reqCode);
    }


    public final static void startOrderListDefault(Context context) {
        // (false, -1) takes the path in startOrderList where isRoot is false, so neither a flag
        // nor key_public is added.
        startOrderList(context, false, -1);
    }

    /**
     * 增加,选择,删除员工
     */
    public static void startMarketingSelectStaff(Activity context, int reqCode) {
        Intent intent = new Intent(context, MarketingManagerSelectStaffActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startOrderGuide(Context context) {
        Intent intent = new Intent(context, OrderGuideActivity.class);
        context.startActivity(intent);
    }

    public static void startUserActive(Activity context, int reqCode) {
        Intent intent = new Intent(context, UserActiveActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 邀请员工
     */
    public final static void startInviteStaff(Context context) {
        Intent intent = new Intent(context, InviteStaffActivity.class);
        context.startActivity(intent);
    }


    public static void startQuicklyReply(Activity context, int reqCode) {
        Intent intent = new Intent(context, QuicklyReplyActivity.class);
        context.startActivityForResult(intent, reqCode);
    }

    public final static void startSearchSign(Context context) {
        Intent intent = new Intent(context, SearchSignActivity.class);
        context.startActivity(intent);
    }

    public final static void startOrderSearch(Context context) {

        Intent intent = new Intent(context, OrderSearchActivity.class);
        context.startActivity(intent);
    }

    public final static void startArrangeCourses(Context context) {
        Intent intent = new Intent(context, ArrangeCoursesActivity.class);
        context.startActivity(intent);
    }

    public final static void startStatistical(Context context) {
        // startStatistical, startStatisticalSaleData, startStatisticalTeacherHours and
        // startStatisticalStuCourse all open their screens with no extras and request no result.
        Intent intent = new Intent(context, StatisticalActivity.class);
        context.startActivity(intent);
    }

    /**
     * 销售数据
     */
    public final static void startStatisticalSaleData(Context context) {
        Intent intent = new Intent(context, StatisticalSaleDataActivity.class);
        context.startActivity(intent);
    }

    /**
     * 老师课时
     */
    public final static void startStatisticalTeacherHours(Context context) {
        Intent intent = new Intent(context, StatisticalTeacherHoursActivity.class);
        context.startActivity(intent);
    }
}
