/*
 * Holds the agreement page's consent box and its two buttons as public final fields, filled by the
 * protected constructor after ViewDataBinding's setup.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.lantevo.view.LollipopFixedWebView;

/**
 * Views of the agreement page: the consent check box and the agree and disagree buttons.
 */
public abstract class ActivityPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox protocolCheckBox;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  /**
   * cancelButton comes before okButton and both are Buttons, so swapping them would compile and
   * bind each field to the other's view.
   */
  protected ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar,
      LollipopFixedWebView webView,
      CheckBox protocolCheckBox,
      Button cancelButton,
      Button okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.protocolCheckBox = protocolCheckBox;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }
}
