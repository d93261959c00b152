package com.privomex.delivery.feature.orderDetail.model;

/**
 * A bill row (label and amount text), shown in rowId order. The last row's value is the total.
 */
public class MItem3 {
    private int rowId;
    private String label;
    private String value;

    public int getRowId() {
        return rowId;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
