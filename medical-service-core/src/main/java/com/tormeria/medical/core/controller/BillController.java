/*
 * Exposes reconciliation endpoints backed by BillService. They look up third-party payment serial
 * numbers from a receptId list and return daily summary and detail bills for the his platform,
 * each in an outpatient and an inpatient variant. Every handler passes its input to one service
 * method and wraps the result in BaseResponse, turning caught failures into BaseResponse.error
 * with the exception message. The handlers share no state beyond the injected service.
 */
package com.tormeria.medical.core.controller;

import com.alibaba.fastjson.JSON;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.exception.BillException;
import com.tormeria.medical.core.service.BillService;
import com.tormeria.medical.pojo.vo.DailyBillDetailItemsResVO;
import com.tormeria.medical.pojo.vo.DailyBillDetailReqVO;
import com.tormeria.medical.pojo.vo.TotalDailyBillDetailResVO;
import com.tormeria.medical.pojo.vo.TotalDailyBillReqVO;
import com.tormeria.medical.core.vo.repsvo.BillRespVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "账单api")
@RequestMapping(value = "/api/v1/outpatient/bill/")
public class BillController {

    private static final Logger log = LoggerFactory.getLogger(BillController.class);

    @Autowired
    private BillService billService;

    @ApiOperation(value = "根据receptId获取第三方支付流水号", notes = "根据receptId获取第三方支付流水号")
    @GetMapping("getBillByReceptId")
    public BaseResponse<List<BillRespVo>> getBillByReceptId(@RequestParam("receptIdList") List<String> receptIdList) {

        // A required list parameter that is present but binds to no elements arrives as an empty
        // list; rejecting it here keeps the empty query away from the log line and the service.
        if (CollectionUtils.isEmpty(receptIdList)) {
            return BaseResponse.error("请求参数为空");
        }
        List<BillRespVo> billRespVoList= null;
        log.info("BillController.getBillByReceptId查询参数为->:{}", JSON.toJSONString(receptIdList));
        try {
            billRespVoList = billService.getBillByReceptId(receptIdList);
        } catch (BillException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(billRespVoList);
    }

    @ApiOperation(value = "住院对账", notes = "返回三方流水号和支付账单号")
    @GetMapping("hospitalReconciliation")
    public BaseResponse<List<BillRespVo>> hospitalReconciliation(@RequestParam("receiptIdList") List<String> receiptIdList) {
        if (CollectionUtils.isEmpty(receiptIdList)) {
            return BaseResponse.error("请求参数为空");
        }
        // The service builds the whole BaseResponse, including its own error cases, and nothing is
        // caught here, so any exception it throws propagates out of the handler.
        return billService.hospitalReconciliation(receiptIdList);
    }

    @ApiOperation(value = "门诊his平台对账汇总接口", notes = "门诊his平台对账汇总接口")
    @PostMapping("getOutPatientTotalBill")
    public BaseResponse<TotalDailyBillDetailResVO> getOutPatientTotalDailyBill(@RequestBody TotalDailyBillReqVO req) {
        TotalDailyBillDetailResVO response = null;
        try {
            response = billService.getOutPatientTotalBill(req);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(response);
    }

    @ApiOperation(value = "住院his平台对账汇总接口", notes = "住院his平台对账汇总接口")
    @PostMapping("getInHospTotalBill")
    public BaseResponse<TotalDailyBillDetailResVO> getInHospTotalDailyBill(@RequestBody TotalDailyBillReqVO req) {
        TotalDailyBillDetailResVO response = null;
        try {
            response = billService.getInHospTotalBill(req);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(response);
    }

    @ApiOperation(value = "门诊his平台对账明细接口", notes = "门诊his平台对账明细接口")
    @PostMapping("getOutPatientDetailBill")
    public BaseResponse<List<DailyBillDetailItemsResVO>> getOutPatientDetailBill(@RequestBody DailyBillDetailReqVO req) {
        List<DailyBillDetailItemsResVO> response = null;
        try {
            response = billService.getOutPatientDetailBill(req);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(response);
    }

    @ApiOperation(value = "住院his平台对账明细接口", notes = "住院his平台对账明细接口")
    @PostMapping("getInHospDetailBill")
    public BaseResponse<List<DailyBillDetailItemsResVO>> getInHospDetailBill(@RequestBody DailyBillDetailReqVO req) {
        List<DailyBillDetailItemsResVO> response = null;
        try {
            response = billService.getInHospDetailBill(req);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(response);
    }




}
