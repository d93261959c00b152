/*
 * Sorts lists in place in ascending order: section items by row id, orders by row number.
 * Collections.sort is stable, so items with equal keys keep their existing order.
 */
package com.privomex.delivery.libs.util;

import com.privomex.delivery.feature.orderDetail.model.MItem3;
import com.privomex.delivery.feature.share.model.Order;

import java.util.Collections;
import java.util.List;

public class SortUtils {

    public static void sortSectionItems(List<MItem3> dataModel){
        Collections.sort(dataModel, (o1, o2) -> Integer.compare(o1.getRowId(), o2.getRowId()));
    }

    public static void sortOrderList(List<Order> dataModel){
        Collections.sort(dataModel, (o1, o2) -> Integer.compare(o1.getRowNo(), o2.getRowNo()));
    }
}
