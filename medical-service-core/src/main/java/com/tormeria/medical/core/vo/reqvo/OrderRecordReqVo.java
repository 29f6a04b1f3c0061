/*
 * Carries the parameters of a paged order-record query for one platform and hospital, with
 * optional date, status and search filters; Lombok @Data generates the accessors, and bean
 * validation rejects nulls in the four required fields.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * @Description 根据AppCode分页查询
 */
@Data
public class OrderRecordReqVo {


    @NotNull(message = "诊疗平台code不能为空")
    @ApiModelProperty(value = "诊疗平台code", required = true)
    private String appCode;

    @ApiModelProperty(value = "具体医院code", required = true)
    @NotNull(message = "具体医院code不能为空")
    private String hospitalCode;

    @ApiModelProperty(value = "分页大小", required = true)
    @NotNull(message = "分页大小不能为空")
    private Integer pageSize;

    @ApiModelProperty(value = "页码", required = true)
    @NotNull(message = "页码不能为空,并且不能大于总页数")
    private Integer pageNum;

    /**
     * Both dates are free strings, and no format is checked here.
     */
    @ApiModelProperty(value = "开始时间")
    private String startDate;

    @ApiModelProperty(value = "结束时间")
    private String endDate;

    @ApiModelProperty(value = "订单状态")
    private String orderStatus;

    @ApiModelProperty(value = "搜索参数")
    private String searchParam;

    private List<String> orderStatusList;


}
