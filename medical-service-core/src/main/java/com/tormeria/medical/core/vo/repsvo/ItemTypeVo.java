/*
 * Holds one payment item name; Lombok generates its accessors and equality.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ItemTypeVo {

    @ApiModelProperty(value = "缴费项目")
    private String payItem;
}
