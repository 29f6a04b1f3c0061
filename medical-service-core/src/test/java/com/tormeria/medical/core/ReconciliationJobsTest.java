/*
 * Tests the reconciliation endpoints on rows written straight into the tables with jdbc, using the
 * three helpers below for outpatient orders, inpatient deposits and refund bills. Lookups by
 * receipt use random UUIDs, so rows from earlier runs cannot collide with them. Tests that sum or
 * list a day first delete that day's rows from the table they read. Each then inserts rows with
 * chosen statuses and amounts and checks how the endpoint splits them into totals, refunds and
 * detail lines dated at the pay or refund time.
 */
package com.tormeria.medical.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * /api/v1/outpatient/bill, outreach/ daily bills and /api/v1/servicePayBill: reconciliation, on rows the tests
 * write; each test uses a day of its own.
 */
class ReconciliationJobsTest extends JobTestSupport {
    private static final String BILL = "/api/v1/outpatient/bill/";

    /**
     * Writes an outpatient order created at 10:00 and paid at 10:05 on day, plus its order_type 1
     * payment row carrying payBillNo, and returns the random outPatientId. A null receiptId or
     * payBillNo is stored as SQL NULL.
     */
    private String outpatientOrder(String day, int status, String money, String receiptId, String payBillNo) {
        String id = UUID.randomUUID().toString();
        jdbc.update("INSERT INTO op_business_order (create_time, out_patient_id, status, money, receipt_id, pay_time, patient_name)"
                + " VALUES (?, ?, ?, ?, ?, ?, '对账')", day + " 10:00:00", id, status, money, receiptId, day + " 10:05:00");
        jdbc.update("INSERT INTO op_recharge_payment_order (out_patient_id, order_type, pay_bill_no) VALUES (?, 1, ?)", id, payBillNo);
        return id;
    }

    /**
     * Works like outpatientOrder, but for a deposit at 11:00 and 11:05. The payment row is
     * inserted by INSERT … SELECT on order_seq to pick up the detail row's generated id, so it
     * must follow the first insert.
     */
    private String deposit(String day, int status, String money, String receiptId, String payBillNo) {
        String seq = UUID.randomUUID().toString();
        jdbc.update("INSERT INTO inpatient_deposit_detail (create_time, order_seq, status, money, receipt_id, pay_time)"
                + " VALUES (?, ?, ?, ?, ?, ?)", day + " 11:00:00", seq, status, money, receiptId, day + " 11:05:00");
        jdbc.update("INSERT INTO inpatient_payorder (inpatient_deposit_id, order_type, pay_bill_no) SELECT id, 1, ? FROM"
                + " inpatient_deposit_detail WHERE order_seq = ?", payBillNo, seq);
        return seq;
    }

    /**
     * Writes a refund bill with bill_type 2 and status 6, for 30 at organ H0001. It stores orderNo
     * as out_refund_no and RN plus orderNo as refund_no.
     */
    private void refundBill(String orderNo, String createTime, String refundTime) {
        jdbc.update("INSERT INTO service_pay_bill (create_time, bill_type, status, out_refund_no, refund_no, refund_time, refund_amount,"
                + " organ_id) VALUES (?, 2, 6, ?, ?, ?, 30, 'H0001')", createTime, orderNo, "RN" + orderNo, refundTime);
    }

    @Test
    void getBillByReceptIdAnswersPayBillNumbersAndLeavesOutReceiptsWithoutOne() throws Exception {
        String r = UUID.randomUUID().toString();
        outpatientOrder("2020-01-01", 2, "10.00", r + "-1", "PB" + r);
        outpatientOrder("2020-01-01", 2, "10.00", r + "-2", null);
        // Only the first receipt has a pay bill number; the second, stored as NULL, is left out,
        // so one bill comes back.
        JSONArray bills = get(BILL + "getBillByReceptId?receptIdList=" + r + "-1," + r + "-2").getJSONArray("data");
        assertEquals(1, bills.size());
        assertEquals("PB" + r, bills.getJSONObject(0).getString("payBillNo"));
        assertEquals("2", bills.getJSONObject(0).getString("businessType"));
    }

