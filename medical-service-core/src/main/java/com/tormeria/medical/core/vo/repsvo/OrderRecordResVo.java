/*
 * Carries one order execution record for query responses: Lombok generates the accessors, Swagger
 * describes each field, and easypoi exports each field as a spreadsheet column headed by its
 * Chinese label.
 */
package com.tormeria.medical.core.vo.repsvo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.Date;

/**
 * 获取订单执行记录信息查询
 **/

@Data
public class OrderRecordResVo {
    @Excel(name = "订单号")
    @ApiModelProperty(value = "订单号", required = true)
    private String orderSeq;

    @Excel(name = "his交易号")
    @ApiModelProperty(value = "his交易号")
    private String receiptId;

    @Excel(name = "支付流水号")
    @ApiModelProperty(value = "支付流水号", required = true)
    private String payBillNo;

    @Excel(name = "订单日期")
    @ApiModelProperty(value = "订单日期", required = true)
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date orderDate;

    @Excel(name = "患者姓名")
    @ApiModelProperty(value = "患者姓名", required = true)
    private String patientName;

    @Excel(name = "患者身份证号")
    @ApiModelProperty(value = "患者身份证号", required = true)
    private String patientIdCard;

    @Excel(name = "患者就诊卡号")
    @ApiModelProperty(value = "患者就诊卡号", required = true)
    private String patientCardNo;

    @Excel(name = "项目类别")
    @ApiModelProperty(value = "项目类别 3门诊缴费", required = true)
    private Integer orderType = 3;

    @Excel(name = "交易类别")
    @ApiModelProperty(value = "交易类别 0预约挂号 1当日挂号，门诊缴费 2住院预交金", required = true)
    private Integer transType = 1;

    @Excel(name = "订单状态")
    @ApiModelProperty(value = "订单状态 0待支付 1已支付 2已缴费 4已退费 13部分退费", required = true)
    private Integer orderStatus;//订单状态 0待支付 1已支付 2已缴费 4已退费 13部分退费

    @Excel(name = "订单金额")
    @ApiModelProperty(value = "订单金额", required = true)
    private String orderMoney;

    @Excel(name = "备注")
    @ApiModelProperty(value = "备注")
    private String remark;
}
