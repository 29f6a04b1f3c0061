/*
 * Exposes reconciliation, refund and order-status operations to the his platform. Each request
 * goes to BillService, RefundService or OrderService, and failures are turned into error
 * responses. Refund and order calls use the OutreachRequest/OutreachResponse envelope and absorb
 * only OutreachException. Bill calls use BaseResponse and absorb any Exception. The controller
 * keeps no state between calls beyond the injected services.
 */
package com.tormeria.medical.core.controller;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.api.OutReachApi;
import com.tormeria.medical.core.exception.OutreachException;
import com.tormeria.medical.core.service.BillService;
import com.tormeria.medical.core.service.OrderService;
import com.tormeria.medical.core.service.RefundService;
import com.tormeria.medical.pojo.vo.DailyBillDetailItemsResVO;
import com.tormeria.medical.pojo.vo.DailyBillDetailReqVO;
import com.tormeria.medical.pojo.vo.OutreachRequest;
import com.tormeria.medical.pojo.vo.OutreachResponse;
import com.tormeria.medical.pojo.vo.QueryOrderReqVO;
import com.tormeria.medical.pojo.vo.QueryOrderResVO;
import com.tormeria.medical.pojo.vo.RefundReqVO;
import com.tormeria.medical.pojo.vo.TotalDailyBillDetailResVO;
import com.tormeria.medical.pojo.vo.TotalDailyBillReqVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description his外联操作接口
 */
@Api(tags = "外联api")
@RestController
public class OutReachController implements OutReachApi {


    /**
     * Spring injects this field. The three service fields are the controller's only state and are
     * shared by all concurrent requests, so no per-request data lives on the controller.
     */
    @Autowired
    private RefundService refundService;

    @Autowired
    private BillService billService;
    @Autowired
    private OrderService orderService;

    @ApiOperation(value = "向his平台提供的门诊缴费退款", notes = "向his平台提供的门诊缴费退款")
    @Override
    public OutreachResponse<String> outpatientRefundForHis(@RequestBody OutreachRequest<RefundReqVO> refundRequest) {
        // The service builds the whole OutreachResponse, including the success case, so this
        // method adds only the error path. Any exception other than OutreachException escapes to
        // Spring's own handling instead of becoming an error envelope.
        try {
            return refundService.outpatientRefundForHis(refundRequest);
        } catch (OutreachException e) {
            // The exception message becomes the error text the caller receives, so messages thrown
            // by RefundService reach the his side unchanged.
            return OutreachResponse.error(e.getMessage());
        }
    }

    @Override
    @ApiOperation(value = "向his平台提供的住院预缴金退款", notes = "向his平台提供的住院预缴金退款")
    public OutreachResponse<String> inHospitalRefundForHis(
            @RequestBody OutreachRequest<RefundReqVO> refundRequest) {
        try {
            // Mirrors outpatientRefundForHis and differs only in the RefundService method it
            // calls.
            return refundService.inHospitalRefundForHis(refundRequest);
        } catch (OutreachException e) {
            return OutreachResponse.error(e.getMessage());
        }
    }


    @ApiOperation(value = "门诊his平台对账汇总接口", notes = "门诊his平台对账汇总接口")
    @Override
    public BaseResponse<TotalDailyBillDetailResVO> getOutPatientTotalDailyBill(@RequestBody TotalDailyBillReqVO req) {

        // Starts as null so the variable is definitely assigned after the try block. If the
        // service itself returns null, the success branch still wraps that null.
        TotalDailyBillDetailResVO response = null;
        // Unlike the refund endpoints, this catches every Exception, unchecked ones included, so
        // any failure in the bill lookup becomes BaseResponse.error. The error text may be null
        // when the exception carries no message.
        try {
            response = billService.getOutPatientTotalBill(req);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }

        return BaseResponse.success(response);
    }

    @ApiOperation(value = "住院his平台对账汇总接口", notes = "住院his平台对账汇总接口")
    @Override
    public BaseResponse<TotalDailyBillDetailResVO> getInHospTotalDailyBill(
            @RequestBody TotalDailyBillReqVO req) {

        // Same pattern as the outpatient summary, but routed to getInHospTotalBill.
        TotalDailyBillDetailResVO response = null;
        try {
            response = billService.getInHospTotalBill(req);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }

        return BaseResponse.success(response);
    }

    @ApiOperation(value = "门诊his平台对账明细接口", notes = "门诊his平台对账明细接口")
    @Override
    public BaseResponse<List<DailyBillDetailItemsResVO>> getOutPatientDetailBill(
            @RequestBody DailyBillDetailReqVO req) {

        List<DailyBillDetailItemsResVO> response = null;
        try {
            // An empty list from the service is returned as a success, not an error. Only a thrown
            // exception takes the error branch.
            response = billService.getOutPatientDetailBill(req);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }

        return BaseResponse.success(response);
    }

    @ApiOperation(value = "住院his平台对账明细接口", notes = "住院his平台对账明细接口")
    @Override
    public BaseResponse<List<DailyBillDetailItemsResVO>> getInHospDetailBill(
            @RequestBody DailyBillDetailReqVO req) {
        List<DailyBillDetailItemsResVO> response = null;
        try {
            // Same catch-all handling as the outpatient detail endpoint, routed to
            // getInHospDetailBill.
            response = billService.getInHospDetailBill(req);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(response);
    }

    @ApiOperation(value = "向his平台提供门诊缴费订单状态信息")
    @Override
    public OutreachResponse<QueryOrderResVO> outpatientOrderForHis(@RequestBody OutreachRequest<QueryOrderReqVO> orderRequest) {
        try {
            // Order-status queries follow the refund pattern: the service returns the full
            // envelope, and only OutreachException is converted here.
            return orderService.outpatientOrderForHis(orderRequest);
        } catch (OutreachException e) {
            return OutreachResponse.error(e.getMessage());
        }
    }

    @ApiOperation(value = "向his平台提供住院预交金订单状态信息")
    @Override
    public OutreachResponse<QueryOrderResVO> inpatientDepositOrderForHis(@RequestBody OutreachRequest<QueryOrderReqVO> orderRequest) {
        try {
            // The service method is spelled inPatientDepositOrderForHis, which differs in case
            // from this endpoint's name.
            return orderService.inPatientDepositOrderForHis(orderRequest);
        } catch (OutreachException e) {
            return OutreachResponse.error(e.getMessage());
        }
    }
}
