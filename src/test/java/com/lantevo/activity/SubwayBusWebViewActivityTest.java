/*
 * Sets the city in HistoryStore, starts MainActivity, and taps its bus and subway buttons. Each
 * tap starts a SubwayBusWebViewActivity, which follow() builds from the started intent. The test
 * checks that the page title and the WebView URL both use the stored city.
 */
package com.lantevo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lantevo.data.HistoryStore;
import com.roadtrippers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map's bus and subway buttons open the current city's page. */
@RunWith(RobolectricTestRunner.class)
public class SubwayBusWebViewActivityTest {

    /**
     * Each button tap queues exactly one started intent, which this reads and launches.
     */
    private static SubwayBusWebViewActivity follow(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        SubwayBusWebViewActivity page = Robolectric.buildActivity(SubwayBusWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void busAndSubwayButtonsOpenTheCityPage() {
        // The city is set before MainActivity is built, so the activity reads it while starting.
        HistoryStore.setCity("上海");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.ivBus).performClick();
        SubwayBusWebViewActivity bus = follow(main);
        assertEquals("上海公交", bus.getTitle().toString());
        // The city name is percent-encoded as UTF-8 in the query.
        assertEquals("https://transit.example/bus?city=%E4%B8%8A%E6%B5%B7",
                shadowOf((WebView) bus.findViewById(R.id.webView)).getLastLoadedUrl());

        main.findViewById(R.id.ivSubway).performClick();
        SubwayBusWebViewActivity subway = follow(main);
        assertEquals("上海地铁", subway.getTitle().toString());
        assertEquals("https://transit.example/subway?city=%E4%B8%8A%E6%B5%B7",
                shadowOf((WebView) subway.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
