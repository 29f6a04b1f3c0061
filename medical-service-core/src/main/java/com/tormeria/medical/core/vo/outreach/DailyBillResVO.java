/*
 * Describes one transaction in the daily bill response: hospital organisation, business, merchant
 * and order identifiers, payment flow number, amount, type, channel and patient details. Lombok
 * @Data supplies the accessors. The Swagger annotations only document the fields.
 */
package com.tormeria.medical.core.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 *
 * @Description:日账单数据响应实体
 *
 */

@Data
public class DailyBillResVO {

    @ApiModelProperty(value = "医院机构编码", required = true)
    private String organCode;

    @ApiModelProperty(value = "医院机构名称", required = true)
    private String organName;

    /**
     * Codes 1 to 7 are held as text, so compare them as strings.
     */
    @ApiModelProperty(value = "业务编码 1: 在线挂号 2：住院 3：检查检验预约 4：在线复诊" +
            " 5：在线咨询 6：门诊缴费 7：住院预交金",required = true)
    private String businessCode;


    @ApiModelProperty(value = "商户号", required = true)
    private String merchantCode;

    @ApiModelProperty(value = "订单号" ,required = true)
    private String merchantOrderId ;

    @ApiModelProperty(value = "支付流水号",required = true)
    private String channelFlowNo;

    @ApiModelProperty(value = "交易时间",required = true)
    private Date transactionDate;

    @ApiModelProperty(value = "交易金额",required = true)
    private String transactionAmount;

    @ApiModelProperty(value = "主业务名称(智慧就医)",required = true)
    private String parentBusinessName;

    /**
     * This is a primitive int, so an unset value reads as 0, the payment code, and never null.
     */
    @ApiModelProperty(value = "交易类型 0:支付  2:退款",required = true)
    private int transactionType;

    @ApiModelProperty(value = "患者姓名",required = true)
    private String  patientName;

    @ApiModelProperty(value = "订单创建时间",required = true)
    private Date orderCreateTime;

    @ApiModelProperty(value = "交易渠道 1: 微信2:支付宝",required = true)
    private String payChannel;

    @ApiModelProperty(value = "病历号",required = true)
    private String medicalRecord;



}
