/*
 * Tests two generic viewer screens that are fed only by intent extras. LinkWebActivity must show
 * _TITLE and load _URL into its WebView. GeneralItemListActivity must take its title from _title
 * and list the labels of the JSON in _json_string. A row marked leaf must open as a web page with
 * its link and label, and any other row as a nested list built from that row's itemlist.
 */
package com.garmetro.ybjk;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garmetro.ybjk.module.common.GeneralItemListActivity;
import com.garmetro.ybjk.web.LinkWebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ViewersTest extends AppHarness {

    @Test
    public void webPageLoadsItsUrlUnderItsTitle() {
        LinkWebActivity web = start(LinkWebActivity.class, new Intent()
                .putExtra("_URL", "file:///android_asset/km23/km2_kqzb.html").putExtra("_TITLE", "考前准备"));
        assertEquals("考前准备", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals("file:///android_asset/km23/km2_kqzb.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_link)).getLastLoadedUrl());
    }

    @Test
    public void itemListOpensALeafAsAWebPageAndAnyOtherRowAsANestedList() {
        // Row 0 is a leaf with a link; row 1 is not a leaf and carries its own one-item itemlist,
        // which becomes the nested screen's content.
        String json = "[{\"label\":\"条件\",\"link\":\"http://a/1\",\"leaf\":true},"
                + "{\"label\":\"流程\",\"leaf\":false,\"itemlist\":[{\"label\":\"体检\",\"link\":\"http://a/2\"}]}]";
        GeneralItemListActivity list = start(GeneralItemListActivity.class,
                new Intent().putExtra("_json_string", json).putExtra("_title", "报名须知"));
        assertEquals("报名须知", ((TextView) list.findViewById(R.id.tv_list_title)).getText().toString());
        ListView rows = (ListView) list.findViewById(R.id.lv_general_item);
        assertEquals("流程", rows.getAdapter().getItem(1));

        // The view argument can be null because only position and id matter; the started intent is
        // read right after each click, so each click is checked before the next one.
        rows.performItemClick(null, 0, 0);
        Intent web = started(list);
        assertEquals(LinkWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://a/1", web.getStringExtra("_URL"));
        assertEquals("条件", web.getStringExtra("_TITLE"));

        rows.performItemClick(null, 1, 1);
        Intent nested = started(list);
        assertEquals(GeneralItemListActivity.class.getName(), nested.getComponent().getClassName());
        assertEquals("流程", nested.getStringExtra("_title"));
        // The nested intent is really started to prove it carries the child list: its first row
        // must be the child's label.
        GeneralItemListActivity inner = start(GeneralItemListActivity.class, nested);
        assertEquals("体检", ((ListView) inner.findViewById(R.id.lv_general_item)).getAdapter().getItem(0));
    }
}
