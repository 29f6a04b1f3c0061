// Replacement for the maker's HIS gateway client library (com.tormeria.his.api), which no registry serves: only the calls this project makes.
package com.tormeria.his.api;

import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.card.QueryCardInfoReqVO;
import com.tormeria.his.pojo.vo.card.QueryCardInfoResVO;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * HIS card information of a card number.
 */
@FeignClient(name = "his-gateway", contextId = "medicalCardApi")
public interface MedicalCardApi {

    @PostMapping("/his/card/queryCardInfo")
    GatewayResponse<QueryCardInfoResVO> queryCardInfo(@RequestBody GatewayRequest<QueryCardInfoReqVO> request);
}
