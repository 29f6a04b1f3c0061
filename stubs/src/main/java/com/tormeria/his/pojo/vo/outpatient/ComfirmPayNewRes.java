// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.outpatient), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.outpatient;

import lombok.Data;

/**
 * HIS's receipt of a confirmed payment; remark holds the guide lines ("item^^desc||item^^desc").
 */
@Data
public class ComfirmPayNewRes {
    private String receiptId;
    private String remark;
}
