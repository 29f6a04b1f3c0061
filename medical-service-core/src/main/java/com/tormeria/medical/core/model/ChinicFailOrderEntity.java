package com.tormeria.medical.core.model;

import lombok.Data;

import java.util.Date;

/**
 * 扫码缴费异常订单记录
 */
@Data
public class ChinicFailOrderEntity {
    /**
     * 主键
     */
    private Long id;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 业务类型
     */
    private String businessCode;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 支付交易流水号
     */
    private String payTransationId;

    /**
     * his收据号
     */
    private String receiptId;

    /**
     * 状态：1已发起退款 0退款失败或未退款
     */
    private Byte state;

    /**
     * 备注
     */
    private String remark;
}
