/*
 * Abstract base keeping one final ExpandableListView reference, which a concrete subclass sets
 * once through the protected constructor.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityChangeCityBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView cityList;

  /**
   * Arguments arrive already cast from the subclass's mapped view array, in this parameter order.
   */
  protected ActivityChangeCityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLayout, ExpandableListView cityList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityList = cityList;
  }
}
