/*
 * Tests MainActivity's "my school" tab. Its list head shows the chosen school from stored key
 * values, and its rows are reviews fetched from school/dp. openMySchool stores the school and its
 * detail record, answers school/dp with three reviews, opens the tab and keeps the head view,
 * which text and click then read and tap. The tests check head fields, nav grid targets with their
 * request codes and extras, each action's started intent, the review reload after the review
 * screen returns, and which phone numbers are dialled.
 */
package com.garmetro.ybjk.module.myschool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garmetro.ybjk.AppHarness;
import com.garmetro.ybjk.MainActivity;
import com.garmetro.ybjk.R;
import com.garmetro.ybjk.image.activity.ImagePagerActivity;
import com.garmetro.ybjk.module.common.GeneralItemListActivity;
import com.garmetro.ybjk.module.login.activity.LoginActivity;
import com.garmetro.ybjk.module.mycoach.activity.MyCoachActivity;
import com.garmetro.ybjk.module.myschool.activity.ApplyActivity;
import com.garmetro.ybjk.module.myschool.activity.CourseActivity;
import com.garmetro.ybjk.module.myschool.activity.MapActivity;
import com.garmetro.ybjk.module.myschool.activity.SchoolDpInfoActivity;
import com.garmetro.ybjk.module.myschool.activity.SubjectOneActivity;
import com.garmetro.ybjk.module.myschool.activity.SubjectThreeActivity;
import com.garmetro.ybjk.module.myschool.activity.SubjectTwoActivity;
import com.garmetro.ybjk.web.LinkWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainSchoolFragmentTest extends AppHarness {
    private MainActivity activity;
    /**
     * The list's position 0 view, rebuilt by each call to openMySchool.
     */
    private View head;

    /** Opens the "my school" tab with school jx1 chosen and its details stored. */
    private void openMySchool(String tel) {
        store("user_jx_jsonInfo", "{\"code\":\"jx1\",\"wd\":\"阳光驾校\"}");
        // The detail key is the prefix plus code jx1, matching the chosen school; a null tel
        // writes a JSON null, not a quoted string.
        store("jx_detail_info_vip" + "jx1", "{\"code\":\"jx1\",\"wd\":\"阳光驾校\",\"tel\":" + (tel == null ? null : "\"" + tel + "\"")
                + ",\"addr\":\"天河路1号\",\"DP\":4.5,\"lonLat\":\"113.3,23.1\",\"jxfc\":[{\"photo\":\"/jximg/a/sml/1.jpg\"}],"
                + "\"jxkc\":[{\"code\":\"k1\",\"name\":\"普通班\",\"price\":3800},{\"code\":\"k2\",\"name\":\"VIP班\",\"price\":5800}]}");
        // The key has no query, so every school/dp request gets this answer.
        answers.put("school/dp", "{\"result\":\"success\",\"count\":\"3\",\"data\":[{\"nick\":\"甲\",\"content\":\"好\"},"
                + "{\"nick\":\"乙\",\"content\":\"不错\"},{\"nick\":\"丙\",\"content\":\"一般\"}]}");
        activity = start(MainActivity.class, new Intent());
        activity.findViewById(R.id.rb_my_school).performClick();
        serve();
        ListView list = (ListView) activity.findViewById(R.id.lv_main_school);
        head = list.getAdapter().getView(0, null, list);
    }

    private String text(int id) {
        return ((TextView) head.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        head.findViewById(id).performClick();
        // Returns null when the click started nothing, which the phone test relies on.
        return started(activity);
    }

    @Test
    public void showsTheChosenSchoolAndItsFirstTwoReviews() {
        openMySchool("13812345678,020-12345678");
        // A comma-separated tel fills both phone views and hides the arrow.
        assertEquals("13812345678", text(R.id.tv_schoolPhone1));
        assertEquals("020-12345678", text(R.id.tv_schoolPhone2));
        assertEquals(View.GONE, head.findViewById(R.id.tv_phoneArrow).getVisibility());
        assertEquals("天河路1号", text(R.id.tv_addressTv));
        assertEquals("4.5分", text(R.id.tv_rating));
        assertEquals(4.5f, ((RatingBar) head.findViewById(R.id.rb_ratingBar)).getRating(), 0.01);
        assertEquals(7, ((GridView) head.findViewById(R.id.cgv_gridView)).getAdapter().getCount());
        assertTrue(asked.contains("school/dp?code=jx1&x_code=jx1&type=1&page=1"));
        ListView list = (ListView) activity.findViewById(R.id.lv_main_school);
        // Only two of the three reviews show: the count is the head, two review rows and the
        // footer.
        assertEquals(2 + 2, list.getAdapter().getCount());
    }

    @Test
    public void withoutAChosenSchoolNothingLoads() {
        // With no stored school, the grid gets no adapter and no review request is sent.
        activity = start(MainActivity.class, new Intent());
        activity.findViewById(R.id.rb_my_school).performClick();
        serve();
        ListView list = (ListView) activity.findViewById(R.id.lv_main_school);
        head = list.getAdapter().getView(0, null, list);
        assertNull(((GridView) head.findViewById(R.id.cgv_gridView)).getAdapter());
        assertTrue(asked.toString(), asked.stream().noneMatch(p -> p.startsWith("school/dp")));
    }

    @Test
    public void navEntriesOpenTheirScreens() {
        openMySchool("13812345678");
        GridView grid = (GridView) head.findViewById(R.id.cgv_gridView);
        Class<?>[] screens = {SubjectOneActivity.class, SubjectTwoActivity.class, SubjectThreeActivity.class,
                SubjectOneActivity.class, LoginActivity.class, GeneralItemListActivity.class, LinkWebActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), next.intent.getComponent().getClassName());
            // Only entry 4, tapped without a login flag, starts LoginActivity with request code
            // 23; the other entries report -1.
            assertEquals(screens[i] == LoginActivity.class ? 23 : -1, next.requestCode);
        }
        // Once the flag is stored, entry 4 opens MyCoachActivity, entries 0 and 3 pass subjects 1
        // and 4, and entry 5 opens the guide list.
        store("user_login_flg", "true");
        grid.performItemClick(null, 4, 4);
        assertEquals(MyCoachActivity.class.getName(), started(activity).getComponent().getClassName());
        grid.performItemClick(null, 0, 0);
        assertEquals(1, started(activity).getIntExtra("subject", 0));
        grid.performItemClick(null, 3, 3);
        assertEquals(4, started(activity).getIntExtra("subject", 0));
        grid.performItemClick(null, 5, 5);
        Intent guide = started(activity);
        assertEquals("报名须知", guide.getStringExtra("_title"));
        assertTrue(guide.getStringExtra("_json_string").contains("label"));
    }

    @Test
    public void schoolActionsStartTheirScreensWithTheirExtras() {
        openMySchool("13812345678,020-12345678");
        Intent signUp = click(R.id.rl_sign_up);
        assertEquals(ApplyActivity.class.getName(), signUp.getComponent().getClassName());
        // The SchoolInfo extra is built from the stored record, so its code is jx1.
        assertEquals("jx1", ((com.garmetro.ybjk.module.tikusetting.bean.SchoolInfo) signUp.getSerializableExtra("schoolInfo")).getCode());
        assertTrue(signUp.hasExtra("courseInfo"));
        // Each of these opens LinkWebActivity with a URL that carries xCode=jx1.
        int[] pages = {R.id.rl_benefits, R.id.rl_notice, R.id.rl_dynamic, R.id.ly_school_introduce, R.id.tv_school_shuttle_Bus};
        for (int id : pages) {
            Intent web = click(id);
            assertEquals(LinkWebActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("_URL").contains("xCode=jx1"));
        }
        // The course list holds the two jxkc entries of the stored record.
        assertEquals(2, ((java.util.List<?>) click(R.id.tv_school_course).getSerializableExtra("courseList")).size());
        Intent photos = click(R.id.tv_school_style);
        assertEquals(ImagePagerActivity.class.getName(), photos.getComponent().getClassName());
        // The stored photo path becomes an absolute image URL in which the sml folder is replaced
        // by big.
        assertArrayEquals(new String[]{"http://img.school.example/jx/a/big/1.jpg"}, photos.getStringArrayExtra("image_urls"));
        assertEquals("tel:13812345678", click(R.id.tv_schoolPhone1).getData().toString());
        assertEquals("tel:020-12345678", click(R.id.tv_schoolPhone2).getData().toString());
        // lonLat "113.3,23.1" is split at the comma: the first part is the longitude, the second
        // the latitude.
        Intent map = click(R.id.ly_address);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("113.3", map.getStringExtra(MapActivity.LONGITUDE));
        assertEquals("23.1", map.getStringExtra(MapActivity.LATITUDE));

        // The head's write button opens the review screen with view_type 1 and the footer's more
        // link with view_type 0, both with dpCount 3 from the answer; even a cancelled return asks
        // for review page 1 again.
        for (int id : new int[]{R.id.ib_writeComment, R.id.tv_more}) {
            View v = id == R.id.tv_more ? footer() : head;
            v.findViewById(id).performClick();
            ShadowActivity.IntentForResult comments = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(SchoolDpInfoActivity.class.getName(), comments.intent.getComponent().getClassName());
            assertEquals(id == R.id.ib_writeComment ? 1 : 0, comments.intent.getIntExtra("view_type", -1));
            assertEquals(3, comments.intent.getIntExtra("dpCount", 0));
            asked.clear();
            shadowOf(activity).receiveResult(comments.intent, Activity.RESULT_CANCELED, null);
            serve();
            assertEquals("school/dp?code=jx1&x_code=jx1&type=1&page=1", asked.get(0));
            // The second answer has no reviews, so after the last return the list holds only the
            // head and the footer.
            answers.put("school/dp", "{\"result\":\"success\",\"count\":\"0\",\"data\":null}");
        }
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_main_school)).getCount());
    }

    private View footer() {
        ListView list = (ListView) activity.findViewById(R.id.lv_main_school);
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void aMissingNumberOrOneThatIsNeitherMobileNorLandlineIsNotDialled() {
        // "12345" is neither a mobile nor a landline number: the arrow shows, the consultation tap
        // starts nothing and a toast appears.
        openMySchool("12345");
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_phoneArrow).getVisibility());
        assertNull(click(R.id.tv_tel_consultation));
        assertEquals("您所拨的号码不正确！", ShadowToast.getTextOfLatestToast());
        // A null tel leaves the first phone view empty and dials nothing.
        openMySchool(null);
        assertEquals("", text(R.id.tv_schoolPhone1));
        assertNull(click(R.id.tv_tel_consultation));
    }
}
