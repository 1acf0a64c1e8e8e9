/*
 * Abstract base holding two final view references, a LoadMoreListView and a TextView, set once by
 * a concrete subclass through the protected constructor.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lantevo.view.LoadMoreListView;

public abstract class ActivityDashangRangingBinding extends ViewDataBinding {
  @NonNull
  public final LoadMoreListView recycler;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The subclass shown passes 0 as the observed local field count.
   */
  protected ActivityDashangRangingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadMoreListView recycler, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.tvEmpty = tvEmpty;
  }
}
