package com.tormeria.medical.core.model;

import lombok.Data;

import java.util.Date;

/**
 * 门诊缴费导诊信息
 */
@Data
public class OpGuideEntity {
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
     * 导诊信息id
     */
    private String guideInfoId;

    /**
     * 导诊信息（项目^^说明||项目^^说明）
     */
    private String guideInfo;

    /**
     * 门诊缴费id
     */
    private String outPatientId;

    /**
     * 就诊id
     */
    private String admId;

    /**
     * 患者id
     */
    private String patientId;

    /**
     * 患者在医院的id
     */
    private String patientOrganId;

    /**
     * 就诊卡号
     */
    private String cardNo;

    /**
     * 就诊卡id
     */
    private String cardId;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 医院机构代码
     */
    private String organCode;

    /**
     * 医院名称
     */
    private String organName;
}
