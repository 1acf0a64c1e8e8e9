/*
 * Abstract base holding three final view references (a plain View, a ListView and a
 * RelativeLayout), set once by a concrete subclass through the protected constructor.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final View includeView;

  @NonNull
  public final ListView favoriteList;

  @NonNull
  public final RelativeLayout emptyLayout;

  /**
   * A subclass must pass arguments in this order, which does not follow the order of the mapped
   * ids.
   */
  protected ActivityFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLayout, View includeView, ListView favoriteList,
      RelativeLayout emptyLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeView = includeView;
    this.favoriteList = favoriteList;
    this.emptyLayout = emptyLayout;
  }
}
