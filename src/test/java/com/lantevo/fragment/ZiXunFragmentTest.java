/*
 * Adds a ZiXunFragment with two news items to a bare activity. It checks that there is one tab per
 * item, and that selecting a tab shows a page whose WebView loaded that item's address.
 */
package com.lantevo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.yingyongduoduo.ad.bean.ZiXunListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** News tabs, one page per item. */
@RunWith(RobolectricTestRunner.class)
public class ZiXunFragmentTest {

    @Test
    public void oneTabAndPagePerItem() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ZiXunFragment fragment = ZiXunFragment.newInstance(new ArrayList<>(Arrays.asList(
                new ZiXunListItemBean("头条", "https://news.example/top"),
                new ZiXunListItemBean("交通", "https://news.example/traffic"))));
        // commitNow attaches the fragment at once, and idling the main looper then lets the tabs
        // and pages be built.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, fragment.binding.tabLayout.getTabCount());
        assertEquals("交通", fragment.binding.tabLayout.getTabAt(1).getText().toString());

        fragment.binding.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // getCurrentFragment follows the selected tab, so this page belongs to the second item.
        ZiXunItemFragment page = (ZiXunItemFragment) fragment.getAdapter().getCurrentFragment();
        assertEquals("https://news.example/traffic", shadowOf((WebView) page.binding.webView).getLastLoadedUrl());
    }
}
