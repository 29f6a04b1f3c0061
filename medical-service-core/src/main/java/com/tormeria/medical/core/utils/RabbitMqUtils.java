/*
 * Publishes string payloads to RabbitMQ exchanges with a per-message x-delay header, so that
 * queued consumers get them only after the hold has passed. Each static sender takes the caller's
 * RabbitTemplate and a fixed exchange and routing key. In the post-processor it sets the delay
 * header and logs the payload before the message is sent.
 */
package com.tormeria.medical.core.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;

/**
 * @Description RabbitMQ工具类
 */

public class RabbitMqUtils {

    private static final Logger log = LoggerFactory.getLogger(RabbitMqUtils.class);

    /**
     * 订单延迟取消时间：单位为毫秒 要比退款时间稍微大点
     */
    public static final int ORDER_TIME_OUT_TIME = 1800000;


    /**
     * 挂号计费和支付计费操作的延迟
     */

    public static final int ORDER_OUT_TIME = 1680000;

    /**
     * 退款延迟
     */
    public static final int ORDER_REFUND_TIME = 300000;

    /**
     * The RabbitMQ delayed-message exchange reads this header as the hold time in milliseconds.
     */
    private static final String X_DELAY = "x-delay";

    public static void senderDelayedOrderOutTradeNo(RabbitTemplate rabbitTemplate, String rabbitMqDelayedOrderVoStr) {
        // A queue must be bound to this exchange with this key to receive the order message after
        // ORDER_TIME_OUT_TIME, which is 1,800,000 ms or 30 minutes.
        rabbitTemplate.convertAndSend("delayed_exchange", "delay_order_routing_key", rabbitMqDelayedOrderVoStr, message -> {
            message.getMessageProperties().setHeader(X_DELAY, ORDER_TIME_OUT_TIME);
            log.info("send message to rabbitmq: " + rabbitMqDelayedOrderVoStr);
            return message;
        });
    }

    public static void senderInspectAppointDelayedOrder(RabbitTemplate rabbitTemplate, String rabbitMqDelayedOrderVoStr) {
        rabbitTemplate.convertAndSend("inspectAppoint_delayed_exchange", "inspectAppoint_delay_order_routing_key", rabbitMqDelayedOrderVoStr, message -> {
            // ORDER_OUT_TIME is 1,680,000 ms, which is 28 minutes.
            message.getMessageProperties().setHeader(X_DELAY, ORDER_OUT_TIME);
            log.info("send inspectAppoint message to rabbitmq: " + rabbitMqDelayedOrderVoStr);
            return message;
        });
    }


    public static void senderDelayedRefund(RabbitTemplate rabbitTemplate, String rabbitMqDelayedRefundVoStr) {
        rabbitTemplate.convertAndSend("outpatient_delayed_refund_exchange", "outpatient_delayed_refund_routing_key", rabbitMqDelayedRefundVoStr, message -> {
            // Refund messages are also held for ORDER_OUT_TIME, which is 28 minutes.
            message.getMessageProperties().setHeader(X_DELAY, ORDER_OUT_TIME);
            log.info("send refund  message to rabbitmq: " + rabbitMqDelayedRefundVoStr);
            return message;
        });
    }
}
