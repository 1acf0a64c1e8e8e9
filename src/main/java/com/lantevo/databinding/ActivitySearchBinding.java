/*
 * Exposes the search screen's views as public final fields: the back and search action texts, the
 * search edit box, the show-all and empty texts, and two lists, one for results and one for
 * history. The protected constructor stores each view in order after ViewDataBinding's setup;
 * resultList and historyList are both ListViews, so their argument order matters.
 */
package com.lantevo.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView backText;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView doSearchText;

  @NonNull
  public final TextView showAllText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ListView resultList;

  @NonNull
  public final ListView historyList;

  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backText,
      EditText searchEdit,
      TextView doSearchText,
      TextView showAllText,
      TextView emptyText,
      ListView resultList,
      ListView historyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backText = backText;
    this.searchEdit = searchEdit;
    this.doSearchText = doSearchText;
    this.showAllText = showAllText;
    this.emptyText = emptyText;
    this.resultList = resultList;
    this.historyList = historyList;
  }
}
