/*
 * Holds typed references to the id-bearing views of the adapter_order layout and its included
 * vendor-logo binding, and provides static factories to inflate or bind that layout. All fields
 * are final and are set once by the protected constructor, which a subclass calls with views
 * already located. Overloads without a component argument take the default DataBindingComponent
 * from DataBindingUtil. They then delegate to the deprecated overloads, which pass
 * R.layout.adapter_order to ViewDataBinding.
 */
package com.privomex.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privomex.delivery.R;

/**
 * Abstract: a subclass locates the views and handles dirty flags and rebinding, and this class
 * only stores the references.
 */
public abstract class AdapterOrderBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnDeliveryStatus;

  @NonNull
  public final android.view.View catLogoDivider;

  @NonNull
  public final android.widget.ImageView imageCompleted;

  /**
   * This is the binding object for the included vendor-logo layout, not a view. Its views are
   * reached through it.
   */
  @NonNull
  public final com.privomex.delivery.databinding.LayoutVendorLogoBinding included;

  @NonNull
  public final android.widget.RelativeLayout relDeliveryTime;

  @NonNull
  public final android.widget.RelativeLayout relOrderNo;

  @NonNull
  public final android.widget.TextView txtDeliveryTime;

  @NonNull
  public final android.widget.TextView txtLblDeliveryTime;

  @NonNull
  public final android.widget.TextView txtLblOrderNo;

  @NonNull
  public final android.widget.TextView txtLblStatus;

  @NonNull
  public final android.widget.TextView txtOrderNo;

  @NonNull
  public final android.widget.TextView txtStatus;

  @NonNull
  public final android.widget.TextView txtTotalAmount;

  @NonNull
  public final android.widget.TextView txtTotalAmountValue;

  @NonNull
  public final android.widget.TextView txtVendorAddress;

  @NonNull
  public final android.widget.TextView txtVendorName;

  @NonNull
  public final android.widget.LinearLayout wholeLayout;

  /**
   * _localFieldCount is the number of observables the subclass tracks. Many arguments share a
   * type, so a swapped order would compile but bind the wrong views.
   */
  protected AdapterOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnDeliveryStatus, android.view.View catLogoDivider,
      android.widget.ImageView imageCompleted,
      com.privomex.delivery.databinding.LayoutVendorLogoBinding included,
      android.widget.RelativeLayout relDeliveryTime, android.widget.RelativeLayout relOrderNo,
      android.widget.TextView txtDeliveryTime, android.widget.TextView txtLblDeliveryTime,
      android.widget.TextView txtLblOrderNo, android.widget.TextView txtLblStatus,
      android.widget.TextView txtOrderNo, android.widget.TextView txtStatus,
      android.widget.TextView txtTotalAmount, android.widget.TextView txtTotalAmountValue,
      android.widget.TextView txtVendorAddress, android.widget.TextView txtVendorName,
      android.widget.LinearLayout wholeLayout) {
    // The superclass must be constructed first so that the component, root and local field count
    // are recorded before the fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeliveryStatus = btnDeliveryStatus;
    this.catLogoDivider = catLogoDivider;
    this.imageCompleted = imageCompleted;
    this.included = included;
    this.relDeliveryTime = relDeliveryTime;
    this.relOrderNo = relOrderNo;
    this.txtDeliveryTime = txtDeliveryTime;
    this.txtLblDeliveryTime = txtLblDeliveryTime;
    this.txtLblOrderNo = txtLblOrderNo;
    this.txtLblStatus = txtLblStatus;
    this.txtOrderNo = txtOrderNo;
    this.txtStatus = txtStatus;
    this.txtTotalAmount = txtTotalAmount;
    this.txtTotalAmountValue = txtTotalAmountValue;
    this.txtVendorAddress = txtVendorAddress;
    this.txtVendorName = txtVendorName;
    this.wholeLayout = wholeLayout;
  }

  @NonNull
  public static AdapterOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component may be null if none has been set on DataBindingUtil.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater skips the root's layout_ attributes and attaches nothing.
    // The caller adds the returned root wherever it is needed.
    return androidx.databinding.ViewDataBinding.<AdapterOrderBinding>inflateInternal(inflater, R.layout.adapter_order, null, false, component);
  }

  @NonNull
  public static AdapterOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attachToParent false lets the root get layout params from that
    // parent without being added to it.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, LayoutInflater also adds the inflated root to parent.
    return androidx.databinding.ViewDataBinding.<AdapterOrderBinding>inflateInternal(inflater, R.layout.adapter_order, parent, attachToParent, component);
  }

  @NonNull
  public static AdapterOrderBinding bind(@NonNull View view) {
    // This wraps a view already inflated from adapter_order, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding. The layout id selects
    // which binding class is created for the view.
    return (AdapterOrderBinding)bind(component, view, R.layout.adapter_order);
  }
}
