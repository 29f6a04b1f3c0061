package com.tormeria.medical.core.rabbitmq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.medical.core.service.ClinicService;
import com.tormeria.medical.core.vo.reqvo.ResponseNotifyRestVo;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @Description 消费退款失败队列中的记录
 */
@Component
public class DelayedRefundMqReceiver {
    private static final Logger log = LoggerFactory.getLogger(DelayedRefundMqReceiver.class);

    @Value("${payment.refundUrl}")
    private String refundUrl;

    @Value("${payment.refundNotifyUrl}")
    private String refundNotifyUrl;

    @Value("${payment.mchCode}")
    private String mchCode;

    @Autowired
    private ClinicService clinicService;

    @RabbitListener(queues = "outpatient.delayed.refund")
    @RabbitHandler
    public void process(String mapStr) {
        // A failure is logged and thrown on, so the container delivers the message again
        // (spring.rabbitmq.listener.simple.retry) before it gives it up.
        try {
            log.info("Fetch delayedrefund info from rabbit mq： " + mapStr);
            Map map = JSON.parseObject(mapStr, Map.class);
            // The payload must be a JSON object with the keys businessType and
            // responseNotifyRestVo. A missing key throws NullPointerException, which is logged
            // and thrown on below.
            String businessType = map.get("businessType").toString();
            // The nested value is turned back into a JSON string with toString, then parsed again
            // into ResponseNotifyRestVo.
            ResponseNotifyRestVo responseNotifyRestVo = JSONObject.parseObject(map.get("responseNotifyRestVo").toString(), ResponseNotifyRestVo.class);

            clinicService.appointDelayedRefund(businessType, responseNotifyRestVo);
        } catch (Exception e) {
            log.error("异常订单处理出现异常：" + e.getMessage());
            throw e;
        }

    }
}
