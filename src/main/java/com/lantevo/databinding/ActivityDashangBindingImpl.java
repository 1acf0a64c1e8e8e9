/*
 * Locates eleven views by id in an inflated tree, casts them into the base constructor's parameter
 * order, and tracks pending work in one dirty-flag word. No variables are stored and no field is
 * observed, so executing bindings only clears the flag.
 */
package com.lantevo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media.R;

public class ActivityDashangBindingImpl extends ActivityDashangBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the array from mapBindings, with slot 0 kept for the root.
        sViewsWithIds = new SparseIntArray();
        // This id constant comes from the imported androidx.media.R; every other id names
        // com.roadtrippers.R in full.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.roadtrippers.R.id.recycler, 2);
        sViewsWithIds.put(com.roadtrippers.R.id.tvNick, 3);
        sViewsWithIds.put(com.roadtrippers.R.id.etNick, 4);
        sViewsWithIds.put(com.roadtrippers.R.id.tvWishes, 5);
        sViewsWithIds.put(com.roadtrippers.R.id.etWishes, 6);
        sViewsWithIds.put(com.roadtrippers.R.id.tvPayWay, 7);
        sViewsWithIds.put(com.roadtrippers.R.id.radioGroup, 8);
        sViewsWithIds.put(com.roadtrippers.R.id.radio_weixin, 9);
        sViewsWithIds.put(com.roadtrippers.R.id.radio_ali, 10);
        sViewsWithIds.put(com.roadtrippers.R.id.pay_btn, 11);
    }
    /**
     * Nonzero means pending; -1 becomes 0x1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityDashangBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDashangBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by mapped id, not in sequence: etNick is slot 4, so nickEdit gets
        // bindings[4]; etWishes is 6 for wishesEdit, pay_btn is 11 for payButton, radio_ali is 10
        // and radio_weixin is 9.
        super(bindingComponent, root, 0
            , (AppCompatEditText) bindings[4]
            , (AppCompatEditText) bindings[6]
            , (Button) bindings[11]
            , (RadioButton) bindings[10]
            , (RadioGroup) bindings[8]
            , (RadioButton) bindings[9]
            , (ListView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        // The root LinearLayout is slot 0 and is kept here because the base has no root field.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset to 0 so hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
