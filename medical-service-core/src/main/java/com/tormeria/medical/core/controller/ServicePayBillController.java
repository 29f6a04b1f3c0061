/*
 * Exposes bill queries over HTTP under /api/v1/servicePayBill and passes each request straight to
 * ServicePayBillService. The POST endpoint takes a JSON filter body and wraps the result in
 * BaseResponse, turning any exception into an error response. The GET endpoint takes a date string
 * and returns a bare list of DailyBillResVO with no wrapper, so its exceptions are left to Spring.
 */
package com.tormeria.medical.core.controller;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.dto.ServicePayBillQueryDTO;
import com.tormeria.medical.core.model.ServicePayBillEntity;
import com.tormeria.medical.core.service.ServicePayBillService;
import com.tormeria.medical.core.vo.outreach.DailyBillResVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * 业务账单api
 *
 */
@RestController
@Api(tags = "业务账单api")
@RequestMapping("/api/v1/servicePayBill")
public class ServicePayBillController {
    private static final Logger log = LoggerFactory.getLogger(ServicePayBillController.class);

    /**
     * Spring injects this after construction, so it is null in an instance created with plain new.
     */
    @Autowired
    private ServicePayBillService servicePayBillService;

    /**
     *
     * 业务账单数据查询接口
     *
     * @param servicePayBillQueryDTO 查询条件参数
     * @return BaseResponse<List<ServicePayBillEntity>> 账单列表
     */
    @ApiOperation(value = "业务账单数据查询", notes = "动态查询业务账单接口")
    @PostMapping("/queryBillList")
    public BaseResponse<List<ServicePayBillEntity>> queryBillList(@RequestBody ServicePayBillQueryDTO servicePayBillQueryDTO){

        // Declared outside the try so that the success path can still use it after the catch.
        List<ServicePayBillEntity> list = null;
        try {
            list = servicePayBillService.QueryBillList(servicePayBillQueryDTO);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }

        return BaseResponse.success(list);
    }


    /**
     * 账单查询接口(给对账平台)
     *
     * @param dateTime 时间
     * @return List<DailyBillResVO> 每日结算账单返回参数
     */
    @ApiOperation(value = "账单查询", notes = "给对账平台提供")
    @GetMapping(value = "/queryBill")
    public List<DailyBillResVO> queryBillList(String dateTime) {

        // dateTime has no annotation, so Spring binds it as an optional request parameter, and a
        // missing one reaches the service as null.
        return servicePayBillService.selectByCreateTime(dateTime);
    }


}
