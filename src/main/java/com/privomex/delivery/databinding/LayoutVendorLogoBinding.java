/*
 * Declares the typed binding for the layout_vendor_logo layout, holding its ImageView and a
 * LinearLayout. The static inflate and bind overloads all delegate to the data binding library
 * with the fixed layout id; overloads without a component argument fill in the default component,
 * and the deprecated ones let a caller supply a specific one.
 */
package com.privomex.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privomex.delivery.R;

public abstract class LayoutVendorLogoBinding extends ViewDataBinding {
  /**
   * Both view references are final and set once by the constructor, so they stay fixed for the
   * binding's lifetime.
   */
  @NonNull
  public final ImageView imageResturant;

  @NonNull
  public final LinearLayout mImageBorder;

  protected LayoutVendorLogoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageResturant, LinearLayout mImageBorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageResturant = imageResturant;
    this.mImageBorder = mImageBorder;
  }

  @NonNull
  public static LayoutVendorLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only uses root to resolve the layout
    // params of the inflated root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVendorLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVendorLogoBinding>inflateInternal(inflater, R.layout.layout_vendor_logo, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVendorLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVendorLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the caller to add the returned root view somewhere.
    return ViewDataBinding.<LayoutVendorLogoBinding>inflateInternal(inflater, R.layout.layout_vendor_logo, null, false, component);
  }

  public static LayoutVendorLogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVendorLogoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_vendor_logo.
    return (LayoutVendorLogoBinding)bind(component, view, R.layout.layout_vendor_logo);
  }
}
