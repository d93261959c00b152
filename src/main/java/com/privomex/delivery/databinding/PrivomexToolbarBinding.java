/*
 * Exposes the toolbar layout's root Toolbar, plus static entry points that inflate the layout or
 * bind an existing view. Each overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.privomex_toolbar. Overloads without a component use DataBindingUtil's default
 * component. The mapper then builds PrivomexToolbarBindingImpl, which supplies the Toolbar to the
 * constructor.
 */
package com.privomex.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privomex.delivery.R;

/**
 * Binding for privomex_toolbar. Its only view reference is the root Toolbar.
 */
public abstract class PrivomexToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar mToolbar;

  protected PrivomexToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar mToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // mToolbar is the same view as the binding's root.
    this.mToolbar = mToolbar;
  }

  @NonNull
  public static PrivomexToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the toolbar is added to root and the binding is still returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrivomexToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivomexToolbarBinding>inflateInternal(inflater, R.layout.privomex_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static PrivomexToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrivomexToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so no parent layout params are applied.
    return ViewDataBinding.<PrivomexToolbarBinding>inflateInternal(inflater, R.layout.privomex_toolbar, null, false, component);
  }

  public static PrivomexToolbarBinding bind(@NonNull View view) {
    // Returns the mapper's binding cast to this type. A view whose tag does not match this
    // layout's tag makes the mapper throw.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivomexToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrivomexToolbarBinding)bind(component, view, R.layout.privomex_toolbar);
  }
}
