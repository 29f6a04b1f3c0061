// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.hospitalization.respmsg), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.hospitalization.respmsg;

import lombok.Data;

@Data
public class DepositRespmsg {
    private String amount;
    private String orderid;
    private String payment;
    private String success;
    private String usrmsg;
    private String posId;
    private String accDate;
    private String businessCode;
}
