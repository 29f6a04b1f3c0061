/*
 * Holds push-message configuration as six plain string fields, with accessors, equals, hashCode
 * and toString generated by Lombok's @Data.
 */
package com.tormeria.medical.core.vo.repsvo;

import lombok.Data;

/**
 * 消息推送配置
 *
 */
@Data
public class PushConfigurationDetailVO  {


    private String clientCode;

    private String deviceType;

    private String userType;

    private String doctorCode;

    private String patientCode;

    private String signCode;


}
