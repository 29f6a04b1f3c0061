// Replacement for the maker's HIS gateway client library (com.tormeria.his.api), which no registry serves: only the calls this project makes.
package com.tormeria.his.api;

import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.outpatient.ComfirmPayNewReq;
import com.tormeria.his.pojo.vo.outpatient.ComfirmPayNewRes;
import com.tormeria.his.pojo.vo.outpatient.GetAdmissionReq;
import com.tormeria.his.pojo.vo.outpatient.GetAdmissionRes;
import com.tormeria.his.pojo.vo.outpatient.PayItemReq;
import com.tormeria.his.pojo.vo.outpatient.PayItemRes;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * HIS outpatient calls: admissions of a card, charge items of an admission, confirmation of a payment.
 */
@FeignClient(name = "his-gateway", contextId = "outpatientPaymentApi")
public interface OutpatientPaymentApi {

    @PostMapping("/his/outpatient/getAdmission")
    GatewayResponse<GetAdmissionRes> getAdmission(@RequestBody GatewayRequest<GetAdmissionReq> request);

    @PostMapping("/his/outpatient/payItem")
    GatewayResponse<PayItemRes> payItem(@RequestBody GatewayRequest<PayItemReq> request);

    @PostMapping("/his/outpatient/comfirmPayNew")
    GatewayResponse<ComfirmPayNewRes> comfirmPayNew(@RequestBody GatewayRequest<ComfirmPayNewReq> request);
}
