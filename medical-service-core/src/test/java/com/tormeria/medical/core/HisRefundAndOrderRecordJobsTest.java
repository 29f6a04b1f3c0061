/*
 * Tests the HIS-facing refund and order-query endpoints under /outreach and /api/v1/refund, the
 * admin order-record endpoints, and the OutReachApi Feign client. Refund and query bodies are
 * wrapped in a "body" object, which refund from JobTestSupport and query here build. Most tests
 * start from a paid order or a paid deposit, and some set order status directly through jdbc to
 * reach a state before calling the endpoint. Order-record tests give fresh orders a random patient
 * name and use it as searchParam, so only those orders match however many rows earlier runs left
 * behind. The Excel and Feign tests use the real server port, because they need a real HTTP
 * exchange rather than MockMvc.
 */
package com.tormeria.medical.core;

import com.alibaba.fastjson.JSONObject;
import com.tormeria.medical.api.OutReachApi;
import com.tormeria.medical.pojo.vo.OutreachRequest;
import com.tormeria.medical.pojo.vo.QueryOrderReqVO;
import com.tormeria.medical.pojo.vo.QueryOrderResVO;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.context.ApplicationContext;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /api/v1/refund and outreach/ (HIS refunds and order queries), /api/v1/orderRecord (admin order records) and
 * OutReachApi.
 */
class HisRefundAndOrderRecordJobsTest extends JobTestSupport {
    /**
     * Ends in a slash so endpoint names are appended directly.
     */
    private static final String RECORD = "/api/v1/orderRecord/";
    /**
     * App and hospital codes that every order-record query carries; they match the merchant row of
     * JobTestSupport.
     */
    private static final String CODES = "appCode=APP0001&hospitalCode=H0001";

    /**
     * Needed by FeignClientBuilder to build OutReachApi from this context's Feign setup.
     */
    @Autowired
    private ApplicationContext context;

    /**
     * The port the application listens on, used by the raw HTTP client and the Feign client.
     */
    @LocalServerPort
    private int port;

    /**
     * Posts an order query and returns its "body". fastjson leaves null fields out by default, so
     * passing null for orderNo or tradeNo sends only the other number, and the endpoint must look
     * the order up by that one.
     */
    private JSONObject query(String path, String orderNo, String tradeNo) throws Exception {
        return post(path, new JSONObject().fluentPut("body", new JSONObject().fluentPut("orderNo", orderNo).fluentPut("tradeNo", tradeNo)
                .fluentPut("transType", "3"))).getJSONObject("body");
    }

    /**
     * A deposit paid through the real deposit callback, so later refunds find it paid; merchantRow
     * must run first for the notify's sign to verify.
     */
    private String paidDeposit() throws Exception {
        merchantRow();
        String seq = depositOrder();
        post("/api/v1/payCallBack/notify/inHospDepositPayCallBack", payNotify(seq, "500.00"));
        return seq;
    }

    /**
     * A partial refund requested by HIS is accepted and its amount recorded.
     */
    @Test
    void outpatientRefundForHisAsksForTheRefundAndRecordsIt() throws Exception {
        String outPatientId = paidOrder("PATIENT_Alipay");
        assertEquals("1", refund("/outreach/outpatientRefundForHis", outPatientId, "10.00", "WECHAT").getString("issucess"));
        // The refund_type = 1 row stores the refunded amount as text.
        assertEquals("10.00", jdbc.queryForObject("SELECT refund_detail_info FROM op_recharge_payment_order WHERE out_patient_id = ?"
                + " AND refund_type = 1", String.class, outPatientId));
        // The /api/v1/refund route gives the same answer as the /outreach one.
        assertEquals("1", refund("/api/v1/refund/outpatientRefundForHis", outPatientId, "58.20", "WECHAT").getString("issucess"));
    }

    /**
     * Each refusal answers issucess "0".
     */
    @Test
    void badAmountsAChannelThatDoesNotMatchAndUnpaidOrdersAreRefused() throws Exception {
        String outPatientId = paidOrder("PATIENT_Alipay");
        // Blank, non-numeric, zero, and one cent above the 58.20 paid; the fee is passed as the
        // assertion message so a failure names the case.
        for (String fee : new String[]{"", "abc", "0", "58.21"}) {
            assertEquals("0", refund("/outreach/outpatientRefundForHis", outPatientId, fee, "WECHAT").getString("issucess"), fee);
        }
        // The order was paid through WECHAT, so a refund on ALIPAY is refused.
        assertEquals("0", refund("/outreach/outpatientRefundForHis", outPatientId, "1.00", "ALIPAY").getString("issucess"));
        // A newly created order that was never paid cannot be refunded.
        assertEquals("0", refund("/outreach/outpatientRefundForHis", order("1001", "C1001", "A1001", "U1001"), "1.00", "WECHAT")
                .getString("issucess"));
        String deposit = UUID.randomUUID().toString();
        // A deposit row left at status 0, never paid, so its refund is refused.
        jdbc.update("INSERT INTO inpatient_deposit_detail (order_seq, money, status) VALUES (?, 500.00, 0)", deposit);
        assertEquals("0", refund("/outreach/inHospitalRefundForHis", deposit, "500.00", "WECHAT").getString("issucess"));
    }

