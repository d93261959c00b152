/*
 * Holds typed references to each id-bearing view of the activity_order_detail layout, plus
 * bindings for two included layouts, and offers static factories that inflate or bind that layout.
 * All fields are final and are set once by the protected constructor, which subclasses call with
 * views already found. The inflate and bind overloads without a component argument fetch the
 * default DataBindingComponent from DataBindingUtil. They then delegate to the deprecated
 * overloads, which pass R.layout.activity_order_detail to ViewDataBinding.
 */
package com.privomex.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privomex.delivery.R;

/**
 * Abstract: a subclass supplies the slot lookup and the dirty-flag handling, and this class only
 * stores the results.
 */
public abstract class ActivityOrderDetailBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnAction;

  @NonNull
  public final android.widget.Button btnActionSecondary;

  @NonNull
  public final android.widget.FrameLayout callButtonClient;

  @NonNull
  public final android.widget.LinearLayout callButtonResturant;

  @NonNull
  public final android.view.View catLogoDivider;

  @NonNull
  public final android.widget.TextView customFontTextView;

  @NonNull
  public final android.widget.TextView customFontTextView2;

  @NonNull
  public final android.widget.TextView customFontTextView3;

  @NonNull
  public final android.widget.FrameLayout framePastDelivery;

  @NonNull
  public final android.widget.FrameLayout framePinCustomer;

  @NonNull
  public final android.widget.FrameLayout frameSeeMap;

  /**
   * This is a binding object for the included vendor-logo layout, not a view. Its own views are
   * reached through it.
   */
  @NonNull
  public final com.privomex.delivery.databinding.LayoutVendorLogoBinding included;

  /**
   * This is a binding object for the included order-complete layout. Like included, it is a child
   * binding rather than a view.
   */
  @NonNull
  public final com.privomex.delivery.databinding.LayoutOrderCompleteBinding included2;

  @NonNull
  public final android.widget.LinearLayout linearWhole;

  @NonNull
  public final android.widget.LinearLayout lytBillDetails;

  @NonNull
  public final android.widget.LinearLayout lytDeliveryAddress;

  @NonNull
  public final android.widget.LinearLayout lytSeeMapVendor;

  @NonNull
  public final android.widget.LinearLayout lytTitleItemsOrdered;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerBill;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewItem;

  @NonNull
  public final android.widget.RelativeLayout relSpecialInstruction;

  @NonNull
  public final android.widget.FrameLayout seperatorSpecialInstruction;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final android.widget.TextView tvDeliveryTime;

  @NonNull
  public final android.widget.TextView tvOrderNo;

  @NonNull
  public final android.widget.TextView tvResturantName;

  @NonNull
  public final android.widget.TextView txtBillMismatch;

  @NonNull
  public final android.widget.TextView txtDeliveryAddress;

  @NonNull
  public final android.widget.TextView txtDeliveryPhoneNo;

  @NonNull
  public final android.widget.TextView txtDeliveryToName;

  @NonNull
  public final android.widget.TextView txtError;

  @NonNull
  public final android.widget.TextView txtPaymentMethod;

  @NonNull
  public final android.widget.TextView txtResturantLocation;

  @NonNull
  public final android.widget.TextView txtSpecialInstructionLabel;

  @NonNull
  public final android.widget.TextView txtSpecialInstructionValue;

  @NonNull
  public final android.widget.TextView txtStatus;

  /**
   * _localFieldCount is the number of observables the subclass tracks. Arguments arrive in a fixed
   * order that the subclass call must match exactly, since several share a type and a swap would
   * still compile.
   */
  protected ActivityOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnAction, android.widget.Button btnActionSecondary,
      android.widget.FrameLayout callButtonClient, android.widget.LinearLayout callButtonResturant,
      android.view.View catLogoDivider, android.widget.TextView customFontTextView,
      android.widget.TextView customFontTextView2, android.widget.TextView customFontTextView3,
      android.widget.FrameLayout framePastDelivery, android.widget.FrameLayout framePinCustomer,
      android.widget.FrameLayout frameSeeMap,
      com.privomex.delivery.databinding.LayoutVendorLogoBinding included,
      com.privomex.delivery.databinding.LayoutOrderCompleteBinding included2,
      android.widget.LinearLayout linearWhole, android.widget.LinearLayout lytBillDetails,
      android.widget.LinearLayout lytDeliveryAddress, android.widget.LinearLayout lytSeeMapVendor,
      android.widget.LinearLayout lytTitleItemsOrdered,
      androidx.recyclerview.widget.RecyclerView recyclerBill,
      androidx.recyclerview.widget.RecyclerView recyclerViewItem,
      android.widget.RelativeLayout relSpecialInstruction,
      android.widget.FrameLayout seperatorSpecialInstruction,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeToRefresh,
      android.widget.TextView tvDeliveryTime, android.widget.TextView tvOrderNo,
      android.widget.TextView tvResturantName, android.widget.TextView txtBillMismatch,
      android.widget.TextView txtDeliveryAddress, android.widget.TextView txtDeliveryPhoneNo,
      android.widget.TextView txtDeliveryToName, android.widget.TextView txtError,
      android.widget.TextView txtPaymentMethod, android.widget.TextView txtResturantLocation,
      android.widget.TextView txtSpecialInstructionLabel,
      android.widget.TextView txtSpecialInstructionValue, android.widget.TextView txtStatus) {
    // The superclass must be constructed first, recording the component, root and local field
    // count before the fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.btnActionSecondary = btnActionSecondary;
    this.callButtonClient = callButtonClient;
    this.callButtonResturant = callButtonResturant;
    this.catLogoDivider = catLogoDivider;
    this.customFontTextView = customFontTextView;
    this.customFontTextView2 = customFontTextView2;
    this.customFontTextView3 = customFontTextView3;
    this.framePastDelivery = framePastDelivery;
    this.framePinCustomer = framePinCustomer;
    this.frameSeeMap = frameSeeMap;
    this.included = included;
    this.included2 = included2;
    this.linearWhole = linearWhole;
    this.lytBillDetails = lytBillDetails;
    this.lytDeliveryAddress = lytDeliveryAddress;
    this.lytSeeMapVendor = lytSeeMapVendor;
    this.lytTitleItemsOrdered = lytTitleItemsOrdered;
    this.recyclerBill = recyclerBill;
    this.recyclerViewItem = recyclerViewItem;
    this.relSpecialInstruction = relSpecialInstruction;
    this.seperatorSpecialInstruction = seperatorSpecialInstruction;
    this.swipeToRefresh = swipeToRefresh;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvOrderNo = tvOrderNo;
    this.tvResturantName = tvResturantName;
    this.txtBillMismatch = txtBillMismatch;
    this.txtDeliveryAddress = txtDeliveryAddress;
    this.txtDeliveryPhoneNo = txtDeliveryPhoneNo;
    this.txtDeliveryToName = txtDeliveryToName;
    this.txtError = txtError;
    this.txtPaymentMethod = txtPaymentMethod;
    this.txtResturantLocation = txtResturantLocation;
    this.txtSpecialInstructionLabel = txtSpecialInstructionLabel;
    this.txtSpecialInstructionValue = txtSpecialInstructionValue;
    this.txtStatus = txtStatus;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component may be null when none has been set on DataBindingUtil.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToParent is false, so LayoutInflater does not apply the root's
    // layout_ attributes from the XML. The caller must attach the returned root itself.
    return androidx.databinding.ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, null, false, component);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component and keeps the caller's parent, so the root gets layout params
    // from that parent.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, LayoutInflater also adds the root to parent. With false, parent
    // only supplies layout params.
    return androidx.databinding.ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, this wraps it in a binding using the default
    // component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, hence the cast. The layout id tells it which
    // binding class to build for the view.
    return (ActivityOrderDetailBinding)bind(component, view, R.layout.activity_order_detail);
  }
}
