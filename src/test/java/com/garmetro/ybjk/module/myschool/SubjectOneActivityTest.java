/*
 * Robolectric tests for the subject-one screen, opened with a "subject" extra of 1 or 4. They seed
 * the app_exercise and app_exam_ks tables through SQLiteManager, set stored preferences with
 * store, open the activity through the harness start helper and then read its views. Network
 * replies are canned in answers and the requests made are checked in asked. Each click is paired
 * with a started call that reads the intent the click launched.
 */
package com.garmetro.ybjk.module.myschool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.ybjk.AppHarness;
import com.garmetro.ybjk.R;
import com.garmetro.ybjk.db.SQLiteManager;
import com.garmetro.ybjk.module.community.activity.PostTypeActivity;
import com.garmetro.ybjk.module.license.activity.ChapterSelectActivity;
import com.garmetro.ybjk.module.license.activity.NewExerciseActivity;
import com.garmetro.ybjk.module.license.activity.SpecialTestActivity;
import com.garmetro.ybjk.module.license.activity.StatisticsActivity;
import com.garmetro.ybjk.module.license.activity.StrengthenIndexActivity;
import com.garmetro.ybjk.module.license.bean.HeadLinesData;
import com.garmetro.ybjk.module.myschool.activity.SubjectOneActivity;
import com.garmetro.ybjk.web.LinkWebActivity;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubjectOneActivityTest extends AppHarness {

    /**
     * Passes the subject number as the "subject" int extra; the tests here use 1 and 4.
     */
    private SubjectOneActivity open(int subject) {
        return start(SubjectOneActivity.class, new Intent().putExtra("subject", subject));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Callers pass the table name and the VALUES clause as one string, e.g. app_exercise VALUES
     * ('xc', 1, 0), which is appended to INSERT INTO and run as is.
     */
    private static void sql(String values) {
        SQLiteManager.instance().getWritableDatabase().execSQL("INSERT INTO " + values);
    }

    @Test
    public void subjectOneShowsTitleAvatarsBoardAndTheNewestTenExams() {
        // Three exercise rows for subject 1, which the screen is expected to report as 已做3题.
        for (int i = 0; i < 3; i++) {
            sql("app_exercise VALUES ('xc', 1, " + i + ")");
        }
        // the oldest of 11 exams (0 points) must not count
        sql("app_exam_ks VALUES ('xc', 1, 0, '2024-01-01 09:00:00')");
        // Ten newer exams at minutes 0 to 9, one scoring 95 and nine scoring 90: 95 + 9 × 90 =
        // 905, and 905 / 10 = 90.5 is expected to show as 平均90分, so the half is dropped. Had the
        // 0-point exam counted, 905 / 11 would give about 82.
        for (int i = 0; i < 10; i++) {
            sql("app_exam_ks VALUES ('xc', 1, " + (i == 0 ? 95 : 90) + ", '2024-01-02 10:0" + i + ":00')");
        }
        SubjectOneActivity a = open(1);

        assertEquals("科目一 小车", text(a, R.id.tv_title));
        // Each of the three ranking avatars must come from a drawable named ic_ranking_phtot plus
        // a digit 1 to 9, and the set proves the three are distinct.
        Set<Integer> photos = new HashSet<>();
        for (int id : new int[]{R.id.ranking_photo1_iv, R.id.ranking_photo2_iv, R.id.ranking_photo3_iv}) {
            int res = shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
            assertTrue(a.getResources().getResourceEntryName(res).matches("ic_ranking_phtot[1-9]"));
            photos.add(res);
        }
        assertEquals(3, photos.size());
        // Opening subject one is expected to request community info with board code b111.
        assertTrue(asked.contains("community/info?b_code=b111"));
        assertEquals("已做3题", text(a, R.id.done_tv));
        assertEquals("平均90分", text(a, R.id.average_scores_tv));
    }

    @Test
    public void subjectFourTitlesByCarTypeAndCountsOnlyItsOwnExams() {
        // One exercise row for each subject and a single exam whose subject column is 1, so
        // subject four should count one done question and find no exam to average.
        sql("app_exercise VALUES ('xc', 1, 1)");
        sql("app_exercise VALUES ('xc', 4, 1)");
        sql("app_exam_ks VALUES ('xc', 1, 90, '2024-01-01 09:00:00')");
        String[][] titles = {{"hc", "科目四 货车"}, {"kc", "科目四 客车"}, {"mtc", "科目四 摩托车"}, {"zz", "科目一"}};
        SubjectOneActivity a = null;
        // Each pass stores a car type and opens a fresh screen, so the title is rebuilt from the
        // preference. For the last key, zz, the expected title is 科目一 rather than a 科目四 title. a
        // keeps the last screen for the checks after the loop.
        for (String[] t : titles) {
            store("user_choose_cartype", t[0]);
            a = open(4);
            assertEquals(t[1], text(a, R.id.tv_title));
        }
        assertTrue(asked.contains("community/info?b_code=b444"));
        assertEquals("已做1题", text(a, R.id.done_tv));
        // The average is 0 because no exam row carries subject 4.
        assertEquals("平均0分", text(a, R.id.average_scores_tv));
    }

    @Test
    public void entriesOpenTheirScreens() {
        // The stored pca value must appear form-encoded in the appointment link, with the space as
        // + and the slash as %2F.
        store("user_pca", "44 03/05");
        // Each row holds the view to click, the activity it should start, an extra key and that
        // extra's expected value; a null value means the extra is absent.
        Object[][] rows = {
                {R.id.order_exercise_layout, NewExerciseActivity.class, "exam_type", 2},
                {R.id.special_exercise_tv, SpecialTestActivity.class, "exam_type", 4},
                {R.id.strengthen_exercise_tv, StrengthenIndexActivity.class, "exam_type", 6},
                {R.id.chapter_exercise_tv, ChapterSelectActivity.class, "exam_type", 3},
                {R.id.random_exercise_tv, NewExerciseActivity.class, "exam_type", 5},
                {R.id.wrong_collection_tv, ChapterSelectActivity.class, "exam_type", 7},
                {R.id.exercise_statistics_tv, StatisticsActivity.class, "statistics_type", null},
                {R.id.test_history_tv, StatisticsActivity.class, "statistics_type", 1},
                {R.id.appointment_layout, LinkWebActivity.class, "_URL",
                        "http://m.exam-booking.example/ksyy/ksyylc.php?pca=44+03%2F05"},
                {R.id.community_layout, PostTypeActivity.class, "b_code", "b111"}};
        // Both screens are opened before any click; every row clicks on subject one, and subject
        // four is checked only for its community board code.
        SubjectOneActivity one = open(1), four = open(4);
        for (Object[] r : rows) {
            one.findViewById((int) r[0]).performClick();
            Intent i = started(one);
            assertEquals(((Class<?>) r[1]).getName(), i.getComponent().getClassName());
            // Guards against intents started with no extras bundle, so the null row compares null
            // instead of throwing.
            assertEquals(r[3], i.getExtras() == null ? null : i.getExtras().get((String) r[2]));
        }
        four.findViewById(R.id.community_layout).performClick();
        assertEquals("b444", started(four).getStringExtra("b_code"));
    }

    @Test
    public void headlinesListAndOpenTheirPageOrGiveWayToNoHeadlines() {
        // Canned headlines reply with two items, which the adapter should hold in reply order.
        answers.put("headlines", "{\"result\":\"success\",\"data\":[{\"title\":\"甲\",\"url\":\"http://h/1\"},"
                + "{\"title\":\"乙\",\"url\":\"http://h/2\"}]}");
        SubjectOneActivity a = open(1);
        ListView list = a.findViewById(R.id.lvHeadlines);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("乙", ((HeadLinesData.DataBean) list.getAdapter().getItem(1)).getTitle());
        // Clicking position 1 should open the web page with that item's url.
        list.performItemClick(null, 1, 1);
        Intent web = started(a);
        assertEquals(LinkWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h/2", web.getStringExtra("_URL"));

        // an empty answer, then a failed one (404)
        for (String answer : new String[]{"{\"result\":\"success\",\"data\":[]}", null}) {
            // Each pass replaces the canned reply and opens a fresh screen; both an empty data
            // array and a null reply must hide the list and show the no-headlines view.
            answers.put("headlines", answer);
            a = open(1);
            assertEquals(View.GONE, a.findViewById(R.id.lvHeadlines).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.lyNoHeadlines).getVisibility());
        }
    }
}
