// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.outpatient.respmsg), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.outpatient.respmsg;

import lombok.Data;

@Data
public class ComfirmPayNewReqMsg {
    private String orderid;
    private String payment;
    private String accdate;
    private String posid;
    private String success;
    private String usrmsg;
}
