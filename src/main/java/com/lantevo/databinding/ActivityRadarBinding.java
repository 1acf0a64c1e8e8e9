/*
 * Gives the radar screen's compass radar view, data text and satellite type layout as public final
 * fields, each stored once by the protected constructor from views a subclass supplies; no logic
 * lives here.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lantevo.view.CompassRadarView;

public abstract class ActivityRadarBinding extends ViewDataBinding {
  @NonNull
  public final CompassRadarView compassRadarView;

  @NonNull
  public final TextView dataText;

  @NonNull
  public final LinearLayout satelliteType;

  protected ActivityRadarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompassRadarView compassRadarView,
      TextView dataText,
      LinearLayout satelliteType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compassRadarView = compassRadarView;
    this.dataText = dataText;
    this.satelliteType = satelliteType;
  }
}
