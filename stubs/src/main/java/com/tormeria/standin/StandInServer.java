// Stand-in server for the outside services this program calls over HTTP, none of which can be had here:
// the HIS gateway, the card service, the user center, the payment platform and the WeChat push service.
// Every answer is computed from the JSON data file given at start, but for the push service, which accepts
// every message as it is; calls that change HIS state (comfirmPayNew, deposit, refundResult) change later
// answers. refundResult keeps a bill while the refunds reported for it add up to less than its amount and
// removes it once they reach it. An entry's "fail" list names the HIS calls that answer failure for it.
// The payment platform checks each request's sign with the data's merchantKey.
package com.tormeria.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tormeria.card.common.vo.CardDetailsInfoReqVO;
import com.tormeria.card.common.vo.CardDetailsInfoRespVO;
import com.tormeria.common.pojo.login.UcWxAuthReqVo;
import com.tormeria.common.pojo.login.UcWxAuthRespVo;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillInfoRes;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillInfoResItem;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillReqVo;
import com.tormeria.his.pojo.vo.bill.RefundCallBackReq;
import com.tormeria.his.pojo.vo.bill.RefundCallBackRes;
import com.tormeria.his.pojo.vo.card.QueryCardInfoReqVO;
import com.tormeria.his.pojo.vo.card.QueryCardInfoResVO;
import com.tormeria.his.pojo.vo.hospitalization.DepositReq;
import com.tormeria.his.pojo.vo.hospitalization.DepositRes;
import com.tormeria.his.pojo.vo.hospitalization.GetIPDepositRecordsReq;
import com.tormeria.his.pojo.vo.hospitalization.GetIPDepositRecordsRes;
import com.tormeria.his.pojo.vo.hospitalization.GetInpAdmissionReq;
import com.tormeria.his.pojo.vo.hospitalization.GetInpAdmissionRes;
import com.tormeria.his.pojo.vo.hospitalization.GetOrdItemsReq;
import com.tormeria.his.pojo.vo.hospitalization.GetOrdItemsRes;
import com.tormeria.his.pojo.vo.hospitalization.items.GetIPDepositRecordsItems;
import com.tormeria.his.pojo.vo.hospitalization.items.GetInpAdmissionResItems;
import com.tormeria.his.pojo.vo.hospitalization.items.GetOrdItemsResItems;
import com.tormeria.his.pojo.vo.outpatient.ComfirmPayNewReq;
import com.tormeria.his.pojo.vo.outpatient.ComfirmPayNewRes;
import com.tormeria.his.pojo.vo.outpatient.GetAdmissionReq;
import com.tormeria.his.pojo.vo.outpatient.GetAdmissionRes;
import com.tormeria.his.pojo.vo.outpatient.PayItemReq;
import com.tormeria.his.pojo.vo.outpatient.PayItemRes;
import com.tormeria.his.pojo.vo.outpatient.datas.PayItemResDatas;
import com.tormeria.his.pojo.vo.outpatient.items.GetAdmissionItems;
import com.tormeria.his.pojo.vo.outpatient.items.PayItemResItems;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.springframework.util.DigestUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public class StandInServer {
    private final JSONObject data;
    private final HttpServer server;
    private final Map<String, Function<String, Object>> routes = new HashMap<>();
    /** Bodies received, by path, newest last. */
    private final Map<String, List<String>> received = new HashMap<>();
    /** Bills HIS holds, by the order numbers it knows them under (flow number and trade number). */
    private final Map<String, GetRealTimeHisBillInfoResItem> bills = new HashMap<>();
    /** The sum of the refunds reported for each bill still held, by its receiptId. */
    private final Map<String, BigDecimal> refunded = new HashMap<>();
    private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() % 100000000L);

    public StandInServer(String dataFile, int port) throws IOException {
        this.data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        his("/his/outpatient/getAdmission", new TypeReference<GatewayRequest<GetAdmissionReq>>() { }, this::getAdmission);
        his("/his/outpatient/payItem", new TypeReference<GatewayRequest<PayItemReq>>() { }, this::payItem);
        his("/his/outpatient/comfirmPayNew", new TypeReference<GatewayRequest<ComfirmPayNewReq>>() { }, this::comfirmPayNew);
        his("/his/card/queryCardInfo", new TypeReference<GatewayRequest<QueryCardInfoReqVO>>() { }, this::queryCardInfo);
        his("/his/bill/getRealTimeHisBillInfo", new TypeReference<GatewayRequest<GetRealTimeHisBillReqVo>>() { }, this::getRealTimeHisBillInfo);
        his("/his/bill/refundResult", new TypeReference<GatewayRequest<RefundCallBackReq>>() { }, this::refundResult);
        his("/his/hospitalization/getInpAdmission", new TypeReference<GatewayRequest<GetInpAdmissionReq>>() { }, this::getInpAdmission);
        his("/his/hospitalization/getIPDepositRecords", new TypeReference<GatewayRequest<GetIPDepositRecordsReq>>() { }, this::getIPDepositRecords);
        his("/his/hospitalization/getOrdItems", new TypeReference<GatewayRequest<GetOrdItemsReq>>() { }, this::getOrdItems);
        his("/his/hospitalization/deposit", new TypeReference<GatewayRequest<DepositReq>>() { }, this::deposit);
        routes.put("/card/getCardDetail", body -> getCardDetail(JSON.parseObject(body, CardDetailsInfoReqVO.class)));
        routes.put("/card/getCardDetailByPmi", body -> getCardDetailByPmi(JSON.parseObject(body, CardDetailsInfoReqVO.class)));
        routes.put("/usercenter/wxAuth/getByCondition", body -> getWxAuth(JSON.parseObject(body, UcWxAuthReqVo.class)));
        routes.put("/payment/pay", body -> signed(body, "PAY"));
        routes.put("/payment/refund", body -> signed(body, "REFUND"));
        routes.put("/push/wechat/subscribeMessage", body -> BaseResponse.success("accepted"));
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StandInServer <data.json> [port, default 9100]");
            System.exit(2);
        }
        StandInServer standIn = new StandInServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 9100);
        standIn.start();
        System.out.println("stand-in listening on " + standIn.port() + " with " + args[0]);
    }

    public void start() {
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The bodies posted to a path, oldest first. */
    public synchronized List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
    }

    private <T> void his(String path, TypeReference<GatewayRequest<T>> type, Function<T, GatewayResponse<?>> call) {
        routes.put(path, body -> call.apply(JSON.parseObject(body, type).getBody()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("stand-in <- " + path + " " + body);
        Function<String, Object> route = routes.get(path);
        Object answer;
        synchronized (this) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
            answer = route == null ? null : route.apply(body);
        }
        byte[] out = (answer == null ? "{}" : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(route == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- HIS gateway ----

    private GatewayResponse<?> getAdmission(GetAdmissionReq req) {
        JSONObject patient = patientByCard(req.getCardNo());
        if (patient == null || fails(patient, "getAdmission")) {
            return failure("未查询到就诊信息");
        }
        GetAdmissionRes res = new GetAdmissionRes();
        res.setItems(new ArrayList<>());
        for (JSONObject adm : list(patient, "admissions")) {
            GetAdmissionItems item = adm.toJavaObject(GetAdmissionItems.class);
            item.setPatientId(patient.getString("patientId"));
            item.setName(patient.getString("name"));
            item.setSex(patient.getString("sex"));
            res.getItems().add(item);
        }
        return success(res);
    }

    private GatewayResponse<?> payItem(PayItemReq req) {
        JSONObject patient = patientByCard(req.getCardNo());
        JSONObject adm = patient == null ? null : find(list(patient, "admissions"), "admId", req.getAdmId());
        if (adm == null || fails(patient, "payItem") || fails(adm, "payItem")) {
            return failure("未查询到收费项目");
        }
        PayItemRes res = new PayItemRes();
        res.setDatas(new ArrayList<>());
        for (JSONObject charge : list(adm, "charges")) {
            PayItemResDatas datas = charge.toJavaObject(PayItemResDatas.class);
            BigDecimal amount = BigDecimal.ZERO;
            for (PayItemResItems item : datas.getItems()) {
                amount = amount.add(new BigDecimal(item.getSum()));
            }
            datas.setAmount(amount.toPlainString());
            res.getDatas().add(datas);
        }
        return success(res);
    }

    private GatewayResponse<?> comfirmPayNew(ComfirmPayNewReq req) {
        JSONObject adm = null;
        for (JSONObject patient : list(data, "patients")) {
            adm = adm != null ? adm : find(list(patient, "admissions"), "admId", req.getId());
        }
        if (adm == null || fails(adm, "comfirmPayNew")) {
            return failure("确认缴费失败");
        }
        GetRealTimeHisBillInfoResItem bill = new GetRealTimeHisBillInfoResItem();
        bill.setReceiptId("R" + sequence.incrementAndGet());
        bill.setOrderid(req.getFlowNo());
        bill.setMoney(req.getAmount());
        bills.put(req.getFlowNo(), bill);
        if (req.getRespmsg() != null && req.getRespmsg().getOrderid() != null) {
            bills.put(req.getRespmsg().getOrderid(), bill);
        }
        ComfirmPayNewRes res = new ComfirmPayNewRes();
        res.setReceiptId(bill.getReceiptId());
        res.setRemark(adm.getString("guide"));
        return success(res);
    }

    private GatewayResponse<?> queryCardInfo(QueryCardInfoReqVO req) {
        JSONObject patient = patientByCard(req.getCardNo());
        if (patient == null || fails(patient, "queryCardInfo")) {
            return failure("未查询到卡信息");
        }
        return success(patient.toJavaObject(QueryCardInfoResVO.class));
    }

    private GatewayResponse<?> getRealTimeHisBillInfo(GetRealTimeHisBillReqVo req) {
        JSONObject patient = patientByCard(req.getCardNo());
        if (patient != null && fails(patient, "getRealTimeHisBillInfo")) {
            return failure("账单查询失败");
        }
        GetRealTimeHisBillInfoRes res = new GetRealTimeHisBillInfoRes();
        res.setItems(new ArrayList<>());
        GetRealTimeHisBillInfoResItem bill = bills.get(req.getOrderid());
        if (bill != null) {
            res.getItems().add(bill);
        }
        return success(res);
    }

    private GatewayResponse<?> refundResult(RefundCallBackReq req) {
        GetRealTimeHisBillInfoResItem bill = bills.get(req.getFlowNo());
        if (bill == null) {
            return failure("未找到退款账单");
        }
        BigDecimal total = refunded.merge(bill.getReceiptId(), new BigDecimal(req.getMoney()), BigDecimal::add);
        if (total.compareTo(new BigDecimal(bill.getMoney())) >= 0) {
            bills.values().removeIf(b -> b == bill);
            refunded.remove(bill.getReceiptId());
        }
        RefundCallBackRes res = new RefundCallBackRes();
        res.setState("1");
        return success(res);
    }

    private GatewayResponse<?> getInpAdmission(GetInpAdmissionReq req) {
        GetInpAdmissionRes res = new GetInpAdmissionRes();
        res.setItems(new ArrayList<>());
        for (JSONObject patient : list(data, "patients")) {
            for (JSONObject inp : list(patient, "inpatients")) {
                boolean asked = notBlank(req.getInHospNo()) ? req.getInHospNo().equals(inp.getString("inHospNo"))
                        : notBlank(req.getCardNo()) && req.getCardNo().equals(patient.getString("cardNo"));
                if (asked && fails(inp, "getInpAdmission")) {
                    return failure("住院记录查询失败");
                }
                if (asked) {
                    res.getItems().add(inpatientItem(patient, inp));
                }
            }
        }
        return success(res);
    }

    private GatewayResponse<?> getIPDepositRecords(GetIPDepositRecordsReq req) {
        JSONObject inp = inpatient(req.getInHospNo());
        if (inp == null || fails(inp, "getIPDepositRecords")) {
            return failure("未查询到住院记录");
        }
        GetIPDepositRecordsRes res = new GetIPDepositRecordsRes();
        res.setItems(new ArrayList<>());
        for (JSONObject deposit : list(inp, "deposits")) {
            res.getItems().add(deposit.toJavaObject(GetIPDepositRecordsItems.class));
        }
        return success(res);
    }

    private GatewayResponse<?> getOrdItems(GetOrdItemsReq req) {
        JSONObject inp = inpatient(req.getInHospNo());
        if (inp == null || fails(inp, "getOrdItems")) {
            return failure("未查询到住院记录");
        }
        JSONObject patient = patientOf(inp);
        GetOrdItemsRes res = new GetOrdItemsRes();
        res.setName(patient.getString("name"));
        res.setSex(patient.getString("sex"));
        res.setAdmDate(inp.getString("startDate"));
        res.setAdmDep(inp.getString("admDep"));
        res.setInHospNo(inp.getString("inHospNo"));
        res.setOrdItem(new ArrayList<>());
        for (JSONObject fee : list(inp, "feeItems")) {
            res.getOrdItem().add(fee.toJavaObject(GetOrdItemsResItems.class));
        }
        return success(res);
    }

    private GatewayResponse<?> deposit(DepositReq req) {
        JSONObject inp = inpatient(req.getInHospNo());
        if (inp == null || fails(inp, "deposit")) {
            return failure("预交金充值失败");
        }
        JSONObject record = new JSONObject();
        record.put("receiptId", "D" + sequence.incrementAndGet());
        record.put("payDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.put("payChannel", req.getPayChannel());
        record.put("amout", req.getAmount());
        list(inp, "deposits");
        inp.getJSONArray("deposits").add(record);
        inp.put("depost", new BigDecimal(inp.getString("depost")).add(new BigDecimal(req.getAmount())).toPlainString());
        GetRealTimeHisBillInfoResItem bill = new GetRealTimeHisBillInfoResItem();
        bill.setReceiptId(record.getString("receiptId"));
        bill.setOrderid(req.getFlowNo());
        bill.setMoney(req.getAmount());
        bills.put(req.getFlowNo(), bill);
        DepositRes res = new DepositRes();
        res.setReceiptId(record.getString("receiptId"));
        return success(res);
    }

    // ---- card service, user center ----

    private BaseResponse<?> getCardDetail(CardDetailsInfoReqVO req) {
        JSONObject patient = find(list(data, "patients"), "cardId", req.getCardId());
        return patient == null ? BaseResponse.error("卡信息不存在") : BaseResponse.success(cardDetail(patient));
    }

    private BaseResponse<?> getCardDetailByPmi(CardDetailsInfoReqVO req) {
        List<CardDetailsInfoRespVO> cards = new ArrayList<>();
        for (JSONObject patient : list(data, "patients")) {
            if (patient.getString("patientId").equals(req.getOrganPmi())) {
                cards.add(cardDetail(patient));
            }
        }
        return BaseResponse.success(cards);
    }

    private BaseResponse<?> getWxAuth(UcWxAuthReqVo req) {
        JSONObject openids = data.getJSONObject("openids");
        String openid = openids == null ? null : openids.getString(req.getUserId());
        if (openid == null) {
            return BaseResponse.error("用户未授权");
        }
        UcWxAuthRespVo res = new UcWxAuthRespVo();
        res.setUserId(req.getUserId());
        res.setWxOpenid(openid);
        return BaseResponse.success(res);
    }

    // ---- payment platform ----

    /** Accepts a pay or refund request whose sign holds under the merchant key. */
    private BaseResponse<?> signed(String body, String kind) {
        JSONObject request = JSON.parseObject(body);
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, Object> e : request.entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().toString().isEmpty()) {
                fields.put(e.getKey(), e.getValue().toString());
            }
        }
        StringBuilder text = new StringBuilder();
        fields.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.append("key=").append(data.getString("merchantKey"));
        if (!DigestUtils.md5DigestAsHex(text.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase().equals(request.getString("sign"))) {
            return BaseResponse.error("签名错误");
        }
        return BaseResponse.success(kind + sequence.incrementAndGet());
    }

    // ---- helpers ----

    private JSONObject patientByCard(String cardNo) {
        return find(list(data, "patients"), "cardNo", cardNo);
    }

    private JSONObject inpatient(String inHospNo) {
        for (JSONObject patient : list(data, "patients")) {
            JSONObject inp = find(list(patient, "inpatients"), "inHospNo", inHospNo);
            if (inp != null) {
                return inp;
            }
        }
        return null;
    }

    private JSONObject patientOf(JSONObject inp) {
        for (JSONObject patient : list(data, "patients")) {
            if (list(patient, "inpatients").contains(inp)) {
                return patient;
            }
        }
        return null;
    }

    private GetInpAdmissionResItems inpatientItem(JSONObject patient, JSONObject inp) {
        GetInpAdmissionResItems item = inp.toJavaObject(GetInpAdmissionResItems.class);
        item.setCardNo(patient.getString("cardNo"));
        item.setPatientId(patient.getString("patientId"));
        item.setPatientName(patient.getString("name"));
        item.setSex(patient.getString("sex"));
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject fee : list(inp, "feeItems")) {
            total = total.add(new BigDecimal(fee.getString("amount")));
        }
        item.setTotalMoney(total.toPlainString());
        return item;
    }

    private CardDetailsInfoRespVO cardDetail(JSONObject patient) {
        CardDetailsInfoRespVO card = new CardDetailsInfoRespVO();
        card.setCardId(patient.getString("cardId"));
        card.setCardNo(patient.getString("cardNo"));
        card.setCardTypeName(patient.getString("cardType"));
        card.setPatientId(patient.getString("patientId"));
        card.setPatientName(patient.getString("name"));
        card.setCredNo(patient.getString("credNo"));
        card.setCredTypeName(patient.getString("credType"));
        card.setGender("男".equals(patient.getString("sex")) ? (short) 1 : (short) 2);
        card.setBirth(patient.getString("dob"));
        card.setHisAddress(patient.getString("address"));
        return card;
    }

    private static List<JSONObject> list(JSONObject owner, String name) {
        JSONArray array = owner.getJSONArray(name);
        if (array == null) {
            array = new JSONArray();
            owner.put(name, array);
        }
        return array.toJavaList(JSONObject.class);
    }

    private static JSONObject find(List<JSONObject> entries, String key, String value) {
        for (JSONObject entry : entries) {
            if (value != null && value.equals(entry.getString(key))) {
                return entry;
            }
        }
        return null;
    }

    private static boolean fails(JSONObject entry, String call) {
        JSONArray fail = entry.getJSONArray("fail");
        return fail != null && fail.contains(call);
    }

    private static boolean notBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }

    private static <T> GatewayResponse<T> success(T body) {
        GatewayResponse<T> res = new GatewayResponse<>();
        res.setCode("1");
        res.setMsg("成功");
        res.setData(body);
        return res;
    }

    private static GatewayResponse<?> failure(String msg) {
        GatewayResponse<Object> res = new GatewayResponse<>();
        res.setCode("0");
        res.setErrCode("-1");
        res.setMsg(msg);
        return res;
    }
}
