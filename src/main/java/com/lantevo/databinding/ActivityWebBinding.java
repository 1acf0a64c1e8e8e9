/*
 * Holds the web page screen's page view in a public final field, set once by the subclass
 * constructor from the views it maps.
 */
package com.lantevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.lantevo.view.LollipopFixedWebView;

/**
 * Views of the web page screen: the toolbar and the page.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final LollipopFixedWebView webView;

  /**
   * Arguments arrive in slot order from the subclass: the toolbar from slot 1 and the page from
   * slot 2.
   */
  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar,
      LollipopFixedWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
