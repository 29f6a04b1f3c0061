/*
 * Exposes the hospital organization code, read from the organCode property, as a Spring bean.
 */
package com.tormeria.medical.core.common.constant;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @ClassName OrganCodeConstant
 * @Description 医院机构常量配置类
 **/
@Component
public class OrganCodeConstant {

    /**
     * Startup fails if organCode is undefined, because the placeholder has no default.
     */
    @Value("${organCode}")
    private String organCode;

    public String getOrganCode() {

        return organCode;
    }

    public void setOrganCode(String organCode) {

        this.organCode = organCode;
    }
}
