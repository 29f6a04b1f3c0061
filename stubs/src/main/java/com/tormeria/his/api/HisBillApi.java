// Replacement for the maker's HIS gateway client library (com.tormeria.his.api), which no registry serves: only the calls this project makes.
package com.tormeria.his.api;

import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillInfoRes;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillReqVo;
import com.tormeria.his.pojo.vo.bill.RefundCallBackReq;
import com.tormeria.his.pojo.vo.bill.RefundCallBackRes;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * HIS bills: the live bill of an order, and the result of a refund.
 */
@FeignClient(name = "his-gateway", contextId = "hisBillApi")
public interface HisBillApi {

    @PostMapping("/his/bill/getRealTimeHisBillInfo")
    GatewayResponse<GetRealTimeHisBillInfoRes> getRealTimeHisBillInfo(@RequestBody GatewayRequest<GetRealTimeHisBillReqVo> request);

    @PostMapping("/his/bill/refundResult")
    GatewayResponse<RefundCallBackRes> refundCallBack(@RequestBody GatewayRequest<RefundCallBackReq> request);
}
