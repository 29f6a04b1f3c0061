/*
 * Handles the payment gateway's notifications for outpatient fees and inpatient deposits. Each
 * callback first checks the notify's signature against the applyKey of the merchant config
 * selected by the configured mchCode and bizSysSeq. It then marks the local order WAIT_CONFIRM,
 * stores the gateway trade numbers and asks the hospital system (HIS) to confirm the charge. For
 * outpatient orders, HIS success leads to an asynchronous mini-program push, a guide row, PAID
 * status and a service pay bill; otherwise a delayed refund message is queued. For deposits, a
 * PAYING pay bill is saved before HIS is called and is moved to PAID afterwards.
 */
package com.tormeria.medical.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.common.pojo.login.UcWxAuthReqVo;
import com.tormeria.common.pojo.login.UcWxAuthRespVo;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.his.api.OutpatientPaymentApi;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.hospitalization.DepositRes;
import com.tormeria.his.pojo.vo.outpatient.ComfirmPayNewReq;
import com.tormeria.his.pojo.vo.outpatient.ComfirmPayNewRes;
import com.tormeria.his.pojo.vo.outpatient.respmsg.ComfirmPayNewReqMsg;
import com.tormeria.medical.core.common.constant.OrganCodeConstant;
import com.tormeria.medical.core.dto.InHospDepostPayCallDTO;
import com.tormeria.medical.core.enums.BusinessOrderStatusEnum;
import com.tormeria.medical.core.enums.BusinessTypeEnum;
import com.tormeria.medical.core.enums.ChannelEnum;
import com.tormeria.medical.core.enums.InpatientDepositDetailStatusEnum;
import com.tormeria.medical.core.enums.ServiceBillTypeEnum;
import com.tormeria.medical.core.enums.ServicePayBillStatusEnum;
import com.tormeria.medical.core.exception.InHospitalException;
import com.tormeria.medical.core.exception.OutpatientPaymentException;
import com.tormeria.medical.core.mapper.InpatientDepositDetailEntityMapper;
import com.tormeria.medical.core.mapper.InpatientPayorderEntityMapper;
import com.tormeria.medical.core.mapper.OpBusinessOrderEntityMapper;
import com.tormeria.medical.core.mapper.OpGuideEntityMapper;
import com.tormeria.medical.core.mapper.OpRechargePaymentOrderEntityMapper;
import com.tormeria.medical.core.mapper.ServiceMerchantConfigMapper;
import com.tormeria.medical.core.mapper.ServicePayBillMapper;
import com.tormeria.medical.core.model.InpatientDepositDetailEntity;
import com.tormeria.medical.core.model.OpBusinessOrderEntity;
import com.tormeria.medical.core.model.OpGuideEntity;
import com.tormeria.medical.core.model.OpRechargePaymentOrderEntity;
import com.tormeria.medical.core.model.ServiceMerchantConfigEntity;
import com.tormeria.medical.core.model.ServicePayBillEntity;
import com.tormeria.medical.core.service.ClinicService;
import com.tormeria.medical.core.service.InHospitalService;
import com.tormeria.medical.core.service.PayCallBackService;
import com.tormeria.medical.core.utils.DateUtils;
import com.tormeria.medical.core.utils.HttpKit;
import com.tormeria.medical.core.utils.RabbitMqUtils;
import com.tormeria.medical.core.utils.SignUtil;
import com.tormeria.medical.core.utils.SnowflakeIdWorker;
import com.tormeria.medical.core.vo.reqvo.ResponseNotifyRestVo;
import com.tormeria.push.WechatMessageApiClient;
import com.tormeria.push.pojo.wechat.PushSubscribeMessageReqVO;
import com.tormeria.usercenter.client.NodeAccountClient;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

/**
 * @Description 支付回调服务实现
 */
@Service
public class PayCallBackServiceImpl implements PayCallBackService {

    private static final Logger log = LoggerFactory.getLogger(PayCallBackServiceImpl.class);

