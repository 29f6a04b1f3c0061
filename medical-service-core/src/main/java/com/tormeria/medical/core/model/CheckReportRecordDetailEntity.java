/*
 * Models one result line of a lab test report, tied to its report by hospital ID and report
 * number. Lombok supplies accessors and value equality, Swagger annotations document each field
 * for the API, and a hand-written toString prints every field.
 */
package com.tormeria.medical.core.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * Lombok generates getters, setters, equals and hashCode over all fields; because toString is
 * declared below, Lombok does not generate one and this class uses the hand-written version.
 */
@Data
@ApiModel(value="检验报告明细")
public class CheckReportRecordDetailEntity {
    /** 主键id */
    private Long id;
    /** 医院ID */
    @ApiModelProperty(value="医院id")
    private String hospitalId;
    /** 报告编号（条码号） */
    @ApiModelProperty(value="报告编号（条码号）")
    private String reportNo;
    /** 检验项CODE */
    @ApiModelProperty(value="检验项CODE")
    private String itmCode;
    /** 检验项英文缩写 */
    @ApiModelProperty(value="检验项英文缩写")
    private String itmEng;
    /** 检验项名称 */
    @ApiModelProperty(value="检验项名称")
    private String itmName;
    /** 结果类型 */
    @ApiModelProperty(value="结果类型,(N-数字, X-文本, S-标准备注, V-微生物)")
    private String itmType ;
    /** 结果 */
    @ApiModelProperty(value="结果")
    private String itmRes ;
    /** 结果单位 */
    @ApiModelProperty(value="结果单位")
    private String itmUnit;
    /** 结果参考范围 */
    @ApiModelProperty(value="结果参考范围")
    private String itmRanges;
    /** 危机值提醒 （偏高/偏低/）正常则留空  */
    @ApiModelProperty(value="危机值提醒 （偏高/偏低/）正常则留空")
    private String itmCrises;
    /** 创建时间 */
    @ApiModelProperty(value="创建时间")
    private Date createTime;
    /** 修改时间 */
    @ApiModelProperty(value="修改时间")
    private Date updateTime;
    /** 状态  0 失效  1 正常    */
    @ApiModelProperty(value="状态  0 失效  1 正常")
    private Byte status;

    @Override
    public String toString() {
        // String concatenation turns null fields into the text "null" and Dates into Date.toString
        // format, so a row with status 1 and no unit prints "itmUnit=null" and "status=1".
        return "CheckReportRecordDetailEntity(" +
                "id=" + id +
                ", hospitalId=" + hospitalId +
                ", reportNo=" + reportNo +
                ", itmCode=" + itmCode +
                ", itmEng=" + itmEng +
                ", itmName=" + itmName +
                ", itmType=" + itmType +
                ", itmRes=" + itmRes +
                ", itmUnit=" + itmUnit +
                ", itmRanges=" + itmRanges +
                ", itmCrises=" + itmCrises +
                 ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", status=" + status +
                ")";
    }

}
