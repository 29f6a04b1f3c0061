// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.outpatient.items), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.outpatient.items;

import lombok.Data;

@Data
public class PayItemResItems {
    private String id;
    private String desc;
    private String type;
    private String unit;
    private String price;
    private String qty;
    private String sum;
}
