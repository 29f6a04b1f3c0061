// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.bill), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.bill;

import lombok.Data;

@Data
public class GetRealTimeHisBillReqVo {
    private String cardNo;
    private String orderid;
    private String transType;
}
