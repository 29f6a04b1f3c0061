/*
 * Exercises the clinic scan-to-pay endpoints and the delayed refund and delayed order queue
 * listeners. The scan endpoints read a scan entry cached in the Redis cluster under "ZJSMJFZFB-"
 * plus the user id and a card entry under "ZJSMJFZFBUSER-" plus the card number; tests seed these
 * with scanned, call the endpoints and then check which keys remain. Queue tests either reach the
 * delayed refund listener through a refused pay confirmation or send messages with RabbitMqUtils,
 * and because listeners run off the request thread they poll with await on mails in GreenMail, on
 * rows, or on log lines captured by OutputCaptureExtension. The outcome of each delayed refund
 * depends on how the data behind STAND_IN answers for the card used.
 */
package com.tormeria.medical.core;

import com.alibaba.fastjson.JSONObject;
import com.tormeria.medical.core.utils.RabbitMqUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import redis.clients.jedis.JedisCluster;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The four /api/v1/Clinic endpoints (clinic scan-to-pay) and the outpatient.delayed.refund and delayed.order
 * listeners.
 */
@ExtendWith(OutputCaptureExtension.class)
class ClinicAndQueueJobsTest extends JobTestSupport {
    /**
     * Ends in a slash so endpoint names are appended directly.
     */
    private static final String API = "/api/v1/Clinic/";
    /**
     * One %s placeholder, filled with the sex text by String.format; the other admission fields
     * stay fixed across tests.
     */
    private static final String ADMISSION = "{\"cardId\":\"1001\",\"admId\":\"A1001\",\"admDate\":\"2026-12-17 08:30:00\","
            + "\"admType\":\"O\",\"deptName\":\"内科\",\"docName\":\"王医生\",\"patientId\":\"P1001\",\"sex\":\"%s\"}";

    /**
     * The same Redis cluster the application uses, so tests can set, inspect and delete its keys
     * directly.
     */
    @Autowired
    private JedisCluster jedisCluster;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    /**
     * Writes the scan entry as JSON with cardNo and clinicNo and no expiry, as if the user had
     * just scanned a clinic code.
     */
    private void scanned(String userId, String cardNo, String clinicNo) {
        jedisCluster.set("ZJSMJFZFB-" + userId, "{\"cardNo\":\"" + cardNo + "\",\"clinicNo\":\"" + clinicNo + "\"}");
    }

    /**
     * Counts GreenMail messages whose content text contains the id; a message whose content cannot
     * be read counts as not matching instead of failing the count.
     */
    private long mailsAbout(String outPatientId) {
        return Arrays.stream(MAIL.getReceivedMessages()).filter(m -> {
            try {
                return m.getContent().toString().contains(outPatientId);
            } catch (Exception e) {
                return false;
            }
        }).count();
    }

    @Test
    void getScanCodeParametersAnswersTheCachedEntry() throws Exception {
        scanned("UC11", "C1001", "A1001");
        assertEquals("A1001", get(API + "getScanCodeParameters?userId=UC11").getJSONObject("data").getString("clinicNo"));
    }

    /**
     * Billing items come from HIS, and the card lookup is cached for later order creation.
     */
    @Test
    void getOutpatientBillingItemsAnswersHisItemsAndCachesTheCard() throws Exception {
        scanned("UC12", "C1001", "A1001");
        JSONObject data = get(API + "getOutpatientBillingItems?userId=UC12").getJSONObject("data");
        // Card C1001 with clinic A1001 has three billing items.
        assertEquals(3, data.getJSONArray("payItemResDatasArrayList").size());
        assertEquals("张三", data.getJSONObject("queryCardInfoResVO").getString("name"));
        // Redis answers -1 for a key without expiry and -2 for a missing key, so the range check
        // proves the card entry exists and expires within 300 seconds.
        long ttl = jedisCluster.ttl("ZJSMJFZFBUSER-C1001");
        assertTrue(ttl > 0 && ttl <= 300);
        // A user with no scan entry gets code "0".
        assertEquals("0", get(API + "getOutpatientBillingItems?userId=NOBODY").getString("code"));
    }

