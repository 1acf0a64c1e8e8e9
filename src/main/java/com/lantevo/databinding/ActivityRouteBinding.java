/*
 * Holds the route screen's views as public final fields: the app bar, the back and switch texts,
 * the start and end texts, the tab strip and mapGaodeNoText. The protected constructor stores each
 * argument under its own name, so a subclass must pass them in the declared order.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRouteBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView switchButton;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView mapGaodeNoText;

  protected ActivityRouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appBar,
      TextView backButton,
      TextView startText,
      TextView endText,
      TextView switchButton,
      TabLayout tab,
      TextView mapGaodeNoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backButton = backButton;
    this.startText = startText;
    this.endText = endText;
    this.switchButton = switchButton;
    this.tab = tab;
    this.mapGaodeNoText = mapGaodeNoText;
  }
}
