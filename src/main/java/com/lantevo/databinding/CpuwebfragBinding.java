/*
 * Holds this layout's single page view in a public final field, set once by the subclass from its
 * mapped slot 1; nothing else is exposed.
 */
package com.lantevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lantevo.view.LollipopFixedWebView;

/**
 * The web page of one news item.
 */
public abstract class CpuwebfragBinding extends ViewDataBinding {
  @NonNull
  public final LollipopFixedWebView webView;

  protected CpuwebfragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LollipopFixedWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