    /**
     * Refunds accumulate in refund_detail_info and their running total is checked against the
     * amount paid.
     */
    @Test
    void partialRefundsAddUpAndMayNotPassThePaidAmount() throws Exception {
        String outPatientId = paidOrder("PATIENT_Alipay");
        refund("/outreach/outpatientRefundForHis", outPatientId, "20.00", "WECHAT");
        // Forces the order into status 13 so that a second partial refund is accepted.
        jdbc.update("UPDATE op_business_order SET status = 13 WHERE out_patient_id = ?", outPatientId);
        assertEquals("1", refund("/outreach/outpatientRefundForHis", outPatientId, "30.00", "WECHAT").getString("issucess"));
        // Amounts are joined with a comma in the order they were accepted.
        assertEquals("20.00,30.00", jdbc.queryForObject("SELECT refund_detail_info FROM op_recharge_payment_order WHERE out_patient_id = ?",
                String.class, outPatientId));
        // 20.00 + 30.00 = 50.00, and 50.00 + 8.21 = 58.21 is one cent over 58.20, so it is
        // refused.
        assertEquals("0", refund("/outreach/outpatientRefundForHis", outPatientId, "8.21", "WECHAT").getString("issucess"));
    }

    /**
     * A full refund of one deposit and a partial refund of another.
     */
    @Test
    void inHospitalRefundForHisRefundsAPaidDeposit() throws Exception {
        String seq = paidDeposit();
        assertEquals("1", refund("/api/v1/refund/inHospitalRefundForHis", seq, "500.00", "WECHAT").getString("issucess"));
        // Joins the pay order to its deposit row by id, because inpatient_payorder has no
        // order_seq column.
        assertEquals(1, jdbc.queryForObject("SELECT p.refund_type FROM inpatient_payorder p JOIN inpatient_deposit_detail d"
                + " ON p.inpatient_deposit_id = d.id WHERE d.order_seq = ?", Integer.class, seq));
        String part = paidDeposit();
        assertEquals("1", refund("/outreach/inHospitalRefundForHis", part, "200.00", "WECHAT").getString("issucess"));
        // The request sent to the payment platform must carry the partial amount, 200.00 of the
        // 500.00 paid.
        assertTrue(STAND_IN.received("/payment/refund").stream().anyMatch(b -> b.contains(part) && b.contains("\"refundAmount\":200.00")));
    }

    /**
     * The HIS order query maps the order's status to orderStatus; statuses are set through jdbc to
     * reach each case.
     */
    @Test
    void orderQueriesForHisMapTheStatus() throws Exception {
        String outPatientId = paidOrder("PATIENT_Alipay");
        // payNotify sets the trade number to "TN" plus the order id, so the paid order can be
        // found by trade number alone.
        JSONObject paid = query("/outreach/outpatientOrderForHis", null, "TN" + outPatientId);
        // A paid order at its stored status maps to "0".
        assertEquals("0", paid.getString("orderStatus"));
        assertEquals(outPatientId, paid.getString("orderNo"));
        assertEquals("58.20", paid.getString("payAmount"));
        // Status 3 maps to "1".
        jdbc.update("UPDATE op_business_order SET status = 3 WHERE out_patient_id = ?", outPatientId);
        assertEquals("1", query("/outreach/outpatientOrderForHis", outPatientId, null).getString("orderStatus"));
        get("/api/v1/outpatient/outPatientRefund?outPatientId=" + outPatientId);
        // The admin refund before this creates the refund row; with status 4 the answer is "2" and
        // carries the refunded 58.20.
        jdbc.update("UPDATE op_business_order SET status = 4 WHERE out_patient_id = ?", outPatientId);
        JSONObject refunded = query("/outreach/outpatientOrderForHis", outPatientId, null);
        assertEquals("2", refunded.getString("orderStatus"));
        assertEquals("58.20", refunded.getString("refundAmount"));
        String seq = paidDeposit();
        // Deposits can be found by trade number the same way through the deposit query.
        assertEquals(seq, query("/outreach/inpatientDepositOrderForHis", null, "TN" + seq).getString("orderNo"));
        // A request without a body is refused.
        assertEquals("0", post("/outreach/outpatientOrderForHis", "{}").getString("issucess"));
    }

