/*
 * Gson model for the order-detail response, mapping the JSON keys m_Item1, m_Item2 and m_Item3 to
 * one object and two lists.
 */
package com.privomex.delivery.feature.orderDetail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetail {

    @SerializedName("m_Item1")
    private MItem1 mItem1;

    /**
     * The lists start as null and stay null when the JSON omits their key, so callers must handle
     * null.
     */
    @SerializedName("m_Item2")
    private List<MItem2> mItem2 = null;

    @SerializedName("m_Item3")
    private List<MItem3> mItem3 = null;

    public MItem1 getMItem1() {
        return mItem1;
    }

    public void setMItem1(MItem1 mItem1) {
        this.mItem1 = mItem1;
    }

    public List<MItem2> getMItem2() {
        return mItem2;
    }

    public void setMItem2(List<MItem2> mItem2) {
        this.mItem2 = mItem2;
    }

    public List<MItem3> getMItem3() {
        return mItem3;
    }

    public void setMItem3(List<MItem3> mItem3) {
        this.mItem3 = mItem3;
    }

}
