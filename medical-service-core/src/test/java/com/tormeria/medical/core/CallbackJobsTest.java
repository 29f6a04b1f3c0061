/*
 * Drives the payment platform's pay and refund notify endpoints end to end against the running
 * application. Each test builds an order or deposit with the JobTestSupport helpers, posts a
 * notify signed with the merchant key, and then checks rows through jdbc, the requests STAND_IN
 * recorded, and the delayed refund queue. refundNotify and payNotify build the signed bodies,
 * order reads back an order row, and hisToldOfRefund scans the recorded refund-result calls.
 * Posting one notify twice is how a duplicate delivery is simulated; the checks then expect no
 * second HIS call. A test that stops the listener registry restarts it in finally, because the
 * application context and its listeners are shared by every test.
 */
package com.tormeria.medical.core;

import com.alibaba.fastjson.JSONObject;
import com.tormeria.medical.core.vo.reqvo.ResponseRefundNotifyRestVo;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.RabbitListenerEndpointRegistry;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /api/v1/payCallBack/notify and /api/v1/refundCallBack/notify: the payment platform's pay and refund notifies,
 * signed with the merchant row's key.
 */
class CallbackJobsTest extends JobTestSupport {
    /**
     * Both prefixes end in a slash so that a callback method name can be appended directly, as in
     * PAY + "outpatientPaymentCallBack".
     */
    private static final String PAY = "/api/v1/payCallBack/notify/";
    private static final String REFUND = "/api/v1/refundCallBack/notify/";

    /**
     * Lets a test read the delayed refund queue itself instead of waiting for the application's
     * listener to consume it.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;

    /**
     * The registry of every RabbitListener container in the context; stop and start act on all of
     * them together.
     */
    @Autowired
    private RabbitListenerEndpointRegistry listeners;

    /**
     * Builds a signed refund notify whose deal trade number is "DT" plus the order number. Amounts
     * are passed as strings so BigDecimal keeps their exact scale, for example "58.20" stays at
     * two decimals. Every field must be set before signed runs, because the sign covers the fields
     * present at that moment.
     */
    private JSONObject refundNotify(String outTradeNo, String refundMoney, String totalAmount) {
        ResponseRefundNotifyRestVo notify = new ResponseRefundNotifyRestVo();
        notify.setPayChannel("WECHAT");
        notify.setOutTradeNo(outTradeNo);
        notify.setDealTradeNo("DT" + outTradeNo);
        // The nanoTime suffix gives each built notify its own refund number, so two refunds of one
        // order differ, while reposting one built object repeats the number.
        notify.setRefundNo("RN" + System.nanoTime());
        notify.setRefundMoney(new BigDecimal(refundMoney));
        notify.setTotalAmount(new BigDecimal(totalAmount));
        notify.setRefundTime(new Date());
        notify.setErrCode("SUCCESS");
        return signed(notify);
    }

    private Map<String, Object> order(String outPatientId) {
        // queryForMap throws when no row, or more than one row, has this out_patient_id.
        return jdbc.queryForMap("SELECT status, receipt_id FROM op_business_order WHERE out_patient_id = ?", outPatientId);
    }

    private boolean hisToldOfRefund(String outPatientId) {
        // Substring match over every recorded request body, so any body that mentions the id
        // counts.
        return STAND_IN.received("/his/bill/refundResult").stream().anyMatch(b -> b.contains(outPatientId));
    }

