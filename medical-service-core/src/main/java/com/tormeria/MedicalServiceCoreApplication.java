/*
 * Starts the core medical service as a Spring Boot application. It registers with service
 * discovery, enables Feign clients, scheduled tasks and RabbitMQ listeners, and scans the mapper
 * package for MyBatis interfaces.
 */
package com.tormeria;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.amqp.rabbit.annotation.EnableRabbit;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * @Description 核心服务启动类
 **/
@SpringBootApplication
@EnableDiscoveryClient
@EnableFeignClients
@EnableScheduling
@MapperScan("com.tormeria.medical.core.mapper")
@EnableRabbit
public class MedicalServiceCoreApplication {

    public static void main(String[] args) {
        // Passes the command-line arguments through so they can override configured properties.
        SpringApplication.run(MedicalServiceCoreApplication.class, args);
    }
}
