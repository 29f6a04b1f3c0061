// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.hospitalization.items), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.hospitalization.items;

import lombok.Data;

@Data
public class GetIPDepositRecordsItems {
    private String receiptId;
    private String payDate;
    private String payChannel;
    private String amout;
}