    /**
     * Card C1003 with clinic A3001 makes the HIS pay-item call fail, and both cache entries of the
     * user must then be removed.
     */
    @Test
    void aHisFailureOnPayItemDropsBothCacheEntries() throws Exception {
        scanned("UC13", "C1003", "A3001");
        // Pre-seeds the card entry so its removal can be observed.
        jedisCluster.set("ZJSMJFZFBUSER-C1003", "{}");
        JSONObject data = get(API + "getOutpatientBillingItems?userId=UC13").getJSONObject("data");
        assertNull(data.getJSONArray("payItemResDatasArrayList"));
        assertFalse(jedisCluster.exists("ZJSMJFZFB-UC13"));
        assertFalse(jedisCluster.exists("ZJSMJFZFBUSER-C1003"));
    }

    @Test
    void createOutpatientPaymentStoresTheOrderFromTheCachedCard() throws Exception {
        // The billing-items call caches card C1001, which createOutpatientPayment reads.
        scanned("UC14", "C1001", "A1001");
        get(API + "getOutpatientBillingItems?userId=UC14");
        String male = post(API + "createOutpatientPayment?cardNo=C1001&userId=UC14", String.format(ADMISSION, "男")).getString("data");
        String female = post(API + "createOutpatientPayment?cardNo=C1001&userId=UC14", String.format(ADMISSION, "女")).getString("data");
        // The sex text of the admission decides patient_gender: 1 for the first order, 2 for the
        // second.
        assertEquals(1, jdbc.queryForObject("SELECT patient_gender FROM op_business_order WHERE out_patient_id = ?", Integer.class, male));
        assertEquals(2, jdbc.queryForObject("SELECT patient_gender FROM op_business_order WHERE out_patient_id = ?", Integer.class, female));
        // One detail row per billing item, three for this card.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM op_business_order_detail WHERE out_patient_id = ?", Integer.class, male));
        // With the card entry gone, createOutpatientPayment has nothing cached to build from and
        // answers "0".
        jedisCluster.del("ZJSMJFZFBUSER-C1002");
        assertEquals("0", post(API + "createOutpatientPayment?cardNo=C1002&userId=UC14", String.format(ADMISSION, "男")).getString("code"));
    }

    @Test
    void redisDelByUserIdDropsBothEntries() throws Exception {
        // The billing-items call creates the card entry that redisDelByUserId must also drop.
        scanned("UC15", "C1001", "A1001");
        get(API + "getOutpatientBillingItems?userId=UC15");
        get(API + "redisDelByUserId?userId=UC15&cardNo=C1001");
        assertFalse(jedisCluster.exists("ZJSMJFZFB-UC15"));
        assertFalse(jedisCluster.exists("ZJSMJFZFBUSER-C1001"));
    }

    /** An order whose pay notify HIS refuses to confirm; returns once the delayed refund has mailed about it. */
    private String refusedConfirmation(String cardId, String cardNo, String admId, String userId, String amount) throws Exception {
        // The card arguments choose how HIS answers the confirmation and, later, the bill lookup
        // made while refunding.
        String outPatientId = order(cardId, cardNo, admId, userId);
        pay(outPatientId, "PATIENT_Alipay", userId);
        post("/api/v1/payCallBack/notify/outpatientPaymentCallBack", payNotify(outPatientId, amount));
        // Waits until exactly one mail names the order, which marks the end of the delayed refund
        // handling.
        assertTrue(await(() -> mailsAbout(outPatientId) == 1));
        return outPatientId;
    }

    /**
     * Card 1002: HIS has no bill for the order, so the queued refund goes through.
     */
    @Test
    void aFailedConfirmationIsRefundedThroughTheQueue() throws Exception {
        String outPatientId = refusedConfirmation("1002", "C1002", "A2001", "U1002", "18.00");
        // The order moves to status 8, its failure row to state 1, and a refund request reaches
        // the payment platform.
        assertEquals(8, jdbc.queryForObject("SELECT status FROM op_business_order WHERE out_patient_id = ?", Integer.class, outPatientId));
        assertEquals(1, jdbc.queryForObject("SELECT state FROM chinic_fail_order WHERE order_no = ?", Integer.class, outPatientId));
        assertTrue(STAND_IN.received("/payment/refund").stream().anyMatch(b -> b.contains(outPatientId)));
    }

