// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.card), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.card;

import lombok.Data;

@Data
public class QueryCardInfoResVO {
    private String patientId;
    private String name;
    private String cardNo;
    private String cardType;
    private String credNo;
    private String credType;
    private String dob;
    private String address;
}
