/*
 * Declares two exchange, queue and binding sets on the broker. One set routes outpatient
 * delayed-refund messages and the other routes delayed-order messages, each by its own routing
 * key.
 */
package com.tormeria.medical.core.config;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 延迟消息的交换机与队列。交换机声明为 direct：没有延迟消息插件的 broker 会忽略 x-delay 头，消息即时送达
 */
@Configuration
public class RabbitMqConfig {

    @Bean
    public DirectExchange outpatientDelayedRefundExchange() {
        return new DirectExchange("outpatient_delayed_refund_exchange");
    }

    @Bean
    public Queue outpatientDelayedRefundQueue() {
        return new Queue("outpatient.delayed.refund");
    }

    @Bean
    public Binding outpatientDelayedRefundBinding() {
        // Because the class is a @Configuration proxy, calling the queue and exchange bean methods
        // here returns the existing singletons rather than new objects, so the binding refers to
        // the same beans Spring registers.
        return BindingBuilder.bind(outpatientDelayedRefundQueue()).to(outpatientDelayedRefundExchange())
                .with("outpatient_delayed_refund_routing_key");
    }

    @Bean
    public DirectExchange delayedExchange() {
        return new DirectExchange("delayed_exchange");
    }

    @Bean
    public Queue delayedOrderQueue() {
        return new Queue("delayed.order");
    }

    @Bean
    public Binding delayedOrderBinding() {
        // A message published to delayed_exchange must carry exactly this key to reach
        // delayed.order; any other key matches no binding.
        return BindingBuilder.bind(delayedOrderQueue()).to(delayedExchange()).with("delay_order_routing_key");
    }
}
