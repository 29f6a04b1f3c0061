// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.outpatient), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.outpatient;

import com.tormeria.his.pojo.vo.outpatient.items.GetAdmissionItems;
import java.util.List;
import lombok.Data;

@Data
public class GetAdmissionRes {
    private List<GetAdmissionItems> items;
}