    /**
     * Pays an order and checks the confirmation with HIS, the stored receipt, the guide text, the
     * pay bill and the subscribe-message push.
     */
    @Test
    void outpatientPayCallBackConfirmsWithHisAndPushesToTheWechatUser() throws Exception {
        String outPatientId = paidOrder("PATIENT_WX");
        post(PAY + "outpatientPaymentCallBack", payNotify(outPatientId, "58.20"));
        // Exactly one confirmation request naming this order must reach HIS; the path is spelled
        // as the application calls it.
        assertEquals(1, STAND_IN.received("/his/outpatient/comfirmPayNew").stream().filter(b -> b.contains(outPatientId)).count());
        Map<String, Object> order = order(outPatientId);
        assertEquals(2, order.get("status"));
        assertTrue(order.get("receipt_id").toString().startsWith("R"));
        assertEquals("取药^^一楼西药房||检查^^二楼超声室",
                jdbc.queryForObject("SELECT guide_info FROM op_guide WHERE out_patient_id = ?", String.class, outPatientId));
        // The bill_type = 1 filter selects the pay bill of the order.
        assertEquals(3, jdbc.queryForObject("SELECT status FROM service_pay_bill WHERE out_trade_no = ? AND bill_type = 1",
                Integer.class, outPatientId));
        // The push is sent off the request thread, so await polls for up to ten seconds; the body
        // must carry the user's openid and the receipt number just stored on the order.
        assertTrue(await(() -> STAND_IN.received("/push/wechat/subscribeMessage").stream()
                .anyMatch(b -> b.contains("oWx-test-openid-1001") && b.contains(order.get("receipt_id").toString()))));
    }

    /**
     * Tampered or badly signed notifies must be answered with code "0" and leave the order and its
     * payment row untouched.
     */
    @Test
    void aWrongSignChangesNoRow() throws Exception {
        String outPatientId = order("1001", "C1001", "A1001", "U1001");
        pay(outPatientId, "PATIENT_WX", "U1001");
        JSONObject notify = payNotify(outPatientId, "58.20");
        // Changing totalAmount after signing makes the sign no longer match the fields, which is
        // what the callbacks have to reject.
        notify.put("totalAmount", new BigDecimal("0.01"));
        assertEquals("0", post(PAY + "outpatientPaymentCallBack", notify).getString("code"));
        // The same tampered body is refused by the deposit callback too.
        assertEquals("0", post(PAY + "inHospDepositPayCallBack", notify).getString("code"));
        // fluentPut replaces the computed sign with "X", so this refund notify fails verification
        // even though its fields are unchanged.
        assertEquals("0", post(REFUND + "outpatientRefundCallBack", refundNotify(outPatientId, "58.20", "0.01").fluentPut("sign", "X"))
                .getString("code"));
        assertEquals(0, order(outPatientId).get("status"));
        assertEquals(0, jdbc.queryForObject("SELECT pay_status FROM op_recharge_payment_order WHERE out_patient_id = ?",
                Integer.class, outPatientId));
    }

    /**
     * Card 1002 is an order HIS refuses to confirm, which should put exactly one message on the
     * delayed refund queue.
     */
    @Test
    void aConfirmationHisRefusesQueuesOneDelayedRefund() throws Exception {
        String outPatientId = order("1002", "C1002", "A2001", "U1002");
        pay(outPatientId, "PATIENT_Alipay", "U1002");
        // Stopping the listeners first keeps the message on the queue; a running listener would
        // consume it before receive could see it.
        listeners.stop();
        try {
            post(PAY + "outpatientPaymentCallBack", payNotify(outPatientId, "18.00"));
            // Blocks up to 5000 ms for the message.
            Message message = rabbitTemplate.receive("outpatient.delayed.refund", 5000);
            assertNotNull(message);
            String body = new String(message.getBody(), StandardCharsets.UTF_8);
            assertTrue(body.contains("\"businessType\":\"2\"") && body.contains(outPatientId));
            // A second receive that times out after 500 ms shows only one message was queued.
            assertEquals(null, rabbitTemplate.receive("outpatient.delayed.refund", 500));
        } finally {
            // Restarted in finally so later tests still have their queue listeners even when an
            // assertion above fails.
            listeners.start();
        }
        // The refund message was never processed, so the order stays at the status the refused
        // confirmation left.
        assertEquals(1, order(outPatientId).get("status"));
    }

