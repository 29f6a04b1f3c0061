/*
 * Serves inpatient endpoints backed by InHospitalService: selectable deposit amounts for a
 * hospital, admission records, deposit recharge details, the itemised hospital bill and deposit
 * order details, plus deposit order creation and payment routes. Handlers that take a body
 * validate it with @Valid and read the outcome from the BindingResult that follows it. On a
 * failure they return the first field error's message without calling the service. Successful
 * results are wrapped in BaseResponse.success, and caught service exceptions become
 * BaseResponse.error with their message. Which exceptions are caught differs between handlers.
 */
package com.tormeria.medical.core.controller;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.exception.InHospitalException;
import com.tormeria.medical.core.service.InHospitalService;
import com.tormeria.medical.core.utils.StringUtil;
import com.tormeria.medical.core.vo.repsvo.GetIhHospitalOrderItemsResVo;
import com.tormeria.medical.core.vo.repsvo.GetInpAdmissionItemsResVO;
import com.tormeria.medical.core.vo.repsvo.InHospDepositCreateOrderResVO;
import com.tormeria.medical.core.vo.repsvo.InHospitalRechargeDetailResVO;
import com.tormeria.medical.core.vo.reqvo.GetIhHospitalOrderItemsReqVo;
import com.tormeria.medical.core.vo.reqvo.GetInpAdmissionReqVO;
import com.tormeria.medical.core.vo.reqvo.InHospDepositCreateOrderReqVO;
import com.tormeria.medical.core.vo.reqvo.InHospDepositPayReqVO;
import com.tormeria.medical.core.vo.reqvo.InHospitalRechargeDetailReqVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "住院业务api")
@RequestMapping(value = "/api/v1/inHospital")
public class InHospitalController {

    private static final Logger log = LoggerFactory.getLogger(InHospitalController.class);

    @Autowired
    private InHospitalService inHospitalService;

    @ApiOperation(value = "住院预交金可选金额列表", notes = "住院预交金可选金额列表")
    @GetMapping("/getMoneysList")
    public BaseResponse<List<String>> getMoneysList(@RequestParam("hospitalCode") String hospitalCode) {
        log.info("InHospitalController.getMoneysList请求入参hospitalCode为:{}", hospitalCode);
        // StringUtil is the project's own helper; a hospitalCode that it reports as blank is
        // turned away before the service is queried.
        if (StringUtil.isBlank(hospitalCode)) {
            return BaseResponse.error("请求参数hospitalCode为空");
        }

        // There is no try/catch here, so the list from getMoneyList is wrapped as-is and a service
        // exception propagates.
        return BaseResponse.success(inHospitalService.getMoneyList(hospitalCode));
    }

