/*
 * Listens on the delayed.order RabbitMQ queue and only logs each message body, without parsing or
 * acting on it.
 */
package com.tormeria.medical.core.rabbitmq;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.stereotype.Component;

/**
 * @Description 消费队列中的延迟预约记录
 */
@Component
public class DelayedAppointmentRecordReceiver {
    private static final Logger log = LoggerFactory.getLogger(DelayedAppointmentRecordReceiver.class);

    @RabbitListener(queues = "delayed.order")
    @RabbitHandler
    public void process(String rabbitMqDelayedOrderVoStr) {
        // Returning normally lets the container acknowledge the message, so it is consumed after
        // this one log line.
        log.info("Fetch appointment info from rabbit mq： " + rabbitMqDelayedOrderVoStr);
    }
}
