/*
 * Finds five views by id plus the root in an inflated tree, passes all six to the abstract base,
 * and tracks pending work in one dirty-flag word. No variable is stored and no field is observed,
 * so executing bindings only clears the word.
 */
package com.lantevo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.roadtrippers.R;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // adLinearLayout takes slot 1 and btCommit slot 5, after the root at slot 0.
        sViewsWithIds.put(R.id.adLinearLayout, 1);
        sViewsWithIds.put(R.id.headImageContainer, 2);
        sViewsWithIds.put(R.id.etPhone, 3);
        sViewsWithIds.put(R.id.etRemark, 4);
        sViewsWithIds.put(R.id.btCommit, 5);
    }
    /**
     * Nonzero means pending; -1 becomes 0x1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, goes to the base's rootLayout field in third position;
        // bindings[3] and bindings[4] are etPhone and etRemark.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (AppCompatButton) bindings[5]
            , (LinearLayout) bindings[0]
            , (AppCompatEditText) bindings[3]
            , (AppCompatEditText) bindings[4]
            , (ConstraintLayout) bindings[2]
            );
        // Uses the inherited rootLayout, which the super call has just set, so this step must come
        // after it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; hasPendingBindings is true until it runs.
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