    @Test
    void emptyReceiptListsAreRefused() throws Exception {
        // Both endpoints refuse an empty list with "0"; note that their parameters are spelt
        // receptIdList and receiptIdList.
        assertEquals("0", get(BILL + "getBillByReceptId?receptIdList=").getString("code"));
        assertEquals("0", get(BILL + "hospitalReconciliation?receiptIdList=").getString("code"));
    }

    @Test
    void hospitalReconciliationAnswersDepositPayBillNumbers() throws Exception {
        String r = UUID.randomUUID().toString();
        deposit("2020-01-01", 2, "500.00", r, "PB" + r);
        JSONObject bill = get(BILL + "hospitalReconciliation?receiptIdList=" + r).getJSONArray("data").getJSONObject(0);
        assertEquals("PB" + r, bill.getString("payBillNo"));
        // Deposits answer businessType "3", where outpatient orders answer "2".
        assertEquals("3", bill.getString("businessType"));
    }

    @Test
    void outpatientTotalCountsAnotherStatusInTheTotalOnly() throws Exception {
        // Clears both days so rows left by other runs cannot change the sums.
        jdbc.update("DELETE FROM op_business_order WHERE create_time BETWEEN '2020-01-02' AND '2020-01-03 23:59:59'");
        outpatientOrder("2020-01-02", 2, "100.00", null, null);
        outpatientOrder("2020-01-03", 4, "30.00", null, null);
        outpatientOrder("2020-01-03", 9, "20.00", null, null);
        JSONObject total = post(BILL + "getOutPatientTotalBill", "{\"bgDate\":\"2020-01-02\",\"edDate\":\"2020-01-03\"}").getJSONObject("data");
        // 100.00 + 30.00 + 20.00 gives the 150.00 total. The 30.00 of status 4 is the refund and
        // the 100.00 of status 2 the actual amount, while the status 9 order counts only in the
        // total.
        assertEquals("150.00", total.getString("totalAmount"));
        assertEquals("30.00", total.getString("refundMoney"));
        assertEquals("100.00", total.getString("actualMoney"));
        assertEquals("3", total.getString("transType"));
    }

    @Test
    void inHospTotalCountsPaidAndRefundedDeposits() throws Exception {
        jdbc.update("DELETE FROM inpatient_deposit_detail WHERE create_time BETWEEN '2020-01-04' AND '2020-01-04 23:59:59'");
        deposit("2020-01-04", 2, "500.00", null, null);
        deposit("2020-01-04", 4, "200.00", null, null);
        deposit("2020-01-04", 0, "100.00", null, null);
        JSONObject total = post("/outreach/getInHospTotalDailyBill", "{\"bgDate\":\"2020-01-04\",\"edDate\":\"2020-01-04\"}").getJSONObject("data");
        // 500.00 + 200.00 + 100.00 gives the 800.00 total. Status 4 gives the 200.00 refund and
        // status 2 the 500.00 actual, while status 0 counts only in the total.
        assertEquals("800.00", total.getString("totalAmount"));
        assertEquals("200.00", total.getString("refundMoney"));
        assertEquals("500.00", total.getString("actualMoney"));
    }

    @Test
    void outpatientDetailLinesTakeThePayDateOrTheRefundDate() throws Exception {
        jdbc.update("DELETE FROM op_business_order WHERE create_time BETWEEN '2020-01-05' AND '2020-01-05 23:59:59'");
        String paid = outpatientOrder("2020-01-05", 2, "100.00", "RC1", "PB1");
        String refunded = outpatientOrder("2020-01-05", 4, "30.00", "RC2", "PB2");
        // The refund is billed the next morning, yet its line still belongs to the order's own
        // day.
        refundBill(refunded, "2020-01-06 08:00:00", "2020-01-06 08:00:00");
        JSONArray lines = post(BILL + "getOutPatientDetailBill", "{\"transDate\":\"2020-01-05\"}").getJSONArray("data");
        // There is one line per order. The paid order comes first, with tradeType "0", its 10:05
        // pay time and PB1 as the bank serial number. The refunded order follows with tradeType
        // "1", dated at the refund time rather than its pay_time.
        assertEquals(2, lines.size());
        assertEquals(paid, lines.getJSONObject(0).getString("orderNo"));
        assertEquals("0", lines.getJSONObject(0).getString("tradeType"));
        assertEquals("2020-01-05 10:05:00", lines.getJSONObject(0).getString("transDate"));
        assertEquals("PB1", lines.getJSONObject(0).getString("bankTranSerNo"));
        assertEquals("1", lines.getJSONObject(1).getString("tradeType"));
        assertEquals("2020-01-06 08:00:00", lines.getJSONObject(1).getString("transDate"));
    }

