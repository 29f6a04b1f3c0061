// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.hospitalization), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.hospitalization;

import com.tormeria.his.pojo.vo.hospitalization.items.GetOrdItemsResItems;
import java.util.List;
import lombok.Data;

@Data
public class GetOrdItemsRes {
    private String name;
    private String sex;
    private String admDate;
    private String admTime;
    private String admDep;
    private String inHospNo;
    private List<GetOrdItemsResItems> ordItem;
}
