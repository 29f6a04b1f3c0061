// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.hospitalization), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.hospitalization;

import lombok.Data;

@Data
public class GetOrdItemsReq {
    private String inHospNo;
}
