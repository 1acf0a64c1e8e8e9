/*
 * Declares the main map screen's views as public final fields, so callers reach them without
 * lookups. They are the bottom bar with the city, search, traffic, map type and ranging texts; the
 * ranging panel with distance, undo and clear; the poi panel with name, distance and the favorite
 * and route buttons; and the search result panel with its close text and list. A subclass passes
 * every view in through the protected constructor, which only stores them after ViewDataBinding's
 * own setup, and the class holds no logic.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final TextView trafficText;

  @NonNull
  public final TextView mapTypeText;

  @NonNull
  public final TextView rangingText;

  @NonNull
  public final LinearLayout rangingLayout;

  @NonNull
  public final TextView rangingDistanceText;

  @NonNull
  public final TextView rangingUndoText;

  @NonNull
  public final TextView rangingClearText;

  @NonNull
  public final LinearLayout poiLayout;

  @NonNull
  public final TextView poiNameText;

  @NonNull
  public final TextView poiDistanceText;

  @NonNull
  public final Button favoriteButton;

  @NonNull
  public final Button routeButton;

  @NonNull
  public final LinearLayout searchResultLayout;

  @NonNull
  public final TextView closeResultText;

  @NonNull
  public final ListView searchResultList;

  /**
   * Each argument is stored in the field of the same name, so a subclass must pass the views in
   * exactly this parameter order; swapping two of the same type, such as two TextViews, would
   * still compile but bind the wrong views.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout,
      TextView cityText,
      TextView searchText,
      TextView trafficText,
      TextView mapTypeText,
      TextView rangingText,
      LinearLayout rangingLayout,
      TextView rangingDistanceText,
      TextView rangingUndoText,
      TextView rangingClearText,
      LinearLayout poiLayout,
      TextView poiNameText,
      TextView poiDistanceText,
      Button favoriteButton,
      Button routeButton,
      LinearLayout searchResultLayout,
      TextView closeResultText,
      ListView searchResultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.cityText = cityText;
    this.searchText = searchText;
    this.trafficText = trafficText;
    this.mapTypeText = mapTypeText;
    this.rangingText = rangingText;
    this.rangingLayout = rangingLayout;
    this.rangingDistanceText = rangingDistanceText;
    this.rangingUndoText = rangingUndoText;
    this.rangingClearText = rangingClearText;
    this.poiLayout = poiLayout;
    this.poiNameText = poiNameText;
    this.poiDistanceText = poiDistanceText;
    this.favoriteButton = favoriteButton;
    this.routeButton = routeButton;
    this.searchResultLayout = searchResultLayout;
    this.closeResultText = closeResultText;
    this.searchResultList = searchResultList;
  }
}
