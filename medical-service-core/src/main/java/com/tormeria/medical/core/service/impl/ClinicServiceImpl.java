/*
 * Runs the scan-to-pay outpatient flow against the hospital HIS gateway. getOutpatientBillingItems
 * reads scan parameters cached in Redis under a user key, asks HIS for the items awaiting payment
 * and caches the patient's card data for five minutes. createOutpatientPayment depends on that
 * card cache: it fetches the items from HIS again, groups them into drug and treatment totals, and
 * inserts one order row plus one detail row per item, all keyed by a new snowflake id.
 * appointDelayedRefund handles an order HIS did not confirm: it reads the order and its payment
 * record, queries HIS's real-time bill, and then either posts a signed refund or only stores a
 * failure row, mailing the configured addresses on a background executor in both cases. For one
 * card, getOutpatientBillingItems must therefore run before createOutpatientPayment, and within
 * the cache window.
 */
package com.tormeria.medical.core.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.card.common.vo.CardDetailsInfoRespVO;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.utils.IdCardUtil;
import com.tormeria.his.api.HisBillApi;
import com.tormeria.his.api.MedicalCardApi;
import com.tormeria.his.api.OutpatientPaymentApi;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillInfoRes;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillReqVo;
import com.tormeria.his.pojo.vo.card.QueryCardInfoReqVO;
import com.tormeria.his.pojo.vo.card.QueryCardInfoResVO;
import com.tormeria.his.pojo.vo.outpatient.PayItemReq;
import com.tormeria.his.pojo.vo.outpatient.PayItemRes;
import com.tormeria.his.pojo.vo.outpatient.datas.PayItemResDatas;
import com.tormeria.his.pojo.vo.outpatient.items.PayItemResItems;
import com.tormeria.medical.core.dto.PayItemDatasDTO;
import com.tormeria.medical.core.enums.BusinessOrderStatusEnum;
import com.tormeria.medical.core.enums.ChannelEnum;
import com.tormeria.medical.core.enums.ItemTypeEnum;
import com.tormeria.medical.core.enums.OrderTypeEnum;
import com.tormeria.medical.core.enums.PayStatusEnum;
import com.tormeria.medical.core.enums.RefundTypeEnum;
import com.tormeria.medical.core.exception.ClinicException;
import com.tormeria.medical.core.exception.OutpatientPaymentException;
import com.tormeria.medical.core.mapper.ChinicFailOrderMapper;
import com.tormeria.medical.core.mapper.OpBusinessOrderDetailEntityMapper;
import com.tormeria.medical.core.mapper.OpBusinessOrderEntityMapper;
import com.tormeria.medical.core.mapper.OpRechargePaymentOrderEntityMapper;
import com.tormeria.medical.core.mapper.ServiceMerchantConfigMapper;
import com.tormeria.medical.core.model.ChinicFailOrderEntity;
import com.tormeria.medical.core.model.MailBeanEntity;
import com.tormeria.medical.core.model.OpBusinessOrderDetailEntity;
import com.tormeria.medical.core.model.OpBusinessOrderEntity;
import com.tormeria.medical.core.model.OpRechargePaymentOrderEntity;
import com.tormeria.medical.core.model.ServiceMerchantConfigEntity;
import com.tormeria.medical.core.service.ClinicService;
import com.tormeria.medical.core.utils.HttpKit;
import com.tormeria.medical.core.utils.MailUtil;
import com.tormeria.medical.core.utils.SignUtil;
import com.tormeria.medical.core.utils.SnowflakeIdWorker;
import com.tormeria.medical.core.vo.repsvo.CodeScanningPaymentItemsResVo;
import com.tormeria.medical.core.vo.repsvo.GetAdmissionRespVO;
import com.tormeria.medical.core.vo.repsvo.PayItemResVo;
import com.tormeria.medical.core.vo.reqvo.CreateOutpatientPaymentReqVO;
import com.tormeria.medical.core.vo.reqvo.GetPayItemReqVO;
import com.tormeria.medical.core.vo.reqvo.RefundOrderVoReq;
import com.tormeria.medical.core.vo.reqvo.ResponseNotifyRestVo;
import com.tormeria.medical.core.vo.reqvo.ScanningParametersReqVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import redis.clients.jedis.JedisCluster;

@Service
public class ClinicServiceImpl implements ClinicService {
    /**
     * Request and response bodies are logged in full as JSON throughout, so these logs hold
     * patient and card data.
     */
    private static final Logger log = LoggerFactory.getLogger(ClinicServiceImpl.class);
    /**
     * 实时账单查询接口关键字
     */
    public static final String GET_REAL_TIME_HIS_BILL_INFO = "getRealTimeHisBillInfo";
    /**
     * 缓存5分钟
     */
    public static final int FIVE_MINUTES = 5 * 60;
    /**
     * Prefix of the scan-parameter cache entry. getScanCodeParameters reads REDIS_KEY + userId and
     * redisDelByUserId deletes it. No method in this class writes the key, and
     * getOutpatientBillingItems fails when it is absent.
     */
    public static final String REDIS_KEY = "ZJSMJFZFB-";

    public static final String REDIS_KEY_PAYMENT_ITEMS = "ZJSMJFZFBPAY-";

    /**
     * Prefix of the patient card cache. queryAndCacheCardInfo writes REDIS_KEY_USER_INFO + cardNo
     * with a FIVE_MINUTES expiry, createOutpatientPayment reads it back, and redisDelByUserId
     * removes it.
     */
    public static final String REDIS_KEY_USER_INFO = "ZJSMJFZFBUSER-";

    /**
     * 机构号
     */
    @Value("${organCode}")
    private String organCode;
    /**
     * Recipients of the alert mails sent by appointDelayedRefund. Spring converts a
     * comma-separated property value into this array.
     */
    @Value("${notificationMailbox}")
    private String[] notificationMailbox;
    /**
     * 原路退款URL
     */
    @Value("${payment.refundUrl}")
    private String refundUrl;
    /**
     * Callback address placed in each refund request so that the payment platform can report the
     * final refund result. This class only sends it and never reads a callback.
     */
    @Value("${payment.refundNotifyUrl}")
    private String refundNotifyUrl;
    //门诊
    public static final byte OUTPATIENT_DEPARTMENT = 1;
    //急诊
    public static final byte EMERGENCY_TREATMENT = 2;

    // 待支付时订单状态
    public static final byte TO_BE_PAID = 0;
    // 支付完成后订单状态
    public static final byte PAID = 1;
    // 渠道名称  微信支付
    public static final String WECHAT = "WECHAT";
    // 渠道名称  支付宝支付
    public static final String ALIPAY = "ALIPAY";
    /**
     * Compared against the payment record's order type in appointDelayedRefund. Byte.equals
     * matches only another Byte holding 1, so a null order type fails the check and no refund is
     * sent.
     */
    public static final Byte PAY_SUCCESS = new Byte("1");
    /**分账平台mch_code*/
    @Value("${payment.mchCode}")
    private String mchCode;
    /** 业务系统编号 */
    @Value("${payment.bizSysSeq}")
    private String bizSysSeq;

