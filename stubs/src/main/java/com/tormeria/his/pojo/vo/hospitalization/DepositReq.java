// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.hospitalization), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.hospitalization;

import com.tormeria.his.pojo.vo.hospitalization.respmsg.DepositRespmsg;
import lombok.Data;

@Data
public class DepositReq {
    private String inHospNo;
    private String payChannel;
    private String flowNo;
    private String amount;
    private DepositRespmsg respmsg;
}
