/*
 * Builds and shows the app's modal dialogs: bill entry at pickup, cash tender with live change at
 * delivery, a payment-method choice, plain messages and confirmations, a phone-number picker, a
 * payment QR code and a payment-status summary. Each method builds a new dialog, wires its buttons
 * and shows it straight away. Results reach callers only through the listener passed in, called
 * just before or just after the dialog is dismissed. The pickup and delivery dialogs share
 * DecimalDigitsInputFilter to limit amounts to ten integer and two fraction digits. The info,
 * permission-denied and session-expired helpers all go through showMessageDialog.
 */
package com.privomex.delivery.libs.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.delivery.R;
import com.privomex.delivery.feature.orderAction.model.fonePay.paymentStatus.FonePayStatusResponse;
import com.privomex.delivery.feature.share.listerner.DialogListener;
import com.privomex.delivery.feature.share.listerner.GenericDialogListener;
import com.privomex.delivery.feature.share.listerner.OnDialogClickListener;
import com.privomex.delivery.feature.share.listerner.OnQRDialogClickListener;
import com.privomex.delivery.feature.share.listerner.OnViewClickListener;
import com.privomex.delivery.feature.share.model.BillDetail;
import com.privomex.delivery.libs.constants.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps no state: every method is static, and none holds on to the dialog it shows once it
 * returns.
 */
public class DialogUtils {

