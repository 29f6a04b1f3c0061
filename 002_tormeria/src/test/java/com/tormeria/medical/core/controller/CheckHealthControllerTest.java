package com.tormeria.medical.core.controller;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class CheckHealthControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void answersHealthyAgainstTheRunningDatabase() throws Exception {
        mockMvc.perform(get("/check_health"))
                .andExpect(jsonPath("$.code").value("1"))
                .andExpect(jsonPath("$.data").value("智慧就医服务正常"));
    }
}
