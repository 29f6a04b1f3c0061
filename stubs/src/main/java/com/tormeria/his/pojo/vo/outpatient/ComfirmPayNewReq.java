// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.outpatient), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.outpatient;

import com.tormeria.his.pojo.vo.outpatient.respmsg.ComfirmPayNewReqMsg;
import lombok.Data;

@Data
public class ComfirmPayNewReq {
    private String id;
    private String flowNo;
    private String amount;
    private String paychannel;
    private ComfirmPayNewReqMsg respmsg;
}
