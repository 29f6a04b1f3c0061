// Replacement for the maker's HIS gateway client library (com.tormeria.his.api), which no registry serves: only the calls this project makes.
package com.tormeria.his.api;

import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.hospitalization.DepositReq;
import com.tormeria.his.pojo.vo.hospitalization.DepositRes;
import com.tormeria.his.pojo.vo.hospitalization.GetIPDepositRecordsReq;
import com.tormeria.his.pojo.vo.hospitalization.GetIPDepositRecordsRes;
import com.tormeria.his.pojo.vo.hospitalization.GetInpAdmissionReq;
import com.tormeria.his.pojo.vo.hospitalization.GetInpAdmissionRes;
import com.tormeria.his.pojo.vo.hospitalization.GetOrdItemsReq;
import com.tormeria.his.pojo.vo.hospitalization.GetOrdItemsRes;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * HIS inpatient calls: inpatient records, deposit records, fee items, and a new deposit.
 */
@FeignClient(name = "his-gateway", contextId = "hospitalizationApi")
public interface HospitalizationApi {

    @PostMapping("/his/hospitalization/getInpAdmission")
    GatewayResponse<GetInpAdmissionRes> getInpAdmission(@RequestBody GatewayRequest<GetInpAdmissionReq> request);

    @PostMapping("/his/hospitalization/getIPDepositRecords")
    GatewayResponse<GetIPDepositRecordsRes> getIPDepositRecords(@RequestBody GatewayRequest<GetIPDepositRecordsReq> request);

    @PostMapping("/his/hospitalization/getOrdItems")
    GatewayResponse<GetOrdItemsRes> getOrdItems(@RequestBody GatewayRequest<GetOrdItemsReq> request);

    @PostMapping("/his/hospitalization/deposit")
    GatewayResponse<DepositRes> deposit(@RequestBody GatewayRequest<DepositReq> request);
}
