/*
 * Checks what the patient home shows for three patients. One has an attending doctor, with
 * notices, a feed and refresh. One is a follow-up member without a doctor, with recommendations
 * and follow-up cards. A new account must choose followed areas. Expected feed text is read from
 * the API, so the check holds whatever the first post is. A post made through the API shows only
 * after a pull to refresh.
 */
package com.obnoria.doctoronline.v4.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4api.V4CommonInterface;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.DomainTagEntity;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

public class UserHomeTest extends PatientHomeCase {

    @Test
    public void homeShowsAttendingDoctorNoticeFeedAndRefreshes() throws Exception {
        Activity main = home("13900000011");
        String shown = screenText(main);
        // A patient with an attending doctor sees the doctor's name, title and hospital-department
        // line, and the doctor's notice.
        assertTrue(shown, shown.contains("张明\n主任医师\n省肿瘤医院-乳腺外科"));
        assertTrue(shown.contains("复查后请及时上传报告，我会尽快查看。"));
        HashMap<String, String> page = new HashMap<>();
        page.put("pageNum", "1");
        assertTrue(shown.contains(api(V4UserHomeInterface.class).getPostList(page).blockingFirst().getData().getList().get(0).getContent()));
        // For this patient the banner and the follow-up block are hidden and tvTejia is shown.
        assertEquals(View.GONE, main.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutSf).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvTejia).getVisibility());
        // the ticker's dialog lists every notice
        click(main, R.id.tvNoTice);
        // Each notice in the dialog starts with a tab character.
        assertTrue(texts(dialog()).contains("\t复查后请及时上传报告，我会尽快查看。"));
        dialog().dismiss();
        // a post written elsewhere shows after pulling the page down
        HashMap<String, String> post = new HashMap<>();
        post.put("content", "下拉刷新看到的新帖");
        post.put("imgs", "");
        api(V4UserHomeInterface.class).releasePost(post).blockingFirst();
        // The post is absent before the pull, so the refresh is what loads it.
        assertNull(find(main.getWindow().getDecorView(), "下拉刷新看到的新帖"));
        pull(main.findViewById(R.id.refreshLayout));
        assertTrue(screenText(main).contains("下拉刷新看到的新帖"));
    }

    @Test
    public void homeOfFollowUpMemberWithoutDoctorShowsRecommendationsAndFollowUpCards() throws Exception {
        Activity main = home("13900000013");
        // Without an attending doctor the doctor card is gone.
        assertEquals(View.GONE, main.findViewById(R.id.layoutDoctor).getVisibility());
        String shown = screenText(main);
        // recommended doctors, the best match with her areas first, with the days left of her service
        assertTrue(shown, shown.contains("热门随访医生1\n李华\n副主任医师\n市第一人民医院-胸外科\n剩余"));
        // follow-up member: the carousel shows the next follow-up, then the risk summary
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvTejia).getVisibility());
        assertTrue(shown.contains("2030-06-01\n复查胸部CT和肿瘤标志物\n检查前空腹"));
        // The XBanner's first child is its ViewPager. Moving it to item 2 and idling brings up the
        // risk card's title.
        ViewPager pages = (ViewPager) ((XBanner) main.findViewById(R.id.xbZnsfVip)).getChildAt(0);
        pages.setCurrentItem(2);
        idle();
        assertEquals("风险评估", text(main, R.id.tvTitle));
    }

    @Test
    public void newPatientMustChooseFollowedAreas() throws Exception {
        Activity main = home(newPhone());
        // A new account is sent to the followed-areas screen first.
        assertEquals(FollowDomainActivity.class.getName(), nextScreen(main));
        Activity choose = open(main);
        assertTrue(screenText(choose).contains("癌种\n乳腺癌\n肺癌\n结直肠癌\n关注方向"));
        // Committing with nothing chosen is refused.
        click(choose, R.id.btnCommit);
        assertEquals("请选择至少一种领域", toast());
        tap(choose, "肺癌");
        tap(choose, "营养饮食");
        click(choose, R.id.btnCommit);
        assertEquals("操作成功", toast());
        assertTrue(choose.isFinishing());
        List<DomainTagEntity> groups = api(V4CommonInterface.class).getTag().blockingFirst().getData();
        // Tags follow screen order in the first group: breast, lung, colorectal. Only the tapped
        // lung tag is "1".
        assertEquals("0,1,0", groups.get(0).getList().get(0).getTag() + "," + groups.get(0).getList().get(1).getTag()
                + "," + groups.get(0).getList().get(2).getTag());
        // The chosen direction is the third item of the second group.
        assertEquals("1", groups.get(1).getList().get(2).getTag());
        // the home reloads and no longer asks
        assertNull(nextScreen(main));
    }
}
