// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.bill), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.bill;

import java.util.List;
import lombok.Data;

@Data
public class GetRealTimeHisBillInfoRes {
    private List<GetRealTimeHisBillInfoResItem> items;
}
