/*
 * Robolectric tests for the subject-two and subject-three screens. They cover the video grid,
 * which is filled first from bundled data and then replaced by a canned video/list reply, and the
 * entries that open web pages, community boards, light and voice lists and item lists. Each screen
 * is opened with no intent, each click is paired with started to read the launched intent, and the
 * extras are compared key by key.
 */
package com.garmetro.ybjk.module.myschool;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.garmetro.ybjk.AppHarness;
import com.garmetro.ybjk.R;
import com.garmetro.ybjk.module.common.GeneralItemListActivity;
import com.garmetro.ybjk.module.community.activity.PostTypeActivity;
import com.garmetro.ybjk.module.license.activity.LightVoiceListActivity;
import com.garmetro.ybjk.module.license.bean.VideoBean;
import com.garmetro.ybjk.module.myschool.activity.SubjectThreeActivity;
import com.garmetro.ybjk.module.myschool.activity.SubjectTwoActivity;
import com.garmetro.ybjk.module.video.activity.VideoPlayActivity;
import com.garmetro.ybjk.web.LinkWebActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class SubjectTwoThreeActivityTest extends AppHarness {

    /**
     * Reads a grid item's title; grid items are cast to VideoBean.DataBean here.
     */
    private static String title(ListAdapter videos, int i) {
        return ((VideoBean.DataBean) videos.getItem(i)).getTitle();
    }

    /**
     * Joins the label field of each object in a JSON array with commas, e.g. [{label:a},{label:b}]
     * gives a,b, so a whole _json_string extra can be checked as one string.
     */
    private static String labels(String json) throws Exception {
        JSONArray rows = new JSONArray(json);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            s.append(i > 0 ? "," : "").append(rows.getJSONObject(i).getString("label"));
        }
        return s.toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void videosComeFromTheAssetThenFromTheFetchAndOpenPlayerOrMorePage() {
        // Each row holds the screen class, its subject number used in the video/list path, the
        // first title expected before the fetch, and the title of the more page.
        Object[][] screens = {{SubjectTwoActivity.class, 2, "倒车入库", "科目二更多视频"},
                {SubjectThreeActivity.class, 3, "上车准备", "科目三更多视频"}};
        for (Object[] s : screens) {
            // One-video reply keyed by the request path with car_type=xc, titled 新 plus the
            // subject number.
            answers.put("video/list?km=" + s[1] + "&car_type=xc",
                    "{\"result\":\"success\",\"data\":[{\"title\":\"新" + s[1] + "\"}]}");
            ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) s[0], null).setup();
            GridView grid = c.get().findViewById(R.id.gridview_video);
            // Before the reply is served, the grid shows five items with a known first title.
            assertEquals(5, grid.getAdapter().getCount());
            assertEquals(s[2], title(grid.getAdapter(), 0));

            // After serve and a pause and resume cycle, the grid is expected to refill with the
            // one fetched video plus one more cell, a count of 2.
            serve();
            c.pause().resume();
            assertEquals(2, grid.getAdapter().getCount());
            assertEquals("新" + s[1], title(grid.getAdapter(), 0));
            // Position 0 opens the player with the video and a list holding only the fetched
            // video, so the more cell is not part of video_list.
            grid.performItemClick(null, 0, 0);
            Intent play = started(c.get());
            assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
            assertEquals("新" + s[1], ((VideoBean.DataBean) play.getSerializableExtra("video_info")).getTitle());
            assertEquals(1, ((List<?>) play.getSerializableExtra("video_list")).size());
            // Position 1, the more cell, opens a web page titled for this subject.
            grid.performItemClick(null, 1, 1);
            Intent more = started(c.get());
            assertEquals(LinkWebActivity.class.getName(), more.getComponent().getClassName());
            assertEquals(s[3], more.getStringExtra("_TITLE"));
        }
    }

    @Test
    public void entriesOpenTheirPages() throws Exception {
        Activity two = start(SubjectTwoActivity.class, null), three = start(SubjectThreeActivity.class, null);
        // Subject two's local pages are expected under this asset prefix.
        String asset = "file:///android_asset/km23/km2_";
        // Each row holds the screen, the view to click and the expected activity, then pairs of
        // extra key and expected value from index 3 on.
        Object[][] rows = {
                {two, R.id.tv_test_preparation, LinkWebActivity.class, "_URL", asset + "kqzb.html", "_TITLE", "考前准备"},
                {two, R.id.tv_qualified_standard, LinkWebActivity.class, "_URL", asset + "hgbz.html", "_TITLE", "合格标准"},
                {two, R.id.tv_experience_skills, LinkWebActivity.class, "_URL", asset + "jyjq.html", "_TITLE", "经验技巧"},
                {two, R.id.tv_exam_tips, LinkWebActivity.class, "_URL", "http://m.driving.example/news_daozhuang",
                        "_TITLE", "考试提示"},
                {two, R.id.ly_community, PostTypeActivity.class, "b_code", "b222"},
                {three, R.id.rl_lighting_operation, LightVoiceListActivity.class, "videoType", 2},
                {three, R.id.rl_voice_simulation, LightVoiceListActivity.class, "videoType", 3},
                {three, R.id.rl_detailed_knowledge, GeneralItemListActivity.class, "_title", "知识详解",
                        "_json_string", "灯光使用,起步与停车,变更车道"},
                {three, R.id.rl_subject_three_formulas, GeneralItemListActivity.class, "_title", "科三口诀",
                        "_json_string", "起步口诀,靠边停车口诀,灯光口诀"}};
        for (Object[] r : rows) {
            Activity a = (Activity) r[0];
            a.findViewById((int) r[1]).performClick();
            Intent i = started(a);
            assertEquals(((Class<?>) r[2]).getName(), i.getComponent().getClassName());
            // k walks the key positions 3, 5 and so on, and k + 1 holds each key's expected value.
            for (int k = 3; k < r.length; k += 2) {
                Object v = i.getExtras().get((String) r[k]);
                if (v.toString().startsWith(asset)) {
                    a.getAssets().open(v.toString().substring(22)).close();
                }
                // _json_string extras are JSON arrays compared through their joined labels; other
                // extras are compared as they are.
                assertEquals(r[k + 1], "_json_string".equals(r[k]) ? labels((String) v) : v);
            }
        }
    }
}
