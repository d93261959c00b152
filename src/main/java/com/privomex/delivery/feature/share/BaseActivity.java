package com.privomex.delivery.feature.share;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.privomex.delivery.R;
import com.privomex.delivery.libs.common.ProgressDialogFactory;
import com.privomex.delivery.libs.util.DialogUtils;

/**
 * The ActivityView behaviour for the screens. Subclasses call findViews() after setting their
 * content view (and their own init() after that); no init() is declared here because
 * PinCustomerLocationActivity keeps a private one.
 */
public abstract class BaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P>
        implements ActivityView {

    private TextView emptyView;

    @Override
    public void showLoading() {
        ProgressDialogFactory.getInstance(this).show();
    }

    @Override
    public void hideLoading() {
        ProgressDialogFactory.dismiss();
    }

    @Override
    public void displayMessage(String message) {
        DialogUtils.showInfoDialog(this, message);
    }

    /**
     * Nothing shared to look up yet; subclasses look up their own views.
     */
    @Override
    public void findViews() {
    }

    /**
     * Ends the loading state and shows the no-data text over the content.
     */
    @Override
    public void showEmptyView() {
        hideLoading();
        if (emptyView == null) {
            emptyView = new TextView(this);
            emptyView.setText(R.string.generalNoData);
            addContentView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }
}
