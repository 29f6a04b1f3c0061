// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.base), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.base;

import lombok.Data;

/**
 * Request to the HIS gateway: the call's key word, the calling channel and organ, and its body.
 */
@Data
public class GatewayRequest<T> {
    private String keyWord;
    private String channel;
    private String channelName;
    private String organCode;
    private String transactionId;
    private T body;
}
