// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.outpatient.datas), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.outpatient.datas;

import com.tormeria.his.pojo.vo.outpatient.items.PayItemResItems;
import java.util.List;
import lombok.Data;

/**
 * The charge items of one kind (itemType 0 drugs, 1 treatment) of an admission, with their total.
 */
@Data
public class PayItemResDatas {
    private String admId;
    private String itemType;
    private String amount;
    private List<PayItemResItems> items;
}
