/*
 * Exposes the map screen's eleven views as public final fields: the map view, a compass image, two
 * cards, two zoom buttons, a floor list and four more images. Each is assigned once in the
 * constructor and never changes.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.cardview.widget.CardView;
import com.baidu.mapapi.map.MapView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView compassImage;

  @NonNull
  public final CardView zoomCard;

  @NonNull
  public final Button zoomInButton;

  @NonNull
  public final Button zoomOutButton;

  @NonNull
  public final CardView floorCard;

  @NonNull
  public final ListView floorList;

  @NonNull
  public final ImageView busImage;

  @NonNull
  public final ImageView subwayImage;

  @NonNull
  public final ImageView satelliteImage;

  @NonNull
  public final ImageView locationButton;

  /**
   * The subclass passes views in slot order 1 to 11. Swapping two parameters of the same type,
   * such as the zoom buttons, still compiles but puts each view in the other's field.
   */
  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapView,
      ImageView compassImage,
      CardView zoomCard,
      Button zoomInButton,
      Button zoomOutButton,
      CardView floorCard,
      ListView floorList,
      ImageView busImage,
      ImageView subwayImage,
      ImageView satelliteImage,
      ImageView locationButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.compassImage = compassImage;
    this.zoomCard = zoomCard;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.floorCard = floorCard;
    this.floorList = floorList;
    this.busImage = busImage;
    this.subwayImage = subwayImage;
    this.satelliteImage = satelliteImage;
    this.locationButton = locationButton;
  }
}
