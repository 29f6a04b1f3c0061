/*
 * Exposes three order-record endpoints under /api/v1/orderRecord, each a thin wrapper over the
 * injected OrderService: a paged outpatient order list, a detail lookup that asks the service
 * whether an order may be refunded, and an export. Each handler first checks the binding result
 * for field errors and returns the first one's default message as an error response before calling
 * the service. The two GET handlers also turn any exception from the service into an error
 * response that carries its message, while the export lets service exceptions propagate.
 */
package com.tormeria.medical.core.controller;

import com.tormeria.framework.page.PageResult;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.service.OrderService;
import com.tormeria.medical.core.vo.repsvo.CheckOrderResVo;
import com.tormeria.medical.core.vo.repsvo.OrderRecordResVo;
import com.tormeria.medical.core.vo.reqvo.CheckOrderReqVo;
import com.tormeria.medical.core.vo.reqvo.OrderRecordReqVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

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
@Api(tags = {"订单api"})
@RequestMapping("/api/v1/orderRecord")
public class OrderRecordController {

    private static final Logger LOGGER = LoggerFactory.getLogger(OrderRecordController.class);

    @Autowired
    private OrderService orderService;

    /**
     * @Description  门诊缴费分页获取管理端订单列表
     * @Param OrderRecordReqVo
     * @return com.tormeria.framework.response.BaseResponse<com.tormeria.framework.page.PageResult<com.tormeria.medical.core.vo.repsvo.OrderRecordResVo>>
     */
    @ApiOperation(value = "门诊缴费分页获取管理端订单列表", notes = "门诊缴费分页获取管理端订单列表")
    @GetMapping("/getOrderList")
    public BaseResponse<PageResult<OrderRecordResVo>> getOrderList(@Valid OrderRecordReqVo orderRecordReqVo,
                                                                   BindingResult bindingResult){
      // Query parameters bind into the request object and are checked by @Valid; only the first
      // field error's message is reported, even when several fields fail.
      if (bindingResult.hasFieldErrors()){
        return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
      }
      PageResult<OrderRecordResVo> pageResult = null;
      // Any exception, checked or runtime, becomes an error response holding just the exception's
      // message, so a failure never reaches the success branch.
      try {
        pageResult = orderService.getOutPatientOrderList(orderRecordReqVo);
      }catch (Exception e){
        return BaseResponse.error(e.getMessage());
      }
      return BaseResponse.success(pageResult);
    }

    /**
     * @Description 门诊缴费详情列表
     * @Param CheckOrderReqVo
     * @return com.tormeria.framework.response.BaseResponse<com.tormeria.medical.core.vo.repsvo.CheckOrderResVo>
     */
    @ApiOperation(value = "门诊缴费详情列表", notes = "门诊缴费详情列表")
    @GetMapping("/getOrderListDetail")
    public BaseResponse<CheckOrderResVo> getOrderListDetail(@Valid CheckOrderReqVo checkOrderReqVo,
                                                            BindingResult bindingResult){
      if (bindingResult.hasFieldErrors()){
        return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
      }
      CheckOrderResVo checkOrderResVo = null;
      try {
        // The service decides the refund status for the requested order; if it throws, its message
        // becomes the error text instead of a detail object.
        checkOrderResVo = orderService.checkOrderWhetherRefund(checkOrderReqVo);
      }catch (Exception e){
        return BaseResponse.error(e.getMessage());
      }
      return BaseResponse.success(checkOrderResVo);
    }

  /**
   * @Description  管理端导出门诊缴费列表信息
   */
  @ApiOperation(value = "管理端导出门诊缴费列表信息", notes = "管理端导出门诊缴费列表信息")
  @PostMapping("reportExcel")
  public BaseResponse<String> reportOutpatientExcel(@RequestBody OrderRecordReqVo orderRecordReqVo, BindingResult bindingResult,
                                                    HttpServletResponse response){
    if(bindingResult.hasFieldErrors()){
      // The non-null check wraps the first field error, which hasFieldErrors has just shown to
      // exist.
      return BaseResponse.error(Objects.requireNonNull(bindingResult.getFieldError()).getDefaultMessage());
    }
    // The servlet response is handed to the service together with the filter, and the string the
    // service returns becomes the success payload; exceptions here are not caught.
    return  BaseResponse.success(orderService.reportOutpatientExcel(orderRecordReqVo,response));
  }
}
