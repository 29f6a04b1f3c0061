/*
 * Mutable record of one merchant's payment-channel setup for a hospital: channel app ID and key,
 * merchant sequence, hospital name and organisation code, a numeric status, a remark and
 * create/update timestamps. Getters and setters pass each field through unchanged with no
 * validation or defaults, so every field starts null until set.
 */
package com.tormeria.medical.core.model;

import java.util.Date;

public class ServiceMerchantConfigEntity {
    /**
     * 主键
     */
    private Long xId;
    /**
     * 创建时间
     */
    private Date xCreateTime;
    /**
     * 更新时间
     */
    private Date xUpdateTime;
    /**
     * 备注
     */
    private String xRemark;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 商户订单号
     */
    private String merchantSeq;
    /**
     * 支付渠道商户应用ID
     */
    private String appCode;
    /**
     * 服务医院名称
     */
    private String organName;
    /**
     * 医院机构代码
     */
    private String bizSysSeq;
    /**
     * 支付渠道ID
     */
    private String applyId;
    /**
     * 支付渠道应用key
     */
    private String applyKey;
    /**
     * 申请名称
     */
    private String applyName;

    /**
     * The accessors capitalise the x prefix, so JavaBeans introspection reports this property as
     * XId rather than xId; any mapping by property name sees that spelling.
     */
    public Long getXId() {
        return xId;
    }

    public void setXId(Long xId) {
        this.xId = xId;
    }

    public Date getXCreateTime() {
        return xCreateTime;
    }

    /**
     * The Date is stored by reference, so changing the caller's Date object afterwards also
     * changes this entity's value.
     */
    public void setXCreateTime(Date xCreateTime) {
        this.xCreateTime = xCreateTime;
    }

    public Date getXUpdateTime() {
        return xUpdateTime;
    }

    public void setXUpdateTime(Date xUpdateTime) {
        this.xUpdateTime = xUpdateTime;
    }

    public String getXRemark() {
        return xRemark;
    }

    public void setXRemark(String xRemark) {
        this.xRemark = xRemark;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Status is a boxed Integer and may stay null, so unboxing it without a check throws
     * NullPointerException.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMerchantSeq() {
        return merchantSeq;
    }

    public void setMerchantSeq(String merchantSeq) {
        this.merchantSeq = merchantSeq;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getBizSysSeq() {
        return bizSysSeq;
    }

    public void setBizSysSeq(String bizSysSeq) {
        this.bizSysSeq = bizSysSeq;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getApplyKey() {
        return applyKey;
    }

    public void setApplyKey(String applyKey) {
        this.applyKey = applyKey;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }
}
