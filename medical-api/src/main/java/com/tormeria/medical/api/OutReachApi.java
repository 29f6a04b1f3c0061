package com.tormeria.medical.api;

import com.tormeria.framework.response.BaseResponse;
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

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 外联接口
 */
@FeignClient(name = "byh-medical-service")
@Api(tags = "外联api")
public interface OutReachApi {

    /**
     * 向his平台提供的门诊缴费退款
     *
     * @param reqVo 请求参数
     * @return
     */
    @ApiOperation(value = "向his平台提供的门诊缴费退款", notes = "向his平台提供的门诊缴费退款")
    @RequestMapping(value = "outreach/outpatientRefundForHis", method = RequestMethod.POST)
    OutreachResponse<String> outpatientRefundForHis(@RequestBody OutreachRequest<RefundReqVO> reqVo);

    /**
     * 向his平台提供的住院退款
     *
     * @param reqVo 请求参数
     * @return
     */
    @ApiOperation(value = "向his平台提供的住院退款", notes = "向his平台提供的住院退款")
    @RequestMapping(value = "outreach/inHospitalRefundForHis", method = RequestMethod.POST)
    OutreachResponse<String> inHospitalRefundForHis(@RequestBody OutreachRequest<RefundReqVO> reqVo);

    /**
     * 向his平台提供的门诊账单汇总
     *
     * @param reqVO
     * @return
     */
    @ApiOperation(value = "向his平台提供的门诊账单汇总", notes = "向his平台提供的门诊账单汇总")
    @RequestMapping(value = "outreach/getOutPatientTotalDailyBill", method = RequestMethod.POST)
    BaseResponse<TotalDailyBillDetailResVO> getOutPatientTotalDailyBill(@RequestBody TotalDailyBillReqVO reqVO);

    /**
     * 向his平台提供的住院账单汇总
     *
     * @param reqVO
     * @return
     */
    @ApiOperation(value = "向his平台提供的住院账单汇总", notes = "向his平台提供的住院账单汇总")
    @RequestMapping(value = "outreach/getInHospTotalDailyBill", method = RequestMethod.POST)
    BaseResponse<TotalDailyBillDetailResVO> getInHospTotalDailyBill(@RequestBody TotalDailyBillReqVO reqVO);

    /**
     * 向his平台提供的门诊账单明细
     *
     * @param reqVO
     * @return
     */
    @ApiOperation(value = "向his平台提供的门诊账单明细", notes = "向his平台提供的门诊账单明细")
    @RequestMapping(value = "outreach/getOutPatientDetailBill", method = RequestMethod.POST)
    BaseResponse<List<DailyBillDetailItemsResVO>> getOutPatientDetailBill(@RequestBody DailyBillDetailReqVO reqVO);

    /**
     * 向his平台提供的住院账单明细
     *
     * @param reqVO
     * @return
     */
    @ApiOperation(value = "向his平台提供的住院账单明细", notes = "向his平台提供的住院账单明细")
    @RequestMapping(value = "outreach/getInHospDetailBill", method = RequestMethod.POST)
    BaseResponse<List<DailyBillDetailItemsResVO>> getInHospDetailBill(@RequestBody DailyBillDetailReqVO reqVO);


    /**
     * 向his平台提供的门诊缴费订单查询
     *
     * @param reqVo 请求参数
     * @return
     */
    @ApiOperation(value = "向his平台提供的门诊缴费订单查询", notes = "向his平台提供的门诊缴费订单查询")
    @RequestMapping(value = "outreach/outpatientOrderForHis", method = RequestMethod.POST)
    OutreachResponse<QueryOrderResVO> outpatientOrderForHis(@RequestBody OutreachRequest<QueryOrderReqVO> reqVo);

    /**
     * 向his平台提供的住院预交金订单查询
     *
     * @param reqVo 请求参数
     * @return
     */
    @ApiOperation(value = "向his平台提供的住院预交金订单查询", notes = "向his平台提供的住院预交金订单查询")
    @RequestMapping(value = "outreach/inpatientDepositOrderForHis", method = RequestMethod.POST)
    OutreachResponse<QueryOrderResVO> inpatientDepositOrderForHis(@RequestBody OutreachRequest<QueryOrderReqVO> reqVo);
}
