package com.tormeria.medical.core.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 住院预交金充值订单
 */
@Data
public class InpatientDepositDetailEntity {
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
     * 订单号
     */
    private String orderSeq;

    /**
     * 医院机构代码
     */
    private String organCode;

    /**
     * 医院名称
     */
    private String organName;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 下单渠道
     */
    private String channel;

    /**
     * 就诊卡id
     */
    private String cardId;

    /**
     * 就诊卡号
     */
    private String cardNo;

    /**
     * 患者id
     */
    private String patientId;

    /**
     * 患者在医院的id
     */
    private String patientOrganId;

    /**
     * 患者姓名
     */
    private String patientName;

    /**
     * 住院号
     */
    private String admissionNo;

    /**
     * 入院时间
     */
    private Date inpatientDate;

    /**
     * 充值金额
     */
    private BigDecimal money;

    /**
     * 预交金总额
     */
    private BigDecimal preMoneyTotalMoney;

    /**
     * 住院已产生费用
     */
    private BigDecimal inHospitalProduceMoney;

    /**
     * 预交金余额
     */
    private BigDecimal preMoneyBalance;

    /**
     * 订单状态，见 InpatientDepositDetailStatusEnum
     */
    private Byte status;

    /**
     * his收据号
     */
    private String receiptId;

    /**
     * 支付时间
     */
    private Date payTime;
}
