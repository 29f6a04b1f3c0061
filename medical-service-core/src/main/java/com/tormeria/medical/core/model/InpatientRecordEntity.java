/*
 * Holds one inpatient stay as a plain data record: hospital and stay identifiers, admission state
 * and dates, department and attending doctor, patient identity and ward placement, and the deposit
 * and cost amounts. It has no behaviour of its own. Lombok generates its accessors, equality and
 * string form, and the Swagger annotations only describe the fields for generated API
 * documentation.
 */
package com.tormeria.medical.core.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@ApiModel("住院记录")
@Data
public class InpatientRecordEntity {
    /**
     * 唯一id
     */
    private Long id;
    /**
     * 机构编码
     */
    @ApiModelProperty("机构编码")
    private String organCode;

    /**
     * 机构名称
     */
    @ApiModelProperty("机构名称")
    private String organName;

    /**
     * 住院号
     */
    @ApiModelProperty("住院号")
    private String inHospNo;

    /**
     * 住院状态 A 在院(A则可进行住院预交金充值)  D出院
     */
    @ApiModelProperty("住院状态 A 在院(A则可进行住院预交金充值)  D出院")
    private String inHospStatus;

    /**
     * 入院日期
     */
    @ApiModelProperty("入院日期")
    private String inPatientDate;

    /**
     * 出院日期
     */
    @ApiModelProperty("出院日期")
    private String outPatientDate;

    /**
     * 科室编码
     */
    @ApiModelProperty("科室编码")
    private String deptCode;

    /**
     * 科室名称
     */
    @ApiModelProperty("科室名称")
    private String deptName;

    /**
     * 主治医生编码
     */
    @ApiModelProperty("主治医生编码")
    private String docCode;

    /**
     * 主治医生名称
     */
    @ApiModelProperty("主治医生名称")
    private String docName;

    /**
     * 患者姓名
     */
    @ApiModelProperty("患者姓名")
    private String patientName;

    /**
     * his系统患者唯一id
     */
    @ApiModelProperty("his系统患者唯一id")
    private String hisPatientId;

    /**
     * 患者年龄
     */
    @ApiModelProperty("患者年龄")
    private String patientAge;

    /**
     * 患者性别 F:女 M:男
     */
    @ApiModelProperty("患者性别 F:女 M:男")
    private String patientSex;

    /**
     * 护理单元
     */
    @ApiModelProperty("护理单元")
    private String nursingUnit;

    /**
     * 病房号
     */
    @ApiModelProperty("病房号")
    private String room;

    /**
     * 床位
     */
    @ApiModelProperty("床位")
    private String bed;

    /**
     * 患者卡号
     */
    @ApiModelProperty("患者卡号")
    private String patientCardNo;

    /**
     * 用户id
     */
    @ApiModelProperty("用户id")
    private String userId;

    /**
     * 病例描述
     */
    @ApiModelProperty("病例描述")
    private String caseDesc;

    /**
     * 诊断结果
     */
    @ApiModelProperty("诊断结果")
    private String diagnoseResult;

    /**
     * 预交金余额
     */
    @ApiModelProperty("预交金余额")
    private BigDecimal preMoneyBalance;

    /**
     * 预交金总金额
     */
    @ApiModelProperty("预交金总金额")
    private BigDecimal preMoneyTotalMoney;

    /**
     * 住院产生费用
     */
    @ApiModelProperty("住院产生费用")
    private BigDecimal inHospitalProduceMoney;

    /**
     * 自费金额
     */
    @ApiModelProperty("自费金额")
    private BigDecimal ownMoney;

    /**
     * 报销金额
     */
    @ApiModelProperty("报销金额")
    private BigDecimal applyMoney;

    /**
     * 创建时间
     */
    @ApiModelProperty("创建时间")
    private Date createTime;

    /**
     * 修改时间
     */
    @ApiModelProperty("修改时间")
    private Date updateTime;

    /**
     * 状态
     */
    @ApiModelProperty("状态")
    private Byte status;

    /**
     * 患者id
     */
    @ApiModelProperty("患者id")
    private String patientId;
    /**
     * 患者身份证
     */
    @ApiModelProperty("患者身份证")
    private String patientIdCard;
}
