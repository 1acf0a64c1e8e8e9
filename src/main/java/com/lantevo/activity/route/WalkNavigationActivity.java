/*
 * Runs walking guidance in its own activity. onCreate configures the display option before the
 * shared walk navigation helper builds its view, then shows that view, starts guidance and
 * registers a status listener. Mode change requests are passed straight back to the helper. Pause,
 * resume and destroy go to the same helper, and the screen stays awake only while resumed.
 */
package com.lantevo.activity.route;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

public class WalkNavigationActivity extends FragmentActivity {

    private WalkNavigateHelper navigateHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigateHelper = WalkNavigateHelper.getInstance();

        WalkNaviDisplayOption displayOption = new WalkNaviDisplayOption();
        displayOption.showImageToAr_2(false);
        // Applied before the helper's onCreate, so the view it builds uses this option.
        navigateHelper.setWalkNaviDisplayOption(displayOption);

        View view = navigateHelper.onCreate(this);
        if (view != null) {
            setContentView(view);
        }

        // Started even when the helper returned no view.
        navigateHelper.startWalkNavi(this);

        navigateHelper.setWalkNaviStatusListener(new IWNaviStatusListener() {
            @Override
            public void onWalkNaviModeChange(int mode, WalkNaviModeSwitchListener walkNaviModeSwitchListener) {
                Log.e("walknav","mode = " + mode);
                // Hands the requested mode and the SDK's switch listener back to the helper, which
                // performs the switch for this activity.
                navigateHelper.switchWalkNaviMode(WalkNavigationActivity.this,
                        mode,walkNaviModeSwitchListener );
            }

            @Override
            public void onNaviExit() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        navigateHelper.quit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Screen stays awake only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        navigateHelper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        navigateHelper.resume();
    }
}