    /**
     * In mandatory mode, a billDetail that already has a non-blank bill number, a positive amount
     * and a positive slip number goes straight to the listener and no dialog appears. Otherwise,
     * the values it has are filled into the fields. On save, mandatory mode needs all three fields
     * filled. Optional mode turns blanks into defaults and reports whether every field was filled.
     */
    public static void showPickUpDialog(final Context context, final boolean isMandatory, final BillDetail billDetail, final GenericDialogListener<BillDetail> listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.pickup_dialog_design, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        // Dims the screen behind the dialog to 70 percent; requireNonNull turns a missing window
        // into an explicit NullPointerException at this point.
        Objects.requireNonNull(dialog.getWindow()).setDimAmount(0.7f);

        Button btnSave = view.findViewById(R.id.btnSave);
        Button buttonCancel = view.findViewById(R.id.buttonCancel);
        EditText editBillNo = view.findViewById(R.id.editBillNo);
        EditText editBillAmount = view.findViewById(R.id.editBillAmount);
        EditText editSlipNumber = view.findViewById(R.id.editSlipNumber);

        // With (10, 2), typing "1234.56" is allowed, while a third fraction digit, as in "1.234",
        // is refused keystroke by keystroke.
        editBillAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2)});
        // Prefilling happens only in mandatory mode; with isMandatory false, billDetail is never
        // read and the fields start as the layout defines them.
        if (isMandatory && billDetail != null) {
            if (billDetail.getBillNumber() != null && !billDetail.getBillNumber().trim().isEmpty() && billDetail.getBillAmount() > 0 && billDetail.getSlipNumber() > 0) {
                //all values already provided, pass the existing details on without showing the dialog
                listener.onSuccess(billDetail);
                return;
            }

            if (billDetail.getBillNumber() != null && !billDetail.getBillNumber().trim().isEmpty()) {
                editBillNo.setText(billDetail.getBillNumber());
            }

            if (billDetail.getBillAmount() > 0) {
                // String.valueOf on a double always adds a fraction, so an amount of 250 is shown
                // as "250.0".
                editBillAmount.setText(String.valueOf(billDetail.getBillAmount()));
            }

            if (billDetail.getSlipNumber() > 0) {
                editSlipNumber.setText(String.valueOf(billDetail.getSlipNumber()));
            }
        }

        buttonCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        btnSave.setOnClickListener(v -> {
            String billNo = editBillNo.getText().toString();
            String billAmount = editBillAmount.getText().toString();
            // The amount filter lets a lone "." through while a number is typed; it is no amount.
            if (billAmount.equals("."))
                billAmount = "";
            String slipNumber = editSlipNumber.getText().toString();

            if (isMandatory) {

                // Each empty field gets its own error, so all missing fields are flagged in one
                // press rather than one at a time.
                if (billNo.isEmpty())
                    editBillNo.setError(context.getString(R.string.generalEmptyField));
                if (billAmount.isEmpty())
                    editBillAmount.setError(context.getString(R.string.generalEmptyField));
                if (slipNumber.isEmpty())
                    editSlipNumber.setError(context.getString(R.string.generalEmptyField));
            }

            if (isMandatory) {
                // If any field is still empty the dialog stays open and nothing is reported; the
                // user fixes the flagged fields and presses save again.
                if (!billNo.isEmpty() && !billAmount.isEmpty() && !slipNumber.isEmpty()) {
                    // Slip number goes through Integer.parseInt; its field takes nine digits at
                    // most, which stay inside the int range.
                    listener.onSuccess(new BillDetail(billNo, Double.parseDouble(billAmount), Integer.parseInt(slipNumber), true));
                    dialog.dismiss();
                }
            } else {
                // Blanks are replaced so that the parse calls below cannot fail on empty text. For
                // example, with only "B12" entered the listener gets bill number "B12", amount
                // 0.0, slip 0 and the flag false.
                slipNumber = slipNumber.isEmpty() ? "0" : slipNumber;
                billNo = billNo.isEmpty() ? " " : billNo;
                billAmount = billAmount.isEmpty() ? "0" : billAmount;
                // Completeness is read from the raw field text, not from the substituted values,
                // so a field holding only "." counts as filled here.
                boolean hasCompleteData = !editBillNo.getText().toString().isEmpty()
                        && !editBillAmount.getText().toString().isEmpty()
                        && !editSlipNumber.getText().toString().isEmpty();

                listener.onSuccess(new BillDetail(billNo, Double.parseDouble(billAmount), Integer.parseInt(slipNumber), hasCompleteData));
                dialog.dismiss();
            }
        });
        // Back or an outside touch closes the dialog without calling the listener, in either mode.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Save needs a tender of at least totalPrice and a ticked confirmation box. The listener then
     * gets a three-item list: the total, the tender text as typed, and "true".
     */
    public static void showDeliveryDialog(final Context context, final double totalPrice, final GenericDialogListener<List<String>> listener) {

        // Created once per dialog. Save dismisses the dialog right after filling it, so the
        // listener sees exactly three entries.
        List<String> result = new ArrayList<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.delivery_dialog_design, null);
        builder.setView(view);

        final Dialog dialog = builder.create();
        dialog.getWindow().setDimAmount(0.7f);
        TextView textTotal = view.findViewById(R.id.textTotal);
        // The total is appended as a raw double, so 250 appears as "Rs 250.0", while the change
        // below is formatted with two decimals.
        textTotal.setText("Rs " + totalPrice);

        Button btnSave = view.findViewById(R.id.btnSave);
        EditText editTenderPrice = view.findViewById(R.id.editTenderPrice);
        editTenderPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2)});
        TextView textChange = view.findViewById(R.id.textChange);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        CheckBox checkBox = view.findViewById(R.id.checkBox);


        editTenderPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text skips the update, so when the field is cleared the change label keeps
                // its last value.
                if (!TextUtils.isEmpty(s)) {
                    // The watcher detaches itself around the update and reattaches at the end, so
                    // it stays registered exactly once.
                    editTenderPrice.removeTextChangedListener(this);
                    try {
                        // A lone "." is no number yet; the change shown stays as it was.
                        double enteredValue = Double.parseDouble(String.valueOf(s));
                        DecimalFormat decimalFormat = new DecimalFormat("####0.00");
                        // Example: with a total of 250, a tender of 300 shows "Rs 50.00" and a
                        // tender of 200 shows "Rs -50.00"; a shortfall is shown as a negative
                        // change.
                        textChange.setText("Rs " + decimalFormat.format((enteredValue - totalPrice)));
                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                    editTenderPrice.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only detaches and reattaches the watcher; no text changes in between.
                editTenderPrice.removeTextChangedListener(this);
                editTenderPrice.addTextChangedListener(this);
            }
        });


        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        btnSave.setOnClickListener(v -> {
            if (!editTenderPrice.getText().toString().isEmpty()) {

                // A tender equal to the total is accepted; only a smaller one, or a lone ".", is
                // rejected.
                if (editTenderPrice.getText().toString().equals(".") || Double.parseDouble(editTenderPrice.getText().toString()) < totalPrice) {
                    editTenderPrice.setError(context.getString(R.string.txtEnterGreaterPrice));
                } else {
                    // The change must be confirmed with the checkbox. Without it, a message dialog
                    // explains this and the tender dialog stays open.
                    if (checkBox.isChecked()) {
                        // The total goes in as String.valueOf(double), for example "250.0", while
                        // the tender keeps the exact typed text, for example "300".
                        result.add(String.valueOf(totalPrice));
                        result.add(editTenderPrice.getText().toString());
                        result.add(String.valueOf(true));
                        listener.onSuccess(result);
                        dialog.dismiss();
                    } else {
                        GlobalUtils.showToast(context, context.getString(R.string.txtConfirmChange));
                    }
                }
            }
            // Checked on its own after the main branch, so an empty field always gets this literal
            // message and never reaches the parse above.
            if (editTenderPrice.getText().toString().isEmpty()) {
                editTenderPrice.setError("This field should not be empty");
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }


    /**
     * Each of the three buttons dismisses the dialog and passes its Constants payment-method value
     * to the listener. Back or an outside touch closes it with no call at all.
     */
    public static void showPaymentOptionDialog(final Context context, final OnViewClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_payment_method, null);
        builder.setView(view);

        Dialog dialog = builder.create();
        dialog.getWindow().setDimAmount(0.7f);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button btnCash = view.findViewById(R.id.btnCash);
        Button btnCard = view.findViewById(R.id.btnCard);
        Button btnFonePay = view.findViewById(R.id.btnFonePay);

        btnCash.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(Constants.PAYMENT_METHOD_CASH_ON_DEL);
        });

        btnCard.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(Constants.PAYMENT_METHOD_CARD_ON_DEL);
        });

        btnFonePay.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(Constants.PAYMENT_METHOD_FONEPAY);
        });
    }


    /**
     * Built with the stock AlertDialog builder and no custom layout. It cannot be cancelled, so OK
     * is the only way out, and onOkClicked runs before the dialog closes.
     */
    public static void showMessageDialog(final Context context, String title, String message, final DialogListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", (dialog1, which) -> {
            listener.onOkClicked();
            dialog1.dismiss();
        });
        AlertDialog alert = dialog.create();
        alert.setCancelable(false);
        alert.show();
    }


    /**
     * OK runs onOkClicked and then dismisses. Cancel only dismisses and tells the listener
     * nothing. The dialog cannot be cancelled, so one of these two buttons must be pressed.
     */
    public static void showConfirmationDialog(final Context context, String message, final DialogListener dialogListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.logout_custom_dialog, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.getWindow().setDimAmount(0.7f);
        Button btnDialogOk = view.findViewById(R.id.btnOk);
        TextView textView = view.findViewById(R.id.msg);
        textView.setText(message);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnDialogOk.setOnClickListener(v -> {
            dialogListener.onOkClicked();
            dialog.dismiss();
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Shown with an empty title and a no-op listener, so OK just closes it.
     */
    public static void showInfoDialog(Context context, String msg) {
        DialogUtils.showMessageDialog(context, "", msg, () -> {
        });
    }

    /**
     * Here msg is a string resource id, resolved through the context before display.
     */
    public static void showInfoDialog(Context context, int msg) {
        DialogUtils.showMessageDialog(context, "", context.getString(msg), () -> {
        });
    }

    public static void showPermissionDeniedDialog(Context context) {
        DialogUtils.showMessageDialog(context, "",
                context.getString(R.string.permission_denied), () -> {
                });
    }


    /**
     * A plain Dialog with setContentView instead of the builder. Whatever the adapter's click
     * reports is forwarded to listener.onClick, then the dialog closes; the list itself is never
     * returned.
     */
    public static void showContactListDialog(final Context context, List<String> numberList, final OnViewClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_number_list);
        RecyclerView recyclerView = dialog.findViewById(R.id.rcvPhoneNo);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new PhoneListAdapter(numberList, position -> {
            listener.onClick(position);
            dialog.dismiss();
        }));
        dialog.show();
    }


    /**
     * InputFilter for decimal fields. The pattern is built from the two counts; with (10, 2) it
     * becomes [0-9]{0,10}+((\.[0-9]{0,2})?)||(\.)? .
     */
    public static class DecimalDigitsInputFilter implements InputFilter {

        /**
         * Compiled once in the constructor and reused for every edit in the field.
         */
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // For (10, 2), "", "." and "12.34" match, while "12345678901" (eleven digits) and
            // "12.345" do not.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Matched against the text this edit would leave, so "1.2." or "1.234" is refused.
            // Returning "" drops the incoming characters; null keeps them unchanged.
            Matcher matcher = mPattern.matcher(dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()));
            // Returning "" only drops the characters being inserted. A pure deletion inserts
            // nothing, so it is never held back by this filter.
            if (!matcher.matches())
                return "";
            return null;
        }
    }


    /**
     * Not cancelable, so the caller's onOkClicked runs on OK, which is the only way to close the
     * dialog.
     */
    public static void showSessionExpired(Context context, DialogListener dialogListener) {
        DialogUtils.showMessageDialog(context, "",
                context.getString(R.string.txtSessionExpired), dialogListener);
    }

    /**
     * Check Payment and Regenerate pass the open dialog to the listener without dismissing it, so
     * the listener decides when it closes. Regenerate also passes back the same discount. Cancel
     * dismisses first and then calls onCancel. Back and outside touches are disabled.
     */
    public static void showQRCode(final Context context, Bitmap byteImage, double totalAmount, double discount, final OnQRDialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_qr_scan, null);
        builder.setView(view);

        final Dialog dialog = builder.create();
        ImageView imgQR = view.findViewById(R.id.imgQR);
        Button btnCheckPayment = view.findViewById(R.id.btnCheckPayment);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        TextView tvSubtotal = view.findViewById(R.id.tvSubtotal);
        TextView tvDiscount = view.findViewById(R.id.tvDiscount);
        TextView tvPayableAmount = view.findViewById(R.id.tvPayableAmount);
        TextView tvDiscountLabel = view.findViewById(R.id.tvDiscountLabel);
        TextView tvPayableAmountLabel = view.findViewById(R.id.tvPayableAmountLabel);
        Button btnRegenerateQR = view.findViewById(R.id.btnRegenerateQR);

        btnCheckPayment.setOnClickListener(v -> listener.onCheckPayment(dialog));

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });

        btnRegenerateQR.setOnClickListener(v -> {
            listener.onGenerateCode(dialog, discount);
        });

        imgQR.setImageBitmap(byteImage);

        if (discount > 0) {
            tvSubtotal.setText("Rs " + totalAmount);
            tvDiscount.setText("Rs " + discount);

            // The payable amount is rounded to a whole number while the subtotal and discount are
            // shown unrounded. Example: 499.6 minus 50 is 449.6, which Math.round turns into 450,
            // shown as "Rs 450".
            long payableAmount = Math.round(totalAmount - discount);

            tvPayableAmount.setText("Rs " + (payableAmount));
        } else {
            tvSubtotal.setText("Rs " + totalAmount);

            // With no positive discount, only the subtotal stays visible; the discount and payable
            // rows are hidden.
            tvDiscountLabel.setVisibility(View.GONE);
            tvDiscount.setVisibility(View.GONE);
            tvPayableAmountLabel.setVisibility(View.GONE);
            tvPayableAmount.setVisibility(View.GONE);
        }

        dialog.getWindow().setDimAmount(0.7f);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    public static void showFonePayStatus(final Context context, FonePayStatusResponse response, final OnDialogClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_fonepaystatus, null);
        builder.setView(view);
        final Dialog originalDialog = builder.create();

        Button btnOk = view.findViewById(R.id.btnOk);
        TextView tvTraceId = view.findViewById(R.id.tvTraceId);
        TextView tvPaymentStatus = view.findViewById(R.id.tvPaymentStatus);
        TextView txtRequestedAmount = view.findViewById(R.id.txtRequestedAmount);

        TextView txtTransactionAmount = view.findViewById(R.id.txtTransactionAmount);
        TextView txtTransactionAmountLabel = view.findViewById(R.id.txtTransactionAmountLabel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the dialog before it is dismissed, so it can still act on it.
                listener.onPosClicked(originalDialog);
                originalDialog.dismiss();
            }
        });

        tvTraceId.setText(String.valueOf(response.getTraceId()));
        txtRequestedAmount.setText("Rs " + response.getRequestedAmount());

        // The status is shown upper-cased but matched lower-cased, so "SUCCESS" and "Success" both
        // turn green. Any other status keeps the layout's default colour. The status must not be
        // null.
        tvPaymentStatus.setText(response.getPaymentStatus().toUpperCase());

        switch (response.getPaymentStatus().toLowerCase()) {
            case "success":
                tvPaymentStatus.setTextColor(context.getResources().getColor(R.color.color_green));
                break;

            case "failed":
                tvPaymentStatus.setTextColor(context.getResources().getColor(R.color.color_red));
                break;

            case "pending":
                tvPaymentStatus.setTextColor(context.getResources().getColor(R.color.color_orange));
                break;
        }

        // A blank or empty transaction amount hides both the label and the value. trim() is called
        // on it, so the value must not be null.
        if (response.getTotalTransactionAmount().trim().isEmpty()) {
            txtTransactionAmountLabel.setVisibility(View.GONE);
            txtTransactionAmount.setVisibility(View.GONE);
        } else {
            txtTransactionAmount.setText("Rs " + response.getTotalTransactionAmount());
        }

        originalDialog.getWindow().setDimAmount(0.7f);
        originalDialog.setCancelable(false);
        originalDialog.setCanceledOnTouchOutside(false);
        originalDialog.show();
    }

}
