package com.tormeria.medical.core.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 住院预交金支付、退款流水
 */
@Data
public class InpatientPayorderEntity {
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
     * 备注
     */
    private String remark;

    /**
     * 住院预交金订单id
     */
    private Long inpatientDepositId;

    /**
     * 支付类型：1-缴费 2-退款
     */
    private Byte orderType;

    /**
     * 交易金额
     */
    private BigDecimal dealMoney;

    /**
     * 支付平台交易流水号
     */
    private String dealSeq;

    /**
     * 业务系统号
     */
    private String bizSysSeq;

    /**
     * 支付状态
     */
    private Byte payStatus;

    /**
     * 商户号识别码
     */
    private String merchantSeq;

    /**
     * 商户号
     */
    private String merchantId;

    /**
     * 第三方支付渠道
     */
    private String paymentSeq;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 支付账单号
     */
    private String payBillNo;

    /**
     * 银行交易流水号
     */
    private String bankTradeNo;

    /**
     * 支付时间
     */
    private Date paymentTime;

    /**
     * 退款类型
     */
    private Byte refundType;
}
