/*
 * Abstract base holding five final view references (two LinearLayouts, a button and two edit
 * fields), set once by a concrete subclass through the protected constructor.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final AppCompatButton commitButton;

  /**
   * The root view is a public field here, filled from the constructor rather than kept privately
   * by the subclass.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final AppCompatEditText remarkEdit;

  /**
   * The subclass shown passes the root in the third position and 0 as the observed field count.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLayout, AppCompatButton commitButton, LinearLayout rootLayout,
      AppCompatEditText phoneEdit, AppCompatEditText remarkEdit, ConstraintLayout headImageContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.commitButton = commitButton;
    this.rootLayout = rootLayout;
    this.phoneEdit = phoneEdit;
    this.remarkEdit = remarkEdit;
  }
}
