/*
 * Holds one antibiotic susceptibility result for a microbial test as a plain data holder; Lombok
 * @Data generates its accessors, equals, hashCode and toString, and the Swagger annotations
 * describe each field for API documentation.
 */
package com.tormeria.medical.core.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * <p>
 * 微生物药敏信息
 * </p>
 *
 */
@ApiModel(value="微生物药敏信息")
@Data
public class MicrobialSusceptibilityInfoEntity  {

	 @ApiModelProperty(value = "主键")
	 private Long id;
	 /**
	  * Typed as String, unlike the Long id, so this link to a detail row is matched as text.
	  */
	 @ApiModelProperty(value = "检验报告检验明细表id（当itmType为’V’时，记录微生物药敏信息）")
	 private String checkReportRecordDetailId;
	 @ApiModelProperty(value = "报告编号（条码号）")
	 private String reportNo;
	 @ApiModelProperty(value = "抗生素代码")
	 private String antCode;
	 @ApiModelProperty(value = "抗生素名称")
	 private String antName;
	 @ApiModelProperty(value = "MIC结果")
	 private String mic;
	 /**
	  * A plain String, so nothing here limits it to the three listed letters or rejects null.
	  */
	 @ApiModelProperty(value = "敏感度 (S-敏感, I-中介, R-耐药)")
     private String sense;
	 @ApiModelProperty(value = "创建时间")
	 private Date createTime;
	 @ApiModelProperty(value = "修改时间")
	 private Date updateTime;
	 @ApiModelProperty(value = "0 失效， 1 正常")
	 private Byte status;

}