    /**
     * Redis cluster client holding the scan-parameter entries and the card cache entries described
     * above.
     */
    private final JedisCluster jedisCluster;
    /**
     * Produces every transaction id sent to HIS and the outPatientId that keys a new order, its
     * detail rows and later refund lookups.
     */
    private final SnowflakeIdWorker snowflakeIdWorker;
    private final MedicalCardApi medicalCardApi;
    private final OutpatientPaymentApi outpatientPaymentApi;
    private final OpBusinessOrderDetailEntityMapper opBusinessOrderDetailEntityMapper;
    private final OpBusinessOrderEntityMapper opBusinessOrderEntityMapper;
    private final OpRechargePaymentOrderEntityMapper opRechargePaymentOrderEntityMapper;
    private final HisBillApi hisBillApi;
    private final ChinicFailOrderMapper chinicFailOrderMapper;
    private final ServiceMerchantConfigMapper serviceMerchantConfigMapper;
    private final MailUtil mailUtil;
    /**
     * The mails in appointDelayedRefund go through this executor, so sending them runs on another
     * thread and does not hold up the database writes.
     */
    private final TaskExecutor taskExecutor;

    /**
     * 根据卡号查询就诊卡信息 请求保存用户信息
     * @param cardNo
     * @return
     */
    private QueryCardInfoResVO queryAndCacheCardInfo(String cardNo) throws ClinicException {
        // Every HIS call in this class gets a fresh snowflake transaction id and the configured
        // organCode.
        GatewayRequest<QueryCardInfoReqVO> cardInfoGatewayRequest = new GatewayRequest<>();
        //交易流水号
        cardInfoGatewayRequest.setTransactionId(Convert.toStr(snowflakeIdWorker.nextId()));
        //医院编码
        cardInfoGatewayRequest.setOrganCode(organCode);
        QueryCardInfoReqVO queryCardInfoReqVO = new QueryCardInfoReqVO();
        queryCardInfoReqVO.setCardNo(cardNo);
        cardInfoGatewayRequest.setBody(queryCardInfoReqVO);
        log.info("======================================请求His获取就诊卡信息入参{}=============================================================", JSON.toJSONString(cardInfoGatewayRequest));
        // The response object is dereferenced straight away, so queryCardInfo must always return a
        // non-null response.
        GatewayResponse<QueryCardInfoResVO> queryCardInfoResVOGatewayResponse = medicalCardApi.queryCardInfo(cardInfoGatewayRequest);
        log.info("======================================His接口返回值{}=============================================================", JSON.toJSONString(queryCardInfoResVOGatewayResponse));
        // A failed lookup throws ClinicException before anything is written, so an earlier cache
        // entry for the same card is left untouched.
        if (!queryCardInfoResVOGatewayResponse.isSuccess()) {
            throw new ClinicException("His请求获取用户信息失败");
        }
        // Stored as JSON so that createOutpatientPayment can rebuild it with JSON.parseObject. The
        // 300-second expiry is set by the next, separate call and starts again each time the same
        // card is looked up.
        jedisCluster.set(REDIS_KEY_USER_INFO+cardNo, JSON.toJSONString(queryCardInfoResVOGatewayResponse.getData()));
        //5分钟时效性
        jedisCluster.expire(REDIS_KEY_USER_INFO+cardNo, FIVE_MINUTES);
        return queryCardInfoResVOGatewayResponse.getData();
    }

    /**
     * 门诊收费项目传参
     *
     * @param admId
     * @param cardNo
     * @return
     */
    private GatewayRequest<PayItemReq> constructPayItemReq(String admId, String cardNo) {
        log.info("=============================constructPayItemReq入参 admId={},cardNo={}============================================================",admId,cardNo);
        // Used by both flows. getOutpatientBillingItems passes the cached clinicNo as admId, and
        // createOutpatientPayment passes the admission record's admId. Each call draws a new
        // transaction id.
        PayItemReq payItemReq = new PayItemReq();
        //就诊卡号
        payItemReq.setCardNo(cardNo);
        //就诊流水主键
        payItemReq.setAdmId(admId);
        GatewayRequest gatewayRequest = new GatewayRequest<PayItemReq>();
        gatewayRequest.setOrganCode(organCode);
        gatewayRequest.setTransactionId(Convert.toStr(snowflakeIdWorker.nextId()));
        gatewayRequest.setBody(payItemReq);
        log.info("=============================构建请求His获取代缴费项目列表参数{}============================================================",gatewayRequest);
        return gatewayRequest;
    }

    /**
     * 获取缴费项目
     *
     * @param userId
     * @return
     */
    @Override
    public CodeScanningPaymentItemsResVo getOutpatientBillingItems(String userId) throws ClinicException {
        //通过 userId 缓存获取 就诊人信息
        ScanningParametersReqVo scanCodeParameters = null;
        // Any failure is mapped to one ClinicException. That includes a missing cache entry, where
        // parseObject yields null and getCardNo then throws inside the try.
        try {
            scanCodeParameters = getScanCodeParameters(userId);
            // hasBlank is true for a null, empty or whitespace-only card number, and that also
            // counts as not cached.
            if (StrUtil.hasBlank(scanCodeParameters.getCardNo())) {
                throw new ClinicException("当前用户不在扫码缴费缓存内");
            }
        } catch (Exception e) {
            throw new ClinicException("当前用户不在扫码缴费缓存内");
        }

        //获取 HIS系统接口 请求代缴费列表界面数据 缴费项目信息
        // constructPayItemReq 构建代缴费项目入参
        GatewayRequest<PayItemReq> payItemReqGatewayRequest = constructPayItemReq(scanCodeParameters.getClinicNo(),scanCodeParameters.getCardNo());
        log.info("===========================================开始请求hsi代缴费接口入参{}===================================================",payItemReqGatewayRequest);
        // 请求HIS接口
        GatewayResponse<PayItemRes> payItemResGatewayResponse = outpatientPaymentApi.payItem(payItemReqGatewayRequest);
        log.info("===========================================his代缴费返回参数{}===================================================",JSON.toJSONString(payItemResGatewayResponse));
        // When HIS fails, the scan entry and card cache for this user are deleted. An empty result
        // object is returned instead of an exception, so the caller simply sees no items and no
        // card data.
        if (!payItemResGatewayResponse.isSuccess()) {
            redisDelByUserId(userId, scanCodeParameters.getCardNo());
            return new CodeScanningPaymentItemsResVo();
        }
        //根据卡号查询就诊卡信息 请求保存用户信息
        QueryCardInfoResVO queryCardInfoResVO = queryAndCacheCardInfo(scanCodeParameters.getCardNo());
        // 构建查询出来的收费信息给 客户端
        return buildScanCodePaymentList(payItemResGatewayResponse.getData().getDatas(), queryCardInfoResVO);
    }

