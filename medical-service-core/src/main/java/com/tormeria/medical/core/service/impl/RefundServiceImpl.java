/*
 * Processes refund requests for outpatient payments and inpatient deposits, each through its own
 * public method. Each method loads the local order records for the request's order number, checks
 * the order status, amount and payment channel, and builds a refund request. The request is signed
 * when merchant config exists and posted as JSON to the configured refund URL. Only when the reply
 * code is "1" is the local payment record marked as a refund order waiting for refund. The class
 * keeps no per-request state; it shares only injected config values and mappers, so the order of
 * calls within each method is all that matters.
 */
package com.tormeria.medical.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.enums.BusinessOrderStatusEnum;
import com.tormeria.medical.core.enums.InpatientDepositDetailStatusEnum;
import com.tormeria.medical.core.enums.OrderTypeEnum;
import com.tormeria.medical.core.enums.PayStatusEnum;
import com.tormeria.medical.core.enums.RefundTypeEnum;
import com.tormeria.medical.core.exception.OutreachException;
import com.tormeria.medical.core.mapper.InpatientDepositDetailEntityMapper;
import com.tormeria.medical.core.mapper.InpatientPayorderEntityMapper;
import com.tormeria.medical.core.mapper.OpBusinessOrderDetailEntityMapper;
import com.tormeria.medical.core.mapper.OpBusinessOrderEntityMapper;
import com.tormeria.medical.core.mapper.OpRechargePaymentOrderEntityMapper;
import com.tormeria.medical.core.mapper.ServiceMerchantConfigMapper;
import com.tormeria.medical.core.model.InpatientDepositDetailEntity;
import com.tormeria.medical.core.model.InpatientPayorderEntity;
import com.tormeria.medical.core.model.OpBusinessOrderEntity;
import com.tormeria.medical.core.model.OpRechargePaymentOrderEntity;
import com.tormeria.medical.core.model.ServiceMerchantConfigEntity;
import com.tormeria.medical.core.service.RefundService;
import com.tormeria.medical.core.utils.HttpKit;
import com.tormeria.medical.core.utils.SignUtil;
import com.tormeria.medical.core.utils.StringUtil;
import com.tormeria.medical.pojo.vo.OutreachRequest;
import com.tormeria.medical.pojo.vo.OutreachResponse;
import com.tormeria.medical.pojo.vo.RefundReqVO;
import com.tormeria.medical.core.vo.reqvo.RefundOrderVoReq;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class RefundServiceImpl implements RefundService {

    private static final Logger log = LoggerFactory.getLogger(RefundServiceImpl.class);
    /**
     * 三十分钟毫秒数
     */
    public static final long THIRTY_MINUTES = 30 * 60 * 1000;
    /**
     * 支付状态 成功
     */
    public static final String PAY_SUCCESS = "Y";
    /**
     * 支付状态 失败
     */
    public static final String PAY_FAIDED = "N";

    /**
     * 退款路径
     */
    @Value("${payment.refundUrl}")
    private String refundUrl;
    /**
     * Passed to the refund service only when merchant config is found, and set before the sign is
     * computed.
     */
    @Value("${payment.refundNotifyUrl}")
    private String refundNotifyUrl;
    /**
     * Merchant code sent in every refund request and, together with bizSysSeq, the key for looking
     * up the merchant config that holds the signing key.
     */
    @Value("${payment.mchCode}")
    private String mchCode;
    @Value("${payment.bizSysSeq}")
    private String bizSysSeq;

    /**
     * Supplies the outpatient business order whose status decides whether an outpatient refund may
     * proceed.
     */
    @Autowired
    private OpBusinessOrderEntityMapper opBusinessOrderEntityMapper;
    @Autowired
    private OpBusinessOrderDetailEntityMapper opBusinessOrderDetailEntityMapper;
    /**
     * Holds the outpatient payment record that carries dealMoney, the payment channel and the
     * partial-refund history, and is the row updated after a refund is accepted.
     */
    @Autowired
    private OpRechargePaymentOrderEntityMapper opRechargePaymentOrderEntityMapper;
    /**
     * Holds the inpatient payment record; it is validated against and updated after an accepted
     * inpatient refund.
     */
    @Autowired
    private InpatientPayorderEntityMapper inpatientPayorderEntityMapper;
    @Autowired
    private InpatientDepositDetailEntityMapper inpatientDepositDetailEntityMapper;
    /**
     * Supplies the merchant config used to sign requests; a missing row means requests go out
     * unsigned.
     */
    @Autowired
    private ServiceMerchantConfigMapper serviceMerchantConfigMapper;


    /**
     * Outpatient refund: validates, calls the refund service, then records the refund. A rejected
     * request throws OutreachException, while a failed remote call returns an error response.
     */
    @Override
    public OutreachResponse<String> outpatientRefundForHis(OutreachRequest<RefundReqVO> refundReqVO) throws OutreachException {
        RefundReqVO body = refundReqVO.getBody();
        if (null == body) {
            log.error("outpatientRefundForHis->退款请求参数为空");
            throw new OutreachException("退款失败，退款请求body为空！");
        }
        // The request's orderNo is looked up through selectByOutPatientId, so it must hold the
        // out-patient id of the business order.
        OpBusinessOrderEntity opBusinessOrderEntity = opBusinessOrderEntityMapper.selectByOutPatientId(body.getOrderNo());
        if (null == opBusinessOrderEntity) {
            log.error("outpatientRefundForHis->查询订单信息失败，查询receptId为:{}", body.getOrderNo());
            throw new OutreachException("退款失败，查询订单信息为空！");
        }
        // The payment record is found through the business order's own out-patient id, not through
        // the raw request value.
        OpRechargePaymentOrderEntity opRechargePaymentOrderEntity = opRechargePaymentOrderEntityMapper.selectByOutPatientId(opBusinessOrderEntity.getOutPatientId());
        if (null == opRechargePaymentOrderEntity) {
            log.error("RoutpatientRefundForHis->查询订单信息失败，查询receptId为:{}", body.getOrderNo());
            throw new OutreachException("退款失败，查询订单信息为空！");
        }
        // Runs before the status check, so a bad amount or channel is rejected even for an order
        // whose status would also fail.
        checkRefundRequestParams(body, opBusinessOrderEntity, opRechargePaymentOrderEntity);
        // PAID goes straight to the refund call. SECTION_REFUND needs the cumulative check below.
        // Any other status throws.
        if (!opBusinessOrderEntity.getStatus().equals(BusinessOrderStatusEnum.PAID.getValue())) {
            if (!opBusinessOrderEntity.getStatus().equals(BusinessOrderStatusEnum.SECTION_REFUND.getValue())) {
                throw new OutreachException("当前状态不能退款！");
            } else {
                // refundDetailInfo holds earlier partial refund amounts joined by commas, as
                // written further down in this method.
                String refundDetailInfo = opRechargePaymentOrderEntity.getRefundDetailInfo();
                String[] details = refundDetailInfo.split(",");
                BigDecimal refundAmount = new BigDecimal(body.getRefundFee());
                // Adds every earlier partial amount to the new one. For example, history "30,20"
                // plus a new 40 gives 90, which passes against a dealMoney of 100, while a new 60
                // gives 110 and is rejected.
                for (String detail: details){
                    refundAmount = new BigDecimal(detail).add(refundAmount);
                }
                // compareTo returns 1 only when the total is strictly greater, so a total equal to
                // dealMoney is allowed.
                if (refundAmount.compareTo(opRechargePaymentOrderEntity.getDealMoney())==1){
                    log.error("RefundServiceImpl.checkParams->退费金额大于缴费金额,退费金额参数为：{}", refundAmount.toString());
                    throw new OutreachException("退款失败，退费金额大于缴费金额！");
                }
            }

        }

        //调用退款
        BaseResponse<String> baseResponse = this.outpatientPaymentRefund(body.getRefundFee(), opBusinessOrderEntity, opRechargePaymentOrderEntity);
        // A null reply means refund() caught an exception while posting or parsing, so it is
        // reported as a network failure.
        if (null == baseResponse) {
            log.error("refundforHis->发起退款失败，返回参数baseResponse为空");
            return OutreachResponse.error("网络异常，发起退款失败！");
        }
        // Only code "1" counts as accepted. Any other code returns an error response, and the
        // local record is left untouched.
        if (!baseResponse.getCode().equals("1")) {
            log.error("refundforHis->发起退款失败，错误信息为：{}", baseResponse.getMsg());
            return OutreachResponse.error("发起退款失败");
        }
        //更新订单信息
        opRechargePaymentOrderEntity.setRemark("his调用退款订单，发起退款");
        // The record changes from a payment to a refund order in the waiting state, tagged as this
        // refund type. The final outcome is not decided here.
        opRechargePaymentOrderEntity.setOrderType(OrderTypeEnum.REFUND_ORDER.getValue().byteValue());
        opRechargePaymentOrderEntity.setPayStatus(PayStatusEnum.WAIT_PAY_OR_REFUND.getValue().byteValue());
        opRechargePaymentOrderEntity.setUpdateTime(new Date());
        opRechargePaymentOrderEntity.setRefundType(RefundTypeEnum.HIS_REFUND.getValue().byteValue());
        BigDecimal dealMoney = opRechargePaymentOrderEntity.getDealMoney();
        BigDecimal regFee = new BigDecimal(body.getRefundFee());
        // BigDecimal compareTo ignores scale, so "100.00" against a dealMoney of 100 counts as a
        // full refund and leaves the history unchanged.
        if (dealMoney.compareTo(regFee) == 0) {
        } else {
            // 部分退款时记录每次的退款金额
            if (StringUtil.isNotEmpty(opRechargePaymentOrderEntity.getRefundDetailInfo())) {
                // Appends to the partial-refund history. An empty history with 30 becomes "30",
                // and a later 20 makes it "30,20", which the cumulative check above reads.
                opRechargePaymentOrderEntity.setRefundDetailInfo(opRechargePaymentOrderEntity.getRefundDetailInfo() + "," + regFee);
            } else {
                opRechargePaymentOrderEntity.setRefundDetailInfo(regFee.toString());
            }
        }
        opRechargePaymentOrderEntityMapper.updateByPrimaryKey(opRechargePaymentOrderEntity);
        // The success payload echoes the refund fee string exactly as received.
        return OutreachResponse.success(body.getRefundFee());
    }

    /**
     * Inpatient refund: the same flow as the outpatient one, keyed by the deposit detail's order
     * seq. It has no partial-refund branch or history.
     */
    @Override
    public OutreachResponse<String> inHospitalRefundForHis(OutreachRequest<RefundReqVO> refundReqVO) throws OutreachException {
        RefundReqVO body = refundReqVO.getBody();
        if (null == body) {
            log.error("outpatientRefundForHis->退款请求参数为空");
            throw new OutreachException("退款失败，退款请求body为空！");
        }
        InpatientDepositDetailEntity inpatientDepositDetailEntity = inpatientDepositDetailEntityMapper.selectByOrderSeq(body.getOrderNo());
        if (null == inpatientDepositDetailEntity) {
            log.error("RefundServiceImpl.checkParams->查询订单信息失败，查询receiptId为:{}", body.getOrderNo());
            throw new OutreachException("退款失败，查询住院充值明细信息为空！");
        }
        // Only the PAID deposit status may be refunded. Unlike the outpatient path, there is no
        // partially refunded state that allows a further refund.
        if (inpatientDepositDetailEntity.getStatus().intValue() != InpatientDepositDetailStatusEnum.PAID.getValue().intValue()) {
            throw new OutreachException("当前状态不能退款！");

        }
        // The payment order is found through the deposit detail's id, so it can only be loaded
        // once the deposit row exists.
        InpatientPayorderEntity inpatientPayorderEntity = inpatientPayorderEntityMapper.selectByInpatientDepositId(inpatientDepositDetailEntity.getId());
        if (null == inpatientPayorderEntity) {
            log.error("RefundServiceImpl.checkParams->查询订单信息失败，查询receiptId为:{}", body.getOrderNo());
            throw new OutreachException("退款失败，查询住院支付订单信息为空！");
        }

        // Here validation runs after the status check, the reverse of the outpatient order, so a
        // wrong status is reported first.
        checkInHospitalRefundRequestParams(body, inpatientDepositDetailEntity, inpatientPayorderEntity);
        BaseResponse<String> baseResponse = this.inHospitalPaymentRefund(body.getRefundFee(), inpatientDepositDetailEntity, inpatientPayorderEntity);
        if (null == baseResponse) {
            log.error("refundforHis->发起退款失败，返回参数baseResponse为空");
            return OutreachResponse.error("网络异常，发起退款失败！");
        }
        if (!baseResponse.getCode().equals("1")) {
            log.error("refundforHis->发起退款失败，错误信息为：{}", baseResponse.getMsg());
            return OutreachResponse.error("发起退款失败");
        }
        //更新订单信息
        inpatientPayorderEntity.setRemark("his调用退款订单，待退款");
        inpatientPayorderEntity.setOrderType(OrderTypeEnum.REFUND_ORDER.getValue().byteValue());
        inpatientPayorderEntity.setPayStatus(PayStatusEnum.WAIT_PAY_OR_REFUND.getValue().byteValue());
        inpatientPayorderEntity.setUpdateTime(new Date());
        inpatientPayorderEntity.setRefundType(RefundTypeEnum.HIS_REFUND.getValue().byteValue());
        // Uses the selective update, and no refund history is written, so each inpatient refund is
        // checked only against dealMoney on its own.
        inpatientPayorderEntityMapper.updateByPrimaryKeySelective(inpatientPayorderEntity);
        return OutreachResponse.success(body.getRefundFee());
    }

    /**
     * @description 校验门诊退款请求参数
     */
    private void checkRefundRequestParams(RefundReqVO body, OpBusinessOrderEntity opBusinessOrderEntity, OpRechargePaymentOrderEntity opRechargePaymentOrderEntity) throws OutreachException {
        //核对缴费金额
        BigDecimal dealMoney = opRechargePaymentOrderEntity.getDealMoney();
        if (StringUtil.isBlank(body.getRefundFee())) {
            log.error("RefundServiceImpl.checkParams->退费金额为空");
            throw new OutreachException("退款失败，退费金额为空！");
        }
        // The ZERO start value is only a placeholder; the parse below either replaces it or
        // throws.
        BigDecimal regFee = BigDecimal.ZERO;
        try {
            regFee = new BigDecimal(body.getRefundFee());
        } catch (NumberFormatException e) {
            log.error("RefundServiceImpl.checkParams->退费金额格式不合法!,退费金额参数为：{}", body.getRefundFee());
            throw new OutreachException("退款失败，退费金额格式不合法！");
        }
        // signum rejects zero and negatives, for example "0.00" or "-5", which the dealMoney
        // comparison alone would let through.
        if (regFee.signum() <= 0) {
            log.error("RefundServiceImpl.checkParams->退费金额必须大于零,退费金额参数为：{}", body.getRefundFee());
            throw new OutreachException("退款失败，退费金额必须大于零！");
        }
        // compareTo returns -1 only when dealMoney is smaller, so an amount equal to dealMoney
        // passes. This checks this single refund only; the caller adds earlier partial refunds.
        if (dealMoney.compareTo(regFee) == -1) {
            log.error("RefundServiceImpl.checkParams->退费金额大于缴费金额,退费金额参数为：{}", regFee.toString());
            throw new OutreachException("退款失败，退费金额大于缴费金额！");
        }
        //校验支付通道
        String payChannel = opRechargePaymentOrderEntity.getPaymentSeq();
        if (StringUtil.isBlank(body.getPayChannel())) {
            log.error("RefundServiceImpl.checkParams->支付渠道为空");
            throw new OutreachException("退款失败，支付渠道为空！");
        }
        // Only the request side is trimmed, and the comparison is exact and case-sensitive against
        // the stored paymentSeq.
        if (!body.getPayChannel().trim().equals(payChannel)) {
            log.error("RefundServiceImpl.checkParams->支付渠道不匹配，支付渠道参数为:{}", body.getPayChannel());
            throw new OutreachException("退款失败，支付渠道不匹配！");
        }


    }


    /**
     * @description 门诊调用中台退款接口
     */
    private BaseResponse<String> outpatientPaymentRefund(String regFee, OpBusinessOrderEntity opBusinessOrderEntity, OpRechargePaymentOrderEntity opRechargePaymentOrderEntity) {
        //请求中台退款
        RefundOrderVoReq refundOrderVoReq = new RefundOrderVoReq();
        // The out trade number is the out-patient id and the deal trade number is the stored
        // dealSeq. Together they identify the original payment to the refund service.
        refundOrderVoReq.setPayChannel(opRechargePaymentOrderEntity.getPaymentSeq());
        refundOrderVoReq.setMchCode(mchCode);
        refundOrderVoReq.setOutTradeNo(opRechargePaymentOrderEntity.getOutPatientId());
        refundOrderVoReq.setDealTradeNo(opRechargePaymentOrderEntity.getDealSeq());
        // The total comes from the business order's money, while the amount limit was checked
        // against the payment record's dealMoney.
        refundOrderVoReq.setTotalAmount(opBusinessOrderEntity.getMoney());
        // Parsed again from the string that checkRefundRequestParams has already shown to be a
        // positive number.
        refundOrderVoReq.setRefundAmount(new BigDecimal(regFee));
        //退款签名
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
        // When no config row matches, the request goes out with no nonce, apply code, notify URL
        // or sign.
        if (null != serviceMerchantConfigEntity) {
            //设置签名信息
            refundOrderVoReq.setNonceStr(SignUtil.getNonceStr());
            refundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            refundOrderVoReq.setRefundNotifyUrl(this.refundNotifyUrl);
            // The map is built after the nonce, apply code and notify URL are set, so they are
            // present when the sign is computed. The sign itself is attached only afterwards.
            Map<String, String> map = SignUtil.getKeyAndValue(refundOrderVoReq);
            String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
            refundOrderVoReq.setSign(sign);
        }
        log.info("RefundServiceImpl.refund->start，请求参数refundOrderVoReq为：{}", refundOrderVoReq);
        BaseResponse<String> baseResponse = this.refund(refundOrderVoReq);
        log.info("RefundServiceImpl.refund->请求退款返回信息：baseResponse:{}", baseResponse);
        return baseResponse;
    }


    /**
     * @description 调用中台退款接口
     */
    private BaseResponse<String> refund(RefundOrderVoReq refundOrderVoReq) {
        // Any exception from the HTTP post or the JSON parsing is logged and turned into null,
        // which both callers treat as a network failure.
        BaseResponse<String> baseResponse;
        try {
            // The body is the fastjson serialization of the request object, so whatever fields it
            // holds, sign included, are what the refund service receives.
            String body = HttpKit.jsonPost(this.refundUrl, JSON.toJSONString(refundOrderVoReq));
            //解析请求返回信息
            baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
        } catch (Exception e) {
            log.error("RefundServiceImpl.refund->调用退款接口失败，失败信息为：{}", e.getMessage());
            return null;
        }
        return baseResponse;
    }

    /**
     * @description 校验住院退款请求参数
     */
    private void checkInHospitalRefundRequestParams(RefundReqVO body, InpatientDepositDetailEntity inpatientDepositDetailEntity, InpatientPayorderEntity inpatientPayorderEntity) throws OutreachException {
        // These are the same checks as the outpatient ones, but the limit comes from the inpatient
        // payment order's dealMoney.
        if (StringUtil.isBlank(body.getRefundFee())) {
            log.error("RefundServiceImpl.checkParams->退费金额为空");
            throw new OutreachException("退款失败，退费金额为空！");
        }
        BigDecimal regFee = BigDecimal.ZERO;
        try {
            regFee = new BigDecimal(body.getRefundFee());
        } catch (NumberFormatException e) {
            log.error("RefundServiceImpl.checkInHospiatlParams->退费金额格式不合法!,退费金额参数为：{}", body.getRefundFee());
            throw new OutreachException("退款失败，退费金额格式不合法！");
        }
        if (regFee.signum() <= 0) {
            log.error("RefundServiceImpl.checkInHospitalParams->退费金额必须大于零,退费金额参数为：{}", body.getRefundFee());
            throw new OutreachException("退款失败，退费金额必须大于零！");
        }
        BigDecimal dealMoney = inpatientPayorderEntity.getDealMoney();
        // An amount equal to dealMoney passes; only a larger amount throws.
        if (dealMoney.compareTo(regFee) == -1) {
            log.error("RefundServiceImpl.checkInHospitalParams->退费金额大于缴费金额,退费金额参数为：{}", regFee.toString());
            throw new OutreachException("退款失败，退费金额大于缴费金额！");
        }
        //校验支付通道
        String payChannel = inpatientPayorderEntity.getPaymentSeq();
        if (StringUtil.isBlank(body.getPayChannel())) {
            log.error("RefundServiceImpl.checkParams->支付渠道为空");
            throw new OutreachException("退款失败，支付渠道为空！");
        }
        // The trimmed request channel must exactly equal the payment order's stored paymentSeq.
        if (!body.getPayChannel().trim().equals(payChannel)) {
            log.error("RefundServiceImpl.checkInHospitalParams->支付渠道不匹配，支付渠道参数为:{}", body.getPayChannel());
            throw new OutreachException("退款失败，支付渠道不匹配！");
        }
    }

    /**
     * @description 住院调用中台退款接口
     */
    private BaseResponse<String> inHospitalPaymentRefund(String regFee, InpatientDepositDetailEntity inpatientDepositDetailEntity, InpatientPayorderEntity inpatientPayorderEntity) {
        //请求中台退款
        RefundOrderVoReq refundOrderVoReq = new RefundOrderVoReq();
        refundOrderVoReq.setPayChannel(inpatientPayorderEntity.getPaymentSeq());
        refundOrderVoReq.setMchCode(mchCode);
        // The out trade number is the deposit detail's order seq, which is the value the request's
        // orderNo was matched against.
        refundOrderVoReq.setOutTradeNo(inpatientDepositDetailEntity.getOrderSeq());
        refundOrderVoReq.setDealTradeNo(inpatientPayorderEntity.getDealSeq());
        // The total amount is taken from the deposit detail's money rather than from the payment
        // order.
        refundOrderVoReq.setTotalAmount(inpatientDepositDetailEntity.getMoney());
        refundOrderVoReq.setRefundAmount(new BigDecimal(regFee));
        //退款签名
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
        // Signing follows the same rules as the outpatient path; without merchant config the
        // request is sent unsigned.
        if (null != serviceMerchantConfigEntity) {
            //设置签名信息
            refundOrderVoReq.setNonceStr(SignUtil.getNonceStr());
            refundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            refundOrderVoReq.setRefundNotifyUrl(this.refundNotifyUrl);
            Map<String, String> map = SignUtil.getKeyAndValue(refundOrderVoReq);
            String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
            refundOrderVoReq.setSign(sign);
        }
        log.info("inHospitalPaymentRefund->start，请求参数refundOrderVoReq为：{}", refundOrderVoReq);
        // Shares the same HTTP helper, so a null return here also means the post or the parsing
        // failed.
        BaseResponse<String> baseResponse = this.refund(refundOrderVoReq);
        log.info("inHospitalPaymentRefund->请求退款返回信息：baseResponse:{}", baseResponse);
        return baseResponse;
    }
}
