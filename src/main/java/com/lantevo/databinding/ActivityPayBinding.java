/*
 * Exposes the pay screen's views as public final fields, set once in the protected constructor, so
 * a subclass supplies each view and callers read them directly; the class holds no state or logic
 * of its own.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pay screen: product list, the two pay-method rows, code field, agreement box and pay button.
 */
public abstract class ActivityPayBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAliy;

  @NonNull
  public final CheckBox cbWechat;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final LinearLayout layoutAlipay;

  @NonNull
  public final LinearLayout layoutWechat;

  @NonNull
  public final Button payBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvActivityDes;

  @NonNull
  public final TextView tvMergeVip;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Arguments are stored by name, not by their place in the layout: the subclass passes cbAliy
   * from slot 4 and tvActivityDes from slot 1. The order here need not follow the id table, but it
   * must match the subclass's argument list.
   */
  protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAliy, CheckBox cbWechat, CheckBox checkBox, EditText editCode,
      LinearLayout layoutAlipay, LinearLayout layoutWechat, Button payBtn, RecyclerView recyclerView,
      TextView tvActivityDes, TextView tvMergeVip, TextView tvPrivacy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAliy = cbAliy;
    this.cbWechat = cbWechat;
    this.checkBox = checkBox;
    this.editCode = editCode;
    this.layoutAlipay = layoutAlipay;
    this.layoutWechat = layoutWechat;
    this.payBtn = payBtn;
    this.recyclerView = recyclerView;
    this.tvActivityDes = tvActivityDes;
    this.tvMergeVip = tvMergeVip;
    this.tvPrivacy = tvPrivacy;
  }
}
