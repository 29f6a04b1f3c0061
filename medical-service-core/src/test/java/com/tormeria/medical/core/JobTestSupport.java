/*
 * Base class for the job tests: it starts the application once, with STAND_IN answering every
 * outside HTTP service and GreenMail accepting mail, then offers helpers that drive orders through
 * their real endpoints. Both servers start in a static block, before Spring builds the context,
 * because standIn reads their ports into the properties the application starts with. A paid order
 * is made in sequence: payItem caches items, order creates the order, pay sends the pay request
 * after merchantRow, and payNotify plus the callback confirm it. Notifies are signed with KEY, the
 * same key merchantRow stores, so the application's sign check passes until a field is altered
 * after signing. await polls for work that listeners and pushes finish off the request thread.
 */
package com.tormeria.medical.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.tormeria.medical.core.utils.SignUtil;
import com.tormeria.medical.core.vo.reqvo.ResponseNotifyRestVo;
import com.tormeria.standin.StandInServer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Starts the real application once against the services of scripts/services.sh, with the stand-in server
 * (stubs/) in-process on a free port serving src/test/resources/standin-data.json, and GreenMail as the SMTP
 * server. Holds the calls the job tests share.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public abstract class JobTestSupport {
    /**
     * Must equal the apply_key merchantRow writes; the application verifies notify signs with the
     * key from that row.
     */
    protected static final String KEY = "standin-sample-key-0001";
    /**
     * Static so that one server serves every test class sharing the cached application context.
     */
    protected static final StandInServer STAND_IN;
    protected static final GreenMail MAIL;

    static {
        try {
            // Port 0 lets the server take any free port, read back later through port().
            STAND_IN = new StandInServer("src/test/resources/standin-data.json", 0);
            STAND_IN.start();
            int smtpPort;
            // Opens and closes a socket on port 0 only to learn a free port number, which
            // GreenMail then binds.
            try (ServerSocket socket = new ServerSocket(0)) {
                smtpPort = socket.getLocalPort();
            }
            MAIL = new GreenMail(new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
            MAIL.start();
        } catch (IOException e) {
            // Turns a startup failure into an error while the class initializes, so no test runs
            // without both servers.
            throw new IllegalStateException(e);
        }
    }

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * Runs before the context starts, so every outside service the application calls resolves to
     * STAND_IN: the four discovery clients by their simple-discovery instance URI, the payment,
     * refund and push endpoints by full URL, and mail by GreenMail's SMTP port.
     */
    @DynamicPropertySource
    static void standIn(DynamicPropertyRegistry registry) {
        String url = "http://127.0.0.1:" + STAND_IN.port();
        for (String client : new String[]{"his-gateway", "card-service", "user-center", "push-service"}) {
            registry.add("spring.cloud.discovery.client.simple.instances." + client + "[0].uri", () -> url);
        }
        registry.add("payment.paymentUrl", () -> url + "/payment/pay");
        registry.add("payment.refundUrl", () -> url + "/payment/refund");
        registry.add("wx.wechatpushUrl", () -> url + "/push/wechat/subscribeMessage");
        registry.add("spring.mail.port", () -> MAIL.getSmtp().getPort());
    }

    /**
     * Inserts the merchant row only when no row with these sequences and KEY exists, so calling it
     * from many tests and from pay adds at most one row.
     */
    protected void merchantRow() {
        Integer rows = jdbc.queryForObject("SELECT COUNT(*) FROM service_merchant_config WHERE merchant_seq = 'MCH0001'"
                + " AND biz_sys_seq = 'SYS0001' AND apply_key = ?", Integer.class, KEY);
        if (rows == 0) {
            jdbc.update("INSERT INTO service_merchant_config (status, merchant_seq, app_code, organ_name, biz_sys_seq, apply_key)"
                    + " VALUES (1, 'MCH0001', 'APP0001', '测试医院', 'SYS0001', ?)", KEY);
        }
    }

    protected JSONObject post(String path, Object body) throws Exception {
        // Sends String bodies as they are and serializes anything else with fastjson; the answer
        // is decoded as UTF-8 so Chinese text in it survives.
        return JSON.parseObject(mockMvc.perform(MockMvcRequestBuilders.post(path).contentType(MediaType.APPLICATION_JSON)
                .content(body instanceof String ? (String) body : JSON.toJSONString(body)))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected JSONObject get(String path) throws Exception {
        return JSON.parseObject(mockMvc.perform(MockMvcRequestBuilders.get(path))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** Signs a notify the way the payment platform does: SignUtil with the merchant key. */
    protected JSONObject signed(Object notify) {
        // The field map the sign is computed over is taken before the sign field exists, so the
        // sign never covers itself.
        Map<String, String> fields = SignUtil.getKeyAndValue(notify);
        JSONObject json = (JSONObject) JSON.toJSON(notify);
        // Adds the sign to the JSON copy of the notify; the notify object itself stays unsigned.
        json.put("sign", SignUtil.createSign(fields, KEY));
        return json;
    }

    /** Charge items of a card's admission, cached under a new outPatientId: getPayItem. */
    protected JSONObject payItem(String cardId, String cardNo, String admId, String userId) throws Exception {
        // Fixed admission fields shared by every order; the card, admission and user vary per
        // call.
        JSONObject req = JSON.parseObject("{\"organCode\":\"H0001\",\"channelCode\":\"PATIENT_WX\",\"patientId\":\"P\","
                + "\"admDate\":\"2026-12-17 08:30:00\",\"admType\":\"O\",\"deptName\":\"内科\",\"docName\":\"王医生\"}");
        req.fluentPut("cardId", cardId).fluentPut("cardNo", cardNo).fluentPut("admId", admId).fluentPut("userId", userId);
        return post("/api/v1/outpatient/getPayItem", req);
    }

    /** An order created from the cached items (getPayItem, then createOutpatientPayment); returns its outPatientId. */
    protected String order(String cardId, String cardNo, String admId, String userId) throws Exception {
        // getPayItem caches the items under a new outPatientId, and createOutpatientPayment turns
        // that cache entry into the order.
        String cached = payItem(cardId, cardNo, admId, userId).getJSONObject("data").getString("outPatientId");
        return post("/api/v1/outpatient/createOutpatientPayment", "{\"outPatientId\":\"" + cached + "\"}").getString("data");
    }

    /** Sends the order's pay request to the payment platform (outpatientPayment). */
    protected JSONObject pay(String outPatientId, String channelCode, String userId) throws Exception {
        // The pay request needs the merchant row, so it is ensured first.
        merchantRow();
        return post("/api/v1/outpatient/outpatientPayment", new JSONObject().fluentPut("outPatientId", outPatientId)
                .fluentPut("channelCode", channelCode).fluentPut("payType", "APP").fluentPut("payChannel", "WECHAT")
                .fluentPut("userId", userId));
    }

    /** HIS asks for a refund of an order (outpatientRefundForHis or inHospitalRefundForHis). */
    protected JSONObject refund(String path, String orderNo, String fee, String channel) throws Exception {
        // Fixed refund serial "S" and transType "3"; the endpoint path decides between outpatient
        // and inpatient refunds.
        return post(path, new JSONObject().fluentPut("body", new JSONObject().fluentPut("orderNo", orderNo).fluentPut("refundSerialNo", "S")
                .fluentPut("refundFee", fee).fluentPut("payChannel", channel).fluentPut("transType", "3")));
    }

    /** The payment platform's pay notify for an order, signed. */
    protected JSONObject payNotify(String outTradeNo, String amount) {
        ResponseNotifyRestVo notify = new ResponseNotifyRestVo();
        notify.setMchId("MCH0001");
        notify.setPayChannel("WECHAT");
        notify.setOutTradeNo(outTradeNo);
        // The trade number "TN" plus the order number is what order-query tests later search by.
        notify.setTradeNo("TN" + outTradeNo);
        notify.setDealTradeNo("DT" + outTradeNo);
        notify.setTotalAmount(new BigDecimal(amount));
        notify.setPayTime(new Date());
        notify.setErrCode("SUCCESS");
        return signed(notify);
    }

    /** An order of C1001 paid through getPayItem, createOutpatientPayment and outpatientPayment and confirmed by
     * outpatientPaymentCallBack. */
    protected String paidOrder(String channelCode) throws Exception {
        // The amount posted, 58.20, is what the refund tests treat as the paid total.
        String outPatientId = order("1001", "C1001", "A1001", "U1001");
        pay(outPatientId, channelCode, "U1001");
        post("/api/v1/payCallBack/notify/outpatientPaymentCallBack", payNotify(outPatientId, "58.20"));
        return outPatientId;
    }

    /** A deposit order as inHospDepositCreateOrder would write it (that endpoint is not open): the deposit row and its pay order. */
    protected String depositOrder() {
        // A random order_seq keeps each deposit distinct across tests and runs.
        String seq = UUID.randomUUID().toString();
        jdbc.update("INSERT INTO inpatient_deposit_detail (create_time, order_seq, channel, admission_no, money, status)"
                + " VALUES (NOW(), ?, 'PATIENT_WX', 'I2004', 500.00, 0)", seq);
        // The pay order takes the id of the deposit row just inserted, found by its order_seq, so
        // the two inserts must run in this order.
        jdbc.update("INSERT INTO inpatient_payorder (inpatient_deposit_id, order_type, deal_money, pay_status) SELECT id, 1, 500.00, 0"
                + " FROM inpatient_deposit_detail WHERE order_seq = ?", seq);
        return seq;
    }

    /** Waits up to ten seconds for work done off the request thread (queue listeners, mails, pushes). */
    protected static boolean await(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds from now; the condition is checked about every 100 ms until
        // then.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        // One last check after the loop, so a condition that turns true at the deadline still
        // passes; a timeout returns false rather than throwing.
        return condition.call();
    }
}