    /**
     * 根据就诊流水信息 去创建订单
     * @param getAdmissionRespVO
     * @param cardNo
     * @param userId
     * @return
     * @throws OutpatientPaymentException
     */
    @Override
    public String createOutpatientPayment(GetAdmissionRespVO getAdmissionRespVO, String cardNo, String userId) throws OutpatientPaymentException{
        log.info("createOutpatientPayment 入参 getAdmissionRespVO={},cardNo={},userId={}",JSON.toJSONString(getAdmissionRespVO),cardNo,userId);
        // 1、查询redis信息
        String user = jedisCluster.get(REDIS_KEY_USER_INFO+cardNo);
        // Reads the entry written by queryAndCacheCardInfo. After the five-minute expiry the key
        // is gone and parseObject gives null.
        QueryCardInfoResVO queryCardInfoResVO = JSON.parseObject(user, QueryCardInfoResVO.class);
        log.info("查询redis信息queryCardInfoResVO={}",queryCardInfoResVO);
        // Hutool's BeanUtil.isEmpty is true for null or for a bean whose fields are all null.
        // Either case ends the call before any HIS request or database write.
        if (BeanUtil.isEmpty(queryCardInfoResVO)) {
            throw new OutpatientPaymentException("未查询出患者缴费信息 请您重新扫码进入");
        }
        // 2、请求HIS获取缴费项目
        GatewayRequest<PayItemReq> gatewayRequest = constructPayItemReq(getAdmissionRespVO.getAdmId(), queryCardInfoResVO.getCardNo());
        // payItem throws instead of returning an empty list, so at least one entry exists from
        // here on. Entries may still belong to other admissions; buildPayItemResVoList filters
        // them by admId.
        List<PayItemResDatas> payItemResDatasList = payItem(gatewayRequest);
        //3、构建getPayItemReqVO
        String outPatientId = Convert.toStr(snowflakeIdWorker.nextId());
        // The card number stored on the order comes from the cached card set just below, not from
        // this cardNo argument.
        GetPayItemReqVO getPayItemReqVO = buildGetPayItemReqVO( userId, cardNo, getAdmissionRespVO);
        //4.CardDetailsInfoRespVO，基本上是从queryCardInfoResVO里面映射对应的值
        CardDetailsInfoRespVO cardDetailsInfoRespVO = new CardDetailsInfoRespVO();
        cardDetailsInfoRespVO.setHisAddress(queryCardInfoResVO.getAddress());
        cardDetailsInfoRespVO.setCardNo(queryCardInfoResVO.getCardNo());
        cardDetailsInfoRespVO.setCardTypeName(queryCardInfoResVO.getCardType());
        cardDetailsInfoRespVO.setPatientId(queryCardInfoResVO.getPatientId());
        cardDetailsInfoRespVO.setCredNo(queryCardInfoResVO.getCredNo());
        cardDetailsInfoRespVO.setCredTypeName(queryCardInfoResVO.getCredType());
        cardDetailsInfoRespVO.setPatientName(queryCardInfoResVO.getName());
        // Gender comes from the admission record, not from the card. 男 maps to 1 and any other
        // value maps to 2. A null sex throws a NullPointerException here, before anything is
        // inserted.
        if (getAdmissionRespVO.getSex().equals("男")) {
            cardDetailsInfoRespVO.setGender(Convert.toShort(1));
        }else {
            cardDetailsInfoRespVO.setGender(Convert.toShort(2));
        }
        cardDetailsInfoRespVO.setOrganCode(organCode);
        cardDetailsInfoRespVO.setBirth(queryCardInfoResVO.getDob());
        log.info("===========================================cardDetailsInfoRespVO参数{}===============================================", JSON.toJSONString(cardDetailsInfoRespVO));
        //5、构建缓存信息中 PayItemDatasDTO
        PayItemDatasDTO payItemDatasDTO = buildPayItemDatasDTOForRedis(outPatientId, getPayItemReqVO, payItemResDatasList, cardDetailsInfoRespVO);
        // 构建数据库入参 CreateOutpatientPaymentReqVO
        CreateOutpatientPaymentReqVO createOutpatientPaymentReqVO = new CreateOutpatientPaymentReqVO();
        // Every order row and detail row gets this fixed hospital name, while organCode comes from
        // configuration.
        createOutpatientPaymentReqVO.setHospitalName("示例综合诊疗机构");
        // 6、保存订单表信息 插入订单
        OpBusinessOrderEntity opBusinessOrderEntity = buildOpBusinessOrderEntity(new Date(), payItemDatasDTO, createOutpatientPaymentReqVO, outPatientId);
        // The order row is inserted with status NOT_PAY and the remark 待支付 before any detail row
        // is built. An exception while building the details therefore comes after this insert has
        // already run.
        opBusinessOrderEntityMapper.insertSelective(opBusinessOrderEntity);
        //7、保存实体订单详情表
        List<OpBusinessOrderDetailEntity> opBusinessOrderDetailEntityList = buildOpBusinessOrderDetailEntity(new Date(), payItemDatasDTO, createOutpatientPaymentReqVO, outPatientId);
        // Each detail row is inserted with its own call. The details were built with a second new
        // Date, so their timestamps can be a few milliseconds later than the order's.
        for (OpBusinessOrderDetailEntity opBusinessOrderDetailEntity: opBusinessOrderDetailEntityList) {
            opBusinessOrderDetailEntityMapper.insertSelective(opBusinessOrderDetailEntity);
        }
        log.info("createOutpatientPayment 出参 outPatientId={}",outPatientId);
        // appointDelayedRefund later looks the order up by this same id, which it takes from the
        // notification's outTradeNo.
        return outPatientId;
    }

