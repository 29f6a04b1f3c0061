/*
 * Builds the single JedisCluster bean from a list of seed nodes and a timeout read from
 * configuration, and closes it when the context shuts down.
 */
package com.tormeria.medical.core.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Redis 集群客户端，节点取自 spring.redis.cluster.nodes
 */
@Configuration
public class RedisConfig {

    @Bean(destroyMethod = "close")
    public JedisCluster jedisCluster(@Value("${spring.redis.cluster.nodes}") List<String> nodes,
                                     @Value("${spring.redis.timeout}") int timeout) {
        Set<HostAndPort> hostAndPorts = new HashSet<>();
        for (String node : nodes) {
            // Trimming accepts entries such as 'host1:7000, host2:7001' with spaces after the
            // commas, and the set drops a node that is listed twice.
            hostAndPorts.add(HostAndPort.from(node.trim()));
        }
        return new JedisCluster(hostAndPorts, timeout);
    }
}
