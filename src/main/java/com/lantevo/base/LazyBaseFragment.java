/*
 * Fragment base that defers loadData() until the view is created and the fragment is visible in a
 * pager, and then loads only once. onActivityCreated marks the fragment prepared and
 * setUserVisibleHint marks it visible; whichever arrives second triggers the load. If the hint
 * arrives first, nothing happens until the activity is created.
 */
package com.lantevo.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LazyBaseFragment<V extends ViewDataBinding> extends BaseFragment<V> {

    protected boolean isPrepared;//界面是否已创建完成
    protected boolean isVisible;//是否可见状态

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            loadDataIfReady();
        }
    }

    private void loadDataIfReady() {
        /**
         * 界面已创建完成且可见时才加载数据
         */
        if (isPrepared && isVisible) {
            // After this both flags are false, and only onActivityCreated sets isPrepared again,
            // so hiding and showing the page does not load a second time.
            loadData();
            /**
             * 加载后将两个变量复位为false
             */
            isPrepared = false;
            isVisible = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        /**
         * OnCreate方法后的回调。
         */
        loadDataIfReady();
    }


    protected abstract void loadData();
}
