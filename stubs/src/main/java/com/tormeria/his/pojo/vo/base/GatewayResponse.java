// Replacement for the maker's HIS gateway library (com.tormeria.his.pojo.vo.base), which no registry serves: only the members this project uses.
package com.tormeria.his.pojo.vo.base;

import lombok.Data;

/**
 * Answer of the HIS gateway: code "1" on success.
 */
@Data
public class GatewayResponse<T> {
    private String code;
    private String errCode;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return "1".equals(code);
    }
}