    /**
     * Handles a payment that HIS did not confirm. It refunds only when three things hold: the
     * order is WAIT_CONFIRM, the payment record's order type equals PAY_SUCCESS, and hasHisBill
     * returned false. Otherwise it stores a failure row with state 0 and sends a mail. If the
     * order or the payment record is missing, the call ends with an error log only, with no row
     * written and no mail.
     */
    @Override
    public void appointDelayedRefund(String businessType, ResponseNotifyRestVo responseNotifyRestVo) {
        // One mail bean is shared with the lambdas below, which set its content on the executor
        // thread just before sending.
        MailBeanEntity mailBean = new MailBeanEntity();
        mailBean.setToAccount(notificationMailbox);
        log.info("his确认失败方法入参appointDelayedRefund ->businessType={},responseNotifyRestVo={}", businessType, responseNotifyRestVo);
        //自动退款订单号
        String outPatientId = responseNotifyRestVo.getOutTradeNo();
        log.info("自动退款订单号{}", outPatientId);
        // 订单表查询信息 判断该订单是否为 待确认订单
        OpBusinessOrderEntity opBusinessOrderEntity = opBusinessOrderEntityMapper.selectByOutPatientId(outPatientId);
        log.info("查询订单表数据内容opBusinessOrderEntity={}", opBusinessOrderEntity);
        if (null == opBusinessOrderEntity) {
            log.error("门诊缴费延时退款mq处理，未查询到订单记录,订单号为{}：", outPatientId);
            return;
        }
        //his查询接口直接判断该笔订单是否已经存在账单信息
        boolean hisHasBill = hasHisBill(opBusinessOrderEntity.getCardNo(),opBusinessOrderEntity.getOutPatientId(),"2");
        // HIS is queried before the payment record is read, so the missing-record return below
        // still follows one HIS call. The type argument passed to hasHisBill is "2".
        log.info("查询his方法返回值内容hisHasBill={}",hisHasBill);
        // 支付订单表查询信息 判断该订单是否支付成功
        OpRechargePaymentOrderEntity opRechargePaymentOrderEntity = opRechargePaymentOrderEntityMapper.selectByOutPatientAndOrderType(outPatientId, String.valueOf(OrderTypeEnum.PAYMENT_ORDER.getValue()));
        log.info("查询支付订单表内容opRechargePaymentOrderEntity={}", opRechargePaymentOrderEntity);
        if (null == opRechargePaymentOrderEntity) {
            log.error("门诊缴费延时退款mq处理，未查询到支付订单记录,订单号为{}：", outPatientId);
            return;
        }
        //异常记录表入参
        ChinicFailOrderEntity chinicFailOrderEntity = new ChinicFailOrderEntity();
        //业务类型
        chinicFailOrderEntity.setBusinessCode(businessType);
        //订单号
        chinicFailOrderEntity.setOrderNo(outPatientId);
        //二方交易号，支付成功退单时需要
        chinicFailOrderEntity.setPayTransationId(opRechargePaymentOrderEntity.getBankTradeNo());
        //回执单号
        chinicFailOrderEntity.setReceiptId(opBusinessOrderEntity.getReceiptId());
        //邮箱标题
        mailBean.setSubject("门诊缴费订单异请及时查看");
        //当前为待确认状态 而实践订单状态为已支付 且his无账单  需要退款
        if (BusinessOrderStatusEnum.WAIT_CONFIRM.getValue().equals(opBusinessOrderEntity.getStatus()) &&
                PAY_SUCCESS.equals(opRechargePaymentOrderEntity.getOrderType()) &&
                !hisHasBill) {
            //退款申请
            ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
            // Both amounts come from the notification, not from the stored order. refundAmount
            // equals totalAmount, so a full refund is requested.
            RefundOrderVoReq refundOrderVoReq = new RefundOrderVoReq();
            refundOrderVoReq.setRefundAmount(responseNotifyRestVo.getTotalAmount());
            // The config row is found by mchCode and bizSysSeq. It must exist, because it is
            // dereferenced here and again for the signing key.
            refundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            // A fresh nonce for each request. It is one of the fields that go into the signature.
            refundOrderVoReq.setNonceStr(SignUtil.getNonceStr());
            refundOrderVoReq.setRefundNotifyUrl(refundNotifyUrl);
            refundOrderVoReq.setMchCode(mchCode);
            refundOrderVoReq.setPayChannel(responseNotifyRestVo.getPayChannel());
            refundOrderVoReq.setOutTradeNo(responseNotifyRestVo.getOutTradeNo());
            refundOrderVoReq.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
            refundOrderVoReq.setTotalAmount(responseNotifyRestVo.getTotalAmount());
            // The sign covers every field the request carries.
            Map<String, String> map = SignUtil.getKeyAndValue(refundOrderVoReq);
            // The signature uses the merchant's applyKey. sign is set only after signing, so it is
            // not part of the map it signs.
            String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
            refundOrderVoReq.setSign(sign);
            log.info("发起自动退款入参信息refundOrderVoReq={}", refundOrderVoReq);
            // refund returns null on any HTTP or parse exception, and the check below treats null
            // like a rejected response.
            BaseResponse<String> baseResponse = refund(refundOrderVoReq);
            log.info("发起自动退款返回结果信息baseResponse={}", baseResponse);
            // When the refund is accepted, the order moves to LAUNCH_REFUND_SUCCESS and the
            // payment record becomes an AUTO_REFUND refund record marked pending. When it is
            // rejected, only the order status, the order remark and the failure state change.
            if (baseResponse != null && baseResponse.isSuccess()) {
                opBusinessOrderEntity.setStatus(BusinessOrderStatusEnum.LAUNCH_REFUND_SUCCESS.getValue());
                opBusinessOrderEntity.setRemark("请求his不通,发起自动退款");
                chinicFailOrderEntity.setState(new Byte("1"));
                opRechargePaymentOrderEntity.setOrderType(OrderTypeEnum.REFUND_ORDER.getValue().byteValue());
                opRechargePaymentOrderEntity.setRemark("请求his不通,发起自动退款");
                opRechargePaymentOrderEntity.setRefundType(RefundTypeEnum.AUTO_REFUND.getValue().byteValue());
                // WAIT_PAY_OR_REFUND marks the refund as still open. Its outcome is reported
                // through refundNotifyUrl, which this class does not handle.
                opRechargePaymentOrderEntity.setPayStatus(PayStatusEnum.WAIT_PAY_OR_REFUND.getValue().byteValue());
                opRechargePaymentOrderEntity.setUpdateTime(new Date());
            } else {
                //退款发起失败
                opBusinessOrderEntity.setStatus(BusinessOrderStatusEnum.LAUNCH_REFUND_FAIL.getValue());
                opBusinessOrderEntity.setRemark("请求his不通，退款" + BusinessOrderStatusEnum.LAUNCH_REFUND_FAIL.getDisplay());
                chinicFailOrderEntity.setState(new Byte("0"));
            }
            log.info("订单表内容修改后opBusinessOrderEntity={}", opBusinessOrderEntity);
            // Both rows are written in either branch. updateByPrimaryKey writes every column of
            // the payment record, while the order uses the selective update, which skips null
            // fields.
            opBusinessOrderEntityMapper.updateByPrimaryKeySelective(opBusinessOrderEntity);
            opRechargePaymentOrderEntityMapper.updateByPrimaryKey(opRechargePaymentOrderEntity);
            // The remark embeds the whole refund response as JSON, which is the text null when
            // refund returned null.
            chinicFailOrderEntity.setRemark("该订单支付成功，未查到his账单记录 ，已发起退款，退款结果日志：" + JSON.toJSONString(baseResponse));
            chinicFailOrderMapper.insertSelective(chinicFailOrderEntity);
            log.info("门诊缴费异常订单表内容chinicFailOrderEntity={}", chinicFailOrderEntity);
            // The mail runs after the rows are written. An exception while sending stays on the
            // executor thread and does not undo or block those writes.
            taskExecutor.execute(()->{
                log.info("进入异步邮箱推送 接收本次推送的邮箱号为:{}",notificationMailbox);
                mailBean.setContent("门诊缴费业务异常订单号为:"+opBusinessOrderEntity.getOutPatientId()+"\n\n\n退款结果日志"+JSON.toJSONString(baseResponse));
                mailUtil.sendMail(mailBean);
            });
        } else {
            // Reached when the order is not WAIT_CONFIRM, when the order type does not match, or
            // when hasHisBill answered true. It also answers true on any HIS error, so an
            // unreachable HIS lands here too.
            taskExecutor.execute(()->{
                log.info("进入异步邮箱推送 接收本次推送的邮箱号为:{}",notificationMailbox);
                mailBean.setContent("门诊缴费业务异常订单号为:"+ opBusinessOrderEntity.getOutPatientId()+"【自动退款失败】");
                mailUtil.sendMail(mailBean);
            });
            // Only a failure row is stored. The order and payment record keep their current
            // status.
            chinicFailOrderEntity.setRemark("该订单支付成功，his账单接口返回不满足原路退款要求(接口正常返回且his存在账单)【自动退款失败】 ");
            chinicFailOrderEntity.setState(new Byte("0"));
            chinicFailOrderMapper.insertSelective(chinicFailOrderEntity);
        }
    }
    /**
     * 调用退款
     * @param refundOrderVoReq
     * @return
     */
    private BaseResponse<String> refund(RefundOrderVoReq refundOrderVoReq) {
        // Posts the request as JSON to refundUrl and maps the reply body onto a raw BaseResponse
        // through fastjson.
        BaseResponse<String> baseResponse;
        try {
            String body = HttpKit.jsonPost(refundUrl, JSON.toJSONString(refundOrderVoReq));
            JSONObject jsonObject = JSONObject.parseObject(body);
            baseResponse = JSONObject.toJavaObject(jsonObject, BaseResponse.class);
        } catch (Exception e) {
            // Any exception, whether from the HTTP post or from parsing, is logged and turned into
            // a null result, which the caller reads as a failed refund.
            log.error("RefundServiceImpl.refund->调用退款接口失败，失败信息为：{}", e.getMessage());
            return null;
        }
        return baseResponse;
    }

