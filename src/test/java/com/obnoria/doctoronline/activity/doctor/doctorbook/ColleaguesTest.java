/*
 * Exercises the doctor's address book against the server: friend requests sent from the add menu
 * or from a profile, accepting and rejecting them in the new-friends list, searching colleagues,
 * opening chats and profiles, and creating, editing, quitting and dissolving teams. Test data is
 * set up through the API helpers `newDoctor`, `befriend` and `newTeam`, while the behaviour under
 * test is driven through the screens. Results are then checked on the server through `teams` and
 * `memberNames`. Screens are reached by logging in as a doctor and opening the address book tab,
 * so the doctor logged in last is the one whose data the API helpers see.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.DoctorTestCase;
import com.obnoria.doctoronline.activity.doctor.MainDoctorActivity;
import com.obnoria.doctoronline.entity.DoctorBookEntity;
import com.obnoria.doctoronline.entity.MemberListEntity;
import com.obnoria.doctoronline.v4.activity.doctor.SearchMaillDoctorActivity;
import com.obnoria.doctoronline.v4.activity.doctor.V4DoctorDetailsActivity;
import com.obnoria.doctoronline.v4.fragment.doctor.MaillistDoctorFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;

/** Colleagues, friend requests and doctor teams. */
public class ColleaguesTest extends DoctorTestCase {

    /** 通讯录 → 医生通讯录 of the doctor with this phone. */
    private static Activity doctorBook(String phone) {
        // Bottom tab 1 is the address book and pager page 1 inside it is the doctor list; the
        // layout pass is needed so the lists build rows that can be searched.
        Activity main = tab(login(true, phone), 1);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        layout(main);
        return main;
    }

    private static RecyclerView friendList(Activity main) {
        // The colleague list is taken as the `recycler` inside the parent of the new-friends
        // entry, which picks the list next to that entry rather than any other view with the same
        // id.
        return ((View) main.findViewById(R.id.llNewFriends).getParent()).findViewById(R.id.recycler);
    }