    /**
     * Byte codes for the recharge order's payStatus; the outpatient callback writes PAID once the
     * gateway reports payment.
     */
    public static final byte TO_BE_PAID = 0;
    public static final byte PAID = 1;
    public static final String OUTPATIENT_PAID_SUCCESS_MSG = "缴费成功";
    /**
     * 订阅消息推送模板Id *
     */
    public static final String TEMPLATECODE = "pay_success_notify";
    /**
     * Client code sent in every subscribe-message push request built by
     * buildOutPatientPushTemplateMsgVO.
     */
    @Value("${wx.clientCode}")
    private String clientCode;
    /**
     * Written as organId on both kinds of pay bill, and used inside the inpatient pay bill's
     * serviceCode.
     */
    @Value("${organCode}")
    private String organCode;
    /**
     * Endpoint that pushSubscribeMessage posts the push request JSON to.
     */
    @Value("${wx.wechatpushUrl}")
    private String wechatpushUrl;

    /**
     * Together with bizSysSeq, selects the merchant config whose applyKey verifies notify
     * signatures in both callbacks.
     */
    @Value("${payment.mchCode}")
    private String mchCode;

    /**
     * Also goes into the inpatient pay bill's serviceCode; the outpatient bill takes bizSysSeq
     * from the selected config row instead.
     */
    @Value("${payment.bizSysSeq}")
    private String bizSysSeq;

    /**
     * Supplies the organ code for HIS gateway requests, which is separate from the organCode
     * property used on pay bills.
     */
    @Autowired
    private OrganCodeConstant organCodeConstant;
    /**
     * Gives fresh ids for guide rows and for each HIS gateway transactionId.
     */
    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;
    @Autowired
    private OpBusinessOrderEntityMapper opBusinessOrderEntityMapper;
    @Autowired
    private OpRechargePaymentOrderEntityMapper opRechargePaymentOrderEntityMapper;
    @Autowired
    private OutpatientPaymentApi outpatientPaymentApi;
    /**
     * Runs the outpatient push off the callback thread. An exception thrown there stays on the
     * executor thread and does not reach the callback.
     */
    @Autowired
    private TaskExecutor taskExecutor;
    @Autowired
    private InpatientDepositDetailEntityMapper inpatientDepositDetailEntityMapper;
    @Autowired
    private InpatientPayorderEntityMapper inpatientPayorderEntityMapper;
    @Autowired
    private InHospitalService inHospitalService;
    @Autowired
    private OpGuideEntityMapper opGuideEntityMapper;
    @Autowired
    private WechatMessageApiClient wechatMessageApiClient;
    @Autowired
    private NodeAccountClient nodeAccountClient;
    @Autowired
    private ServiceMerchantConfigMapper serviceMerchantConfigMapper;
    @Autowired
    private ServicePayBillMapper servicePayBillMapper;
    @Autowired
    private ClinicService clinicService;

