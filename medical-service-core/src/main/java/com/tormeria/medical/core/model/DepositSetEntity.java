package com.tormeria.medical.core.model;

import lombok.Data;

import java.util.Date;

/**
 * 住院预交金可选充值金额配置
 */
@Data
public class DepositSetEntity {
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
     * 医院机构代码
     */
    private String organCode;

    /**
     * 充值金额
     */
    private String moneys;
}
