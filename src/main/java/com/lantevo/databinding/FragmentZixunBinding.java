/*
 * Exposes the tab strip, the pager and a LinearLayout slot as public final fields, each set once
 * from the subclass's slots 1 to 3. The constructor takes them in that order, so it must change
 * together with the subclass casts.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of the news tabs: the tab strip, the pager and the banner slot.
 */
public abstract class FragmentZixunBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout baiduAdLayout;

  protected FragmentZixunBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout,
      ViewPager pager,
      LinearLayout baiduAdLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.pager = pager;
    this.baiduAdLayout = baiduAdLayout;
  }
}
