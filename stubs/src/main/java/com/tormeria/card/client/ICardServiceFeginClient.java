// Replacement for the maker's card service client library (com.tormeria.card.client), which no registry serves: only the calls this project makes.
package com.tormeria.card.client;

import com.tormeria.card.common.vo.CardDetailsInfoReqVO;
import com.tormeria.card.common.vo.CardDetailsInfoRespVO;
import com.tormeria.framework.response.BaseResponse;
import java.util.List;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Card service: a card by its id, and the cards of a patient by the HIS patient id.
 */
@FeignClient(name = "card-service")
public interface ICardServiceFeginClient {

    @PostMapping("/card/getCardDetail")
    BaseResponse<CardDetailsInfoRespVO> getCardDetail(@RequestBody CardDetailsInfoReqVO request);

    @PostMapping("/card/getCardDetailByPmi")
    BaseResponse<List<CardDetailsInfoRespVO>> getCardDetailByPmi(@RequestBody CardDetailsInfoReqVO request);
}
