// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.hospitalization.items), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.hospitalization.items;

import lombok.Data;

@Data
public class GetOrdItemsResItems {
    private String itemName;
    private String feeType;
    private String feeDate;
    private String price;
    private String qty;
    private String unit;
    private String amount;
}
