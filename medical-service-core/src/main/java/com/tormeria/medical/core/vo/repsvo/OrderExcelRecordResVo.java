/*
 * Describes one order row for spreadsheet export and for JSON output. Each field carries an
 * easypoi @Excel column name and a Swagger description, and the date also carries a Jackson
 * format. Instances are filled through setters. orderType and transType start at 3 and 1, so a row
 * built without setting them still carries those values. equals walks all twelve fields in
 * declaration order and stops at the first mismatch, hashCode mixes the same twelve in the same
 * order, and toString lists them all, so a new field has to be added to all three to keep them in
 * step.
 */
package com.tormeria.medical.core.vo.repsvo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * <p>
 * 订单详情导出对象
 * </p>
 */
public class OrderExcelRecordResVo {

    @Excel(name = "订单号")
    @ApiModelProperty(value = "订单号",required = true)
    private String orderSeq;

    @Excel(name = "his交易号")
    @ApiModelProperty(value = "his交易号")
    private String receiptId;

    @Excel(name = "支付流水号")
    @ApiModelProperty(value = "支付流水号",required = true)
    private String payBillNo;

    /**
     * Jackson writes and reads this date as year-month-day hour:minute:second in GMT+8, whatever
     * the server's zone. Equality uses the underlying instant, so the zone plays no part there.
     */
    @Excel(name = "订单日期")
    @ApiModelProperty(value = "订单日期",required = true)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    private Date orderDate;

    @Excel(name = "患者姓名")
    @ApiModelProperty(value = "患者姓名",required = true)
    private String patientName;

    @Excel(name = "患者身份证号")
    @ApiModelProperty(value = "患者身份证号",required = true)
    private String patientIdCard;

    @Excel(name = "患者就诊卡号")
    @ApiModelProperty(value = "患者就诊卡号",required = true)
    private String patientCardNo;

    /**
     * Starts at 3 on every new instance. A setter call can replace it, including with null.
     */
    @Excel(name = "项目类别")
    @ApiModelProperty(value = "项目类别 3门诊缴费",required = true)
    private Integer orderType = 3;

    /**
     * Starts at 1 on every new instance, independently of orderType.
     */
    @Excel(name = "交易类别")
    @ApiModelProperty(value = "交易类别 0预约挂号 1当日挂号，门诊缴费 2住院预交金",required = true)
    private Integer transType = 1;

    /**
     * Status codes are held as text, so equals treats "1" and "01" as different statuses.
     */
    @Excel(name = "订单状态")
    @ApiModelProperty(value = "订单状态 0待支付 1已支付 2已缴费 4已退费 13部分退费",required = true)
    private String orderStatus;

    /**
     * The amount is text, so "10" and "10.00" are unequal for equals and hash differently.
     */
    @Excel(name = "订单金额")
    @ApiModelProperty(value = "订单金额",required = true)
    private String orderMoney;

    @Excel(name = "备注")
    @ApiModelProperty(value = "备注")
    private String remark;


