/*
 * Checks, under Robolectric, the pick-up and tender dialogs built by DialogUtils and the decimal
 * filter used for their amounts. Each test drives a dialog by setting its fields and clicking its
 * save button, then reads the outcome from a one-element array. The listener helper writes to that
 * array from either callback. Each test reads the dialog's fields through
 * ShadowDialog.getLatestDialog, so every lookup refers to the dialog opened last.
 */
package com.privomex.delivery.feature.orderDetail;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.widget.EditText;

import com.privomex.delivery.feature.share.listerner.GenericDialogListener;
import com.privomex.delivery.feature.share.model.BillDetail;
import com.privomex.delivery.libs.util.DialogUtils;
import com.privomex.delivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The checks of the pick-up and tender dialogs and of their amount filter. */
@RunWith(RobolectricTestRunner.class)
public class OrderDialogsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own freshly
     * set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aCompleteSavedBillSkipsThePickUpDialog() {
        Object[] result = new Object[1];
        // Passed true and a bill, the call hands a bill numbered "B-7" to the listener straight
        // away, with no input from the user.
        DialogUtils.showPickUpDialog(activity, true, new BillDetail(102, "B-7", 850, 12, true), listener(result));
        assertEquals("B-7", ((BillDetail) result[0]).getBillNumber());
        // A null latest dialog shows that no dialog was created during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theTenderDialogWantsATenderAndTakesOneEqualToTheTotal() {
        Object[] result = new Object[1];
        DialogUtils.showDeliveryDialog(activity, 450, listener(result));
        EditText tendered = ShadowDialog.getLatestDialog().findViewById(R.id.editTenderPrice);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        assertEquals("This field should not be empty", tendered.getError().toString());
        // A lone point is not empty, so it fails a different check than the empty field did.
        tendered.setText(".");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        assertEquals(activity.getString(R.string.txtEnterGreaterPrice), tendered.getError().toString());

        // 450 matches the total passed when the dialog was opened, so this save reaches the
        // listener.
        tendered.setText("450");
        ShadowDialog.getLatestDialog().findViewById(R.id.checkBox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        // The result is compared by its string form, and the checkbox click above makes its last
        // element true.
        assertEquals("[450.0, 450, true]", String.valueOf(result[0]));
    }

    @Test
    public void aLonePointIsNoBillAmount() {
        Object[] result = new Object[1];
        DialogUtils.showPickUpDialog(activity, true, null, listener(result));
        Dialog pickUp = ShadowDialog.getLatestDialog();
        ((EditText) pickUp.findViewById(R.id.editBillNo)).setText("B-7");
        EditText amount = pickUp.findViewById(R.id.editBillAmount);
        // Bill number and slip are valid, so the lone point in the amount is the only reason the
        // save is refused.
        amount.setText(".");
        ((EditText) pickUp.findViewById(R.id.editSlipNumber)).setText("12");
        pickUp.findViewById(R.id.btnSave).performClick();
        assertEquals(activity.getString(R.string.generalEmptyField), amount.getError().toString());
        assertNull(result[0]);

        // With false, only the amount is filled in and save still reaches the listener, reading
        // the lone point as an amount of 0.
        DialogUtils.showPickUpDialog(activity, false, null, listener(result));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editBillAmount)).setText(".");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        assertEquals(0, ((BillDetail) result[0]).getBillAmount(), 0);
    }

    @Test
    public void amountsTakeTenDigitsAndTwoDecimalsAtMost() {
        EditText amount = new EditText(activity);
        amount.setFilters(new InputFilter[]{new DialogUtils.DecimalDigitsInputFilter(10, 2)});
        // Appending one character at a time runs the filter once per keystroke: in "12.345." the
        // third decimal and the second point are dropped, leaving "12.34".
        for (char typed : "12.345.".toCharArray()) amount.append(String.valueOf(typed));
        assertEquals("12.34", amount.getText().toString());

        amount.setText("");
        for (char typed : "12345678901.5".toCharArray()) amount.append(String.valueOf(typed));
        // The eleventh integer digit is refused, while ".5" after ten digits is still accepted.
        assertEquals("1234567890.5", amount.getText().toString());
    }

    /**
     * Both callbacks write to the same slot, so a test that casts the result to BillDetail fails
     * with a ClassCastException if onError ran instead.
     */
    private static <T> GenericDialogListener<T> listener(Object[] result) {
        return new GenericDialogListener<T>() {
            @Override
            public void onSuccess(T response) {
                result[0] = response;
            }

            @Override
            public void onError(String msg) {
                result[0] = msg;
            }
        };
    }
}
