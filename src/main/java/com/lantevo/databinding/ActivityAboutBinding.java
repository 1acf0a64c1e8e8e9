/*
 * Abstract base holding four final view references for a layout binding; a concrete subclass
 * supplies them once through the protected constructor.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView qq;

  /**
   * The int goes to ViewDataBinding as the count of observed local fields; the subclass shown
   * passes 0.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView appName, TextView appVersion, TextView qq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.appName = appName;
    this.appVersion = appVersion;
    this.qq = qq;
  }
}
