// Replacement for the maker's card service library (com.tormeria.card.common.vo), which no registry serves: only the members this project uses.
package com.tormeria.card.common.vo;

import lombok.Data;

/**
 * A patient's card; gender 1 male, 2 female.
 */
@Data
public class CardDetailsInfoRespVO {
    private String cardId;
    private String cardNo;
    private String cardTypeName;
    private String patientId;
    private String patientName;
    private String credNo;
    private String credTypeName;
    private String organCode;
    private String hisAddress;
    private String birth;
    private Short gender;
}
