/*
 * Exposes the route screen's map view, a text view, a button and a floating action button as
 * public final fields, each assigned once from the subclass's mapped slots.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMapRouteBinding extends ViewDataBinding {
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView routeInfoText;

  @NonNull
  public final Button naviButton;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  /**
   * Parameters follow slot order 1 to 4 in the subclass, so changing the order here needs the same
   * change to its casts.
   */
  protected FragmentMapRouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapView,
      TextView routeInfoText,
      Button naviButton,
      FloatingActionButton floatingActionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.routeInfoText = routeInfoText;
    this.naviButton = naviButton;
    this.floatingActionButton = floatingActionButton;
  }
}
