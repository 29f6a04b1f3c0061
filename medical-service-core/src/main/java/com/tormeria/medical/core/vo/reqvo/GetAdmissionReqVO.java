/*
 * Carries the request parameters for a hospital admission query. Lombok @Data generates the
 * accessors, equals, hashCode and toString. When bean validation runs, @NotBlank rejects a null,
 * empty or whitespace-only card ID, card number, node code or channel code. The date range strings
 * are optional and unchecked.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * <p>
 *  获取住院信息请求参数实体
 * </p>
 *
 */
@Data
public class GetAdmissionReqVO {

    /**
     * 卡ID
     */
    @ApiModelProperty(value = "卡ID",required = true,example = "654")
    @NotBlank(message = "卡ID不能为空")
    private String cardId;

    /**
     * 卡号
     */
    @ApiModelProperty(value = "卡号",required = true,example = "123")
    @NotBlank(message = "卡号不能为空")
    private String cardNo;

    /**
     * 节点编号
     */
    @ApiModelProperty(value = "节点编号,注意不是医院编号",required = true,example = "7008")
    @NotBlank(message = "节点编号不能为空")
    private String organCode;

    /**
     * The channel code is required like the card and node fields, and it must be non-blank.
     */
    @ApiModelProperty(value = "渠道编号",required = true,example = "PATIENT_WX")
    @NotBlank(message = "渠道编号不能为空")
    private String channelCode;

    /**
     * 开始日期
     */
    @ApiModelProperty(value = "开始日期（yyyy-mm-dd）",required = false)
    private String bgDate;

    /**
     * 结束日期
     */
    @ApiModelProperty(value = "结束日期（yyyy-mm-dd",required = false)
    private String edDate;

}