    @ApiOperation(value = "获取住院就诊记录", notes = "获取住院就诊记录")
    @PostMapping("getInpAdmissionList")
    public BaseResponse<List<GetInpAdmissionItemsResVO>> getInpAdmissionList(@Valid @RequestBody GetInpAdmissionReqVO getInpAdmissionReqVO, BindingResult bindingResult) {
        // 获取非空校验错误信息
        if (bindingResult.hasErrors()) {
            // Because BindingResult directly follows the @Valid parameter, Spring collects
            // constraint violations here instead of throwing. Only the first field error's default
            // message is returned, so a request with several invalid fields reports them one at a
            // time.
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        // Logging comes after validation, so rejected requests are not logged.
        log.info("InHospitalController.getInpAdmissionList请求入参getInpAdmissionReqVO为:{}", getInpAdmissionReqVO);
        List<GetInpAdmissionItemsResVO> inpAdmissionList = null;
        try {
            inpAdmissionList = inHospitalService.getInpAdmissionItems(getInpAdmissionReqVO);
        } catch (InHospitalException e) {
            // Only InHospitalException becomes an error response; other exceptions escape to
            // Spring's error handling.
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(inpAdmissionList);
    }

    @ApiOperation(value = "获取住院预交金明细", notes = "获取住院预交金明细")
    @PostMapping("getInHospRechargeDetail")
    public BaseResponse<InHospitalRechargeDetailResVO> getInHospRechargeDetail(@Valid @RequestBody InHospitalRechargeDetailReqVO inHospitalRechargeDetailReqVO, BindingResult bindingResult) {
        // 获取非空校验错误信息
        if (bindingResult.hasErrors()) {
            // Same validation pattern as the admission list: the first field error message is
            // returned and the service is not called.
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        log.info("InHospitalController.getInHospRechargeDetail请求入参inHospitalRechargeDetailReqVO为:{}", inHospitalRechargeDetailReqVO);
        // This is initialised to null only so it can be assigned inside the try; the early return
        // in the catch means a failure never reaches the success wrapper.
        InHospitalRechargeDetailResVO rechargeDetailResVO = null;
        try {
            rechargeDetailResVO = inHospitalService.getRechargeDetail(inHospitalRechargeDetailReqVO);
        } catch (InHospitalException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(rechargeDetailResVO);
    }

    @ApiOperation(value = "住院预交金创建订单", notes = "住院预交金创建订单")
    @PostMapping("inHospDepositCreateOrder")
    public BaseResponse<InHospDepositCreateOrderResVO> inHospDepositCreateOrder(@Valid @RequestBody InHospDepositCreateOrderReqVO inHospDepositCreateOrderReqVO, BindingResult bindingResult) {
        // 获取非空校验错误信息
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }

        log.error("===========住院预交金创建接口暂未开放================");
        return BaseResponse.error("住院预交金创建接口暂未开放，敬请关注!");
    }

    @ApiOperation(value = "住院预交金支付", notes = "住院预交金支付")
    @PostMapping("inHospDepositPay")
    public BaseResponse<String> inHospDepositPay(@Valid @RequestBody InHospDepositPayReqVO inHospDepositPayReqVO, BindingResult bindingResult) {
        // 获取非空校验错误信息
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }

        log.error("===========住院预交金支付接口暂未开放================");
        return BaseResponse.error("住院预交金支付接口暂未开放，敬请关注!");
    }

    @ApiOperation(value = "获取住院费用清单", notes = "获取住院费用清单")
    @PostMapping("getHospitalOrderItems")
    public BaseResponse<GetIhHospitalOrderItemsResVo> getHospitalOrderItems(@Valid @RequestBody GetIhHospitalOrderItemsReqVo getHospitalOrderItemsReqVo, BindingResult bindingResult) {
        // 获取非空校验错误信息
        if (bindingResult.hasErrors()) {
            // As above, a validation failure ends the request before it is logged or sent to the
            // service.
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        log.info("InHospitalController.getHospitalOrderItems请求入参getHospitalOrderItemsReqVo为:{}", getHospitalOrderItemsReqVo);
        GetIhHospitalOrderItemsResVo getIhHospitalOrderItemsResVo = null;
        try {
            // Only InHospitalException is caught here too, and the message it carries is returned
            // to the client unchanged.
            getIhHospitalOrderItemsResVo = inHospitalService.getIhHospitalOrderItems(getHospitalOrderItemsReqVo);
        } catch (InHospitalException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(getIhHospitalOrderItemsResVo);
    }

    @ApiOperation(value = "获取订单信息", notes = "获取订单信息")
    @GetMapping("/getOrderDetail")
    public BaseResponse<InHospDepositCreateOrderResVO> getOrderDetail(@RequestParam("orderSeq") String orderSeq) {
        // orderSeq goes to the service as bound; this handler does no blank check of its own.
        log.info("InHospitalController.getOrderDetail请求入参orderSeq为:{}", orderSeq);
        InHospDepositCreateOrderResVO inHospDepositCreateOrderResVO = null;
        try {
            inHospDepositCreateOrderResVO = inHospitalService.getInHospDepositCreateOrderRes(orderSeq);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }

        return BaseResponse.success(inHospDepositCreateOrderResVO);
    }


}
