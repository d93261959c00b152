/*
 * Holds the six view references of the adapter_order_list_home layout, plus its static inflate and
 * bind entry points. Every overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.adapter_order_list_home, using DataBindingUtil's default component when none is given.
 * The mapper then builds AdapterOrderListHomeBindingImpl, which passes the found views into the
 * protected constructor.
 */
package com.privomex.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privomex.delivery.R;

/**
 * Base type for the adapter_order_list_home layout, one row of the dashboard's order list.
 */
public abstract class AdapterOrderListHomeBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The root row, taken from slot 0 in the concrete binding.
   */
  @NonNull
  public final android.widget.LinearLayout mainLayout;

  @NonNull
  public final android.widget.TextView txtDeliveryTime;

  @NonNull
  public final android.widget.TextView txtOrderNo;

  @NonNull
  public final android.widget.TextView txtStatus;

  @NonNull
  public final android.widget.TextView txtTotalAmountValue;

  @NonNull
  public final android.widget.TextView txtVendorName;

  /**
   * The fields are final and are assigned once here from views the concrete class has already
   * found and cast.
   */
  protected AdapterOrderListHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout mainLayout,
      android.widget.TextView txtDeliveryTime, android.widget.TextView txtOrderNo,
      android.widget.TextView txtStatus, android.widget.TextView txtTotalAmountValue,
      android.widget.TextView txtVendorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.txtDeliveryTime = txtDeliveryTime;
    this.txtOrderNo = txtOrderNo;
    this.txtStatus = txtStatus;
    this.txtTotalAmountValue = txtTotalAmountValue;
    this.txtVendorName = txtVendorName;
  }

  @NonNull
  public static AdapterOrderListHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterOrderListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the root gets no layout params from a parent.
    return androidx.databinding.ViewDataBinding.<AdapterOrderListHomeBinding>inflateInternal(inflater, R.layout.adapter_order_list_home, null, false, component);
  }

  @NonNull
  public static AdapterOrderListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list's parent with attachToParent false gives the row that parent's layout
    // params without adding it.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterOrderListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<AdapterOrderListHomeBinding>inflateInternal(inflater, R.layout.adapter_order_list_home, parent, attachToParent, component);
  }

  @NonNull
  public static AdapterOrderListHomeBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterOrderListHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this type. A root whose tag is not
    // layout/adapter_order_list_home_0 makes the mapper throw instead.
    return (AdapterOrderListHomeBinding)bind(component, view, R.layout.adapter_order_list_home);
  }
}
