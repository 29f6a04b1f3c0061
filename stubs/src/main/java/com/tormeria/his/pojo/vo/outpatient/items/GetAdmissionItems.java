// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.outpatient.items), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.outpatient.items;

import lombok.Data;

/**
 * One outpatient admission; admStatus 2 means being seen.
 */
@Data
public class GetAdmissionItems {
    private String admId;
    private String admDate;
    private String admType;
    private String deptName;
    private String deptCode;
    private String docName;
    private String docCode;
    private String patientId;
    private String name;
    private String age;
    private String sex;
    private String admStatus;
}
