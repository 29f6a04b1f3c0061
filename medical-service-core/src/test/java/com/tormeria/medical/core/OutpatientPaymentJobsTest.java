/*
 * Exercises the outpatient payment endpoints through request helpers inherited from
 * JobTestSupport. It checks the JSON answers together with the rows left in op_business_order, its
 * detail table and op_recharge_payment_order, and one Redis expiry. Most tests first create an
 * order of their own with order(...) or paidOrder(...), then query, pay or refund it by the
 * outPatientId that comes back, so no test relies on another's rows. Answers are read with code
 * "1" as accepted and "0" as refused.
 */
package com.tormeria.medical.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import redis.clients.jedis.JedisCluster;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** /api/v1/outpatient: outpatient payment, against the stand-in, Redis and MariaDB. */
class OutpatientPaymentJobsTest extends JobTestSupport {
    /**
     * Each endpoint name is appended to this prefix, so it must keep its trailing slash.
     */
    private static final String API = "/api/v1/outpatient/";

    /**
     * Used only to read the expiry of the pay-item cache entry, which is keyed by outPatientId.
     */
    @Autowired
    private JedisCluster jedisCluster;

    @Test
    void getAdmissionListsOnlyAdmissionsBeingSeen() throws Exception {
        JSONArray admissions = post(API + "getAdmission",
                "{\"cardId\":\"1001\",\"cardNo\":\"C1001\",\"organCode\":\"H0001\",\"channelCode\":\"PATIENT_WX\"}").getJSONArray("data");
        // The seeded data for card C1001 must yield exactly one admission, A1001, with payStatus
        // "0"; adding another admission to the fixtures breaks this count.
        assertEquals(1, admissions.size());
        assertEquals("A1001", admissions.getJSONObject(0).getString("admId"));
        assertEquals("0", admissions.getJSONObject(0).getString("payStatus"));
    }

    @Test
    void getPayItemGroupsTheAdmissionsItemsAndCachesThem() throws Exception {
        JSONObject data = payItem("1001", "C1001", "A1001", "U1001").getJSONObject("data");
        JSONArray groups = data.getJSONArray("payItemResVoList");
        assertEquals("0", groups.getJSONObject(0).getString("itemType"));
        // Two items make up the 32.70 of group "0"; of the 58.20 total, 58.20 − 32.70 leaves 25.50
        // for the type "1" group.
        assertEquals("32.70", groups.getJSONObject(0).getString("amount"));
        assertEquals(2, groups.getJSONObject(0).getJSONArray("items").size());
        assertEquals("1", groups.getJSONObject(1).getString("itemType"));
        assertEquals("58.20", data.getString("amount"));
        // Age is counted in whole years from the fixture birth date to today, the same way here,
        // so the assertion holds on any run day; the day before the birthday it is one year lower
        // than on the birthday itself.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears()), data.getString("age"));
        // The returned outPatientId is itself the Redis key of the cached items. The window of
        // 7000 to 7200 seconds allows up to 200 seconds between caching and this read, against an
        // expiry of at most two hours.
        long ttl = jedisCluster.ttl(data.getString("outPatientId"));
        assertTrue(ttl > 7000 && ttl <= 7200);
    }

    @Test
    void createOutpatientPaymentWritesOneDetailRowPerItem() throws Exception {
        String outPatientId = order("1001", "C1001", "A1001", "U1001");
        List<Map<String, Object>> details = jdbc.queryForList(
                "SELECT item_id, item_type, money FROM op_business_order_detail WHERE out_patient_id = ? ORDER BY id", outPatientId);
        // Three rows, in insertion order by id: the two group "0" items, then the single group "1"
        // item. M01 at 24.60 leaves 32.70 − 24.60 = 8.10 for the other group "0" item.
        assertEquals(3, details.size());
        assertEquals("M01", details.get(0).get("item_id"));
        assertEquals("24.60", details.get(0).get("money").toString());
        assertEquals("1", details.get(2).get("item_type"));
        // A freshly created order has status 0.
        assertEquals(0, jdbc.queryForObject("SELECT status FROM op_business_order WHERE out_patient_id = ?", Integer.class, outPatientId));
        // An outPatientId that no getPayItem call issued, here the literal EXPIRED, must be
        // refused with "0" instead of creating an order.
        assertEquals("0", post(API + "createOutpatientPayment", "{\"outPatientId\":\"EXPIRED\"}").getString("code"));
    }

    @Test
    void getPayInfoAnswersTheOrdersAmount() throws Exception {
        String outPatientId = order("1001", "C1001", "A1001", "U1001");
        assertEquals("58.20", get(API + "getPayInfo?outPatientId=" + outPatientId).getJSONObject("data").getString("amount"));
    }

