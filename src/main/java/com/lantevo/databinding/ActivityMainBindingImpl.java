/*
 * Builds an ActivityMainBinding from an inflated root. The static id table tells mapBindings which
 * slot each view goes into, the private constructor casts those slots into the base fields, and
 * the dirty-flag methods drive a rebind cycle that only clears the flag, since nothing is bound.
 * Construction ends with invalidateAll, so one rebind is always requested; executeBindings then
 * sets the flags to zero and hasPendingBindings turns false.
 */
package com.lantevo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.roadtrippers.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the array that mapBindings fills; slot 0 is kept for the root,
        // so ids start at 1, and every slot number here must match the index cast in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_bottom, 1);
        sViewsWithIds.put(R.id.text_city, 2);
        sViewsWithIds.put(R.id.text_search, 3);
        sViewsWithIds.put(R.id.text_traffic, 4);
        sViewsWithIds.put(R.id.text_map_type, 5);
        sViewsWithIds.put(R.id.text_ranging, 6);
        sViewsWithIds.put(R.id.lay_ranging, 7);
        sViewsWithIds.put(R.id.text_ranging_distance, 8);
        sViewsWithIds.put(R.id.text_ranging_undo, 9);
        sViewsWithIds.put(R.id.text_ranging_clear, 10);
        sViewsWithIds.put(R.id.lay_poi, 11);
        sViewsWithIds.put(R.id.text_poi_name, 12);
        sViewsWithIds.put(R.id.text_poi_distance, 13);
        sViewsWithIds.put(R.id.btn_favorite, 14);
        sViewsWithIds.put(R.id.btn_route, 15);
        sViewsWithIds.put(R.id.lay_search_result, 16);
        sViewsWithIds.put(R.id.text_close_result, 17);
        sViewsWithIds.put(R.id.list_search_result, 18);
    }
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * -1L sets every bit, so a new binding reports pending work until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array size: slot 0 for the root plus slots 1 to 18 for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (Button) bindings[14]
            , (Button) bindings[15]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[17]
            , (ListView) bindings[18]
            );
        // The root is cast to FrameLayout, and a root of another type fails here with
        // ClassCastException; its tag is cleared and setRootTag then marks the root with this
        // binding.
        this.mboundView0 = (FrameLayout) bindings[0];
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