    /** The number the new-request badge of the doctor tab shows. */
    private static int badge(Activity main) throws Exception {
        // The badge view is held in the private field `badgeNew` of the doctor-list fragment,
        // which is a child of the fragment tagged "tag1". Reflection reads its number.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tag1").getChildFragmentManager().getFragments()) {
            if (f instanceof MaillistDoctorFragment) {
                Field b = MaillistDoctorFragment.class.getDeclaredField("badgeNew");
                b.setAccessible(true);
                return ((Badge) b.get(f)).getBadgeNumber();
            }
        }
        throw new AssertionError("no doctor tab");
    }

    private static void popup(Activity a, int anchor, int item) {
        click(a, anchor);
        // The popup menu is not part of the activity's views, so the item is looked up in the
        // content of the latest popup window and clicked directly.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // The 400 ms of idle time lets the delayed work started by the menu item, such as the next
        // screen, run.
        idleFor(400);
    }

    /** The add menu's 添加好友 screen, searched for the name. */
    private static Activity addFriends(Activity main, String name) {
        popup(main, R.id.btnAdd, R.id.tvPopupAddFriend);
        Activity add = next(main);
        assertEquals(AddFriendsActivity.class, add.getClass());
        type(add, R.id.etInput, name);
        ((EditText) add.findViewById(R.id.etInput)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return add;
    }

    private static void assertChat(Activity from, String id, SessionTypeEnum type) {
        // The next started intent is consumed here, so each chat check looks at the screen started
        // by the click just before it.
        Intent chat = shadowOf(from).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id, chat.getStringExtra("account"));
        assertEquals(type, chat.getSerializableExtra("type"));
    }

    /** The owner's teams on the server. */
    private static List<DoctorBookEntity.DataBean> teams() {
        // The empty map requests the list without filters; the tests log the owner in before
        // calling it.
        return book().getDoctorBook(new HashMap<>()).blockingFirst().getData();
    }

    private static List<String> memberNames(String teamId) {
        Map<String, String> m = new HashMap<>();
        m.put("doctorTeamId", teamId);
        List<String> names = new ArrayList<>();
        for (MemberListEntity e : book().queryDoctorFriends(m).blockingFirst().getData().getList()) names.add(e.getName());
        return names;
    }

    private static String newTeam(String name, String... memberIds) {
        HashMap<String, String> m = new HashMap<>();
        m.put("name", name);
        m.put("headImg", "");
        // Member ids are joined with commas, so ids "5" and "6" become "5,6". The new team's id is
        // then found by its name in the owner's list, taking the first team with that name.
        m.put("memberUserIds", String.join(",", memberIds));
        book().updateFriendGroup(m).blockingFirst();
        for (DoctorBookEntity.DataBean t : teams()) if (name.equals(t.getName())) return t.getId();
        throw new AssertionError();
    }

    @Test
    public void seededDoctorsBecomeColleaguesThroughTheAddMenuAndNewFriends() throws Exception {
        // The second seeded doctor searches for the first by name and sends a request from the
        // results.
        Activity add = addFriends(doctorBook("13900000002"), "张明");
        click(row(add, R.id.rvMember, "张明").findViewById(R.id.tvAddFriends));

        Activity main = doctorBook("13900000001");
        // On the receiving side the request shows as a badge of 1 on the tab, and the sender is
        // not yet listed as a colleague.
        assertEquals(1, badge(main));
        assertFalse(screenText(main).contains("李华"));
        click(main, R.id.llNewFriends);
        Activity news = next(main);
        click(row(news, R.id.rvFriends, "李华").findViewById(R.id.tvAddFriends));
        // Accepting removes the request from the new-friends list. A new layout of the main screen
        // then shows the sender as a colleague and the count as "1".
        assertEquals(0, rows(news, R.id.rvFriends));
        layout(main);
        row(friendList(main), "李华");
        assertEquals("1", text(main, R.id.tvDoctorNum));
    }

    @Test
    public void colleagueListOpensChatAndProfile() throws Exception {
        String a = newDoctor("13700130001", "甲医生"), b = newDoctor("13700130002", "乙医生");
        befriend("13700130002", a, "13700130001");
        Activity main = doctorBook("13700130001");
        // `befriend` accepts every pending request through the API, so no badge is left and the
        // colleague appears at once.
        assertEquals(0, badge(main));
        assertEquals("1", text(main, R.id.tvDoctorNum));
        View r = row(friendList(main), "乙医生");
        click(r.findViewById(R.id.btnIm));
        assertChat(main, b, SessionTypeEnum.P2P);
        click(r.findViewById(R.id.linChat));
        Activity details = next(main);
        assertEquals(V4DoctorDetailsActivity.class, details.getClass());
        assertEquals("乙医生", text(details, R.id.tvDoctorName));
        // For an existing colleague the profile hides the add-friend button and offers a chat,
        // which opens with the colleague's id.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.btnAddFirend).getVisibility());
        click(details, R.id.btnSendIm);
        assertChat(details, b, SessionTypeEnum.P2P);
    }

    @Test
    public void searchFindsColleaguesByName() {
        String a = newDoctor("13700130011", "丙医生"), b = newDoctor("13700130012", "丁医生");
        befriend("13700130012", a, "13700130011");
        Activity main = doctorBook("13700130011");
        click(main, R.id.btnSearch);
        Activity search = next(main);
        assertEquals(SearchMaillDoctorActivity.class, search.getClass());
        // A name that no colleague has gives an empty result, while a single character of the
        // colleague's name is enough to find him.
        type(search, R.id.etSearch, "戊");
        click(search, R.id.btnSearch);
        assertEquals(0, rows(search, R.id.recycler));
        type(search, R.id.etSearch, "丁");
        click(search, R.id.btnSearch);
        assertEquals(1, rows(search, R.id.recycler));
        click(row(search, R.id.recycler, "丁医生").findViewById(R.id.btnIm));
        assertChat(search, b, SessionTypeEnum.P2P);
    }

    @Test
    public void platformDoctorProfileSendsAFriendRequest() {
        String a = newDoctor("13700130021", "己医生");
        Activity add = addFriends(doctorBook("13700130021"), "李华");
        // Tapping the row itself, not its add button, opens the profile of a doctor who is not yet
        // a colleague; there the chat button is hidden.
        click(row(add, R.id.rvMember, "李华").findViewById(R.id.llRoot));
        Activity details = next(add);
        assertEquals("李华", text(details, R.id.tvDoctorName));
        assertEquals("市第一人民医院-胸外科", text(details, R.id.tvHospitalName));
        assertEquals("周二上午", text(details, R.id.tvTimes));
        assertTrue(screenText(details).contains("￥25.00"));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.btnSendIm).getVisibility());
        // Sending the request from the profile shows a toast and closes the profile.
        click(details, R.id.btnAddFirend);
        assertEquals("发送好友申请成功请耐心等待对方同意", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());

        login(true, "13900000002");
        Map<String, String> m = new HashMap<>();
        m.put("state", "0");
        boolean asked = false;
        // The request is checked from the receiver's side: among the pending requests (state "0")
        // one must come from the new doctor's id.
        for (MemberListEntity e : book().queryDoctorFriends(m).blockingFirst().getData().getList()) asked |= a.equals(e.getUserIdObj());
        assertTrue(asked);
    }

    @Test
    public void createsTeamWithNameAvatarAndMembers() throws Exception {
        String a = newDoctor("13700130031", "庚医生");
        newDoctor("13700130032", "辛医生");
        befriend("13700130032", a, "13700130031");
        Activity main = doctorBook("13700130031");
        popup(main, R.id.btnAdd, R.id.tvPopupCreateGroup);
        Activity create = next(main);
        assertEquals(CreateGroupActivity.class, create.getClass());
        type(create, R.id.etName, "肺癌团队");
        // The chosen picture is uploaded on the storage SDK's own threads, which is why the end of
        // submitting is waited for with `await` instead of checked at once.
        pickPicture(create.findViewById(R.id.imgHead));
        click(row(create, R.id.rvMember, "辛医生"));
        // Only one colleague is ticked, yet the server team later counts "2" members, because the
        // creator is included.
        assertEquals("已选中1人", text(create, R.id.tvMemberCount));
        click(create, R.id.tvSubmit);
        await(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        DoctorBookEntity.DataBean team = teams().get(0);
        assertEquals("肺癌团队", team.getName());
        assertEquals("2", team.getNum());
        // The avatar must be an uploaded image: the URL holds an eight-digit folder name and ends
        // in ".jpg".
        assertTrue(team.getHeadImg().matches("https://oss-bucket.example/images/\\d{8}/\\w+\\.jpg"));
        assertTrue(memberNames(team.getId()).containsAll(Arrays.asList("庚医生", "辛医生")));
    }

    @Test
    public void teamListOpensTeamChatMemberQuitsOwnerDissolves() {
        String a = newDoctor("13700130041", "壬医生"), b = newDoctor("13700130042", "癸医生");
        login(true, "13700130041");
        // The team is made through the API while its owner is logged in; both doctors belong to it
        // without being colleagues.
        String team = newTeam("随访团队", a, b);

        Activity main = doctorBook("13700130042");
        click(main, R.id.llGroup);
        Activity groups = next(main);
        View r = row(groups, R.id.rvFriends, "随访团队");
        assertTrue(screenText(groups).contains("2人"));
        // A member who is not the owner sees no edit button. Tapping the team opens a team chat
        // with the team's id, and deleting asks to quit.
        assertEquals(View.GONE, r.findViewById(R.id.btnEdit).getVisibility());
        click(r.findViewById(R.id.layout));
        assertChat(groups, team, SessionTypeEnum.Team);
        click(r.findViewById(R.id.btnDel));
        assertEquals("是否确认退出随访团队群聊？", dialogText(R.id.tv_dialog_title));
        clickInDialog(R.id.btn_ok);
        assertEquals(0, rows(groups, R.id.rvFriends));

        main = doctorBook("13700130041");
        click(main, R.id.llGroup);
        groups = next(main);
        // After the member quits, the owner's list shows one person, and the owner's delete asks
        // to dissolve instead. Once confirmed, the server holds no teams.
        assertTrue(screenText(groups).contains("1人"));
        click(row(groups, R.id.rvFriends, "随访团队").findViewById(R.id.btnDel));
        assertEquals("是否确认解散随访团队群聊？", dialogText(R.id.tv_dialog_title));
        clickInDialog(R.id.btn_ok);
        assertEquals(0, rows(groups, R.id.rvFriends));
        assertTrue(teams().isEmpty());
    }

    @Test
    public void editsTeamNameAndMembers() {
        String a = newDoctor("13700130051", "子医生"), b = newDoctor("13700130052", "丑医生");
        newDoctor("13700130053", "寅医生");
        befriend("13700130053", a, "13700130051");
        // The team starts with the owner and one colleague, while the third doctor is a colleague
        // who is not yet a member.
        String team = newTeam("旧团队", a, b);
        Activity main = doctorBook("13700130051");
        click(main, R.id.llGroup);
        Activity groups = next(main);
        click(row(groups, R.id.rvFriends, "旧团队").findViewById(R.id.btnEdit));
        Activity edit = next(groups);
        assertEquals("共2人", text(edit, R.id.tvMemberCount));

        click(edit, R.id.btn_title_right2);
        // The member picker is started for a result, and the test passes that result back to the
        // edit screen by hand with `receiveResult`. Peeking keeps the intent needed for that step
        // without consuming it.
        Intent pick = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity select = next(edit);
        click(row(select, R.id.recycler, "寅医生").findViewById(R.id.llRoot));
        click(select, R.id.btnSubmit);
        shadowOf(edit).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        // The member order is checked too: the added doctor comes last.
        assertEquals(Arrays.asList("子医生", "丑医生", "寅医生"), memberNames(team));

        // The edit screen is opened again from the team list each time, so each step starts from
        // the server's current members.
        click(row(groups, R.id.rvFriends, "旧团队").findViewById(R.id.btnEdit));
        edit = next(groups);
        // Removing a member from the edit list takes effect on the server straight away, without a
        // submit.
        click(row(edit, R.id.rvMember, "丑医生").findViewById(R.id.btnDel));
        assertEquals(Arrays.asList("子医生", "寅医生"), memberNames(team));

        click(row(groups, R.id.rvFriends, "旧团队").findViewById(R.id.btnEdit));
        edit = next(groups);
        type(edit, R.id.etName, "新团队");
        // Renaming needs the submit and confirms it with a toast.
        click(edit, R.id.tvSubmit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新团队", teams().get(0).getName());
    }

    @Test
    public void oldColleagueBookOpensProfileWithScheduleAndChat() {
        String a = newDoctor("13700130061", "卯医生");
        befriend("13700130061", "1002", "13900000002");
        login(true, "13700130061");
        // Bottom tab 2 of the older doctor main screen holds the older colleague list; the seeded
        // doctor's id is used directly as the chat account.
        Activity old = tab(start(MainDoctorActivity.class), 2);
        View r = row(old, R.id.rvDoctors, "李华");
        click(r.findViewById(R.id.btnIm));
        assertChat(old, "1002", SessionTypeEnum.P2P);
        click(r.findViewById(R.id.linChat));
        Activity details = next(old);
        assertEquals(DoctorDetailsActivity.class, details.getClass());
        assertEquals("副主任医师", text(details, R.id.tvJobName));
        // The older profile shows the schedule as checkboxes: only the slot matching the seeded
        // doctor's timetable is checked.
        assertTrue(((CheckedTextView) details.findViewById(R.id.ctMoWeek2)).isChecked());
        assertFalse(((CheckedTextView) details.findViewById(R.id.ctMoWeek1)).isChecked());
        assertTrue(screenText(details).contains("50.00元/30天"));
        click(details, R.id.btnIM);
        assertChat(details, "1002", SessionTypeEnum.P2P);
        popup(old, R.id.imgAdd, R.id.tvPopupCreateGroup);
        assertEquals(CreateGroupActivity.class.getName(), nextName(old));
    }

    @Test
    public void requestAndTeamRules() throws Exception {
        String a = newDoctor("13700130071", "辰医生"), b = newDoctor("13700130072", "巳医生");
        // a second request to the same doctor is refused
        Activity add = addFriends(doctorBook("13700130071"), "巳医生");
        // Sending the same request a second time from the same results is refused with a toast.
        click(row(add, R.id.rvMember, "巳医生").findViewById(R.id.tvAddFriends));
        click(row(add, R.id.rvMember, "巳医生").findViewById(R.id.tvAddFriends));
        assertEquals("已发送过好友申请", ShadowToast.getTextOfLatestToast());
        // a rejected request leaves no colleague
        Activity main = doctorBook("13700130072");
        assertEquals(1, badge(main));
        click(main, R.id.llNewFriends);
        Activity news = next(main);
        // Rejecting the request empties the new-friends list and adds no colleague.
        click(row(news, R.id.rvFriends, "辰医生").findViewById(R.id.tvDelFriends));
        assertEquals(0, rows(news, R.id.rvFriends));
        assertEquals(0, friendList(main).getAdapter().getItemCount());
        // a team needs a name and a member
        popup(main, R.id.btnAdd, R.id.tvPopupCreateGroup);
        Activity create = next(main);
        // Creating checks the name before the members, so an empty form reports the missing name
        // first. Nothing is created on the server.
        click(create, R.id.tvSubmit);
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        type(create, R.id.etName, "空团队");
        click(create, R.id.tvSubmit);
        assertEquals("至少选择一名成员", ShadowToast.getTextOfLatestToast());
        assertTrue(teams().isEmpty());
        // the owner cannot remove himself, and the picker needs a choice
        String team = newTeam("规则团队", b);
        click(main, R.id.llGroup);
        Activity groups = next(main);
        click(row(groups, R.id.rvFriends, "规则团队").findViewById(R.id.btnEdit));
        Activity edit = next(groups);
        // The owner's own row cannot be deleted, and submitting the picker with nothing chosen is
        // refused. The server keeps only the owner as a member.
        click(row(edit, R.id.rvMember, "巳医生").findViewById(R.id.btnDel));
        assertEquals("群主自己不能退出群聊", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.btn_title_right2);
        Activity select = next(edit);
        click(select, R.id.btnSubmit);
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("巳医生"), memberNames(team));
    }
}
