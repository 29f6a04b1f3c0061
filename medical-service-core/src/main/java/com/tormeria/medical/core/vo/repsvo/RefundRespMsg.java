package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 退款结果对象
 */
@Data
public class RefundRespMsg {

    /***
     * 支付时第三方流水号
     */
    @ApiModelProperty(value = "支付时第三方流水号", required = true)
    private String tradno;

    /***
     * 支付金额
     */
    @ApiModelProperty(value = "支付金额", required = true)
    private String payment;

    /***
     * 支付标识Y成功，N失败
     */
    @ApiModelProperty(value = "支付标识Y成功，N失败", required = true)
    private String success;

    /***
     * 商户号
     */
    @ApiModelProperty(value = "商户号", required = true)
    private String posId;

    /***
     * 交易日期  yyyy-MM-dd HH:mm:ss
     */
    @ApiModelProperty(value = "交易日期  yyyy-MM-dd HH:mm:ss", required = true)
    private String accdate;

    /***
     * 银行卡号
     */
    @ApiModelProperty(value = "银行卡号", required = false)
    private String usrmsg;

}