    /**
     * 查询HIS实时账单，his无该订单账单时返回false，其余情况返回true
     * @param cardNo
     */
    private boolean hasHisBill(String cardNo,String orderNo,String type) {
        // Builds a MANAGER-channel gateway request with keyword GET_REAL_TIME_HIS_BILL_INFO and a
        // fresh transaction id, asking about one card and order.
        GatewayRequest<GetRealTimeHisBillReqVo> gatewayRequest = new GatewayRequest<>();
        GetRealTimeHisBillReqVo getRealTimeHisBillReqVo = new GetRealTimeHisBillReqVo();
        getRealTimeHisBillReqVo.setCardNo(cardNo);
        getRealTimeHisBillReqVo.setOrderid(orderNo);
        getRealTimeHisBillReqVo.setTransType(type);
        gatewayRequest.setBody(getRealTimeHisBillReqVo);
        gatewayRequest.setKeyWord(GET_REAL_TIME_HIS_BILL_INFO);
        gatewayRequest.setOrganCode(organCode);
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        gatewayRequest.setChannel(ChannelEnum.MANAGER.getValue());
        gatewayRequest.setChannelName(ChannelEnum.MANAGER.getDisplay());
        log.info("验证是否可退款 查询实时订单 请求his入参{}：", JSON.toJSONString(gatewayRequest));
        // Starts as null so the catch block can log it. If the call itself threw, it is still null
        // there.
        GatewayResponse<GetRealTimeHisBillInfoRes> realTimeHisBillInfo = null;
        try {
            realTimeHisBillInfo = hisBillApi.getRealTimeHisBillInfo(gatewayRequest);
            log.info("His查询实时订单返回结果realTimeHisBillInfo={}", JSON.toJSONString(realTimeHisBillInfo));
        } catch (Exception e) {
            log.info("His查询实时订单返回结果realTimeHisBillInfo={}", JSON.toJSONString(realTimeHisBillInfo));
            log.error("His请求异常{}",e.getMessage());
            // Every uncertain outcome answers true: an exception here, no response, a failed call
            // or missing data. Answering true blocks an automatic refund in appointDelayedRefund.
            return true;
        }
        log.info("验证是否可退款 查询实时订单 请求his出参{}：", JSON.toJSONString(realTimeHisBillInfo));
        if (realTimeHisBillInfo == null) {
            log.error("查询实时订单 getRealTimeHisBillInfo -> his请求无响应");
            return true;
        }
        if (!realTimeHisBillInfo.isSuccess() || realTimeHisBillInfo.getData() == null) {
            log.error("查询实时订单 getRealTimeHisBillInfo -> his查询失败 err_code:{},mag:{}", realTimeHisBillInfo.getErrCode(), realTimeHisBillInfo.getMsg());
            return true;
        }
        // An empty item list in a successful answer is the only outcome that returns false and
        // permits a refund. Any non-empty list means HIS already holds a bill for this order.
        if (realTimeHisBillInfo.getData().getItems().size() == 0) {
            log.error("查询实时订单 getRealTimeHisBillInfo -> his响应实体异常{}", JSON.toJSONString(realTimeHisBillInfo.getData()));
            return false;
        }
        return true;
    }

