// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.outpatient), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.outpatient;

import lombok.Data;

@Data
public class PayItemReq {
    private String cardNo;
    private String admId;
}