    @Test
    void outpatientPaymentIsAcceptedByThePaymentPlatformAndRefusedOncePaid() throws Exception {
        String outPatientId = order("1001", "C1001", "A1001", "U1001");
        JSONObject answer = pay(outPatientId, "PATIENT_WX", "U1001");
        // Acceptance gives code "1" and a data string beginning with PAY; for the WX channel the
        // payment row records WECHAT in payment_seq.
        assertEquals("1", answer.getString("code"));
        assertTrue(answer.getString("data").startsWith("PAY"));
        assertEquals("WECHAT", jdbc.queryForObject(
                "SELECT payment_seq FROM op_recharge_payment_order WHERE out_patient_id = ?", String.class, outPatientId));
        // paidOrder gives an order that is already paid, and paying it again is refused with "0".
        String paid = paidOrder("PATIENT_Alipay");
        assertEquals("0", pay(paid, "PATIENT_Alipay", "U1001").getString("code"));
    }

    @Test
    void getPaySuccessInfoDescribesThePaidOrder() throws Exception {
        JSONObject info = get(API + "getPaySuccessInfo?outPatientId=" + paidOrder("PATIENT_Alipay")).getJSONObject("data");
        assertEquals("内科", info.getString("deptName"));
        assertEquals("58.20", info.getString("amount"));
        // The two entries match the two item types among the order's items.
        assertEquals(2, info.getJSONArray("itemType").size());
    }

    @Test
    void getOutpatientPaymentOrderListsTheUsersOrders() throws Exception {
        String outPatientId = order("1001", "C1001", "A1001", "U1001");
        JSONArray orders = post(API + "getOutpatientPaymentOrder", "{\"userId\":\"U1001\",\"cardNo\":\"C1001\"}").getJSONArray("data");
        assertTrue(orders.stream().anyMatch(o -> outPatientId.equals(((JSONObject) o).getString("outPatientId"))));
    }

    @Test
    void getOutpatientPaymentOrderDetailSplitsTheGuideLines() throws Exception {
        JSONObject detail = post(API + "getOutpatientPaymentOrderDetail",
                "{\"outPatientId\":\"" + paidOrder("PATIENT_Alipay") + "\"}").getJSONObject("data");
        JSONArray guide = detail.getJSONArray("guidedInfoList");
        assertEquals(2, guide.size());
        // The guide text splits into two lines; the second pairs the item 检查 with the place 二楼超声室.
        assertEquals("检查", guide.getJSONObject(1).getString("guidedItem"));
        assertEquals("二楼超声室", guide.getJSONObject(1).getString("guidedDesc"));
        assertEquals("58.20", detail.getString("amount"));
    }

    @Test
    void outPatientRefundRecordsTheRefundAndRefusesAnUnpaidOrder() throws Exception {
        String paid = paidOrder("PATIENT_Alipay");
        // A paid order refunds with "1" and moves to status 11.
        assertEquals("1", get(API + "outPatientRefund?outPatientId=" + paid).getString("code"));
        assertEquals(11, jdbc.queryForObject("SELECT status FROM op_business_order WHERE out_patient_id = ?", Integer.class, paid));
        String refused = paidOrder("PATIENT_Alipay");
        // Changing the merchant's apply_key makes the next refund fail. The finally block restores
        // KEY even when the assertion fails, because other tests use the same merchant row.
        jdbc.update("UPDATE service_merchant_config SET apply_key = 'not-the-key' WHERE apply_key = ?", KEY);
        try {
            assertEquals("0", get(API + "outPatientRefund?outPatientId=" + refused).getString("code"));
        } finally {
            jdbc.update("UPDATE service_merchant_config SET apply_key = ? WHERE apply_key = 'not-the-key'", KEY);
        }
        // A refund that failed leaves status 12, not 11.
        assertEquals(12, jdbc.queryForObject("SELECT status FROM op_business_order WHERE out_patient_id = ?", Integer.class, refused));
        // The successful refund wrote a row of order_type 2 for the order.
        assertNotNull(jdbc.queryForObject("SELECT id FROM op_recharge_payment_order WHERE out_patient_id = ? AND order_type = 2",
                Long.class, paid));
        // pay(...) alone does not make an order refundable: the refund is still refused with "0".
        String unpaid = order("1001", "C1001", "A1001", "U1001");
        pay(unpaid, "PATIENT_WX", "U1001");
        assertEquals("0", get(API + "outPatientRefund?outPatientId=" + unpaid).getString("code"));
    }
}
