/*
 * Exercises the agency management screens (profile, photos, bank account, departments, job roles
 * and staff) by starting the app's own activities from the intents that IntentUtil and the screens
 * record. Results are checked against the data held by the Backend rule's server. setUp logs in
 * and builds a bare host activity. The helpers then turn each recorded start into a running
 * activity, skip plain starts to reach for-result ones, and return a child's result to its caller
 * under the request code it was started with. Each recorded start is consumed when read, so the
 * helpers must be called in the order the screens open them.
 */
package com.veldato.kezhansas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.UnreadCountController;
import com.veldato.kezhansas.activity.dialog.ModifyDialog;
import com.veldato.kezhansas.msglist.MsgPage;
import com.veldato.kezhansas.component.datepicker.view.WheelView;
import com.veldato.kezhansas.util.IntentUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** 机构管理（区 J），对着后台替身走 app 自己的界面 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AgencyJobsTest {
    /**
     * The rule supplies the server whose store, st, the tests query and edit directly; JUnit
     * builds a fresh instance of this field for each test.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * A plain activity used only as the context from which IntentUtil starts the first screen.
     */
    private Activity host;
    /**
     * Filled by pickRow and read by back, so back works only for children that pickRow started.
     */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        AppLauncher.login("13800000001", "123456");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 宿主页用 app 的 IntentUtil 方法发出的意图，照系统那样启动 */
    private Activity started() {
        // The application's shadow records starts made from any context in this application; each
        // call takes the next recorded start and removes it from the queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return AppLauncher.start(next);
    }

    private Activity openManager() {
        IntentUtil.startAgencyManager(host);
        return started();
    }

    private Activity openAgencyInfo(Activity manager) throws InterruptedException {
        // Touching item11 opens the profile, and settling for 1000 ms lets its server data fill
        // the form before callers read it.
        AppLauncher.touch(manager.findViewById(R.id.item11));
        Activity info = started();
        AppLauncher.settle(1000);
        return info;
    }

    /** Where the visible text shows on the screen (its top edge). */
    private static int top(Activity a, String text) {
        // getLocationOnScreen writes x to index 0 and y to index 1; only y is returned, so callers
        // compare vertical order alone.
        int[] at = new int[2];
        AppLauncher.visibleLabel(a.getWindow().getDecorView(), text).getLocationOnScreen(at);
        return at[1];
    }

    /** 机构管理里打开机构资料，改联系人、在滚轮上选营业时间后保存；再打开时是新联系人和新时间 */
    @Test
    public void editTheAgencyProfile() throws Exception {
        Activity manager = openManager();
        Activity info = openAgencyInfo(manager);
        View save = info.findViewById(R.id.header_agencyinfo).findViewById(R.id.rela_right);
        // The seeded contact must show before it is replaced, so that the later check proves a
        // change.
        assertTrue(AppLauncher.texts(info).contains("张明"));
        AppLauncher.firstEdit(info.findViewById(R.id.item_contact)).setText("李静");
        AppLauncher.touch(info.findViewById(R.id.item_work_time).findViewById(R.id.edit_txt));
        Dialog hours = ShadowDialog.getLatestDialog();
        ((WheelView) hours.findViewById(R.id.wheel_first)).setCurrentItem(8);
        AppLauncher.touch(hours.findViewById(R.id.text_ok));
        // The count is set to -1, a value no fetch returns, so the later wait can pass only after
        // a new fetch replaces it.
        UnreadCountController.getInstance().unreadCount.set(-1);
        save.performClick();

        assertTrue(AppLauncher.waitFor(info::isFinishing, 5000));
        assertTrue(AppLauncher.toast().contains(info.getString(R.string.agencyinfo_save_succ)));
        // the saved short name changes the session: the unread count of new orders is fetched again
        int pending = backend.server().st.where("orders", o -> "1".equals(o.get("sid").getAsString())
                && (o.get("status").getAsInt() == 0 || o.get("status").getAsInt() == 20)).size();
        assertTrue(AppLauncher.waitFor(() -> UnreadCountController.getInstance().unreadCount.get() == pending, 5000));
        // Opening the profile again from the same manager reloads it from the server, so the
        // assertions check saved data rather than form state.
        Activity again = openAgencyInfo(manager);
        assertTrue(AppLauncher.texts(again).toString(), AppLauncher.texts(again).contains("李静"));
        assertTrue(AppLauncher.texts(again).toString(), AppLauncher.texts(again).contains("08:00--20:00"));
    }

    /** 证照：从机构资料进入证照页，已有的营业执照点开是看图页（拍照、相册要真机） */
    @Test
    public void agencyPhotosOpenFromTheProfile() throws Exception {
        Activity info = openAgencyInfo(openManager());
        AppLauncher.touch(info.findViewById(R.id.item_pic).findViewById(R.id.edit_txt));
        // The photo screen is started for a result, so forResult picks it out even though plain
        // starts precede it in the shadow's queue.
        Activity pics = AppLauncher.start(forResult(info));
        AppLauncher.touch(pics.findViewById(R.id.img_license).findViewById(R.id.img_pic));
        Intent viewer = forResult(pics);
        assertEquals(PicScanActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the licence image as the first entry of the key_public string list,
        // and only the end of that path is fixed.
        assertTrue(viewer.getStringArrayListExtra("key_public").get(0).endsWith("/files/agency1_license.jpg"));
    }

    /** 列表页点第 pos 行，回到为结果启动它的 caller */
    private Activity pickRow(Activity caller, int pos) throws InterruptedException {
        ShadowActivity.IntentForResult sent;
        // A requestCode below 0 marks a plain start in the shadow's queue, so the loop discards
        // those until a for-result start comes up.
        do {
            sent = shadowOf(caller).getNextStartedActivityForResult();
        } while (sent.requestCode < 0);
        Activity list = AppLauncher.start(sent.intent);
        requestCodes.put(list, sent.requestCode);
        AppLauncher.settle(800);
        ListView lv = ((MsgPage) list.findViewById(R.id.msgpage)).getListView();
        // ListView holds children only for the rows on screen, so pos is turned into a child
        // index: pos 0 with first visible position 0 touches child 0.
        AppLauncher.touch(lv.getChildAt(pos - lv.getFirstVisiblePosition()));
        return list;
    }

    /** 子页的结果按它的请求码交回 caller（同一页的两层实例意图相同，不能按意图对回） */
    private void back(Activity caller, Activity child) throws Exception {
        AppLauncher.settle(200);
        // onActivityResult is protected, so it is reached by reflection. The call passes the
        // child's recorded result code and intent under the request code stored when pickRow
        // started it.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(caller, requestCodes.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** 绑定对公账户：填身份、选总行、城市、开户行、填账号后提交 */
    @Test
    public void bindTheBankAccount() throws Exception {
        Activity info = openAgencyInfo(openManager());
        AppLauncher.touch(info.findViewById(R.id.item_bankacc).findViewById(R.id.edit_txt));
        Activity bank = AppLauncher.start(forResult(info));
        AppLauncher.settle(800);
        AppLauncher.firstEdit(bank.findViewById(R.id.item_name)).setText("张明");
        AppLauncher.firstEdit(bank.findViewById(R.id.item_id)).setText("110105198501011234");
        AppLauncher.firstEdit(bank.findViewById(R.id.item_fullname)).setText("星光艺术培训中心");
        AppLauncher.firstEdit(bank.findViewById(R.id.item_buslince)).setText("91110105MA01ABCD3X");
        AppLauncher.touch(bank.findViewById(R.id.item_bank_type));
        // Picks the public account type by its label in the dialog that the bank-type row opens.
        assertTrue(AppLauncher.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bank.getString(R.string.bank_type_public)));
        // a first binding has no bank, city or branch yet: save stays off
        AppLauncher.firstEdit(bank.findViewById(R.id.item_bank_acc)).setText("6222020200112233445");
        AppLauncher.touch(bank.findViewById(R.id.header).findViewById(R.id.rela_right));
        // With save off, no confirm dialog appears. The latest dialog is still the type picker,
        // which has no dialog_upgrade_btn_ok.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upgrade_btn_ok));

        // Each choice is the first row of its list, handed back to the bank screen before the next
        // row is touched.
        AppLauncher.touch(bank.findViewById(R.id.item_bank));
        back(bank, pickRow(bank, 0));
        AppLauncher.touch(bank.findViewById(R.id.item_bank_city));
        // A city is chosen in two levels: the city list's result goes back to the province list
        // first, then the province list's result goes to the bank screen.
        Activity provinces = pickRow(bank, 0);
        back(provinces, pickRow(provinces, 0));
        back(bank, provinces);
        AppLauncher.touch(bank.findViewById(R.id.item_bank_branch));
        back(bank, pickRow(bank, 0));
        // The four choices show on the form, with the type label as 对公.
        assertTrue(AppLauncher.texts(bank).containsAll(Arrays.asList("中国工商银行", "北京市", "对公",
                "中国工商银行股份有限公司北京市分行营业部")));
        // a 16-character ID is refused
        AppLauncher.firstEdit(bank.findViewById(R.id.item_id)).setText("1101051985010112");
        bank.findViewById(R.id.header).findViewById(R.id.rela_right).performClick();
        // Save opens a confirm dialog, and its OK button sends the form; the 16-digit ID makes the
        // send stop at the toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upgrade_btn_ok).performClick();
        assertTrue(AppLauncher.toast().contains("请输入15或18位身份证号码"));
        AppLauncher.firstEdit(bank.findViewById(R.id.item_id)).setText("110105198501011234");
        bank.findViewById(R.id.header).findViewById(R.id.rela_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upgrade_btn_ok).performClick();
        assertTrue(AppLauncher.waitFor(bank::isFinishing, 5000));
        assertTrue(AppLauncher.toast().contains("提交成功"));

        // opened again, the bound account saves as it stands and keeps its type and branch
        for (int round = 0; round < 2; round++) {
            AppLauncher.touch(info.findViewById(R.id.item_bankacc).findViewById(R.id.edit_txt));
            Activity again = AppLauncher.start(forResult(info));
            AppLauncher.settle(800);
            assertTrue(AppLauncher.texts(again).containsAll(Arrays.asList(again.getString(R.string.bank_type_public), "中国工商银行股份有限公司北京市分行营业部")));
            again.findViewById(R.id.header).findViewById(R.id.rela_right).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upgrade_btn_ok).performClick();
            assertTrue(AppLauncher.toast().toString(), AppLauncher.waitFor(again::isFinishing, 5000));
        }
    }

    /** A 201-character description is cut to the 200 the screen takes, and its counter shows none left. */
    private static void typeTooLongDescription(Activity screen) {
        EditText desc = screen.findViewById(R.id.et_new_add_department_description);
        desc.setText("述".repeat(201));
        assertEquals("述".repeat(200), desc.getText().toString());
        assertEquals("0/200", ((TextView) screen.findViewById(R.id.txt_num)).getText().toString());
        // Cleared afterwards so that callers go on filling the form from an empty description.
        desc.setText("");
    }

    /** 部门管理（机构管理里此项隐藏，用它会发的意图打开）：新建部门后列表里有它，删掉后没有了 */
    @Test
    public void addADepartment() throws Exception {
        IntentUtil.startDepartmentManager(host);
        Activity departments = started();
        AppLauncher.settle(1000);
        // a department's row shows above its sub-departments
        assertTrue(top(departments, "教学部") < top(departments, "钢琴组"));
        // a sub-department added from its parent's menu shows under the parent, as wide as it
        assertTrue(AppLauncher.clickText(departments.getWindow().getDecorView(), "钢琴组"));
        // Item 1 of the department's modify dialog opens the add-sub-department screen for a
        // result.
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item1));
        Intent toSub = forResult(departments);
        Activity sub = AppLauncher.start(toSub);
        typeTooLongDescription(sub);
        ((EditText) sub.findViewById(R.id.et_new_add_department_name)).setText("钢琴初级班");
        sub.findViewById(R.id.header_add_department).findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.waitFor(sub::isFinishing, 5000));
        // Matching by intent works here because only one add screen is pending from this caller.
        shadowOf(departments).receiveResult(toSub, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        AppLauncher.settle(1000);
        assertTrue(top(departments, "钢琴组") < top(departments, "钢琴初级班"));
        View parent = (View) AppLauncher.visibleLabel(departments.getWindow().getDecorView(), "钢琴组").getParent();
        // The sub-department's DepartmentLevelThreeView must be as wide as the parent's row, not
        // indented narrower.
        assertEquals(parent.getWidth(), AppLauncher.ancestor(AppLauncher.visibleLabel(departments.getWindow().getDecorView(), "钢琴初级班"),
                com.veldato.kezhansas.component.DepartmentLevelThreeView.class).getWidth());
        // the sub-department's edit screen takes no more than 200 characters either
        assertTrue(AppLauncher.clickText(departments.getWindow().getDecorView(), "钢琴初级班"));
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item1));
        // The edit screen is opened only to check the length limit; it is left unsaved.
        typeTooLongDescription(AppLauncher.start(forResult(departments)));
        departments.findViewById(R.id.header_department_manager).findViewById(R.id.rela_right).performClick();
        Intent sent = forResult(departments);
        Activity add = AppLauncher.start(sent);
        // the name's field comes first; each field says what it takes
        EditText name = AppLauncher.firstEdit(add.getWindow().getDecorView());
        assertEquals("请输入部门名称", String.valueOf(name.getHint()));
        assertEquals("请输入部门描述", String.valueOf(((EditText) add.findViewById(R.id.et_new_add_department_description)).getHint()));
        typeTooLongDescription(add);
        name.setText("声乐部");
        ((EditText) add.findViewById(R.id.et_new_add_department_description)).setText("声乐与合唱");
        add.findViewById(R.id.header_add_department).findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.waitFor(add::isFinishing, 5000));
        shadowOf(departments).receiveResult(sent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AppLauncher.settle(1000);
        // A department created with no members lists 0人 beside its name.
        assertTrue(AppLauncher.texts(departments).containsAll(Arrays.asList("声乐部", "0人")));
        // its name opens the department's edit menu; deleting it says what was done and the list no longer has it
        assertTrue(AppLauncher.clickText(departments.getWindow().getDecorView(), "声乐部"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ModifyDialog);
        // Item 3 of the modify dialog asks to delete, and btn_ok in the dialog that follows
        // confirms it.
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item3));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Deletion finishes after a request, so the test waits for its toast before reading the
        // list.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.toast().contains("删除成功"), 5000));
        AppLauncher.settle(1000);
        assertFalse(AppLauncher.texts(departments).contains("声乐部"));
    }

    /** 职务管理（隐藏项，用它会发的意图打开）：新增职务、全选权限后保存，列表里有它 */
    @Test
    public void addAJobRole() throws Exception {
        IntentUtil.startJobManager(host);
        Activity jobs = started();
        AppLauncher.settle(1000);
        jobs.findViewById(R.id.header_job_manager).findViewById(R.id.rela_right).performClick();
        Intent sent = forResult(jobs);
        Activity add = AppLauncher.start(sent);
        AppLauncher.settle(1000);
        // a permission's name ticks it
        TextView permission = add.findViewById(R.id.txtName);
        // The click is aimed at the permission's own name view, so the tick comes from the label
        // and not the box.
        assertTrue(AppLauncher.clickText(permission, permission.getText().toString()));
        CheckBox box = ((View) permission.getParent()).findViewById(R.id.mCheckBox);
        assertTrue(box.isChecked());
        // and a touch on its box unticks it
        AppLauncher.touch(box);
        assertFalse(box.isChecked());
        // checkBox_all ticks every permission before the first save attempt.
        AppLauncher.touch(add.findViewById(R.id.checkBox_all));
        // without a name, save stays off: touching it sends nothing, so no reply is shown
        AppLauncher.touch(add.findViewById(R.id.addJob_header).findViewById(R.id.rela_right));
        AppLauncher.settle(1000);
        // An empty toast list shows that no request was made and no reply came back.
        assertEquals(Arrays.asList(), AppLauncher.toast());
        ((EditText) add.findViewById(R.id.edit_jobName)).setText("教务");
        ((EditText) add.findViewById(R.id.edit_jobDesc)).setText("排课与签到");
        add.findViewById(R.id.addJob_header).findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.waitFor(add::isFinishing, 5000));
        assertTrue(AppLauncher.toast().contains(add.getString(R.string.job_add_succ)));
        shadowOf(jobs).receiveResult(sent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        AppLauncher.settle(1000);
        assertTrue(AppLauncher.texts(jobs).contains("教务"));
    }

    /** 该页最近一次为结果启动的意图（此前普通启动的也记在同一表里，跳过） */
    private static Intent forResult(Activity a) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(a).getNextStartedActivityForResult();
        } while (next.requestCode < 0);
        return next.intent;
    }

    private Activity openStaff() throws InterruptedException {
        Activity manager = openManager();
        // item12 is the manager row that opens staff management.
        AppLauncher.touch(manager.findViewById(R.id.item12));
        Activity staff = started();
        AppLauncher.settle(1000);
        return staff;
    }

    /** 员工管理：新员工与已有员工两页，页签上是各自的人数 */
    @Test
    public void staffListShowsNewAndExistingStaff() throws Exception {
        Activity staff = openStaff();
        // The tab labels carry their counts in brackets: one new staff member and three existing
        // ones.
        assertTrue(AppLauncher.texts(staff).containsAll(Arrays.asList("新员工(1)", "员工(3)", "张明", "王小燕")));
        // a new staff member's name opens the editor
        assertTrue(AppLauncher.clickText(staff.getWindow().getDecorView(), "王小燕"));
        assertEquals(EditStaffActivity.class.getName(), forResult(staff).getComponent().getClassName());
    }

    /** 邀请员工：邀请内容取到后分享到微信；这里没有微信客户端，app 提示未安装 */
    @Test
    public void inviteStaffNeedsWeChat() throws Exception {
        Activity staff = openStaff();
        staff.findViewById(R.id.header_staff_manager).findViewById(R.id.rela_right).performClick();
        Activity invite = started();
        AppLauncher.settle(1000);
        invite.findViewById(R.id.btn_share_weixin).performClick();
        assertTrue(AppLauncher.toast().contains("微信未安装"));
    }

    /** Opens the editor of a staff member on the 员工 tab. */
    private Activity openEditStaff(Activity staff, String name) {
        // txt_off selects the 员工 tab, where existing staff are listed.
        AppLauncher.touch(staff.findViewById(R.id.staff_tab_selector).findViewById(R.id.txt_off));
        assertTrue(AppLauncher.clickText(staff.getWindow().getDecorView(), name));
        return AppLauncher.start(forResult(staff));
    }

    /** 编辑员工：选角色、教龄起始日、改员工状态、写简介后保存；再打开时是新角色、新状态和新简介 */
    @Test
    public void editAStaffMember() throws Exception {
        Activity staff = openStaff();
        Activity edit = openEditStaff(staff, "李静");
        AppLauncher.settle(1000);
        // a role's 详情 box at the row's end opens the role; a finger on its name picks it
        AppLauncher.touch(edit.findViewById(R.id.item_staff_job));
        // pickFor runs the block on the role list. 详情 must start RoleDetailActivity, seen as the
        // next started activity, and clicking 校长 then picks that role for the editor.
        AppLauncher.pickFor(edit, roles -> {
            assertTrue(AppLauncher.clickText(roles.getWindow().getDecorView(), "详情"));
            assertEquals(RoleDetailActivity.class.getName(), AppLauncher.nextStartedActivity().getComponent().getClassName());
            assertTrue(AppLauncher.clickText(roles.getWindow().getDecorView(), "校长"));
        });
        AppLauncher.touch(edit.findViewById(R.id.item_staff_teaching_time));
        // The picker's initial date is confirmed unchanged, which sets a teaching start without
        // choosing a particular day.
        AppLauncher.touch(ShadowDialog.getLatestDialog().findViewById(R.id.text_ok));
        AppLauncher.touch(edit.findViewById(R.id.item_staff_statue));
        Dialog status = ShadowDialog.getLatestDialog();
        WheelView wheel = status.findViewById(R.id.dialog_single_wheel_first);
        // Item 1 of the status wheel is what reads back as 兼职 after reopening.
        wheel.setCurrentItem(1);
        AppLauncher.touch(status.findViewById(R.id.text_ok));
        EditText intro = edit.findViewById(R.id.et_staff_description);
        assertEquals("请输入员工简介", intro.getHint().toString());
        intro.setText("钢琴十级，擅长启蒙");
        edit.findViewById(R.id.rela_right).performClick();
        assertTrue(AppLauncher.waitFor(edit::isFinishing, 5000));
        assertTrue(AppLauncher.toast().contains("保存成功"));

        Activity again = openEditStaff(staff, "李静");
        AppLauncher.settle(1000);
        assertTrue(AppLauncher.texts(again).containsAll(Arrays.asList("兼职", "校长")));
        assertEquals("钢琴十级，擅长启蒙", ((EditText) again.findViewById(R.id.et_staff_description)).getText().toString());
    }

    /** 没有教龄起始日时不保存；什么都没改时返回直接关掉，不问是否放弃 */
    @Test
    public void staffWithoutTeachingStartIsNotSaved() throws Exception {
        Activity edit = openEditStaff(openStaff(), "李静");
        AppLauncher.settle(1000);
        edit.findViewById(R.id.rela_right).performClick();
        // With no teaching start date, save shows the staff_teach_time_des toast and the editor
        // stays open.
        assertTrue(AppLauncher.toast().contains(edit.getString(R.string.staff_teach_time_des)));
        assertFalse(edit.isFinishing());
        AppLauncher.touch(edit.findViewById(R.id.rela_left));
        assertTrue(edit.isFinishing());
        // After the back touch no dialog is showing, so leaving an unchanged editor asks nothing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
