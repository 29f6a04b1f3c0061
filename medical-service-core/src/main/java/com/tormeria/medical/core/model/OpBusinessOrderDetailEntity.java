package com.tormeria.medical.core.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 门诊缴费订单明细（收费项目）
 */
@Data
public class OpBusinessOrderDetailEntity {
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
     * 门诊缴费id
     */
    private String outPatientId;

    /**
     * 医院机构代码
     */
    private String organCode;

    /**
     * 医院名称
     */
    private String organName;

    /**
     * 项目id
     */
    private String itemId;

    /**
     * 项目名称
     */
    private String itemName;

    /**
     * 项目类别：0药品 1治疗
     */
    private String itemType;

    /**
     * 数量
     */
    private Double quantity;

    /**
     * 单位
     */
    private String unit;

    /**
     * 单价
     */
    private BigDecimal price;

    /**
     * 金额
     */
    private BigDecimal money;
}
