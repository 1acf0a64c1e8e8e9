/*
 * Keeps the welcome screen's icon, name and splash container as public final fields, each assigned
 * once from the views the subclass maps.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the welcome (splash) screen: the ad container, the app icon and name.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final FrameLayout splashContainer;

  /**
   * The subclass passes views in slot order 1 to 5, so these parameters must stay in the same
   * order as its casts.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout,
      ImageView appIcon,
      TextView appName,
      FrameLayout splashContainer,
      TextView skipView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.appName = appName;
    this.splashContainer = splashContainer;
  }
}
