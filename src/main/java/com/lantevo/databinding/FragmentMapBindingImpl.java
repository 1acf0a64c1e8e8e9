/*
 * Binds the map layout, the largest here. Eleven ids map to slots 1 to 11, and mapBindings fills a
 * twelve-slot array from the inflated tree. The private constructor casts each slot to its view
 * type in the base constructor, while slot 0 becomes the FrameLayout root. The root is then tagged
 * with this binding and marked dirty. The only state is mDirtyFlags, guarded by the object lock,
 * and executeBindings merely clears it since no variables or observed fields exist.
 */
package com.lantevo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.cardview.widget.CardView;
import com.baidu.mapapi.map.MapView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.roadtrippers.R;

public class FragmentMapBindingImpl extends FragmentMapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number here is the array index cast in the private constructor; for example
        // btn_zoom_in is 4, so bindings[4] becomes zoomInButton as a Button.
        sViewsWithIds.put(R.id.map_view, 1);
        sViewsWithIds.put(R.id.image_compass, 2);
        sViewsWithIds.put(R.id.card_zoom, 3);
        sViewsWithIds.put(R.id.btn_zoom_in, 4);
        sViewsWithIds.put(R.id.btn_zoom_out, 5);
        sViewsWithIds.put(R.id.card_floor, 6);
        sViewsWithIds.put(R.id.list_floors, 7);
        sViewsWithIds.put(R.id.ivBus, 8);
        sViewsWithIds.put(R.id.ivSubway, 9);
        sViewsWithIds.put(R.id.ivSatellite, 10);
        sViewsWithIds.put(R.id.btn_location, 11);
    }
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, the root plus eleven ids; the count must grow with the table or a new
        // index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MapView) bindings[1]
            , (ImageView) bindings[2]
            , (CardView) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (CardView) bindings[6]
            , (ListView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests one rebind after construction; hasPendingBindings stays true until it runs.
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