    public String getOrderSeq() {
        return orderSeq;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getPayBillNo() {
        return payBillNo;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientIdCard() {
        return patientIdCard;
    }

    public String getPatientCardNo() {
        return patientCardNo;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public Integer getTransType() {
        return transType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrderSeq(final String orderSeq) {
        this.orderSeq = orderSeq;
    }

    public void setReceiptId(final String receiptId) {
        this.receiptId = receiptId;
    }

    public void setPayBillNo(final String payBillNo) {
        this.payBillNo = payBillNo;
    }

    /**
     * Stores the Date reference itself, so mutating that Date afterwards changes this row's
     * equality, hash and output.
     */
    public void setOrderDate(final Date orderDate) {
        this.orderDate = orderDate;
    }

    public void setPatientName(final String patientName) {
        this.patientName = patientName;
    }

    public void setPatientIdCard(final String patientIdCard) {
        this.patientIdCard = patientIdCard;
    }

    public void setPatientCardNo(final String patientCardNo) {
        this.patientCardNo = patientCardNo;
    }

    /**
     * Accepts null, which replaces the default of 3. equals then matches only another null, and
     * hashCode uses 43 for it.
     */
    public void setOrderType(final Integer orderType) {
        this.orderType = orderType;
    }

    /**
     * Accepts null, replacing the default of 1, with the same null handling in equals and
     * hashCode.
     */
    public void setTransType(final Integer transType) {
        this.transType = transType;
    }

    public void setOrderStatus(final String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderMoney(final String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OrderExcelRecordResVo)) {
            return false;
        }
        final OrderExcelRecordResVo other = (OrderExcelRecordResVo) o;
        // Delegating to the other side's canEqual keeps equality symmetric if a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$orderSeq = this.getOrderSeq();
        final Object other$orderSeq = other.getOrderSeq();
        // Each labeled block below has the same shape: break out when both values are null or
        // equal, otherwise return false. The comparison therefore stops at the first differing
        // field.
        orderSeqEqual:
        {
            if (this$orderSeq == null) {
                if (other$orderSeq == null) {
                    break orderSeqEqual;
                }
            } else if (this$orderSeq.equals(other$orderSeq)) {
                break orderSeqEqual;
            }
            return false;
        }
        final Object this$receiptId = this.getReceiptId();
        final Object other$receiptId = other.getReceiptId();
        receiptIdEqual:
        {
            if (this$receiptId == null) {
                if (other$receiptId == null) {
                    break receiptIdEqual;
                }
            } else if (this$receiptId.equals(other$receiptId)) {
                break receiptIdEqual;
            }
            return false;
        }
        final Object this$payBillNo = this.getPayBillNo();
        final Object other$payBillNo = other.getPayBillNo();
        payBillNoEqual:
        {
            if (this$payBillNo == null) {
                if (other$payBillNo == null) {
                    break payBillNoEqual;
                }
            } else if (this$payBillNo.equals(other$payBillNo)) {
                break payBillNoEqual;
            }
            return false;
        }
        // Date.equals compares the millisecond instant, so two dates that print the same to the
        // second can still differ by milliseconds.
        final Object this$orderDate = this.getOrderDate();
        final Object other$orderDate = other.getOrderDate();
        orderDateEqual:
        {
            if (this$orderDate == null) {
                if (other$orderDate == null) {
                    break orderDateEqual;
                }
            } else if (this$orderDate.equals(other$orderDate)) {
                break orderDateEqual;
            }
            return false;
        }
        final Object this$patientName = this.getPatientName();
        final Object other$patientName = other.getPatientName();
        patientNameEqual:
        {
            if (this$patientName == null) {
                if (other$patientName == null) {
                    break patientNameEqual;
                }
            } else if (this$patientName.equals(other$patientName)) {
                break patientNameEqual;
            }
            return false;
        }
        final Object this$patientIdCard = this.getPatientIdCard();
        final Object other$patientIdCard = other.getPatientIdCard();
        patientIdCardEqual:
        {
            if (this$patientIdCard == null) {
                if (other$patientIdCard == null) {
                    break patientIdCardEqual;
                }
            } else if (this$patientIdCard.equals(other$patientIdCard)) {
                break patientIdCardEqual;
            }
            return false;
        }
        final Object this$patientCardNo = this.getPatientCardNo();
        final Object other$patientCardNo = other.getPatientCardNo();
        patientCardNoEqual:
        {
            if (this$patientCardNo == null) {
                if (other$patientCardNo == null) {
                    break patientCardNoEqual;
                }
            } else if (this$patientCardNo.equals(other$patientCardNo)) {
                break patientCardNoEqual;
            }
            return false;
        }
        // Integer.equals compares values, so two separate boxed 3s match.
        final Object this$orderType = this.getOrderType();
        final Object other$orderType = other.getOrderType();
        orderTypeEqual:
        {
            if (this$orderType == null) {
                if (other$orderType == null) {
                    break orderTypeEqual;
                }
            } else if (this$orderType.equals(other$orderType)) {
                break orderTypeEqual;
            }
            return false;
        }
        final Object this$transType = this.getTransType();
        final Object other$transType = other.getTransType();
        transTypeEqual:
        {
            if (this$transType == null) {
                if (other$transType == null) {
                    break transTypeEqual;
                }
            } else if (this$transType.equals(other$transType)) {
                break transTypeEqual;
            }
            return false;
        }
        final Object this$orderStatus = this.getOrderStatus();
        final Object other$orderStatus = other.getOrderStatus();
        orderStatusEqual:
        {
            if (this$orderStatus == null) {
                if (other$orderStatus == null) {
                    break orderStatusEqual;
                }
            } else if (this$orderStatus.equals(other$orderStatus)) {
                break orderStatusEqual;
            }
            return false;
        }
        final Object this$orderMoney = this.getOrderMoney();
        final Object other$orderMoney = other.getOrderMoney();
        orderMoneyEqual:
        {
            if (this$orderMoney == null) {
                if (other$orderMoney == null) {
                    break orderMoneyEqual;
                }
            } else if (this$orderMoney.equals(other$orderMoney)) {
                break orderMoneyEqual;
            }
            return false;
        }
        // remark is compared last, so its result is the final answer: both null or equal gives
        // true.
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null) {
            if (other$remark == null) {
                return true;
            }
        } else if (this$remark.equals(other$remark)) {
            return true;
        }
        return false;
    }

    /**
     * Lets subclasses refuse equality with plain instances; equals calls it on the other object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderExcelRecordResVo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starting from 1, each field multiplies the running value by 59 and adds its hash, or 43
        // for null. With leading null fields the value runs 102, 6061, 357642, and so on, and int
        // arithmetic wraps silently once it overflows. Field order therefore changes the result.
        int result = 1;
        final Object $orderSeq = this.getOrderSeq();
        result = result * 59 + (($orderSeq == null) ? 43 : $orderSeq.hashCode());
        final Object $receiptId = this.getReceiptId();
        result = result * 59 + (($receiptId == null) ? 43 : $receiptId.hashCode());
        final Object $payBillNo = this.getPayBillNo();
        result = result * 59 + (($payBillNo == null) ? 43 : $payBillNo.hashCode());
        final Object $orderDate = this.getOrderDate();
        result = result * 59 + (($orderDate == null) ? 43 : $orderDate.hashCode());
        final Object $patientName = this.getPatientName();
        result = result * 59 + (($patientName == null) ? 43 : $patientName.hashCode());
        final Object $patientIdCard = this.getPatientIdCard();
        result = result * 59 + (($patientIdCard == null) ? 43 : $patientIdCard.hashCode());
        final Object $patientCardNo = this.getPatientCardNo();
        result = result * 59 + (($patientCardNo == null) ? 43 : $patientCardNo.hashCode());
        final Object $orderType = this.getOrderType();
        // With the default orderType of 3, Integer.hashCode adds exactly 3 at this step.
        result = result * 59 + (($orderType == null) ? 43 : $orderType.hashCode());
        final Object $transType = this.getTransType();
        result = result * 59 + (($transType == null) ? 43 : $transType.hashCode());
        final Object $orderStatus = this.getOrderStatus();
        result = result * 59 + (($orderStatus == null) ? 43 : $orderStatus.hashCode());
        final Object $orderMoney = this.getOrderMoney();
        result = result * 59 + (($orderMoney == null) ? 43 : $orderMoney.hashCode());
        final Object $remark = this.getRemark();
        result = result * 59 + (($remark == null) ? 43 : $remark.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Each getter is read in turn, so null fields print as "null" and orderDate prints through
        // Date.toString rather than the @JsonFormat pattern.
        return "OrderExcelRecordResVo(orderSeq=" + this.getOrderSeq() + ", receiptId=" + this.getReceiptId() + ", payBillNo=" + this.getPayBillNo() + ", orderDate=" + this.getOrderDate() + ", patientName=" + this.getPatientName() + ", patientIdCard=" + this.getPatientIdCard() + ", patientCardNo=" + this.getPatientCardNo() + ", orderType=" + this.getOrderType() + ", transType=" + this.getTransType() + ", orderStatus=" + this.getOrderStatus() + ", orderMoney=" + this.getOrderMoney() + ", remark=" + this.getRemark() + ")";
    }
}
