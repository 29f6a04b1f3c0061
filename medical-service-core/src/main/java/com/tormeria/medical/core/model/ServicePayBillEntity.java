package com.tormeria.medical.core.model;

import lombok.Data;

import java.util.Date;

/**
 * 业务支付账单（支付账单、退款账单）
 */
@Data
public class ServicePayBillEntity {
    /**
     * 主键
     */
    private Long id;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 账单类型，见 ServiceBillTypeEnum
     */
    private Integer billType;

    /**
     * 账单状态，见 ServicePayBillStatusEnum
     */
    private Integer status;

    /**
     * 支付渠道商户应用ID
     */
    private String appCode;

    /**
     * 医院机构代码
     */
    private String organId;

    /**
     * 业务系统识别码
     */
    private String workServiceCode;

    /**
     * 申请号
     */
    private String applyCode;

    /**
     * 业务编码
     */
    private String serviceCode;

    /**
     * 支付渠道
     */
    private String payChannel;

    /**
     * 交易时间
     */
    private Date tradeTime;

    /**
     * 支付平台交易号
     */
    private String tradeNo;

    /**
     * 商户订单号
     */
    private String outTradeNo;

    /**
     * 平台订单号
     */
    private String dealTradeNo;

    /**
     * 交易状态
     */
    private String tradeStatus;

    /**
     * 订单金额
     */
    private Double orderAmount;

    /**
     * 交易金额
     */
    private Double dealAmount;

    /**
     * 退款单号
     */
    private String refundNo;

    /**
     * 商户退款单号
     */
    private String outRefundNo;

    /**
     * 退款时间
     */
    private Date refundTime;

    /**
     * 退款金额
     */
    private Double refundAmount;
}
