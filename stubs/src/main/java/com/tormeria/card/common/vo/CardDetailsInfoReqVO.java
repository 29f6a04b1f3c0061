// Replacement for the maker's card service library (com.tormeria.card.common.vo), which no registry serves: only the members this project uses.
package com.tormeria.card.common.vo;

import lombok.Data;

@Data
public class CardDetailsInfoReqVO {
    private String cardId;
    private String organPmi;
    private String organCode;
    private String channelCode;
}
