package com.tormeria.medical.core.dto;

import lombok.Data;

/**
 * 业务账单查询条件，空字段不参与筛选
 */
@Data
public class ServicePayBillQueryDTO {
    /**
     * 账单类型
     */
    private Integer billType;

    /**
     * 账单状态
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
     * 支付渠道
     */
    private String payChannel;

    /**
     * 支付平台交易号
     */
    private String tradeNo;

    /**
     * 商户订单号
     */
    private String outTradeNo;

    /**
     * 交易开始时间 yyyy-MM-dd HH:mm:ss
     */
    private String startTime;

    /**
     * 交易结束时间 yyyy-MM-dd HH:mm:ss
     */
    private String endTime;
}
