/*
 * Abstract base holding eight final view references (two edit fields, a button, a radio group with
 * two radio buttons, a list and a text view), set once by a concrete subclass through the
 * protected constructor.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDashangBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText nickEdit;

  @NonNull
  public final Button payButton;

  @NonNull
  public final RadioButton aliRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton weixinRadio;

  @NonNull
  public final ListView recycler;

  @NonNull
  public final AppCompatEditText wishesEdit;

  @NonNull
  public final TextView title;

  /**
   * Parameter order differs from field order and several parameters share a type, so a subclass
   * passing the two edit fields or the two radio buttons in swapped order still compiles but fills
   * the wrong fields.
   */
  protected ActivityDashangBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText nickEdit, AppCompatEditText wishesEdit, Button payButton, RadioButton aliRadio,
      RadioGroup radioGroup, RadioButton weixinRadio, ListView recycler, TextView title,
      TextView tvNick, TextView tvPayWay, TextView tvWishes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nickEdit = nickEdit;
    this.wishesEdit = wishesEdit;
    this.payButton = payButton;
    this.aliRadio = aliRadio;
    this.radioGroup = radioGroup;
    this.weixinRadio = weixinRadio;
    this.recycler = recycler;
    this.title = title;
  }
}
