/*
 * Robolectric tests of MainActivity's school screens, run against the harness's mock server. The
 * first test checks that the ranking pager shows on launch and that the "my school" list replaces
 * it once its radio button is clicked. The second test feeds three differently sorted school lists
 * through the answers map. It checks each pager page's rows, then checks that the radio group and
 * the pager follow each other in both directions.
 */
package com.garmetro.ybjk;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppHarness {

    /**
     * Builds one school JSON object using the name as both code and wd; dp is spliced in raw, so
     * it must be JSON number text such as "4.8".
     */
    private static String school(String wd, String dp) {
        return "{\"code\":\"" + wd + "\",\"wd\":\"" + wd + "\",\"DP\":" + dp + "}";
    }

    @Test
    public void opensOnTheRankingTabAndSwitchesToMySchool() {
        MainActivity activity = start(MainActivity.class, new Intent());
        View ranking = activity.findViewById(R.id.vp_school);
        assertTrue(ranking.isShown());

        activity.findViewById(R.id.rb_my_school).performClick();
        assertTrue(activity.findViewById(R.id.lv_main_school).isShown());
        assertTrue(!ranking.isShown());
    }

    @Test
    public void rankingPagesListTheSchoolsInTheirOrderAndStayInStepWithTheTabs() {
        String a = school("甲", "4.8"), b = school("乙", "4.2"), c = school("丙", "3.9");
        // Each key holds its full query, so each page gets its own order; the price answer holds
        // only two schools, so that page must show two rows, not three.
        answers.put("school/list?sort_field=rank&sort_by=desc", "{\"result\":\"success\",\"data\":[" + b + "," + a + "," + c + "]}");
        answers.put("school/list?sort_field=dp&sort_by=desc", "{\"result\":\"success\",\"data\":[" + a + "," + b + "," + c + "]}");
        answers.put("school/list?sort_field=price&sort_by=asc", "{\"result\":\"success\",\"data\":[" + c + "," + a + "]}");
        MainActivity activity = start(MainActivity.class, new Intent());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_school);
        // A row is its position from 1, two spaces, the DP and the unit; e.g. b with DP 4.2 first
        // on the rank page gives "1. 乙  4.2分".
        String[][] rows = {{"1. 乙  4.2分", "2. 甲  4.8分", "3. 丙  3.9分"},
                {"1. 甲  4.8分", "2. 乙  4.2分", "3. 丙  3.9分"}, {"1. 丙  3.9分", "2. 甲  4.8分"}};
        for (int page = 0; page < 3; page++) {
            ListAdapter list = ((ListView) pager.getChildAt(page).findViewById(R.id.lv_school)).getAdapter();
            assertEquals(rows[page].length, list.getCount());
            for (int i = 0; i < rows[page].length; i++) {
                assertEquals(rows[page][i], list.getItem(i));
            }
        }

        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_school);
        activity.findViewById(R.id.rb_price).performClick();
        // Clicking the third tab moves the pager to index 2, and setting page 1 checks rb_dp, so
        // the two stay in step both ways.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(R.id.rb_dp, tabs.getCheckedRadioButtonId());
    }
}