    /**
     * Creates count unpaid orders and gives them all one new patient name; the random suffix keeps
     * the name unique, so a search on it returns exactly these orders.
     */
    private String namedOrders(int count) throws Exception {
        String name = "页" + UUID.randomUUID().toString().substring(0, 8);
        for (int i = 0; i < count; i++) {
            jdbc.update("UPDATE op_business_order SET patient_name = ? WHERE out_patient_id = ?", name, order("1001", "C1001", "A1001", "U1001"));
        }
        return name;
    }

    @Test
    void getOrderListPagesTheFilteredOrders() throws Exception {
        String name = namedOrders(3);
        // Three matches with pageSize 2 give total 3, totalPages 2 (3 / 2 rounded up) and two rows
        // on page 1.
        JSONObject page = get(RECORD + "getOrderList?" + CODES + "&pageNum=1&pageSize=2&orderStatus=0&searchParam=" + name).getJSONObject("data");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getIntValue("totalPages"));
        assertEquals(2, page.getJSONArray("content").size());
        // The new orders are unpaid, so filtering on orderStatus 1 matches none of them.
        assertEquals(0, get(RECORD + "getOrderList?" + CODES + "&pageNum=1&pageSize=2&orderStatus=1&searchParam=" + name)
                .getJSONObject("data").getJSONArray("content").size());
        // A non-numeric orderStatus yields an empty page rather than an error answer.
        assertEquals(0, get(RECORD + "getOrderList?" + CODES + "&pageNum=1&pageSize=2&orderStatus=x&searchParam=" + name)
                .getJSONObject("data").getJSONArray("content").size());
    }

    /**
     * refundFlag comes from HIS and differs between a paid and an unpaid order.
     */
    @Test
    void getOrderListDetailAsksHisWhetherTheOrderCanBeRefunded() throws Exception {
        String paid = paidOrder("PATIENT_Alipay");
        String detail = RECORD + "getOrderListDetail?" + CODES + "&transType=3&cardNo=C1001&outPatientId=";
        assertEquals("0", get(detail + paid + "&payBillNo=TN" + paid).getJSONObject("data").getString("refundFlag"));
        String unpaid = order("1001", "C1001", "A1001", "U1001");
        assertEquals("1", get(detail + unpaid + "&payBillNo=TN" + unpaid).getJSONObject("data").getString("refundFlag"));
    }

    /**
     * The export is checked by reading the workbook back.
     */
    @Test
    void reportExcelWritesTheFilteredOrders() throws Exception {
        String name = namedOrders(2);
        // The response is a file rather than JSON, so it goes over real HTTP instead of the
        // JSON-parsing post helper.
        byte[] file = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + RECORD + "reportExcel"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(
                        "{\"appCode\":\"APP0001\",\"hospitalCode\":\"H0001\",\"searchParam\":\"" + name + "\"}")).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body();
        Sheet sheet = WorkbookFactory.create(new ByteArrayInputStream(file)).getSheetAt(0);
        int column = 0;
        // The export writes the two matching orders as the last two rows with a header row just
        // above them; this finds the column whose header is the patient-name title.
        while (!"患者姓名".equals(sheet.getRow(sheet.getLastRowNum() - 2).getCell(column).getStringCellValue())) {
            column++;
        }
        assertEquals(name, sheet.getRow(sheet.getLastRowNum()).getCell(column).getStringCellValue());
        assertEquals(name, sheet.getRow(sheet.getLastRowNum() - 1).getCell(column).getStringCellValue());
    }

    @Test
    void anotherServiceQueriesAnOrderThroughOutReachApi() throws Exception {
        String outPatientId = paidOrder("PATIENT_Alipay");
        // Points the client straight at the local port, so the call crosses real HTTP and the
        // client's own mapping instead of going through service discovery.
        OutReachApi api = new FeignClientBuilder(context).forType(OutReachApi.class, "byh-medical-service")
                .url("http://127.0.0.1:" + port).build();
        QueryOrderReqVO query = new QueryOrderReqVO();
        query.setOrderNo(outPatientId);
        query.setTransType("3");
        OutreachRequest<QueryOrderReqVO> request = new OutreachRequest<>();
        request.setBody(query);
        QueryOrderResVO order = api.outpatientOrderForHis(request).getBody();
        // The trade number comes back as "TN" plus the order id, as payNotify set it.
        assertEquals("TN" + outPatientId, order.getTradeNo());
    }
}
