/*
 * Serves outpatient payment endpoints backed by OutpatientPaymentService. They cover admission
 * lookup, chargeable items, creating a payment order that yields an outPatientId, reading the
 * pending order, paying, reading the success record, order history and order detail, and an admin
 * refund. Handlers that take a body validate it with @Valid and answer with the first field error
 * from the adjacent BindingResult. Handlers that take a query parameter check outPatientId
 * themselves. Each handler delegates to one service method, but exception mapping varies: some
 * pass the exception message through, some replace it with a fixed text and some let it propagate.
 */
package com.tormeria.medical.core.controller;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.exception.OutpatientPaymentException;
import com.tormeria.medical.core.service.OutpatientPaymentService;
import com.tormeria.medical.core.vo.repsvo.GetAdmissionRespVO;
import com.tormeria.medical.core.vo.repsvo.GetPayInfoRespVO;
import com.tormeria.medical.core.vo.repsvo.GetPayItemRespVO;
import com.tormeria.medical.core.vo.repsvo.OutpatientPaymentOrderDetailRespVO;
import com.tormeria.medical.core.vo.repsvo.OutpatientPaymentOrderRespVO;
import com.tormeria.medical.core.vo.repsvo.PaySuccessInfoRespVO;
import com.tormeria.medical.core.vo.reqvo.CreateOutpatientPaymentReqVO;
import com.tormeria.medical.core.vo.reqvo.GetAdmissionReqVO;
import com.tormeria.medical.core.vo.reqvo.GetPayItemReqVO;
import com.tormeria.medical.core.vo.reqvo.OutpatientPaymentOrderDetailReqVO;
import com.tormeria.medical.core.vo.reqvo.OutpatientPaymentOrderReqVO;
import com.tormeria.medical.core.vo.reqvo.OutpatientPaymentReqVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = {"门诊缴费api"})
@RequestMapping("/api/v1/outpatient")
public class OutpatientPaymentController {

    private static final Logger LOGGER = LoggerFactory.getLogger(OutpatientPaymentController.class);

    @Autowired
    private OutpatientPaymentService outpatientPaymentService;

    /**
     * @Description  就诊记录查询
     * @Param GetAdmissionReqVO
     * @return BaseResponse<List<GetAdmissionRespVO>>
     */
    @ApiOperation(value = "就诊记录查询", notes = "就诊记录查询")
    @PostMapping("getAdmission")
    public BaseResponse<List<GetAdmissionRespVO>> getAdmission(@Valid @RequestBody GetAdmissionReqVO getAdmissionReqVO,
                                                               BindingResult bindingResult){
       if (bindingResult.hasErrors()){
           // Validation errors are reported before the log line, so the log records only requests
           // that passed validation.
           return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
       }
        LOGGER.info("OutpatientPaymentController.getAdmission->就诊记录查询请求参数getAdmissionReqVO为:{}",getAdmissionReqVO.toString());
        List<GetAdmissionRespVO>  getAdmissionRespVO = null;
       try {
           getAdmissionRespVO = outpatientPaymentService.getAdmission(getAdmissionReqVO);
       }catch (Exception e){
           // Every exception, not only OutpatientPaymentException, is logged with its stack trace
           // and answered with a fixed text meaning no admission record. The client therefore
           // cannot tell a lookup failure from an empty result.
           LOGGER.error("OutpatientPaymentController.getAdmission->就诊记录查询失败", e);
           return  BaseResponse.error("暂无就诊记录");
       }
        return  BaseResponse.success(getAdmissionRespVO);
    }

