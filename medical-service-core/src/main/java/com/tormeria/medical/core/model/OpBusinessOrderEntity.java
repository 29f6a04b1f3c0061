package com.tormeria.medical.core.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 门诊缴费业务订单
 */
@Data
public class OpBusinessOrderEntity {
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
     * 门诊缴费id（订单号）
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
     * 用户id
     */
    private String userId;

    /**
     * 下单渠道
     */
    private String channelCode;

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
     * 患者身份证号
     */
    private String idCard;

    /**
     * 性别：1男 2女
     */
    private Integer patientGender;

    /**
     * 年龄
     */
    private String patientAge;

    /**
     * 就诊id
     */
    private String admId;

    /**
     * 就诊时间
     */
    private String admTime;

    /**
     * 就诊类型
     */
    private Byte admType;

    /**
     * 科室代码
     */
    private String deptCode;

    /**
     * 科室名称
     */
    private String deptName;

    /**
     * 医生代码
     */
    private String docCode;

    /**
     * 医生姓名
     */
    private String docName;

    /**
     * 订单金额
     */
    private BigDecimal money;

    /**
     * 订单状态，见 BusinessOrderStatusEnum
     */
    private Integer status;

    /**
     * his收据号
     */
    private String receiptId;

    /**
     * 支付时间
     */
    private Date payTime;
}
