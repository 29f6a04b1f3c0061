// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.hospitalization.items), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.hospitalization.items;

import lombok.Data;

/**
 * One inpatient record; hospStatus A in hospital, D discharged.
 */
@Data
public class GetInpAdmissionResItems {
    private String inHospNo;
    private String cardNo;
    private String patientId;
    private String patientName;
    private String sex;
    private String admDep;
    private String startDate;
    private String endDate;
    private String hospStatus;
    private String depost;
    private String totalMoney;
}