    /**
     * 构建 保存数据库订单详情数据 单
     */
    private List<OpBusinessOrderDetailEntity> buildOpBusinessOrderDetailEntity(Date createDate, PayItemDatasDTO payItemDatasDTO, CreateOutpatientPaymentReqVO createOutpatientPaymentReqVO, String id) {
        log.info("buildOpBusinessOrderDetailEntity入参  createDate={},payItemDatasDTO={},createOutpatientPaymentReqVO={},id={}",createDate,JSON.toJSONString(payItemDatasDTO),JSON.toJSONString(createOutpatientPaymentReqVO),id);
        // Flattens the grouped items into one entity per PayItemResItems, each tagged with its
        // group's itemType. For example, a drug group with 2 items and a treatment group with 3
        // give 5 rows, all sharing the order id.
        List<OpBusinessOrderDetailEntity> opBusinessOrderDetailEntityList = new ArrayList<>();
        List<PayItemResVo> payItemResVoList = payItemDatasDTO.getPayItemResVoList();
        //payItemResVo 里面包含了(0=药品/ 1=诊疗)的对象
        for (PayItemResVo payItemResVo : payItemResVoList) {
            //1.先分开药品/诊疗两大类，然后具体的数组就是items
            List<PayItemResItems> items = payItemResVo.getItems();
            String itemType = payItemResVo.getItemType();
            //构造Entity列表值
            for (PayItemResItems payItemResItems : items) {
                OpBusinessOrderDetailEntity opBusinessOrderDetailEntity = new OpBusinessOrderDetailEntity();
                opBusinessOrderDetailEntity.setCreateTime(createDate);
                opBusinessOrderDetailEntity.setUpdateTime(createDate);
                opBusinessOrderDetailEntity.setOrganCode(organCode);
                opBusinessOrderDetailEntity.setOrganName(createOutpatientPaymentReqVO.getHospitalName());
                opBusinessOrderDetailEntity.setOutPatientId(id);
                opBusinessOrderDetailEntity.setItemName(payItemResItems.getDesc());
                opBusinessOrderDetailEntity.setItemType(itemType);
                opBusinessOrderDetailEntity.setItemId(payItemResItems.getId());
                // qty, price and sum arrive as strings. parseDouble and new BigDecimal throw
                // NumberFormatException on a blank or non-numeric value, which aborts
                // createOutpatientPayment after the order row has been inserted and before any
                // detail row is.
                opBusinessOrderDetailEntity.setQuantity(Double.parseDouble(payItemResItems.getQty()));
                //单位
                opBusinessOrderDetailEntity.setUnit(payItemResItems.getUnit());
                opBusinessOrderDetailEntity.setPrice(new BigDecimal(payItemResItems.getPrice()));
                // money is HIS's own sum as given, not computed from quantity times price.
                opBusinessOrderDetailEntity.setMoney(new BigDecimal(payItemResItems.getSum()));
                opBusinessOrderDetailEntityList.add(opBusinessOrderDetailEntity);
            }
        }
        log.info("buildOpBusinessOrderDetailEntity 出参opBusinessOrderDetailEntityList={}", JSON.toJSONString(opBusinessOrderDetailEntityList));
        return opBusinessOrderDetailEntityList;

    }
    /**
     * 代缴项目 传入参数
     * @param userId
     * @param getAdmissionRespVO
     * @return
     */
    private GetPayItemReqVO buildGetPayItemReqVO(String userId, String cardNo, GetAdmissionRespVO getAdmissionRespVO) {
        log.info("===========================================buildGetPayItemReqV入参userId={},cardNo={},getAdmissionRespVO={}===============================================",userId,cardNo,JSON.toJSONString(getAdmissionRespVO));
        GetPayItemReqVO getPayItemReqVO = new GetPayItemReqVO();
        // patientId here comes from the admission record. It later becomes patientOrganId on the
        // order, while the order's patientId comes from the card.
        getPayItemReqVO.setPatientId(getAdmissionRespVO.getPatientId());
        getPayItemReqVO.setUserId(userId);
        getPayItemReqVO.setAdmId(getAdmissionRespVO.getAdmId());
        getPayItemReqVO.setCardId(null);
        getPayItemReqVO.setCardNo(cardNo);
        getPayItemReqVO.setAdmDate(getAdmissionRespVO.getAdmDate());
        getPayItemReqVO.setAdmType(getAdmissionRespVO.getAdmType());
        getPayItemReqVO.setOrganCode(organCode);
        // Every order built here gets the same fixed channel code. cardNo is the caller's
        // argument.
        getPayItemReqVO.setChannelCode("PATIENT_Alipay");
        //来自就诊流水
        getPayItemReqVO.setDeptName(getAdmissionRespVO.getDeptName());
        getPayItemReqVO.setDeptCode(getAdmissionRespVO.getDeptCode());
        getPayItemReqVO.setDocName(getAdmissionRespVO.getDocName());
        getPayItemReqVO.setDocCode(getAdmissionRespVO.getDocCode());
        log.info("===========================================buildGetPayItemReqV出参getPayItemReqVO={}===============================================",JSON.toJSONString(getPayItemReqVO));
        return getPayItemReqVO;
    }

    /**
     * 请求HIS获取门诊收费项目，无响应、失败或无项目时抛出异常
     * @param gatewayRequest
     * @return
     * @throws OutpatientPaymentException
     */
    private List<PayItemResDatas> payItem(GatewayRequest<PayItemReq> gatewayRequest) throws OutpatientPaymentException {
        // Unlike getOutpatientBillingItems, which relies on isSuccess, this checks that the code
        // field equals "1".
        log.info("===========================payItem参数gatewayRequest={}===================================================", JSON.toJSONString(gatewayRequest));
        GatewayResponse<PayItemRes> gatewayResponse = outpatientPaymentApi.payItem(gatewayRequest);
        if (null == gatewayResponse) {
            log.error("获取门诊收费项目 payItem -> his请求无响应");
            throw new OutpatientPaymentException("获取门诊收费项目失败，his请求无响应");
        }
        // Any other code, including a null code, throws with HIS's own message as the exception
        // text.
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("获取门诊收费项目 payItem -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new OutpatientPaymentException(gatewayResponse.getMsg());
        }
        if (null == gatewayResponse.getData()) {
            log.error("获取门诊收费项目 payItem -> his响应实体异常");
            throw new OutpatientPaymentException(gatewayResponse.getMsg());
        }
        PayItemRes payItemRes = gatewayResponse.getData();
        // A null list and an empty list are both rejected, so a successful return always holds at
        // least one entry.
        if (null != payItemRes.getDatas() && !payItemRes.getDatas().isEmpty()) {
            log.info("===========================payItem出参payItemRes.getDatas()={}===================================================", JSON.toJSONString(payItemRes.getDatas()));
            return payItemRes.getDatas();
        }
        log.error("获取门诊收费项目 payItem -> his暂无门诊收费项目信息");
        throw new OutpatientPaymentException("暂无门诊收费项目信息");
    }

