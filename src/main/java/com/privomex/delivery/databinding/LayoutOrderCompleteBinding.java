/*
 * Declares the typed binding for the layout_order_complete layout, exposing its single
 * RelativeLayout and offering static factories that either inflate that layout or attach to an
 * already inflated view. Every overload funnels into the data binding library's inflateInternal or
 * bind helper with the fixed layout id, and the overloads without a component argument supply the
 * default binding component.
 */
package com.privomex.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privomex.delivery.R;

public abstract class LayoutOrderCompleteBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout relOrderCompleted;

  /**
   * Subclasses pass the view they located for the layout's root RelativeLayout; the base
   * constructor records the binding component, the root view and the count of observed fields.
   */
  protected LayoutOrderCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout relOrderCompleted) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relOrderCompleted = relOrderCompleted;
  }

  @NonNull
  public static LayoutOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows the LayoutInflater meaning: when true the inflated layout is added to
    // root, when false root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutOrderCompleteBinding>inflateInternal(inflater, R.layout.layout_order_complete, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutOrderCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOrderCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false inflates the layout detached, so the caller must add the returned
    // root view to a container itself.
    return ViewDataBinding.<LayoutOrderCompleteBinding>inflateInternal(inflater, R.layout.layout_order_complete, null, false, component);
  }

  public static LayoutOrderCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOrderCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_order_complete.
    return (LayoutOrderCompleteBinding)bind(component, view, R.layout.layout_order_complete);
  }
}
