/*
 * Binds the vendor logo layout. A 2-slot mapping finds the root border LinearLayout and the logo
 * ImageView and passes them to the base class. Nothing is observed or bound, so the only state is
 * mDirtyFlags: invalidateAll sets it to 0x1 and executeBindings clears it. AdapterOrderBindingImpl
 * invalidates and runs this binding as its include.
 */
package com.privomex.delivery.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privomex.delivery.R;

public class LayoutVendorLogoBindingImpl extends LayoutVendorLogoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root border is slot 0 and the logo inside it slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageResturant, 1);
    }

    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public LayoutVendorLogoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root plus one view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutVendorLogoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ImageView from slot 1 comes before the root LinearLayout from slot 0 because that is
        // the base constructor's parameter order.
        super(bindingComponent, root, 0
            ,(ImageView) bindings[1]
            ,(LinearLayout) bindings[0]);
        // mImageBorder is the root view, so its tag is cleared before setRootTag writes the
        // binding tag.
        this.mImageBorder.setTag(null);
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
            // Returns true for any id but keeps nothing, as the layout declares no variables.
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