    /**
     * 根据传入 缓存所需信息 构建 PayItemDatasDTO实体信息
     * @param outPatientId
     * @param getPayItemReqVO
     * @param payItemResDatasList
     * @param cardDetailsInfoRespVO
     * @return
     */
    private PayItemDatasDTO buildPayItemDatasDTOForRedis(String outPatientId, GetPayItemReqVO getPayItemReqVO, List<PayItemResDatas> payItemResDatasList, CardDetailsInfoRespVO cardDetailsInfoRespVO) {
        log.info("===========================================buildPayItemDatasDTOForRedis入参outPatientId={},getPayItemReqVO={},payItemResDatasList={},cardDetailsInfoRespVO={}===============================================",outPatientId, JSON.toJSONString(getPayItemReqVO),JSON.toJSONString(payItemResDatasList),JSON.toJSONString(cardDetailsInfoRespVO));
        PayItemDatasDTO payItemDatasDTO = new PayItemDatasDTO();
        // Identity fields come from the cached card details. Admission, department and doctor
        // fields come from the GetPayItemReqVO built from the admission record.
        payItemDatasDTO.setIdCard(cardDetailsInfoRespVO.getCredNo());
        payItemDatasDTO.setUserId(getPayItemReqVO.getUserId());
        payItemDatasDTO.setOutPatientId(outPatientId);
        //基本信息
        payItemDatasDTO.setPatientId(cardDetailsInfoRespVO.getPatientId());
        payItemDatasDTO.setPatientOrganId(getPayItemReqVO.getPatientId());
        payItemDatasDTO.setCardId(cardDetailsInfoRespVO.getCardId());
        payItemDatasDTO.setCardNo(cardDetailsInfoRespVO.getCardNo());
        payItemDatasDTO.setAdmDate(getPayItemReqVO.getAdmDate());
        payItemDatasDTO.setAdmType(getPayItemReqVO.getAdmType());
        payItemDatasDTO.setName(cardDetailsInfoRespVO.getPatientName());
        // IdCardUtil derives the age from the credential number, and it is stored as text. sex is
        // the 1 or 2 gender chosen in createOutpatientPayment, turned into text here and parsed
        // back to int when the order entity is built.
        payItemDatasDTO.setAge(IdCardUtil.getAgeByIdCard(cardDetailsInfoRespVO.getCredNo())+"");
        payItemDatasDTO.setSex(cardDetailsInfoRespVO.getGender().toString());
        payItemDatasDTO.setAdmId(getPayItemReqVO.getAdmId());
        payItemDatasDTO.setDeptName(getPayItemReqVO.getDeptName());
        payItemDatasDTO.setDeptCode(getPayItemReqVO.getDeptCode());
        payItemDatasDTO.setDocName(getPayItemReqVO.getDocName());
        payItemDatasDTO.setDocCode(getPayItemReqVO.getDocCode());
        //代缴费项目列表
        //支持0-药品/1-诊疗
        List<PayItemResVo> payItemResVos = buildPayItemResVoList(payItemResDatasList, getPayItemReqVO.getAdmId());
        // The order total adds up the group totals, and each group total adds up its own entries.
        // For example, drug entries 12.50 and 7.30 give 19.80 and a treatment entry 30 gives 30,
        // so the total is 49.80. BigDecimal.toString keeps the scale, so it stays "49.80". With no
        // groups the total is "0".
        BigDecimal amount = BigDecimal.ZERO;
        //处理金额
        for (PayItemResVo payItemResVo : payItemResVos) {
            amount = amount.add(new BigDecimal(payItemResVo.getAmount()));
        }
        payItemDatasDTO.setAmount(amount.toString());
        payItemDatasDTO.setPayItemResVoList(payItemResVos);
        log.info("==========================buildPayItemDatasDTOForRedis出参payItemDatasDTO={}====================================",JSON.toJSONString(payItemDatasDTO));
        return payItemDatasDTO;
    }

    //过滤成 0=药品/1=诊疗
    private List<PayItemResVo> buildPayItemResVoList(List<PayItemResDatas> payItemResDatasList, String admId) {
        // Keeps only entries whose admId equals the requested one, then builds at most two groups,
        // drugs first and treatment second. Entries of any other itemType are dropped. If nothing
        // matches, the list is empty and the order total becomes 0.
        List<PayItemResVo> payItemResList = new ArrayList<>();
        //同流水ID的缴费项目
        List<PayItemResDatas> payItemResDatasListFilterByAdmId = payItemResDatasList.stream().filter(e -> e.getAdmId().equals(admId)).collect(Collectors.toList());
        //药品缴费项目
        List<PayItemResDatas> drugsPayList = payItemResDatasListFilterByAdmId.stream().filter(e -> ItemTypeEnum.MEDICAL_PAY.getValue().equals(e.getItemType())).collect(Collectors.toList());
        PayItemResVo drugsPayItemResVo = buildPayItemResVo(drugsPayList);
        if (null != drugsPayItemResVo) {
            payItemResList.add(drugsPayItemResVo);
        }
        //诊疗缴费项目
        List<PayItemResDatas> treatmentPayList = payItemResDatasListFilterByAdmId.stream().filter(e -> ItemTypeEnum.DIAGNOSIS_PAY.getValue().equals(e.getItemType())).collect(Collectors.toList());
        PayItemResVo treatmentPayItemResVo = buildPayItemResVo(treatmentPayList);
        if (null != treatmentPayItemResVo) {
            payItemResList.add(treatmentPayItemResVo);
        }
        return payItemResList;
    }

