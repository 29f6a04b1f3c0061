// Replacement for the maker's user center library (com.tormeria.common.pojo.login), which no registry serves: only the members this project uses.
package com.tormeria.common.pojo.login;

import lombok.Data;

@Data
public class UcWxAuthRespVo {
    private String userId;
    private String wxOpenid;
}
