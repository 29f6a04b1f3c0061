// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.card), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.card;

import lombok.Data;

@Data
public class QueryCardInfoReqVO {
    private String cardNo;
}
