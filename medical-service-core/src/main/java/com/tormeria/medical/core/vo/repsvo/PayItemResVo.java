/*
 * One category of outpatient charge items together with its subtotal, kept as text. Lombok
 * generates accessors and value equality.
 */
package com.tormeria.medical.core.vo.repsvo;

import com.tormeria.his.pojo.vo.outpatient.items.PayItemResItems;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 门诊收费项目分类（0药品 1治疗）及其合计
 */
@Data
public class PayItemResVo {
    @ApiModelProperty(value = "项目类别：0药品 1治疗")
    private String itemType;

    @ApiModelProperty(value = "分类合计金额")
    private String amount;

    @ApiModelProperty(value = "收费项目")
    private List<PayItemResItems> items;
}