    /**
     * @Description  获取门诊收费项目
     * @Param GetPayItemReqVO
     * @return BaseResponse<GetPayItemRespVO>
     */
    @ApiOperation(value = "获取门诊收费项目", notes = "获取门诊收费项目")
    @PostMapping("getPayItem")
    public BaseResponse<GetPayItemRespVO> getPayItem(@Valid @RequestBody GetPayItemReqVO getPayItemReqVO,
                                                                 BindingResult bindingResult){
        if (bindingResult.hasErrors()){
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        // toString() is called on the request without a null check, which relies on @RequestBody
        // being required by default.
        LOGGER.info("OutpatientPaymentController.getPayItem->获取门诊收费项目请求参数getPayItemReqVO为:{}",getPayItemReqVO.toString());
        GetPayItemRespVO getPayItemRespVO = null;
        try {
            getPayItemRespVO = outpatientPaymentService.getPayItem(getPayItemReqVO);
        }catch (OutpatientPaymentException e){
            // The exception's own message is dropped in favour of a fixed failure text, and
            // nothing is logged here.
            return  BaseResponse.error("获取门诊收费项目失败！");
        }
        return BaseResponse.success(getPayItemRespVO);
    }

    /**
     * @Description 生成门诊缴费订单
     * @Param createOutpatientPaymentReqVO
     * @return BaseResponse<String>  outPatientId
     */
    @ApiOperation(value = "生成门诊缴费订单", notes = "生成门诊缴费订单")
    @PostMapping("createOutpatientPayment")
    public BaseResponse<String> createOutpatientPayment(@Valid @RequestBody CreateOutpatientPaymentReqVO createOutpatientPaymentReqVO,
                                                        BindingResult bindingResult){
        if (bindingResult.hasErrors()){
            // Only the first field error is returned, so a body with several violations needs
            // several round trips to surface them all.
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        LOGGER.info("OutpatientPaymentController.createOutpatientPayment->生成门诊缴费订单请求参数createOutpatientPaymentReqVO为:{}",createOutpatientPaymentReqVO.toString());
        String outPatientId = null;
        try {
            outPatientId = outpatientPaymentService.createOutpatientPayment(createOutpatientPaymentReqVO);
        } catch (OutpatientPaymentException e) {
            // Here the service's message is passed through, so the client sees the specific reason
            // order creation failed.
            return BaseResponse.error(e.getMessage());
        }
        // On success the response data is the outPatientId string, the same kind of value that
        // getPayInfo, getPaySuccessInfo and outPatientRefund take as their parameter.
        return BaseResponse.success(outPatientId);
    }

    /**
     * @Description 获取待支付订单信息
     * @Param outPatientId
     * @return BaseResponse<GetPayInfoRespVO>
     */
    @ApiOperation(value = "获取待支付订单信息", notes = "获取待支付订单信息")
    @GetMapping("getPayInfo")
    public BaseResponse<GetPayInfoRespVO> getPayInfo(String outPatientId){
        // outPatientId has no annotation, so Spring treats it as an optional request parameter and
        // passes null when it is absent. commons-lang StringUtils.isEmpty rejects both null and an
        // empty string, but a value made only of spaces passes this check.
        if (StringUtils.isEmpty(outPatientId)){
            return BaseResponse.error("outPatientId不能为空");
        }
        LOGGER.info("OutpatientPaymentController.getPayInfo->获取待支付订单信息请求参数outPatientId为:{}",outPatientId);
        GetPayInfoRespVO getPayInfoRespVO = null;
        try {
            getPayInfoRespVO = outpatientPaymentService.getPayInfo(outPatientId);
        }catch (OutpatientPaymentException e){
            // The service's exception message is sent back unchanged as the error text.
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(getPayInfoRespVO);
    }

    /**
     * @Description 门诊缴费历史订单
     * @Param OutpatientPaymentOrderReqVO
     * @return BaseResponse<List<OutpatientPaymentOrderRespVO>>
     */
    @ApiOperation(value = "门诊缴费历史订单", notes = "门诊缴费历史订单")
    @PostMapping("getOutpatientPaymentOrder")
    public BaseResponse<List<OutpatientPaymentOrderRespVO>> getOutpatientPaymentOrder(@Valid @RequestBody OutpatientPaymentOrderReqVO outpatientPaymentOrderReqVO,
                                                                                      BindingResult bindingResult){
        if (bindingResult.hasErrors()){
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        LOGGER.info("OutpatientPaymentController.getOutpatientPaymentOrder->门诊缴费历史订单请求参数outpatientPaymentOrderReqVO为:{}",outpatientPaymentOrderReqVO.toString());
        // There is no try/catch here, so an exception from the history query propagates instead of
        // becoming a BaseResponse error.
        List<OutpatientPaymentOrderRespVO> outpatientPaymentOrder = outpatientPaymentService.getOutpatientPaymentOrder(outpatientPaymentOrderReqVO);
        return BaseResponse.success(outpatientPaymentOrder);
    }

    /**
     * @Description  门诊缴费订单详情
     * @Param OutpatientPaymentOrderDetailReqVO
     * @return BaseResponse<OutpatientPaymentOrderDetailRespVO>
     */
    @ApiOperation(value = "门诊缴费订单详情", notes = "门诊缴费订单详情")
    @PostMapping("getOutpatientPaymentOrderDetail")
    public BaseResponse<OutpatientPaymentOrderDetailRespVO> getOutpatientPaymentOrderDetail(@Valid @RequestBody OutpatientPaymentOrderDetailReqVO outpatientPaymentOrderDetailReqVO,
                                                                                                            BindingResult bindingResult){
        if (bindingResult.hasErrors()){
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        LOGGER.info("OutpatientPaymentController.getOutpatientPaymentOrderDetail->门诊缴费订单详情请求参数outpatientPaymentOrderDetailReqVO为:{}",outpatientPaymentOrderDetailReqVO.toString());
        OutpatientPaymentOrderDetailRespVO outpatientPaymentOrderDetailRespVO = null;
        try {
            outpatientPaymentOrderDetailRespVO =  outpatientPaymentService.getOutpatientSucssessDetail(outpatientPaymentOrderDetailReqVO);
        }catch (OutpatientPaymentException e){
            // A fixed failure text replaces the exception's message.
            return BaseResponse.error("门诊缴费订单详情查询失败！");
        }
        return BaseResponse.success(outpatientPaymentOrderDetailRespVO);
    }


    /**
     * @Description 门诊缴费支付
     * @Param OutpatientPaymentReqVO
     */
    @ApiOperation(value = "门诊缴费支付", notes = "门诊缴费支付")
    @PostMapping("outpatientPayment")
    public BaseResponse<String> outpatientPayment(@Valid @RequestBody OutpatientPaymentReqVO outpatientPaymentReqVO,
                                                  BindingResult bindingResult){
        if (bindingResult.hasErrors()){
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        LOGGER.info("OutpatientPaymentController.outpatientPayment->门诊缴费支付请求参数outpatientPaymentReqVO为:{}",outpatientPaymentReqVO.toString());
        BaseResponse<String> baseResponse = null;
       try {
           // The service returns the complete BaseResponse, so success and business errors are
           // shaped there; only OutpatientPaymentException is converted in this handler.
           baseResponse = outpatientPaymentService.outpatientPayment(outpatientPaymentReqVO);
       }catch (OutpatientPaymentException e){
           return BaseResponse.error(e.getMessage());
       }
        return baseResponse;
    }

    /**
     * @Description  获取门诊缴费成功订单信息
     * @Param outPatientId
     */
    @ApiOperation(value = "获取门诊缴费成功订单信息", notes = "获取门诊缴费成功订单信息")
    @GetMapping("getPaySuccessInfo")
    public BaseResponse<PaySuccessInfoRespVO> getPaySuccessInfo(String outPatientId){
        if (StringUtils.isEmpty(outPatientId)){
            // Same isEmpty rule as getPayInfo: null or empty is rejected, whitespace is not.
            return BaseResponse.error("outPatientId不能为空");
        }
        LOGGER.info("OutpatientPaymentController.getPaySuccessInfo->获取门诊缴费成功订单信息请求参数outPatientId为:{}",outPatientId);
        PaySuccessInfoRespVO paySuccessInfo = null;
        try {
            paySuccessInfo =  outpatientPaymentService.getPaySuccessInfo(outPatientId);
        }catch (OutpatientPaymentException e){
            // As with order detail, the cause is hidden behind a fixed message.
            return BaseResponse.error("获取门诊缴费成功订单信息失败");
        }
        return BaseResponse.success(paySuccessInfo);
    }

    /**
     * @Description   管理员端退款,包括当日挂号和预约挂号
     * @Param outPatientId
     */
    @ApiOperation(value = "管理员端退款,包括当日挂号和预约挂号", notes = "管理员端退款")
    @GetMapping("outPatientRefund")
    public BaseResponse<String> outPatientRefund(String outPatientId){
        // isBlank, unlike the isEmpty checks above, also rejects an id made only of whitespace.
        if (StringUtils.isBlank(outPatientId)){
            return BaseResponse.error("sysAppointmentId不能为空");
        }
        // The service builds the response itself and nothing is caught here, so its exceptions
        // propagate.
        return outpatientPaymentService.outPatientRefund(outPatientId);
    }
}
