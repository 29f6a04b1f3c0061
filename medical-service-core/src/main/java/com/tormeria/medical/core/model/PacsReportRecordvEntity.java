/*
 * Carries one examination report: patient, ordering, ward, review and finding details plus image
 * links, as a plain data holder. Lombok @Data generates accessors, equals, hashCode and toString
 * over every field, and Swagger annotations document each field for APIs.
 */
package com.tormeria.medical.core.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * <p>
 * 检查报告单详情
 * </p>
 *
 */
@ApiModel(value="检查报告单详情")
@Data
public class PacsReportRecordvEntity  {


	@ApiModelProperty(value = "主键")
	private Long id;
	@ApiModelProperty(value = "医院名称")
	private String hospitalName;
	@ApiModelProperty(value = "医院id")
	private String hospitalId;
	@ApiModelProperty(value = "就诊号")
	private String cardNo;
	@ApiModelProperty(value = "报告编号（条码号）")
	private String reportNo;
	@ApiModelProperty(value = "报告名称")
	private String reportName;
	@ApiModelProperty(value = "患者姓名")
	private String patientName;
	@ApiModelProperty(value = "性别 1 男，2 女")
	private Byte sex;
	/**
	 * A Java Byte holds only -128 to 127, so any age stored here must fit that range.
	 */
	@ApiModelProperty(value = "病人年龄")
	private Byte age;
	@ApiModelProperty(value = "开单科室")
	private String deptName;
	@ApiModelProperty(value = "开单医生")
	private String doctorName;
	@ApiModelProperty(value = "护理单元")
	private String wardName;
	@ApiModelProperty(value = "床号")
	private String bed;
	@ApiModelProperty(value = "病房号")
	private String room;
	/**
	 * Kept as a String rather than a Date, unlike createTime, so no date parsing or format check
	 * applies.
	 */
	@ApiModelProperty(value = "报告审核时间")
	private String authTime;
	@ApiModelProperty(value = "报告审核者")
	private String authUser;
	@ApiModelProperty(value = "打印标志(报告是否已在科室打印)，Y-打印,N-未打印")
	private String print;
	/**
	 * Also a String, so the birth date's format depends entirely on whatever value is set.
	 */
	@ApiModelProperty(value = "病人出生日期")
	private String patientDob;
	@ApiModelProperty(value = "就诊类型(I-住院，O-门诊，E-急诊)")
	private String admType;
	@ApiModelProperty(value = "检查所见")
	private String checkDesc;
	@ApiModelProperty(value = "检查结果")
	private String checkResult;
	/**
	 * Callers split this one String on commas to get the links, e.g. "a,b" yields two images.
	 */
	@ApiModelProperty(value = "检查结果图片（多条图片链接用逗号分隔）")
	private String checkImages;
	@ApiModelProperty(value = "创建时间")
	private Date createTime;
	@ApiModelProperty(value = "修改时间")
	private Date updateTime;
	/**
	 * A Byte wrapper, so null is possible besides 0 and 1.
	 */
	@ApiModelProperty(value = "0 失效， 1 正常")
	private Byte status;

}
