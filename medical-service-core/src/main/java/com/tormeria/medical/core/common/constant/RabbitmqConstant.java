/*
 * Static names of RabbitMQ topic exchanges and routing keys for SMS, GoEasy and Umeng
 * notifications; publishers and consumers must use the same strings.
 */
package com.tormeria.medical.core.common.constant;

/**
 * On a topic exchange, a routing key such as push.msg.ali is matched against binding patterns word
 * by word, splitting at the dots.
 */
public class RabbitmqConstant {
    /**
     * 阿里短信通知交换机
     */
    public static final String TOPIC_EXCHANGE_NAME = "node-push-topic-exchange";

    /**
     * 阿里短信通知routerKey
     */
    public static final String SMS_ALI_ROUTER_KEY_USERID = "push.msg.ali";


    /**
     * GoEasy通知交换机
     */
    public static final String GOEASY_EXCHANGE_NAME = "ehos-pushcenter-node-topic";

    /**
     * GoEasy通知交换机
     */
    public static final String BYH_EXCHANGE_NAME = "byh-ehos-pushcenter-node-topic";

    /**
     * 上饶下单通知交换机
     */
    public static final String SHANG_RAO_EXCHANGE_NAME = "srcityys-ehos-pushcenter-node-topic";

    /**
     * Umeng通知routerKey
     */
    public static final String UMENG_ROUTER_KEY_USERID= "push.msg.umeng.userid";

    /**
     *  goeasy通知routerKey
     */
    public static final String GOEASY_ROUTER_KEY = "push.msg.goeasy";

}
