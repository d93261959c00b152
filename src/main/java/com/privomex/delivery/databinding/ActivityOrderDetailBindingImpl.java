/*
 * Concrete binding for the activity_order_detail layout that nests three included layouts as child
 * bindings. Static tables define 42 slots: 0 to 7 are tagged views, including the layouts that
 * host the includes; 8 to 10 are the toolbar, vendor-logo and order-complete includes; 11 to 41
 * are id-only views. The constructor casts the slots into superclass and private fields, registers
 * each include as contained, and marks everything dirty. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to all three child bindings. onFieldChange
 * sets a dirty bit when included or included2 reports a change.
 */
package com.privomex.delivery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privomex.delivery.R;

public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 42 is the total slot count. Slots 0 to 10 come from tags and includes, and slots 11 to
        // 41 come from sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(42);
        // The first argument is the slot of the hosting view. Here the toolbar include sits inside
        // slot 0, the root, and its binding takes slot 8.
        sIncludes.setIncludes(0, 
            new String[] {"privomex_toolbar"},
            new int[] {8},
            new int[] {com.privomex.delivery.R.layout.privomex_toolbar});
        // The vendor-logo include sits inside the view at slot 3, and its binding takes slot 9.
        sIncludes.setIncludes(3, 
            new String[] {"layout_vendor_logo"},
            new int[] {9},
            new int[] {com.privomex.delivery.R.layout.layout_vendor_logo});
        // The order-complete include sits inside the view at slot 7, and its binding takes slot
        // 10.
        sIncludes.setIncludes(7, 
            new String[] {"layout_order_complete"},
            new int[] {10},
            new int[] {com.privomex.delivery.R.layout.layout_order_complete});
        // Id-only views start at 11, after the slots taken by tagged views and includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeToRefresh, 11);
        sViewsWithIds.put(R.id.catLogoDivider, 12);
        sViewsWithIds.put(R.id.tvResturantName, 13);
        sViewsWithIds.put(R.id.txtResturantLocation, 14);
        sViewsWithIds.put(R.id.lytSeeMapVendor, 15);
        sViewsWithIds.put(R.id.customFontTextView2, 16);
        sViewsWithIds.put(R.id.callButtonResturant, 17);
        sViewsWithIds.put(R.id.customFontTextView, 18);
        sViewsWithIds.put(R.id.tvOrderNo, 19);
        sViewsWithIds.put(R.id.tvDeliveryTime, 20);
        sViewsWithIds.put(R.id.txtStatus, 21);
        sViewsWithIds.put(R.id.txtPaymentMethod, 22);
        sViewsWithIds.put(R.id.txtBillMismatch, 23);
        sViewsWithIds.put(R.id.lytTitleItemsOrdered, 24);
        sViewsWithIds.put(R.id.recyclerViewItem, 25);
        sViewsWithIds.put(R.id.recyclerBill, 26);
        sViewsWithIds.put(R.id.relSpecialInstruction, 27);
        sViewsWithIds.put(R.id.txtSpecialInstructionLabel, 28);
        sViewsWithIds.put(R.id.txtSpecialInstructionValue, 29);
        sViewsWithIds.put(R.id.lytDeliveryAddress, 30);
        sViewsWithIds.put(R.id.txtDeliveryToName, 31);
        sViewsWithIds.put(R.id.txtDeliveryAddress, 32);
        sViewsWithIds.put(R.id.txtDeliveryPhoneNo, 33);
        sViewsWithIds.put(R.id.frameSeeMap, 34);
        sViewsWithIds.put(R.id.callButtonClient, 35);
        sViewsWithIds.put(R.id.framePastDelivery, 36);
        sViewsWithIds.put(R.id.framePinCustomer, 37);
        sViewsWithIds.put(R.id.customFontTextView3, 38);
        sViewsWithIds.put(R.id.btnActionSecondary, 39);
        sViewsWithIds.put(R.id.btnAction, 40);
        sViewsWithIds.put(R.id.txtError, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * The toolbar's binding is not among the superclass fields, so it is kept here. Every
     * lifecycle and rebind call below still forwards to it.
     */
    private final com.privomex.delivery.databinding.PrivomexToolbarBinding mboundView0_Binding;

    public ActivityOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 must match the size given to IncludedLayouts and cover the highest slot, 41.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ActivityOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the local fields, the two exposed includes, matching cases 0 and 1 in
        // onFieldChange. Casts follow the slot tables: bindings[40] is btnAction from
        // sViewsWithIds, while linearWhole (1), lytBillDetails (5) and seperatorSpecialInstruction
        // (6) come from tagged slots.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[40]
            , (android.widget.Button) bindings[39]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[38]
            , (android.widget.FrameLayout) bindings[36]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.FrameLayout) bindings[34]
            , (com.privomex.delivery.databinding.LayoutVendorLogoBinding) bindings[9]
            , (com.privomex.delivery.databinding.LayoutOrderCompleteBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[21]
            );
        // Marks each include as owned by this binding, so a rebind the include requests is routed
        // through this parent.
        setContainedBinding(this.included);
        setContainedBinding(this.included2);
        this.linearWhole.setTag(null);
        this.lytBillDetails.setTag(null);
        // The toolbar binding is read from slot 8 only after super returns, because it is not a
        // superclass argument.
        this.mboundView0_Binding = (com.privomex.delivery.databinding.PrivomexToolbarBinding) bindings[8];
        setContainedBinding(this.mboundView0_Binding);
        // The unnamed tagged views at slots 0, 2, 3, 4 and 7 are kept privately so their layout
        // tags can be cleared.
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.seperatorSpecialInstruction.setTag(null);
        // Links the root view to this binding after all tags are cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is flag 2, this binding's own bit. The include bits 0x1 and 0x2 are set
                // only through onFieldChange.
                mDirtyFlags = 0x4L;
        }
        // Each child binding is invalidated as well, so a full refresh covers the included
        // layouts.
        mboundView0_Binding.invalidateAll();
        included.invalidateAll();
        included2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding or any include has dirty flags. The first true found
        // returns early.
        if (mboundView0_Binding.hasPendingBindings()) {
            return true;
        }
        if (included.hasPendingBindings()) {
            return true;
        }
        if (included2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The children receive the same owner, so all three included layouts observe under one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0_Binding.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
        included2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 and 1 are the two includes, per the flag mapping below. Any other id
        // returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncluded((com.privomex.delivery.databinding.LayoutVendorLogoBinding) object, fieldId);
            case 1 :
                return onChangeIncluded2((com.privomex.delivery.databinding.LayoutOrderCompleteBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole vendor-logo binding changed. Only then is bit 0x1 set and true
     * returned, asking for a rebind; other field ids are ignored.
     */
    private boolean onChangeIncluded(com.privomex.delivery.databinding.LayoutVendorLogoBinding Included, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This follows the same rule as onChangeIncluded, but for the order-complete include and bit
     * 0x2.
     */
    private boolean onChangeIncluded2(com.privomex.delivery.databinding.LayoutOrderCompleteBinding Included2, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This binding has no expressions of its own, so clearing the flags is its only direct
            // work. Each child then runs its own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0_Binding);
        executeBindingsOn(included);
        executeBindingsOn(included2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): included
        flag 1 (0x2L): included2
        flag 2 (0x4L): null
    flag mapping end*/
}
