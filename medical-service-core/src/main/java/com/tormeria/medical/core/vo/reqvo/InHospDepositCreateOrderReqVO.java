/*
 * Carries the fields for creating an in-hospital deposit recharge order. Lombok @Data supplies the
 * accessors. When the object is validated, Bean Validation's @NotBlank rejects null, empty or
 * whitespace-only values on six of the eight fields.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * @类名: InHospDepositCreateOrderReqVO
 * @说明: 住院充值创建充值单请求VO
 */
@Data
public class InHospDepositCreateOrderReqVO {

    @NotBlank(message = "节点编号不能为空")
    @ApiModelProperty(value = "节点编号,注意不是医院编号", example = "661" , required = true)
    private String organCode;

    @NotBlank(message = "渠道编号不能为空")
    @ApiModelProperty(value = "渠道编号", example = "PATIENT_WX,PATIENT_IOS,PATIENT_ANDROID,MANAGER" , required = true)
    private String channelCode;

    @NotBlank(message = "医院编码")
    @ApiModelProperty(value = "医院编码", example = "70008", required = true)
    private String hospitalCode;

    @NotBlank(message = "医院名称")
    @ApiModelProperty(value = "医院名称", example = "示例医疗机构", required = true)
    private String hospitalName;

    /**
     * This field and userId carry no constraint, so either may be null.
     */
    @ApiModelProperty(value = "患者卡ID", example = "2973817")
    private String cardId;

    @ApiModelProperty(value = "用户ID", example = "2973817")
    private String userId;

    @NotBlank(message = "住院号不能为空")
    @ApiModelProperty(value = "住院号", example = "ZY12973817", required = true)
    private String inHospNo;

    /**
     * The amount is kept as text, so validation here checks only that it is not blank, not that it
     * parses as a number.
     */
    @NotBlank(message = "充值金额不能为空")
    @ApiModelProperty(value = "充值金额", example = "1000", required = true)
    private String rechargeMoney;

}
