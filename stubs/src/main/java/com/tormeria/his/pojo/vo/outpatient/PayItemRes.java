// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.outpatient), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.outpatient;

import com.tormeria.his.pojo.vo.outpatient.datas.PayItemResDatas;
import java.util.ArrayList;
import lombok.Data;

@Data
public class PayItemRes {
    private ArrayList<PayItemResDatas> datas;
}
