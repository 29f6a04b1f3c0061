/*
 * Sends GET /check_health through the inherited helper and expects the service's fixed status text
 * in data.
 */
package com.tormeria.medical.core.controller;

import com.tormeria.medical.core.JobTestSupport;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CheckHealthControllerTest extends JobTestSupport {

    @Test
    void answersHealthyAgainstTheRunningDatabase() throws Exception {
        assertEquals("智慧就医服务正常", get("/check_health").getString("data"));
    }
}
