/*
 * Declares the view references of the activity_login layout, plus the static entry points that
 * inflate it or bind an existing view. Every overload ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_login. These go through the data binding mapper, which builds the
 * concrete subclass. Overloads without a component pass DataBindingUtil's default component.
 * Fields are final and are assigned once in the constructor.
 */
package com.privomex.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privomex.delivery.R;

/**
 * Base type for the activity_login layout. It exposes each view with an id, in the order the
 * concrete binding passes them.
 */
public abstract class ActivityLoginBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnLogin;

  @NonNull
  public final com.andreabaccega.widget.FormEditText edtPassword;

  @NonNull
  public final com.andreabaccega.widget.FormEditText edtUsername;

  @NonNull
  public final android.widget.ImageView privomexLogo;

  @NonNull
  public final android.widget.ProgressBar idProgressView;

  @NonNull
  public final android.widget.ImageView imgPasswordLogin;

  @NonNull
  public final android.widget.ImageView imgUsernameLogin;

  @NonNull
  public final android.widget.RelativeLayout inputPanel;

  @NonNull
  public final android.widget.RelativeLayout lytLogin;

  /**
   * The concrete binding supplies each view already found and cast from its bindings array.
   * _localFieldCount tells the base class how many observed fields to track.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnLogin, com.andreabaccega.widget.FormEditText edtPassword,
      com.andreabaccega.widget.FormEditText edtUsername, android.widget.ImageView privomexLogo,
      android.widget.ProgressBar idProgressView, android.widget.ImageView imgPasswordLogin,
      android.widget.ImageView imgUsernameLogin, android.widget.RelativeLayout inputPanel,
      android.widget.RelativeLayout lytLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.privomexLogo = privomexLogo;
    this.idProgressView = idProgressView;
    this.imgPasswordLogin = imgPasswordLogin;
    this.imgUsernameLogin = imgUsernameLogin;
    this.inputPanel = inputPanel;
    this.lytLogin = lytLogin;
  }

  /**
   * Inflates detached, with no parent and nothing attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root gets no layout params generated from a parent.
    return androidx.databinding.ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent with attachToParent false lets the root take that parent's layout params without
    // being added to it.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. The component argument is passed straight to the mapper's getDataBinder.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this layout's binding. A root whose tag is not
    // layout/activity_login_0 makes the mapper throw before the cast runs.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