    /**
     * Carries delayed refund messages when HIS does not confirm an outpatient charge.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;


    /**
     * 门诊缴费回调
     *
     * @param responseNotifyRestVo
     */
    @Override
    public void outpatientPaymentCallBack(ResponseNotifyRestVo responseNotifyRestVo) throws OutpatientPaymentException {
        // 验签
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
        // A missing config or a bad signature throws before any row is read or written, so a
        // rejected notify changes nothing.
        if (null != serviceMerchantConfigEntity) {
            final Map<String, String> params = SignUtil.getKeyAndValue(responseNotifyRestVo);
            if (!SignUtil.checkSign(params, serviceMerchantConfigEntity.getApplyKey())) {
                throw new OutpatientPaymentException("验签失败，支付回调信息可能被篡改");
            }
        } else {
            throw new OutpatientPaymentException("业务配置信息为空，支付回调失败");
        }

        //门诊订单id
        String outPatientId = responseNotifyRestVo.getOutTradeNo();

        // Both rows are keyed by the notify's outTradeNo, which is the outpatient order id.
        OpBusinessOrderEntity opBusinessOrderEntity = opBusinessOrderEntityMapper.selectByOutPatientId(outPatientId);
        OpRechargePaymentOrderEntity opRechargePaymentOrderEntity = opRechargePaymentOrderEntityMapper.selectByOutPatientId(outPatientId);
        // A notify repeated once the order is confirmed, refunded or handed to the delayed refund
        // was handled already. One for an order still NOT_PAY or WAIT_CONFIRM runs (again).
        if (opBusinessOrderEntity.getStatus() > BusinessOrderStatusEnum.WAIT_CONFIRM.getValue()) {
            log.info("门诊缴费支付回调已处理，订单号为：{}", outPatientId);
            return;
        }

        //更新业务单状态,回调成功，与his确认收费
        opBusinessOrderEntity.setStatus(BusinessOrderStatusEnum.WAIT_CONFIRM.getValue());
        // Saved before HIS is contacted. If HIS does not confirm, the order is left at
        // WAIT_CONFIRM, which the status check above still lets through when the notify is
        // repeated.
        opBusinessOrderEntityMapper.updateByPrimaryKey(opBusinessOrderEntity);

        //更新充值单状态，记录手续费（实收交易流水）
        opRechargePaymentOrderEntity.setPayStatus(PAID);
        opRechargePaymentOrderEntity.setPayBillNo(responseNotifyRestVo.getTradeNo());
        opRechargePaymentOrderEntity.setPaymentTime(responseNotifyRestVo.getPayTime());
        opRechargePaymentOrderEntity.setMerchantId(responseNotifyRestVo.getMchId());
        //更新时间
        opRechargePaymentOrderEntity.setUpdateTime(new Date());
        //保存交易流水号，记录手续费
        opRechargePaymentOrderEntity.setDealSeq(responseNotifyRestVo.getDealTradeNo());
        opRechargePaymentOrderEntity.setRemark("已支付");
        log.info("更新支付信息，参数为opRechargePaymentOrderEntity：{}", opRechargePaymentOrderEntity);
        opRechargePaymentOrderEntityMapper.updateByPrimaryKey(opRechargePaymentOrderEntity);

        // Built after the recharge order update, so the HIS request reads its paymentSeq and
        // dealMoney together with the notify's trade number and pay time.
        GatewayRequest<ComfirmPayNewReq> gatewayRequest = buildComfirmPayNewReq(opBusinessOrderEntity, opRechargePaymentOrderEntity, responseNotifyRestVo);

        //与his确认收费，生成电子结算小票，微信推送
        GatewayResponse<ComfirmPayNewRes> gatewayResponse = comfirmPayNew(gatewayRequest);
        // Only code "1" counts as a confirmation. A null response or any other code takes the
        // refund branch below.
        if(null !=gatewayResponse && "1".equals(gatewayResponse.getCode())){
            // his成功确认，再进行消息推送
            String receiptId = gatewayResponse.getData().getReceiptId();
            // 缴费成功后推送消息
            opBusinessOrderEntity.setReceiptId(receiptId);
            // The receiptId set just above is what the push template shows as the order number,
            // and the order row saved further down keeps it too.
            if (ChannelEnum.USER_APPLETS.getValue().equals(opBusinessOrderEntity.getChannelCode())) {
                log.info("=========小程序推送开始==========");
                // The openid lookup and the HTTP post both run on the executor thread, so push
                // results are only logged and never alter order state.
                taskExecutor.execute(() -> {
                    PushSubscribeMessageReqVO pushSubscribeMessageReqVO = buildOutPatientPushTemplateMsgVO(opBusinessOrderEntity, responseNotifyRestVo.getPayTime());
                    // Null when no openid could be found for the order's user.
                    if (null == pushSubscribeMessageReqVO) {
                        log.info("==========构建小程序推送参数为空，推送失败=========");
                        return;
                    } else {
                        log.info("==============开始小程序推送============请求参数{}", JSON.toJSONString(pushSubscribeMessageReqVO));
                        BaseResponse<String> response = pushSubscribeMessage(pushSubscribeMessageReqVO);
                        log.info("==============小程序推送结束============pushTemplateMessageReqVO{}", JSON.toJSONString(response));
                    }
                });
            }

            //构造guide对象插入op_guide表
            OpGuideEntity opGuideEntity = buildOpGuideEntity(opBusinessOrderEntity, gatewayResponse);
            // The guide text is the remark HIS returned with its confirmation.
            opGuideEntityMapper.insert(opGuideEntity);

            
            // PAID is set only after HIS has confirmed and the guide row has been inserted.
            opBusinessOrderEntity.setStatus(BusinessOrderStatusEnum.PAID.getValue());
            opBusinessOrderEntity.setPayTime(responseNotifyRestVo.getPayTime());
            opBusinessOrderEntity.setRemark("已支付");
            opBusinessOrderEntityMapper.updateByPrimaryKey(opBusinessOrderEntity);

            //构造对象ServicePayBillEntity 插入数据库
            ServicePayBillEntity servicePayBillEntity = new ServicePayBillEntity();
            // The outpatient bill is stored directly as PAID, because HIS has already confirmed at
            // this point.
            servicePayBillEntity.setBillType(ServiceBillTypeEnum.PAY_BILL.getValue());
            servicePayBillEntity.setStatus(ServicePayBillStatusEnum.PAID.getValue());
            servicePayBillEntity.setAppCode(serviceMerchantConfigEntity.getAppCode());
            servicePayBillEntity.setOrganId(organCode);
            servicePayBillEntity.setWorkServiceCode(serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            servicePayBillEntity.setPayChannel(responseNotifyRestVo.getPayChannel());
            servicePayBillEntity.setTradeTime(responseNotifyRestVo.getPayTime());
            servicePayBillEntity.setTradeNo(responseNotifyRestVo.getTradeNo());
            servicePayBillEntity.setOutTradeNo(responseNotifyRestVo.getOutTradeNo());
            servicePayBillEntity.setTradeStatus(responseNotifyRestVo.getErrCode());
            // Order and deal amounts both come from the notify's totalAmount, converted to double.
            servicePayBillEntity.setOrderAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
            servicePayBillEntity.setDealAmount(responseNotifyRestVo.getTotalAmount().doubleValue());

            // Joined from the config row; for example, appCode A, organName B and bizSysSeq C give
            // "A_B_C".
            servicePayBillEntity.setServiceCode(serviceMerchantConfigEntity.getAppCode() + "_" + serviceMerchantConfigEntity.getOrganName() + "_" + serviceMerchantConfigEntity.getBizSysSeq());
            servicePayBillEntity.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
            servicePayBillMapper.insertSelective(servicePayBillEntity);

        }else {
            // his未确认，发送延迟退款消息
            Map<String,String> mqReqMap = new HashMap<>();
            // The message body is a JSON object whose responseNotifyRestVo value is the notify
            // serialized again as a JSON string. The order stays at WAIT_CONFIRM while the
            // recharge order is already PAID.
            mqReqMap.put("businessType",BusinessTypeEnum.OUTPATIENT.getValue());
            mqReqMap.put("responseNotifyRestVo",JSON.toJSONString(responseNotifyRestVo));
            RabbitMqUtils.senderDelayedRefund(rabbitTemplate, JSON.toJSONString(mqReqMap));
        }


    }

    /*
     * 构造门诊guide对象
     */
    private OpGuideEntity buildOpGuideEntity(OpBusinessOrderEntity opBusinessOrderEntity, GatewayResponse<ComfirmPayNewRes> gatewayResponse) {
        // Each guide row gets a new snowflake id and the same timestamp for its create and update
        // times, and it copies the patient, card, user and organ identifiers from the order.
        OpGuideEntity opGuideEntity = new OpGuideEntity();
        Date now = new Date();
        opGuideEntity.setGuideInfoId(String.valueOf(snowflakeIdWorker.nextId()));
        // Relies on the HIS response carrying data, which the caller reaches only after a "1"
        // code.
        opGuideEntity.setGuideInfo(gatewayResponse.getData().getRemark());
        opGuideEntity.setCreateTime(now);
        opGuideEntity.setUpdateTime(now);
        opGuideEntity.setOutPatientId(opBusinessOrderEntity.getOutPatientId());
        opGuideEntity.setAdmId(opBusinessOrderEntity.getAdmId());
        opGuideEntity.setPatientId(opBusinessOrderEntity.getPatientId());
        opGuideEntity.setPatientOrganId(opBusinessOrderEntity.getPatientOrganId());
        opGuideEntity.setCardNo(opBusinessOrderEntity.getCardNo());
        opGuideEntity.setCardId(opBusinessOrderEntity.getCardId());
        opGuideEntity.setUserId(opBusinessOrderEntity.getUserId());
        opGuideEntity.setOrganCode(opBusinessOrderEntity.getOrganCode());
        opGuideEntity.setOrganName(opBusinessOrderEntity.getOrganName());
        return opGuideEntity;
    }

    /**
     * 住院缴费回调
     *
     * @param responseNotifyRestVo
     */
    @Override
    public void inHospDepositPayCallBack(ResponseNotifyRestVo responseNotifyRestVo) throws InHospitalException {

        // 验签
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
        // The same signature check as the outpatient callback, but failures raise
        // InHospitalException.
        if (null != serviceMerchantConfigEntity) {
            final Map<String, String> params = SignUtil.getKeyAndValue(responseNotifyRestVo);
            if (!SignUtil.checkSign(params, serviceMerchantConfigEntity.getApplyKey())) {
                throw new InHospitalException("验签失败，支付回调信息可能被篡改");
            }
        } else {
            throw new InHospitalException("业务配置信息为空，支付回调失败");
        }

        //入院住院押金订单id
        InpatientDepositDetailEntity inpatientDepositDetailEntity = inpatientDepositDetailEntityMapper.selectByOrderSeq(responseNotifyRestVo.getOutTradeNo());
        // As for outpatient orders, a notify repeated once the deposit is paid or refunded was handled already.
        if (inpatientDepositDetailEntity.getStatus() > InpatientDepositDetailStatusEnum.WAIT_CONFIRM.getValue()) {
            // Exits without any writes when a repeated notify finds the deposit already past
            // WAIT_CONFIRM.
            log.info("住院预交金支付回调已处理，订单号为：{}", responseNotifyRestVo.getOutTradeNo());
            return;
        }

        //更新住院交易记录表
        InHospDepostPayCallDTO inHospDepostPayCallDTO = new InHospDepostPayCallDTO();
        // The pay time is stored as text in the yyyy-MM-dd HH:mm:ss pattern.
        inHospDepostPayCallDTO.setPayTime(DateUtils.dateToString(responseNotifyRestVo.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
        inHospDepostPayCallDTO.setRemark("支付回调成功，支付完成");
        inHospDepostPayCallDTO.setOrderSeq(inpatientDepositDetailEntity.getOrderSeq());
        inHospDepostPayCallDTO.setUpdateTime(new Date());
        // Takes BusinessOrderStatusEnum's WAIT_CONFIRM value narrowed to a byte, not a value from
        // InpatientDepositDetailStatusEnum.
        inHospDepostPayCallDTO.setPayStatus(BusinessOrderStatusEnum.WAIT_CONFIRM.getValue().byteValue());
        // The deposit row's id as a string; the payorder update below uses it to find its row.
        inHospDepostPayCallDTO.setInpatientIepositId(String.valueOf(inpatientDepositDetailEntity.getId()));
        // No bank trade number is known at this point, so an empty string is stored.
        inHospDepostPayCallDTO.setBankTradeNo("");
        inHospDepostPayCallDTO.setMerchantId(responseNotifyRestVo.getMchId());
        // The notify's payChannel is stored as the payment sequence.
        inHospDepostPayCallDTO.setPaymentSeq(responseNotifyRestVo.getPayChannel());
        inHospDepostPayCallDTO.setPayBillNo(responseNotifyRestVo.getTradeNo());
        inHospDepostPayCallDTO.setDealSeq(responseNotifyRestVo.getDealTradeNo());
        // One DTO drives both the deposit detail update and the payorder update, so both rows
        // receive the same status, numbers and times.
        inpatientDepositDetailEntityMapper.updateByOrderSeq(inHospDepostPayCallDTO);

        //更新住院缴费表
        inpatientPayorderEntityMapper.updateByInpatientDepositId(inHospDepostPayCallDTO);

        //准备 记录医院缴费信息 服务数据
        ServicePayBillEntity servicePayBillEntity = new ServicePayBillEntity();
        servicePayBillEntity.setBillType(ServiceBillTypeEnum.PAY_BILL.getValue());
        // The bill starts as PAYING and is only switched to PAID after InHospDeposit returns.
        servicePayBillEntity.setStatus(ServicePayBillStatusEnum.PAYING.getValue());
        servicePayBillEntity.setAppCode(serviceMerchantConfigEntity.getAppCode());
        servicePayBillEntity.setOrganId(organCode);
        servicePayBillEntity.setWorkServiceCode(serviceMerchantConfigEntity.getBizSysSeq());
        servicePayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
        servicePayBillEntity.setPayChannel(responseNotifyRestVo.getPayChannel());
        servicePayBillEntity.setTradeTime(responseNotifyRestVo.getPayTime());
        servicePayBillEntity.setTradeNo(responseNotifyRestVo.getTradeNo());
        servicePayBillEntity.setOutTradeNo(responseNotifyRestVo.getOutTradeNo());
        servicePayBillEntity.setTradeStatus(responseNotifyRestVo.getErrCode());
        servicePayBillEntity.setOrderAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
        servicePayBillEntity.setDealAmount(responseNotifyRestVo.getTotalAmount().doubleValue());

        // Unlike the outpatient bill, this serviceCode uses the organCode and bizSysSeq properties
        // instead of the config's organName and bizSysSeq.
        servicePayBillEntity.setServiceCode(serviceMerchantConfigEntity.getAppCode() + "_" + organCode + "_" + bizSysSeq);
        servicePayBillEntity.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());
        //保存ServicePayBillEntity
        servicePayBillMapper.insertSelective(servicePayBillEntity);

        //准备住院缴费his
        DepositRes depositRes = inHospitalService.InHospDeposit(inpatientDepositDetailEntity, responseNotifyRestVo);

        //更新住院缴费记录表
        inHospDepostPayCallDTO.setReceiptId(depositRes.getReceiptId());
        // The DTO is reused for the second write, now carrying the HIS receiptId, PAID status and
        // a new update time and remark.
        inHospDepostPayCallDTO.setPayStatus(BusinessOrderStatusEnum.PAID.getValue().byteValue());
        inHospDepostPayCallDTO.setUpdateTime(new Date());
        inHospDepostPayCallDTO.setRemark("已支付，his成功确认");

        //保存 receiptId 电子流水号
        inpatientDepositDetailEntityMapper.updateByOrderSeqToHisPaid(inHospDepostPayCallDTO);
        //更新服务信息
        servicePayBillEntity.setStatus(ServicePayBillStatusEnum.PAID.getValue());
        // Updates the bill object inserted above, with only its status changed to PAID.
        servicePayBillMapper.update(servicePayBillEntity);
    }

    /**
     * @Description 与his系统确认收费，生成电子结算小票
     */
    private GatewayResponse<ComfirmPayNewRes> comfirmPayNew(GatewayRequest<ComfirmPayNewReq> gatewayRequest) throws OutpatientPaymentException {
        // Logs the request and the response as JSON around the HIS call. The response is returned
        // unchanged, possibly null, and the caller decides the outcome.
        log.info("门诊收费确认接口,请求his参数 gatewayRequest:{}", JSON.toJSONString(gatewayRequest));
        GatewayResponse<ComfirmPayNewRes> gatewayResponse = outpatientPaymentApi.comfirmPayNew(gatewayRequest);
        log.info("门诊收费确认接口 gatewayResponse ->{}", JSON.toJSONString(gatewayResponse));
        return gatewayResponse;
    }

    /**
     * Maps the order's admId, money and outpatient id onto the HIS request. The nested respmsg
     * carries the gateway tradeNo as orderid, the recharge dealMoney as payment, the formatted pay
     * time, the mchId as posid and a fixed success flag "Y".
     */
    private GatewayRequest<ComfirmPayNewReq> buildComfirmPayNewReq(OpBusinessOrderEntity opBusinessOrderEntity, OpRechargePaymentOrderEntity opRechargePaymentOrderEntity, ResponseNotifyRestVo responseNotifyRestVo) {

        ComfirmPayNewReq comfirmPayNewReq = new ComfirmPayNewReq();
        //构造请求参数
        comfirmPayNewReq.setId(opBusinessOrderEntity.getAdmId());
        comfirmPayNewReq.setAmount(opBusinessOrderEntity.getMoney().toString());
        //paychannel取充值单中的paymentSeq
        comfirmPayNewReq.setPaychannel(opRechargePaymentOrderEntity.getPaymentSeq());

        comfirmPayNewReq.setFlowNo(opBusinessOrderEntity.getOutPatientId());
        ComfirmPayNewReqMsg comfirmPayNewReqMsg = new ComfirmPayNewReqMsg();
        comfirmPayNewReqMsg.setOrderid(responseNotifyRestVo.getTradeNo());
        //保存实收金额
        comfirmPayNewReqMsg.setPayment(opRechargePaymentOrderEntity.getDealMoney().toString());
        comfirmPayNewReqMsg.setAccdate(DateUtils.dateToFullString(responseNotifyRestVo.getPayTime()));
        comfirmPayNewReqMsg.setPosid(responseNotifyRestVo.getMchId());
        comfirmPayNewReqMsg.setSuccess("Y");
        comfirmPayNewReqMsg.setUsrmsg("");
        comfirmPayNewReq.setRespmsg(comfirmPayNewReqMsg);
        //构造gatewayRequest
        GatewayRequest<ComfirmPayNewReq> gatewayRequest = new GatewayRequest<>();
        gatewayRequest.setKeyWord("comfirmPayNew");
        // The display name is looked up from ChannelEnum by the order's channel code, and the raw
        // code is sent alongside it.
        gatewayRequest.setChannelName(ChannelEnum.getDisplay(opBusinessOrderEntity.getChannelCode()));
        gatewayRequest.setChannel(opBusinessOrderEntity.getChannelCode());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setBody(comfirmPayNewReq);
        // A new snowflake id is drawn on every call, so a repeated confirmation for the same order
        // carries a different transactionId.
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }


    /**
     * 构造微信推送信息
     */
    private PushSubscribeMessageReqVO buildOutPatientPushTemplateMsgVO(OpBusinessOrderEntity opBusinessOrderEntity, Date payTime) {
        // The template data is built before the openid lookup, so it is discarded when no openid
        // is found.
        PushSubscribeMessageReqVO pushSubscribeMessageReqVO = new PushSubscribeMessageReqVO();
        Map<String, Map<String, Object>> data = getOutPatientPushTemplateData(opBusinessOrderEntity, payTime);

        // An empty or null openid ends the build with null, and the caller then skips the push.
        String wxOpenid = getWxOpenid(opBusinessOrderEntity.getUserId());
        if (StringUtils.isEmpty(wxOpenid)) {
            log.error("======从用户中心获取openid失败======");
            return null;
        }
        pushSubscribeMessageReqVO.setOpenId(wxOpenid);
        pushSubscribeMessageReqVO.setTemplateCode(TEMPLATECODE);
        pushSubscribeMessageReqVO.setData(data);
        pushSubscribeMessageReqVO.setClientCode(clientCode);
        return pushSubscribeMessageReqVO;
    }

    /**
     * @Description:构造推送模板里的数据Map, Key是字段名, Value是形如 ｛value｝ 的Map。
     * @Param: opBusinessOrderEntity : 存放 就诊人姓名 缴费金额 订单号
     * @Return: 推送模板里的数据集合
     */
    private Map<String, Map<String, Object>> getOutPatientPushTemplateData(OpBusinessOrderEntity opBusinessOrderEntity, Date payTime) {
        // A LinkedHashMap keeps the template fields in insertion order: patient, pay date, amount,
        // order number, remark. Each key is used exactly as written, including its leading
        // asterisk and trailing space.
        Map<String, Map<String, Object>> pushTemplateDataMap = new LinkedHashMap<>();

        // 就诊人姓名
        Map<String, Object> admPatient = new HashMap<>();
        admPatient.put("value", opBusinessOrderEntity.getPatientName());
        pushTemplateDataMap.put("*就诊人 ", admPatient);

        // 缴费日期
        Map<String, Object> serviceTime = new HashMap<>();
        serviceTime.put("value", DateUtils.dateToYMDFullString(payTime));
        pushTemplateDataMap.put("*缴费日期 ", serviceTime);

        // 缴费金额
        Map<String, Object> money = new HashMap<>();
        // If the money's toString gives 12.50, the field reads "￥12.50元".
        money.put("value", "￥" + opBusinessOrderEntity.getMoney().toString() + "元");
        pushTemplateDataMap.put("*缴费金额 ", money);

        // 订单号
        Map<String, Object> receiptId = new HashMap<>();
        // Reads the receiptId the callback set on the order after HIS confirmation.
        receiptId.put("value", opBusinessOrderEntity.getReceiptId());
        pushTemplateDataMap.put("*订单号 ", receiptId);

        // 备注
        Map<String, Object> remark = new HashMap<>();
        remark.put("value", "缴费成功");
        pushTemplateDataMap.put("*备注 ", remark);

        return pushTemplateDataMap;
    }

    /**
     * 获取微信openId
     *
     * @param userId 用户id
     * @return openId
     */
    private String getWxOpenid(String userId) {

        UcWxAuthReqVo ucWxAuthReqVo = new UcWxAuthReqVo();
        ucWxAuthReqVo.setUserId(userId);
        // Queries with a fixed status 1 and user type 0 alongside the user id.
        ucWxAuthReqVo.setStatus((short) 1);
        ucWxAuthReqVo.setUserType((short) 0);
        log.info("调用节点用户服务 ---  请求参数：" + ucWxAuthReqVo.toString());
        BaseResponse<UcWxAuthRespVo> baseResponse = nodeAccountClient.getWxAuthByCondition(ucWxAuthReqVo);
        log.info("调用节点用户服务 ---  返回参数：" + baseResponse.toString());
        // The openid is returned only for a successful response; any other response yields null.
        if (baseResponse.isSuccess()) {
            return baseResponse.getData().getWxOpenid();
        }
        return null;
    }

    /**
     * 小程序推送接口
     *
     * @param pushSubscribeMessageReqVO
     */
    private BaseResponse<String> pushSubscribeMessage(PushSubscribeMessageReqVO pushSubscribeMessageReqVO) {
        String body = null;
        try {
            // The body is parsed into a BaseResponse. Any exception from the post or the parse is
            // printed and null is returned, and the caller only logs the result.
            body = HttpKit.jsonPost(wechatpushUrl, JSON.toJSONString(pushSubscribeMessageReqVO));

            BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            log.info("小程序推送返回值baseResponse: " + baseResponse.toString());
            return baseResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
