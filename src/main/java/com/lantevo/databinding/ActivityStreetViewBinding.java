/*
 * Base for the street view screen binding: it exposes no views and only hands its component, root
 * and field count to ViewDataBinding.
 */
package com.lantevo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityStreetViewBinding extends ViewDataBinding {

  protected ActivityStreetViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
