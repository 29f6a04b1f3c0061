// Replacement for the maker's push service library (com.tormeria.push.pojo.wechat), which no registry serves: only the members this project uses.
package com.tormeria.push.pojo.wechat;

import java.util.Map;
import lombok.Data;

@Data
public class PushSubscribeMessageReqVO {
    private String clientCode;
    private String templateCode;
    private String openId;
    private Map<String, Map<String, Object>> data;
}