    //构造实体对象
    private PayItemResVo buildPayItemResVo(List<PayItemResDatas> payList) {
        // Returns null for a null or empty list so the caller can skip the group. Otherwise it
        // merges the items and adds up the amounts of all entries, taking itemType from the first
        // entry; the caller's filter makes that type the same for every entry.
        if (!CollectionUtils.isEmpty(payList)) {
            PayItemResVo payItemResVo = new PayItemResVo();
            BigDecimal amount = BigDecimal.ZERO;
            List<PayItemResItems> items = new ArrayList<>();
            for (PayItemResDatas payItemResDatas : payList) {
                amount = amount.add(new BigDecimal(payItemResDatas.getAmount()));
                items.addAll(payItemResDatas.getItems());
            }
            //类别和费用+描述 list
            payItemResVo.setItemType(payList.get(0).getItemType());
            payItemResVo.setItems(items);
            payItemResVo.setAmount(amount.toString());
            return payItemResVo;
        }
        return null;
    }
    /**
     * 构建 保存数据库数据 的实体信息表格
     * @param createDate
     * @param payItemDatasDTO
     * @param createOutpatientPaymentReqVO
     * @param id
     * @return
     */
    private OpBusinessOrderEntity buildOpBusinessOrderEntity(Date createDate, PayItemDatasDTO payItemDatasDTO, CreateOutpatientPaymentReqVO createOutpatientPaymentReqVO, String id) {
        log.info("buildOpBusinessOrderEntity入参createDate={},payItemDatasDTO={},createOutpatientPaymentReqVO={},id={}",createDate,JSON.toJSONString(payItemDatasDTO),JSON.toJSONString(createOutpatientPaymentReqVO),id);
        OpBusinessOrderEntity opBusinessOrderEntity = new OpBusinessOrderEntity();
        opBusinessOrderEntity.setCreateTime(createDate);
        opBusinessOrderEntity.setUpdateTime(createDate);
        opBusinessOrderEntity.setRemark("待支付");
        opBusinessOrderEntity.setOutPatientId(id);
        //医院信息
        opBusinessOrderEntity.setOrganCode(organCode);
        opBusinessOrderEntity.setOrganName(createOutpatientPaymentReqVO.getHospitalName());
        //就诊流水 以及类型
        opBusinessOrderEntity.setAdmId(payItemDatasDTO.getAdmId());
        opBusinessOrderEntity.setAdmTime(payItemDatasDTO.getAdmDate());
        // Only "E" maps to EMERGENCY_TREATMENT (2). Any other admission type, including null,
        // becomes OUTPATIENT_DEPARTMENT (1).
        if ("E".equals(payItemDatasDTO.getAdmType())) {
            opBusinessOrderEntity.setAdmType(EMERGENCY_TREATMENT);
        } else {
            opBusinessOrderEntity.setAdmType(OUTPATIENT_DEPARTMENT);
        }
        opBusinessOrderEntity.setDeptName(payItemDatasDTO.getDeptName());
        opBusinessOrderEntity.setDeptCode(payItemDatasDTO.getDeptCode());
        opBusinessOrderEntity.setDocName(payItemDatasDTO.getDocName());
        opBusinessOrderEntity.setDocCode(payItemDatasDTO.getDocCode());
        //就诊人信息
        opBusinessOrderEntity.setPatientId(payItemDatasDTO.getPatientId());
        opBusinessOrderEntity.setPatientOrganId(payItemDatasDTO.getPatientOrganId());
        opBusinessOrderEntity.setPatientName(payItemDatasDTO.getName());
        // sex holds "1" or "2" as set in createOutpatientPayment, so parseInt gets a digit string.
        opBusinessOrderEntity.setPatientGender(Integer.parseInt(payItemDatasDTO.getSex()));
        opBusinessOrderEntity.setPatientAge(payItemDatasDTO.getAge());
        //就诊卡信息
        opBusinessOrderEntity.setCardNo(payItemDatasDTO.getCardNo());
        opBusinessOrderEntity.setIdCard(payItemDatasDTO.getIdCard());
        //用户ID
        opBusinessOrderEntity.setUserId(payItemDatasDTO.getUserId());
        //缴费状态 --> 待缴费状态
        opBusinessOrderEntity.setStatus(BusinessOrderStatusEnum.NOT_PAY.getValue());
        // The money column is parsed from the DTO's string total, so "49.80" becomes 49.80 with
        // scale 2.
        opBusinessOrderEntity.setMoney(new BigDecimal(payItemDatasDTO.getAmount()));
        log.info("buildOpBusinessOrderEntity出参 opBusinessOrderEntity={}",JSON.toJSONString(opBusinessOrderEntity));
        return opBusinessOrderEntity;
    }
    /**
     * 构建查询到的代缴费项目列表、信息显示到用户界面
     * @param payItemResDatasArrayList
     * @param idUserInfoForRedis
     * @return
     */
    private CodeScanningPaymentItemsResVo buildScanCodePaymentList(ArrayList<PayItemResDatas> payItemResDatasArrayList, QueryCardInfoResVO idUserInfoForRedis) {
        // Returns HIS's item list as received, with no admId filter, no grouping and no totals,
        // together with the card data that was just cached.
        CodeScanningPaymentItemsResVo codeScanningPaymentItemsResVo = new CodeScanningPaymentItemsResVo();
        codeScanningPaymentItemsResVo.setPayItemResDatasArrayList(payItemResDatasArrayList);
        codeScanningPaymentItemsResVo.setQueryCardInfoResVO(idUserInfoForRedis);
        return codeScanningPaymentItemsResVo;
    }

    /**
     * 根据扫码用户信息 拿取缓存信息
     * @param userId
     * @return
     */
    @Override
    public ScanningParametersReqVo getScanCodeParameters(String userId){
        // Returns null when the key is missing or expired, because fastjson's parseObject gives
        // null for null text. getOutpatientBillingItems relies on the exception that follows to
        // report the user as not cached.
        String redisParameter = jedisCluster.get(REDIS_KEY+userId);
        ScanningParametersReqVo scanningParametersReqVo = JSON.parseObject(redisParameter, ScanningParametersReqVo.class);
        log.info("=============================Redis返回参数{}============================================================",scanningParametersReqVo);
        return scanningParametersReqVo;
    }
    /**
     * 根据用户信息 删除缓存
     * @param userId
     * @param cardNo
     */
    @Override
    public void redisDelByUserId(String userId,String cardNo){
        log.info("redisDelByUserId入参 userid={},cardNo={}",userId,cardNo);
        // Deletes both keys whether or not they exist. With a null cardNo the second key is the
        // prefix followed by the text null.
        jedisCluster.del(REDIS_KEY + userId);
        jedisCluster.del(REDIS_KEY_USER_INFO+cardNo);
    }

    public ClinicServiceImpl(final JedisCluster jedisCluster,
                             final SnowflakeIdWorker snowflakeIdWorker,
                             final MedicalCardApi medicalCardApi,
                             final OutpatientPaymentApi outpatientPaymentApi,
                             final OpBusinessOrderDetailEntityMapper opBusinessOrderDetailEntityMapper,
                             final OpBusinessOrderEntityMapper opBusinessOrderEntityMapper,
                             final OpRechargePaymentOrderEntityMapper opRechargePaymentOrderEntityMapper,
                             final HisBillApi hisBillApi,
                             final ChinicFailOrderMapper chinicFailOrderMapper,
                             final ServiceMerchantConfigMapper serviceMerchantConfigMapper,
                             final MailUtil mailUtil,
                             final TaskExecutor taskExecutor) {
        this.jedisCluster = jedisCluster;
        this.snowflakeIdWorker = snowflakeIdWorker;
        this.medicalCardApi = medicalCardApi;
        this.outpatientPaymentApi = outpatientPaymentApi;
        this.opBusinessOrderDetailEntityMapper = opBusinessOrderDetailEntityMapper;
        this.opBusinessOrderEntityMapper = opBusinessOrderEntityMapper;
        this.opRechargePaymentOrderEntityMapper = opRechargePaymentOrderEntityMapper;
        this.hisBillApi = hisBillApi;
        this.chinicFailOrderMapper = chinicFailOrderMapper;
        this.serviceMerchantConfigMapper = serviceMerchantConfigMapper;
        this.mailUtil = mailUtil;
        this.taskExecutor = taskExecutor;
    }
}