    /**
     * Two partial refunds of 10.00 and 48.20, which together make the 58.20 paid; the first notify
     * is delivered twice.
     */
    @Test
    void aPartialHisRefundGivesSectionRefundAndTellsHis() throws Exception {
        String outPatientId = paidOrder("PATIENT_Alipay");
        refund("/api/v1/refund/outpatientRefundForHis", outPatientId, "10.00", "WECHAT");
        JSONObject first = refundNotify(outPatientId, "10.00", "58.20");
        assertEquals("1", post(REFUND + "outpatientRefundCallBack", first).getString("code"));
        // The repeated delivery is answered "1" as well, yet must not add a HIS call or a state
        // change.
        assertEquals("1", post(REFUND + "outpatientRefundCallBack", first).getString("code"));
        assertEquals(13, order(outPatientId).get("status"));
        assertTrue(hisToldOfRefund(outPatientId));
        assertEquals(6, jdbc.queryForObject("SELECT status FROM service_pay_bill WHERE out_refund_no = ?", Integer.class, outPatientId));
        refund("/api/v1/refund/outpatientRefundForHis", outPatientId, "48.20", "WECHAT");
        assertEquals("1", post(REFUND + "outpatientRefundCallBack", refundNotify(outPatientId, "48.20", "58.20")).getString("code"));
        // Two refunds and three notifies give two HIS calls: one per distinct refund, none for the
        // duplicate.
        assertEquals(2, STAND_IN.received("/his/bill/refundResult").stream().filter(b -> b.contains(outPatientId)).count());
        assertEquals("门诊缴费，部分退款成功",
                jdbc.queryForObject("SELECT remark FROM op_business_order WHERE out_patient_id = ?", String.class, outPatientId));
    }

    /**
     * A refund started from the admin outPatientRefund endpoint must complete without any
     * refund-result call to HIS.
     */
    @Test
    void anAdminRefundGivesRefundAndLeavesHisAlone() throws Exception {
        String outPatientId = paidOrder("PATIENT_Alipay");
        get("/api/v1/outpatient/outPatientRefund?outPatientId=" + outPatientId);
        post(REFUND + "outpatientRefundCallBack", refundNotify(outPatientId, "58.20", "58.20"));
        // The notify refunds the full 58.20 of a 58.20 order.
        assertEquals(4, order(outPatientId).get("status"));
        assertEquals(1, jdbc.queryForObject("SELECT pay_status FROM op_recharge_payment_order WHERE out_patient_id = ? AND order_type = 2",
                Integer.class, outPatientId));
        assertTrue(!hisToldOfRefund(outPatientId));
    }

    /**
     * A deposit paid by two deliveries of the same notify gives one HIS deposit and a stored
     * receipt.
     */
    @Test
    void inHospDepositPayCallBackMakesTheHisDepositAndMarksItPaid() throws Exception {
        // The merchant row supplies the key the callback checks the sign with; depositOrder writes
        // no such row itself.
        merchantRow();
        String seq = depositOrder();
        post(PAY + "inHospDepositPayCallBack", payNotify(seq, "500.00"));
        post(PAY + "inHospDepositPayCallBack", payNotify(seq, "500.00"));
        // Only one HIS deposit call for the two deliveries, so the second one is treated as
        // already done.
        assertEquals(1, STAND_IN.received("/his/hospitalization/deposit").stream().filter(b -> b.contains(seq)).count());
        Map<String, Object> deposit = jdbc.queryForMap("SELECT status, receipt_id FROM inpatient_deposit_detail WHERE order_seq = ?", seq);
        assertEquals(2, deposit.get("status"));
        assertTrue(deposit.get("receipt_id").toString().startsWith("D"));
        assertEquals(3, jdbc.queryForObject("SELECT status FROM service_pay_bill WHERE out_trade_no = ?", Integer.class, seq));
    }

    /**
     * A fully refunded deposit, with the refund notify delivered twice.
     */
    @Test
    void inHospitalRefundCallBackMarksTheDepositRefundedAndTellsHis() throws Exception {
        merchantRow();
        String seq = depositOrder();
        post(PAY + "inHospDepositPayCallBack", payNotify(seq, "500.00"));
        refund("/api/v1/refund/inHospitalRefundForHis", seq, "500.00", "WECHAT");
        JSONObject notify = refundNotify(seq, "500.00", "500.00");
        post(REFUND + "inHospitalRefundCallBack", notify);
        post(REFUND + "inHospitalRefundCallBack", notify);
        // Two deliveries but one refund-result call to HIS.
        assertEquals(1, STAND_IN.received("/his/bill/refundResult").stream().filter(b -> b.contains(seq)).count());
        assertEquals(4, jdbc.queryForObject("SELECT status FROM inpatient_deposit_detail WHERE order_seq = ?", Integer.class, seq));
        assertTrue(hisToldOfRefund(seq));
    }
}
