/*
 * Wires the adapter_order row. mapBindings walks the root into an 18-slot array, and the private
 * constructor passes those slots to the base class, registers the included vendor-logo binding and
 * clears the tags. Dirty bits live in mDirtyFlags under this object's lock. invalidateAll,
 * onFieldChange and hasPendingBindings set or read these bits, and each also forwards to or
 * consults the included binding, whose pending state counts as this row's own. executeBindings
 * clears the flags and only re-runs the included binding, because no variables are bound here.
 */
package com.privomex.delivery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privomex.delivery.R;

/**
 * Concrete binding for adapter_order. Its one observed field (0) is the included vendor-logo
 * binding, and flag 1 requests a full rebind.
 */
public class AdapterOrderBindingImpl extends AdapterOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root is slot 0, the header row around the logo is 1, the logo binding is 2, and
        // views with ids are 3–17.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Slot 1, the header LinearLayout, holds one include, layout_vendor_logo, whose binding is
        // placed in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_vendor_logo"},
            new int[] {2},
            new int[] {com.privomex.delivery.R.layout.layout_vendor_logo});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.catLogoDivider, 3);
        sViewsWithIds.put(R.id.txtVendorName, 4);
        sViewsWithIds.put(R.id.txtVendorAddress, 5);
        sViewsWithIds.put(R.id.imageCompleted, 6);
        sViewsWithIds.put(R.id.relOrderNo, 7);
        sViewsWithIds.put(R.id.txtLblOrderNo, 8);
        sViewsWithIds.put(R.id.txtOrderNo, 9);
        sViewsWithIds.put(R.id.relDeliveryTime, 10);
        sViewsWithIds.put(R.id.txtLblDeliveryTime, 11);
        sViewsWithIds.put(R.id.txtDeliveryTime, 12);
        sViewsWithIds.put(R.id.txtLblStatus, 13);
        sViewsWithIds.put(R.id.txtStatus, 14);
        sViewsWithIds.put(R.id.txtTotalAmount, 15);
        sViewsWithIds.put(R.id.txtTotalAmountValue, 16);
        sViewsWithIds.put(R.id.btnDeliveryStatus, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public AdapterOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 18 must cover the highest slot used, because the constructor reads
        // bindings[17].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AdapterOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the included binding, observed as field 0. The arguments
        // follow the base constructor's parameter order, not slot numbers; for example, the Button
        // from slot 17 comes first.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[17]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.privomex.delivery.databinding.LayoutVendorLogoBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Registers the included binding as field 0, so its changes arrive in onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.included);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // The tags of the mapped views are reset to null. Only the root gets a binding tag,
        // through setRootTag.
        this.mboundView1.setTag(null);
        this.wholeLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bit 0 with bit 1 alone, then invalidates the included
                // binding as well, so both get rebound.
                mDirtyFlags = 0x2L;
        }
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending while its included binding still has work, even if its own
        // flags are 0.
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both respond to the same lifecycle.
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only observed field; any other id returns false and triggers no
                // rebind.
                return onChangeIncluded((com.privomex.delivery.databinding.LayoutVendorLogoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncluded(com.privomex.delivery.databinding.LayoutVendorLogoBinding Included, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs in bit 0 and leaves bit 1 alone. Returning true makes the base class
                    // schedule a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the included binding runs, so changes made during that
            // run set fresh bits rather than being lost.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this pass.
        executeBindingsOn(included);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): included
        flag 1 (0x2L): null
    flag mapping end*/
}
