/*
 * Tests PostTypeActivity, a three-tab post screen (all, new, good) that works either as a board
 * loaded from community endpoints or as a city or school circle loaded from circle endpoints. The
 * helpers build JSON answers for the harness server, open the screen with extras, and reach each
 * tab's ListView through the pager adapter and its wrapped PostAdapter. Tests click, load more and
 * refresh, calling serve after each step so requests go out, and then check what was asked and
 * what the lists hold. Answers must be in the map before start, because start already sends the
 * first requests.
 */
package com.garmetro.ybjk.module.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garmetro.ybjk.AppHarness;
import com.garmetro.ybjk.R;
import com.garmetro.ybjk.db.SQLiteManager;
import com.garmetro.ybjk.module.community.activity.PostDetailActivity;
import com.garmetro.ybjk.module.community.activity.PostTypeActivity;
import com.garmetro.ybjk.module.community.activity.SendPostActivity;
import com.garmetro.ybjk.module.community.adapter.PostAdapter;
import com.garmetro.ybjk.module.community.bean.BoardInfo;
import com.garmetro.ybjk.module.login.activity.LoginActivity;
import com.garmetro.ybjk.rx.RxBean;
import com.garmetro.ybjk.rx.RxBus;
import com.garmetro.ybjk.widget.SendPostDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostTypeActivityTest extends AppHarness {
    /**
     * Text the adapter's only row shows when a tab has no posts; emptyText compares against it.
     */
    private static final String EMPTY = "暂无相关数据";
    /**
     * Minimal circle head: name, intro, member and post counts, with no tags or top posts.
     */
    private static final String HEAD = "{\"bName\":\"城\",\"bIntro\":\"介\",\"perCount\":3,\"postCount\":4}";

    private static String ok(String data) {
        return "{\"result\":\"success\",\"data\":" + data + "}";
    }

    /**
     * Circle list answers carry a numeric code beside result, which lets the tests tell a 404
     * failure from other failures.
     */
    private static String circle(String result, int code, String data) {
        return "{\"result\":\"" + result + "\",\"resume\":\"\",\"code\":" + code + ",\"data\":" + data + "}";
    }

    /**
     * Each post gets board b111, time "t" plus its id and user sqh "s" plus its id, so posts("1")
     * yields time t1 and sqh s1, which the tap test reads back.
     */
    private static String posts(String... ids) {
        StringBuilder s = new StringBuilder("[");
        for (String id : ids) {
            // A comma is added only once the builder holds more than the opening bracket.
            s.append(s.length() > 1 ? "," : "").append("{\"id\":\"").append(id)
                    .append("\",\"bCode\":\"b111\",\"time\":\"t").append(id).append("\",\"user\":{\"sqh\":\"s").append(id).append("\"}}");
        }
        return s.append("]").toString();
    }

    private static Intent open(String code) {
        return new Intent().putExtra(PostTypeActivity.B_CODE, code);
    }

    /**
     * Adds an empty BoardInfo beside the pca or school code; the circle test shows the extra code
     * is used only when BoardInfo is present, and the stored value is used otherwise.
     */
    private static Intent circleOf(String code, String extra, String value) {
        return open(code).putExtra(PostTypeActivity.BOARD_INFO, new BoardInfo.DataBean()).putExtra(extra, value);
    }

    /** Board b with 5 members, 7 topics, tags a,b, one top post; tabs all/new/good: times t1/t2/t3, page counts 2/1/2. */
    private PostTypeActivity board(String b) {
        // Info fills the head and tags; config gives each tab a time token and a page count under
        // keys built from the board code, e.g. b111New is t2 and b111Pc is 2.
        answers.put("community/info?b_code=" + b, ok("{\"bName\":\"科目一\",\"bIntro\":\"简介\",\"perCount\":5,\"postCount\":7,"
                + "\"bTags\":[\"a\",\"b\"],\"topPost\":[{\"pId\":9,\"title\":\"顶\",\"time\":\"t9\"}]}"));
        answers.put("community/config?b_code=" + b, ok("{\"" + b + "\":\"t1\",\"" + b + "New\":\"t2\",\"" + b + "Good\":\"t3\",\""
                + b + "Pc\":2,\"" + b + "NewPc\":1,\"" + b + "GoodPc\":2}"));
        // Only the all tab has a page 2 answer; the good tab's count of 2 has none, so its page 2
        // request is recorded but answered 404.
        String list = "community/list?b_code=" + b;
        answers.put(list + "&page=1&time=t1", ok(posts("1")));
        answers.put(list + "&page=2&time=t1", ok(posts("4")));
        answers.put(list + "&type=new&page=1&time=t2", ok(posts("2")));
        answers.put(list + "&type=good&page=1&time=t3", ok(posts("3")));
        return start(PostTypeActivity.class, open(b));
    }

    private static ListView list(Activity a, int tab) {
        ViewPager pager = a.findViewById(R.id.post_type_vp);
        // Reaches a tab's list through the fragment that the pager adapter returns for that
        // position.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.post_type_lv);
    }

    private static PostAdapter rows(ListView list) {
        // The head view makes the list wrap its PostAdapter in a HeaderViewListAdapter, so
        // unwrapping counts the posts without the header.
        return (PostAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String emptyText(ListView list) {
        // With no posts, the adapter's position 0 is a TextView holding the empty text.
        return ((TextView) rows(list).getView(0, null, list)).getText().toString();
    }

    /** The load more footer, the list's last view. */
    private static View footer(ListView list) {
        ListAdapter a = list.getAdapter();
        // The footer sits after the header and all rows, at the last position of the wrapping
        // adapter.
        return a.getView(a.getCount() - 1, null, list);
    }

    /** What scrolling to the bottom does: the footer's load more. */
    private void more(ListView list) {
        footer(list).performClick();
        serve();
    }

    private static IntentForResult forResult(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void boardShowsItsHeadStoresTagsAndListsEachTabWithItsConfig() {
        PostTypeActivity a = board("b111");
        for (int tab = 0; tab < 3; tab++) {
            // Position 0 of every tab is the same board head; a count shows as its label, four
            // spaces and the number, e.g. perCount 5 gives "成员    5".
            View head = list(a, tab).getAdapter().getView(0, null, list(a, tab));
            assertEquals("科目一", text(head, R.id.tvName));
            assertEquals("简介", text(head, R.id.tvIntro));
            assertEquals("成员    5", text(head, R.id.perCount));
            assertEquals("话题    7", text(head, R.id.postCount));
            // Tab n's first post id is n+1, which proves each tab sent its own time token: t1, t2,
            // t3.
            assertEquals(String.valueOf(tab + 1), rows(list(a, tab)).getItem(0).getId());
        }
        assertEquals("[\"a\",\"b\"]", SQLiteManager.instance().getAppKvDataValue("post_tags", null));
        assertTrue(asked.contains("community/list?b_code=b111&page=1&time=t1"));

        int before = asked.size();
        // The new tab's page count is 1, so its load more sends nothing; the good tab's count is
        // 2, so the next request is good page 2 with t3.
        more(list(a, 1));
        assertEquals(before, asked.size());
        more(list(a, 2));
        assertEquals("community/list?b_code=b111&type=good&page=2&time=t3", asked.get(before));

        ViewPager pager = a.findViewById(R.id.post_type_vp);
        // The left button starts checked, the center one moves the pager to 1, and paging to 2
        // checks the right one.
        assertTrue(((RadioButton) a.findViewById(R.id.rbLeft)).isChecked());
        a.findViewById(R.id.rbCenter).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertTrue(((RadioButton) a.findViewById(R.id.rbRight)).isChecked());
        // A TYPE extra of "good" opens the screen on tab 2.
        PostTypeActivity good = start(PostTypeActivity.class, open("b111").putExtra(PostTypeActivity.TYPE, "good"));
        assertEquals(2, ((ViewPager) good.findViewById(R.id.post_type_vp)).getCurrentItem());
    }

    @Test
    public void circlesTakePcaAndSchoolFromTheIntentWithBoardInfoElseFromStoreAndCloseOnFail() {
        // The stored pca p0 and school x1 are the fallbacks, and p0's head answer fails.
        store("user_pca", "p0");
        store("user_jx_jsonInfo", "{\"code\":\"x1\"}");
        answers.put("circle/city/head?pca=p9", ok(HEAD));
        answers.put("circle/city/head?pca=p0", "{\"result\":\"fail\",\"data\":null}");

        // With BoardInfo, the pca extra p9 is used: its head fills the header and each tab asks
        // for its list with that pca, and with no time token.
        PostTypeActivity city = start(PostTypeActivity.class, circleOf("city", PostTypeActivity.CITY_PCA, "p9"));
        View head = list(city, 2).getAdapter().getView(0, null, list(city, 2));
        assertEquals("城", text(head, R.id.tvName));
        assertEquals("话题    4", text(head, R.id.postCount));
        assertTrue(asked.contains("circle/city/list?pca=p9&type=good&page=1"));
        assertFalse(city.isFinishing());

        // Without BoardInfo the p9 extra is ignored and the stored p0 is asked for; its fail
        // result finishes the screen.
        PostTypeActivity stored = start(PostTypeActivity.class, open("city").putExtra(PostTypeActivity.CITY_PCA, "p9"));
        assertTrue(asked.contains("circle/city/head?pca=p0"));
        assertTrue(stored.isFinishing());

        // School circles keep the same rule: x9 comes from the extra with BoardInfo, and x1 from
        // the store without it.
        start(PostTypeActivity.class, circleOf("jxbb", PostTypeActivity.SCHOOL_CODE, "x9"));
        assertTrue(asked.contains("circle/school/head?x_code=x9"));
        start(PostTypeActivity.class, open("jxbb"));
        assertTrue(asked.contains("circle/school/head?x_code=x1"));
    }

    @Test
    public void refreshRestartsAtPageOneLoadMoreAppendsUpToThePageCountAndTapsOpenThePost() {
        PostTypeActivity a = board("b111");
        ListView all = list(a, 0);
        String page2 = "community/list?b_code=b111&page=2&time=t1";
        // Removing page 2's answer makes the server return 404 for that page.
        String answer = answers.remove(page2);
        more(all);
        // A failed load more hides the footer and keeps the single row; page 2 counts as unloaded,
        // so the next load more asks for it again.
        assertEquals(View.INVISIBLE, footer(all).getVisibility());
        assertEquals(1, rows(all).getCount());
        answers.put(page2, answer);
        more(all);
        assertEquals(2, Collections.frequency(asked, page2));
        assertEquals(2, rows(all).getCount());
        assertEquals("4", rows(all).getItem(1).getId());
        // Page count 2 is now reached, so a third load more sends nothing.
        int before = asked.size();
        more(all);
        assertEquals(before, asked.size());

        ((PtrFrameLayout) a.findViewById(R.id.post_type_ptr_frame)).autoRefresh(true, 0);
        serve();
        assertEquals("community/list?b_code=b111&page=1&time=t1", asked.get(before));
        assertEquals(1, rows(all).getCount());

        // Item positions include the header, so the first post sits at getHeaderViewsCount; its
        // detail intent carries the post's pid, time, board and sqh.
        all.performItemClick(null, all.getHeaderViewsCount(), 0);
        Intent post = started(a);
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("pid"));
        assertEquals("t1", post.getStringExtra("time"));
        assertEquals("b111", post.getStringExtra("b_code"));
        assertEquals("s1", post.getStringExtra("sqh"));

        // Top posts sit in a grid inside the head; tapping one passes its numeric pId as the text
        // "9", with its time and the board code.
        AdapterView<?> top = (AdapterView<?>) all.getAdapter().getView(0, null, all).findViewById(R.id.gridView);
        top.performItemClick(null, 0, 0);
        Intent topPost = started(a);
        assertEquals(PostDetailActivity.class.getName(), topPost.getComponent().getClassName());
        assertEquals("9", topPost.getStringExtra("pid"));
        assertEquals("t9", topPost.getStringExtra("time"));
        assertEquals("b111", topPost.getStringExtra("b_code"));
    }

    @Test
    public void postingAsksForLoginFirstThenOpensTheDialogOrThePostScreen() {
        PostTypeActivity a = board("b111");
        // rightButton2 is the post button; while the user is not logged in it starts LoginActivity
        // for result with code 33.
        a.findViewById(R.id.rightButton2).performClick();
        IntentForResult login = forResult(a);
        assertEquals(33, login.requestCode);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        store("user_login_flg", "true");
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
        a.findViewById(R.id.rightButton2).performClick();
        // Two SendPostActivity starts are expected, one from the OK login result and one from the
        // following click, each carrying the board code.
        for (int i = 0; i < 2; i++) {
            IntentForResult send = forResult(a);
            assertEquals(SendPostActivity.class.getName(), send.intent.getComponent().getClassName());
            assertEquals("b111", send.intent.getStringExtra(PostTypeActivity.B_CODE));
        }

        // Keys without a query match any pca or x_code; in both circle kinds the post button shows
        // a SendPostDialog and starts no screen.
        answers.put("circle/city/head", ok(HEAD));
        answers.put("circle/school/head", ok(HEAD));
        for (String code : new String[]{"city", "jxbb"}) {
            PostTypeActivity c = start(PostTypeActivity.class, circleOf(code, PostTypeActivity.CITY_PCA, "p1"));
            c.findViewById(R.id.rightButton2).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof SendPostDialog && dialog.isShowing());
            assertEquals(null, forResult(c));
        }
    }

    @Test
    public void event10005ReloadsTheBoardConfigOrTheCityHead() {
        board("b222");
        answers.put("circle/city/head?pca=p7", ok(HEAD));
        start(PostTypeActivity.class, circleOf("city", PostTypeActivity.CITY_PCA, "p7"));

        // Event 10005 makes the board fetch its config and page-1 lists again, but not its info,
        // and makes the city circle fetch its head again.
        RxBus.getInstance().post(new RxBean(10005));
        serve();
        // Each count of 2 means one request from start and one from the event.
        assertEquals(2, Collections.frequency(asked, "community/config?b_code=b222"));
        assertEquals(2, Collections.frequency(asked, "community/list?b_code=b222&type=good&page=1&time=t3"));
        assertEquals(1, Collections.frequency(asked, "community/info?b_code=b222"));
        assertEquals(2, Collections.frequency(asked, "circle/city/head?pca=p7"));
    }

    @Test
    public void failedListShowsItsEmptyTextAndNoNetworkShowsItsViewWithoutPostButton() throws Exception {
        // Only the school head is answered, so list page 1 gets a 404 and tab 0 shows the empty
        // text.
        answers.put("circle/school/head?x_code=x5", ok(HEAD));
        PostTypeActivity school = start(PostTypeActivity.class, circleOf("jxbb", PostTypeActivity.SCHOOL_CODE, "x5"));
        assertTrue(asked.contains("circle/school/list?x_code=x5&page=1"));
        assertEquals(EMPTY, emptyText(list(school, 0)));

        // With the server down, the board screen shows ly_no_net and hides the post button.
        offline();
        PostTypeActivity a = start(PostTypeActivity.class, open("b111"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_no_net).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rightButton2).getVisibility());
    }

    @Test
    public void circleListAnswersSuccessEmpty404AndOtherCodes() {
        String list = "circle/city/list?pca=p3&";
        answers.put("circle/city/head?pca=p3", ok(HEAD));
        // Setup: all has one post on page 1 and a 404 fail on page 2, new is a successful empty
        // list, good has one post on page 1 and a 500 fail on page 2.
        answers.put(list + "page=1", circle("success", 200, posts("1")));
        answers.put(list + "page=2", circle("fail", 404, "[]"));
        answers.put(list + "type=new&page=1", circle("success", 200, "[]"));
        answers.put(list + "type=good&page=1", circle("success", 200, posts("2")));
        answers.put(list + "type=good&page=2", circle("fail", 500, "[]"));
        PostTypeActivity a = start(PostTypeActivity.class, circleOf("city", PostTypeActivity.CITY_PCA, "p3"));

        // A successful empty list also shows the empty text.
        assertEquals(EMPTY, emptyText(list(a, 1)));

        ListView all = list(a, 0);
        // A 404 on page 2 keeps the single row and ends paging, so the next load more sends
        // nothing.
        more(all);
        assertEquals(list + "page=2", asked.get(asked.size() - 1));
        assertEquals(1, rows(all).getCount());
        assertEquals("1", rows(all).getItem(0).getId());
        int before = asked.size();
        more(all);
        assertEquals(before, asked.size());

        ListView good = list(a, 2);
        // A 500 on page 2 keeps the row but leaves the page open, so a second load more asks for
        // it again.
        more(good);
        assertEquals("2", rows(good).getItem(0).getId());
        more(good);
        assertEquals(2, Collections.frequency(asked, list + "type=good&page=2"));
    }

    @Test
    public void configWithoutDataRequestsNoListsAndDismissesLoading() {
        // A config answer whose data is null must start no list request and must still dismiss the
        // loading dialog.
        answers.put("community/info?b_code=b333", ok("{\"bName\":\"x\",\"topPost\":[]}"));
        answers.put("community/config?b_code=b333", ok("null"));
        start(PostTypeActivity.class, open("b333"));
        assertTrue(asked.contains("community/config?b_code=b333"));
        for (String q : asked) {
            assertFalse(q, q.startsWith("community/list"));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
