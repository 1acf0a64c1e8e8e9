package com.lantevo.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityStreetViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout returnLayout;

  @NonNull
  public final LinearLayout webLayout;

  protected ActivityStreetViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout returnLayout,
      LinearLayout webLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.returnLayout = returnLayout;
    this.webLayout = webLayout;
  }
}
