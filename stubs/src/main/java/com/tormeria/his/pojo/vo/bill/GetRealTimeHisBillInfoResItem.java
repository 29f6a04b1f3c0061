// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.bill), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.bill;

import lombok.Data;

/**
 * A live bill of HIS for an order.
 */
@Data
public class GetRealTimeHisBillInfoResItem {
    private String receiptId;
    private String orderid;
    private String money;
}
