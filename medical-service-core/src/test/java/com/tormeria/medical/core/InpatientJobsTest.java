/*
 * Checks the inpatient deposit endpoints against the data behind STAND_IN and the MariaDB tables.
 * Each request body starts from the shared organ, channel and hospital fields and adds the
 * admission number or card it is about. Some tests add their own rows through jdbc so the answers
 * can be compared with exact values.
 */
package com.tormeria.medical.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** /api/v1/inHospital: inpatient deposits, against the stand-in and MariaDB. */
class InpatientJobsTest extends JobTestSupport {
    private static final String API = "/api/v1/inHospital/";
    /**
     * Shared body fields, without braces, so each test splices them into its own JSON object.
     */
    private static final String BASE = "\"organCode\":\"H0001\",\"channelCode\":\"PATIENT_WX\",\"hospitalCode\":\"H0001\"";

    @Test
    void getMoneysListAnswersTheHospitalsAmountsAndRefusesABlankCode() throws Exception {
        // A per-run hospital code, "T" followed by nanoTime modulo 10^9, so the rows inserted here
        // are the only ones with this code.
        String organ = "T" + System.nanoTime() % 1000000000L;
        jdbc.update("INSERT INTO deposit_set (organ_code, moneys) VALUES (?, '500'), (?, '1000')", organ, organ);
        // Amounts come back as strings in the order they were inserted.
        assertEquals("[\"500\",\"1000\"]", get(API + "getMoneysList?hospitalCode=" + organ).getJSONArray("data").toJSONString());
        // A blank hospital code gets code "0".
        assertEquals("0", get(API + "getMoneysList?hospitalCode=").getString("code"));
    }

    @Test
    void getInpAdmissionListSetsTheBalanceOnlyForRecordsInHospital() throws Exception {
        // Card C1001 has three admission records; only the first is in hospital, so only it gets a
        // current balance.
        JSONArray records = post(API + "getInpAdmissionList", "{" + BASE + ",\"cardNo\":\"C1001\"}").getJSONArray("data");
        assertEquals(3, records.size());
        assertEquals("2834.90", records.getJSONObject(0).getString("currentMoney"));
        assertNull(records.getJSONObject(1).getString("currentMoney"));
        // Asking for a discharged admission directly is refused.
        JSONObject discharged = post(API + "getInpAdmissionList", "{" + BASE + ",\"inHospNo\":\"I2002\"}");
        assertEquals("0", discharged.getString("code"));
    }

    @Test
    void getInHospRechargeDetailTotalsTheDepositsAndRefusesNone() throws Exception {
        JSONObject detail = post(API + "getInHospRechargeDetail", "{" + BASE + ",\"inHospNo\":\"I2001\"}").getJSONObject("data");
        // Two deposits of I2001 totalling 3000.50.
        assertEquals("3000.50", detail.getString("detailTotalMoney"));
        assertEquals(2, detail.getJSONArray("detailRechargeList").size());
        // I2003 has no deposits, which is refused.
        assertEquals("0", post(API + "getInHospRechargeDetail", "{" + BASE + ",\"inHospNo\":\"I2003\"}").getString("code"));
    }

    @Test
    void getHospitalOrderItemsGroupsOneDayByFeeType() throws Exception {
        // Without freeDate the endpoint answers the latest day, split into two fee-type groups.
        JSONObject latest = post(API + "getHospitalOrderItems", "{" + BASE + ",\"inHospNo\":\"I2001\"}").getJSONObject("data");
        assertEquals("105.10", latest.getString("totalMoney"));
        assertEquals(2, latest.getJSONArray("ihHospitalOrderFreeTypeVoList").size());
        assertEquals("张三", latest.getString("name"));
        // A given freeDate narrows the answer to that day's items: 60.00 in one fee type group
        // with one item.
        JSONObject day = post(API + "getHospitalOrderItems", "{" + BASE + ",\"inHospNo\":\"I2001\",\"freeDate\":\"2026-12-15\"}")
                .getJSONObject("data");
        assertEquals("60.00", day.getString("totalMoney"));
        JSONObject group = day.getJSONArray("ihHospitalOrderFreeTypeVoList").getJSONObject(0);
        assertEquals("床位费", group.getString("freeType"));
        assertEquals(1, group.getJSONArray("getOrdItemsResItemsList").size());
    }

    @Test
    void depositOrderAndPayAreNotOpenYet() throws Exception {
        // A complete request, so the refusal below comes from the endpoints being closed rather
        // than from a missing field.
        String body = "{" + BASE + ",\"inHospNo\":\"I2001\",\"hospitalName\":\"测试医院\",\"rechargeMoney\":\"500\",\"userId\":\"U1001\","
                + "\"orderSeq\":\"X\",\"payChannel\":\"WECHAT\",\"payType\":\"APP\"}";
        // Both endpoints answer with a message saying the feature is not open yet.
        assertTrue(post(API + "inHospDepositCreateOrder", body).getString("msg").contains("暂未开放"));
        assertTrue(post(API + "inHospDepositPay", body).getString("msg").contains("暂未开放"));
    }

    @Test
    void getOrderDetailAnswersTheDepositOrder() throws Exception {
        String seq = UUID.randomUUID().toString();
        // A fixed create_time lets the formatted createTime be compared exactly.
        jdbc.update("INSERT INTO inpatient_deposit_detail (create_time, order_seq, patient_name, admission_no, money, status)"
                + " VALUES ('2026-12-17 09:00:00', ?, '张三', 'I2001', 500.00, 0)", seq);
        JSONObject order = get(API + "getOrderDetail?orderSeq=" + seq).getJSONObject("data");
        assertEquals("500.00", order.getString("rechargeMoney"));
        assertEquals("I2001", order.getString("inHospNo"));
        assertEquals("2026-12-17 09:00:00", order.getString("createTime"));
    }
}
