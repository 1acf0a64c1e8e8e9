/*
 * Builds an ActivityRouteBinding from an inflated root by mapping seven ids into slots 1 to 7,
 * casting each slot to the base constructor's parameter type, and keeping the root from slot 0.
 * The dirty flag is set by the constructor's invalidateAll and cleared by the scheduled rebind,
 * which binds nothing else.
 */
package com.lantevo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.roadtrippers.R;

public class ActivityRouteBindingImpl extends ActivityRouteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Field names and ids differ in places: R.id.ivBack fills backButton and R.id.ivQiehuan
        // fills switchButton, each through its slot number.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.text_start, 3);
        sViewsWithIds.put(R.id.text_end, 4);
        sViewsWithIds.put(R.id.ivQiehuan, 5);
        sViewsWithIds.put(R.id.tab, 6);
        sViewsWithIds.put(R.id.map_gaode_no_text, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityRouteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityRouteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // TabLayout comes from the material components library; slot 6 must hold one or the cast
        // fails.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TabLayout) bindings[6]
            , (TextView) bindings[7]
            );
        // Clearing the root's tag and then calling setRootTag lets the binding be found again from
        // the root view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            mDirtyFlags = 0;
        }
    }
}
