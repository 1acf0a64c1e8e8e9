/*
 * Exposes the route history screen's two text views and its list view as public final fields,
 * assigned once from the subclass's slots 1 to 3 in parameter order.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRouteHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView textHistory;

  @NonNull
  public final ListView listHistory;

  /**
   * The parameter order must match the subclass casts.
   */
  protected FragmentRouteHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvClearAll,
      TextView textHistory,
      ListView listHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvClearAll = tvClearAll;
    this.textHistory = textHistory;
    this.listHistory = listHistory;
  }
}