    /**
     * Card 1005: the HIS bill lookup itself fails, so the order keeps status 1, the failure row
     * stays at state 0 and no refund is requested.
     */
    @Test
    void noRefundWhenTheHisBillLookupFails() throws Exception {
        String outPatientId = refusedConfirmation("1005", "C1005", "A5001", "U1005", "6.00");
        assertEquals(1, jdbc.queryForObject("SELECT status FROM op_business_order WHERE out_patient_id = ?", Integer.class, outPatientId));
        assertEquals(0, jdbc.queryForObject("SELECT state FROM chinic_fail_order WHERE order_no = ?", Integer.class, outPatientId));
        assertFalse(STAND_IN.received("/payment/refund").stream().anyMatch(b -> b.contains(outPatientId)));
    }

    /**
     * A message without businessType makes the listener fail; the listener logs each delivery, so
     * three identical log lines show the message was delivered three times.
     */
    @Test
    void aMessageTheListenerFailsOnIsDeliveredAgain(CapturedOutput output) throws Exception {
        String message = new JSONObject().fluentPut("responseNotifyRestVo", "{\"outTradeNo\":\"NO-TYPE-ORDER\"}").toJSONString();
        RabbitMqUtils.senderDelayedRefund(rabbitTemplate, message);
        // await polls until the count reaches exactly 3.
        assertTrue(await(() -> StringUtils.countMatches(output.getOut(), "Fetch delayedrefund info from rabbit mq： " + message) == 3));
    }

    /**
     * The delayed refund listener is fed a message directly for an order HIS has already billed.
     */
    @Test
    void noRefundWhenHisHasTheBill() throws Exception {
        String outPatientId = paidOrder("PATIENT_Alipay");
        // Resets the paid order to status 1 so it looks like an order whose confirmation failed.
        jdbc.update("UPDATE op_business_order SET status = 1 WHERE out_patient_id = ?", outPatientId);
        String notify = payNotify(outPatientId, "58.20").toJSONString();
        RabbitMqUtils.senderDelayedRefund(rabbitTemplate, new JSONObject().fluentPut("businessType", "2")
                .fluentPut("responseNotifyRestVo", notify).toJSONString());
        // Even without a refund, the listener sends exactly one mail about the order.
        assertTrue(await(() -> mailsAbout(outPatientId) == 1));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM op_business_order WHERE out_patient_id = ?", Integer.class, outPatientId));
        assertEquals(0, jdbc.queryForObject("SELECT state FROM chinic_fail_order WHERE order_no = ?", Integer.class, outPatientId));
        assertFalse(STAND_IN.received("/payment/refund").stream().anyMatch(b -> b.contains(outPatientId)));
    }

    /**
     * A delayed refund for an order that does not exist must write no failure row and send no
     * mail.
     */
    @Test
    void anUnknownOrderWritesNothing(CapturedOutput output) throws Exception {
        String notify = payNotify("UNKNOWN-ORDER", "1.00").toJSONString();
        RabbitMqUtils.senderDelayedRefund(rabbitTemplate, new JSONObject().fluentPut("businessType", "2")
                .fluentPut("responseNotifyRestVo", notify).toJSONString());
        // The log mentioning the order number shows the listener has picked up the message.
        assertTrue(await(() -> output.getOut().contains("UNKNOWN-ORDER")));
        // Gives the listener time to finish, so the checks below are not made while it is still
        // working.
        Thread.sleep(500);
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT id FROM chinic_fail_order WHERE order_no = 'UNKNOWN-ORDER'");
        assertTrue(rows.isEmpty());
        assertEquals(0, mailsAbout("UNKNOWN-ORDER"));
    }

    /**
     * Delayed order messages are only logged, so the captured output is all there is to check.
     */
    @Test
    void delayedOrderMessagesAreLogged(CapturedOutput output) throws Exception {
        RabbitMqUtils.senderDelayedOrderOutTradeNo(rabbitTemplate, "ORDER-26");
        assertTrue(await(() -> output.getOut().contains("Fetch appointment info from rabbit mq： ORDER-26")));
    }
}