    @Test
    void inHospDetailLinesTakeThePayDateOrTheRefundDate() throws Exception {
        jdbc.update("DELETE FROM inpatient_deposit_detail WHERE create_time BETWEEN '2020-01-07' AND '2020-01-07 23:59:59'");
        deposit("2020-01-07", 2, "500.00", "DR1", "PB3");
        String refunded = deposit("2020-01-07", 4, "200.00", "DR2", "PB4");
        refundBill(refunded, "2020-01-08 09:00:00", "2020-01-08 09:00:00");
        JSONArray lines = post("/outreach/getInHospDetailBill", "{\"transDate\":\"2020-01-07\"}").getJSONArray("data");
        // The paid deposit keeps its 11:05 pay time; the refunded one takes the refund bill's time
        // from the next day.
        assertEquals("2020-01-07 11:05:00", lines.getJSONObject(0).getString("transDate"));
        assertEquals("2020-01-08 09:00:00", lines.getJSONObject(1).getString("transDate"));
        assertEquals("1", lines.getJSONObject(1).getString("tradeType"));
    }

    @Test
    void queryBillListFiltersOnTheQueryFields() throws Exception {
        String order = UUID.randomUUID().toString();
        refundBill(order, "2020-01-09 08:00:00", "2020-01-09 08:00:00");
        // The refund bill holds the order number only in out_refund_no, yet outTradeNo finds it
        // when billType is 2; with billType 1 the same number finds nothing.
        JSONArray bills = post("/api/v1/servicePayBill/queryBillList", "{\"billType\":2,\"outTradeNo\":\"" + order + "\"}").getJSONArray("data");
        assertEquals(1, bills.size());
        assertEquals(0, post("/api/v1/servicePayBill/queryBillList", "{\"billType\":1,\"outTradeNo\":\"" + order + "\"}")
                .getJSONArray("data").size());
    }

    @Test
    void queryBillAnswersTheDaysPayAndRefundBills() throws Exception {
        // Clears the day's bills so that exactly the two inserted below come back.
        jdbc.update("DELETE FROM service_pay_bill WHERE create_time BETWEEN '2020-01-10' AND '2020-01-10 23:59:59'");
        String order = outpatientOrder("2020-01-10", 4, "30.00", null, null);
        // A pay bill with bill_type 1, status 3 and trade number TN1, for the same order.
        jdbc.update("INSERT INTO service_pay_bill (create_time, bill_type, status, out_trade_no, trade_no, deal_amount, organ_id)"
                + " VALUES ('2020-01-10 10:05:00', 1, 3, ?, 'TN1', 30, 'H0001')", order);
        refundBill(order, "2020-01-10 12:00:00", "2020-01-10 12:00:00");
        // queryBill answers a bare JSON array rather than an object with data, so the body is read
        // through mockMvc as UTF-8 instead of through the get helper.
        JSONArray bills = JSONArray.parseArray(mockMvc.perform(
                org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get("/api/v1/servicePayBill/queryBill?dateTime=2020-01-10"))
                .andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8));
        // The pay bill comes first, with transactionType 0 and its trade_no as channelFlowNo. The
        // refund bill follows, with transactionType 2 and businessCode "6", the status that
        // refundBill writes.
        assertEquals(2, bills.size());
        assertEquals(0, bills.getJSONObject(0).getIntValue("transactionType"));
        assertEquals("TN1", bills.getJSONObject(0).getString("channelFlowNo"));
        assertEquals(2, bills.getJSONObject(1).getIntValue("transactionType"));
        assertEquals("6", bills.getJSONObject(1).getString("businessCode"));
    }
}
