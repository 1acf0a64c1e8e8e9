/*
 * Shows a tabbed pager with one ZiXunItemFragment page per ZiXunListItemBean passed in, each tab
 * titled with the item's name. newInstance stores the list in the arguments under "list", and
 * onCreate reads it back into items before initView builds the pager, because the adapter's count,
 * pages and titles all read items. Each resume also loads a banner ad into the layout.
 */
package com.lantevo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.roadtrippers.R;
import com.lantevo.base.BaseFragment;
import com.lantevo.databinding.FragmentZixunBinding;
import com.yingyongduoduo.ad.AdBannerLoader;
import com.yingyongduoduo.ad.bean.ZiXunListItemBean;

import java.util.ArrayList;
import java.util.List;

public class ZiXunFragment extends BaseFragment<FragmentZixunBinding> {

    private GoogleMusicAdapter adapter;
    List<ZiXunListItemBean> items;

    public static ZiXunFragment newInstance(List<ZiXunListItemBean> items) {
        Bundle args = new Bundle();
        // The list must be an ArrayList at runtime, otherwise this cast throws ClassCastException;
        // its elements are stored as Parcelable values.
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) items);
        ZiXunFragment fragment = new ZiXunFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViewPager() {
        adapter = new GoogleMusicAdapter(getChildFragmentManager());
        binding.pager.setAdapter(adapter);
        // The tabs are created from the pager's page titles, so there is one tab per item.
        binding.tabLayout.setupWithViewPager(binding.pager);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_zixun;
    }

    @Override
    protected void initView() {
        initViewPager();
    }

    public GoogleMusicAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments items stays null, and the adapter then reports zero pages.
        if (getArguments() != null) {
            items = getArguments().getParcelableArrayList("list");
        }
    }

    public class GoogleMusicAdapter extends FragmentPagerAdapter {

        private Fragment currentFragment;

        public GoogleMusicAdapter(FragmentManager manager) {
            super(manager);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ZiXunItemFragment.newInstance(items.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getName();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The page made primary is recorded before the superclass handles it, so
            // getCurrentFragment returns the page now in front.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes a data-set change rebuild every page instead of
            // keeping existing ones.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

    private AdBannerLoader adLoader = new AdBannerLoader();

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested again on every resume, each time into the same layout.
        adLoader.loadBanner(binding.baiduAdLayout, getActivity());
    }
}
