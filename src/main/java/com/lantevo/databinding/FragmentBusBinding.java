/*
 * Exposes the bus screen's list view and a text view as public final fields, set once in the
 * constructor from the subclass's slots 1 and 2, in that order.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBusBinding extends ViewDataBinding {
  @NonNull
  public final ListView busList;

  @NonNull
  public final TextView emptyText;

  protected FragmentBusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView busList,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.busList = busList;
    this.emptyText = emptyText;
  }
}
