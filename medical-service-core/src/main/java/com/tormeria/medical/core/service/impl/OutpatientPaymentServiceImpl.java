/*
 * Runs an outpatient fee payment flow against a hospital gateway, a card service, a Redis cluster,
 * three order tables and an HTTP payment service. getAdmission lists the card holder's in-progress
 * visits, and getPayItem fetches one visit's fee items. getPayItem also caches a snapshot of the
 * items and card details for two hours under a newly generated outPatientId.
 * createOutpatientPayment turns that cached snapshot into an order row plus one detail row per fee
 * item, under a second, fresh outPatientId that all later calls must use. getPayInfo and
 * outpatientPayment read that order; outpatientPayment sends a signed pay request and records a
 * payment row, and the success and detail queries read the rows back. outPatientRefund needs a
 * paid payment row; it sends a signed refund request, updates the order status and inserts a
 * separate refund row.
 */
package com.tormeria.medical.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.card.client.ICardServiceFeginClient;
import com.tormeria.card.common.vo.CardDetailsInfoReqVO;
import com.tormeria.card.common.vo.CardDetailsInfoRespVO;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.utils.IdCardUtil;
import com.tormeria.his.api.OutpatientPaymentApi;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.outpatient.GetAdmissionReq;
import com.tormeria.his.pojo.vo.outpatient.GetAdmissionRes;
import com.tormeria.his.pojo.vo.outpatient.PayItemReq;
import com.tormeria.his.pojo.vo.outpatient.PayItemRes;
import com.tormeria.his.pojo.vo.outpatient.datas.PayItemResDatas;
import com.tormeria.his.pojo.vo.outpatient.items.GetAdmissionItems;
import com.tormeria.his.pojo.vo.outpatient.items.PayItemResItems;
import com.tormeria.medical.core.common.constant.OrganCodeConstant;
import com.tormeria.medical.core.dto.PayItemDatasDTO;
import com.tormeria.medical.core.enums.AdmStatusEnum;
import com.tormeria.medical.core.enums.BusinessOrderStatusEnum;
import com.tormeria.medical.core.enums.ChannelEnum;
import com.tormeria.medical.core.enums.ItemTypeEnum;
import com.tormeria.medical.core.enums.OrderTypeEnum;
import com.tormeria.medical.core.enums.PayStatusEnum;
import com.tormeria.medical.core.enums.ServiceCodeEnum;
import com.tormeria.medical.core.exception.OutpatientPaymentException;
import com.tormeria.medical.core.mapper.OpBusinessOrderDetailEntityMapper;
import com.tormeria.medical.core.mapper.OpBusinessOrderEntityMapper;
import com.tormeria.medical.core.mapper.OpGuideEntityMapper;
import com.tormeria.medical.core.mapper.OpRechargePaymentOrderEntityMapper;
import com.tormeria.medical.core.mapper.ServiceMerchantConfigMapper;
import com.tormeria.medical.core.model.OpBusinessOrderDetailEntity;
import com.tormeria.medical.core.model.OpBusinessOrderEntity;
import com.tormeria.medical.core.model.OpGuideEntity;
import com.tormeria.medical.core.model.OpRechargePaymentOrderEntity;
import com.tormeria.medical.core.model.ServiceMerchantConfigEntity;
import com.tormeria.medical.core.service.OutpatientPaymentService;
import com.tormeria.medical.core.utils.DateUtils;
import com.tormeria.medical.core.utils.HttpKit;
import com.tormeria.medical.core.utils.SignUtil;
import com.tormeria.medical.core.utils.SnowflakeIdWorker;
import com.tormeria.medical.core.vo.repsvo.GetAdmissionRespVO;
import com.tormeria.medical.core.vo.repsvo.GetPayInfoRespVO;
import com.tormeria.medical.core.vo.repsvo.GetPayItemRespVO;
import com.tormeria.medical.core.vo.repsvo.GuidedInfoResVO;
import com.tormeria.medical.core.vo.repsvo.ItemTypeVo;
import com.tormeria.medical.core.vo.repsvo.OutpatientPaymentOrderDetailRespVO;
import com.tormeria.medical.core.vo.repsvo.OutpatientPaymentOrderRespVO;
import com.tormeria.medical.core.vo.repsvo.PayItemResVo;
import com.tormeria.medical.core.vo.repsvo.PaySuccessInfoRespVO;
import com.tormeria.medical.core.vo.reqvo.CreateOutpatientPaymentReqVO;
import com.tormeria.medical.core.vo.reqvo.GetAdmissionReqVO;
import com.tormeria.medical.core.vo.reqvo.GetPayItemReqVO;
import com.tormeria.medical.core.vo.reqvo.OutpatientPayReqVO;
import com.tormeria.medical.core.vo.reqvo.OutpatientPaymentOrderDetailReqVO;
import com.tormeria.medical.core.vo.reqvo.OutpatientPaymentOrderReqVO;
import com.tormeria.medical.core.vo.reqvo.OutpatientPaymentReqVO;
import com.tormeria.medical.core.vo.reqvo.RefundOrderVoReq;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

import redis.clients.jedis.JedisCluster;

/**
 * 门诊缴费服务接口
 */
@Service
public class OutpatientPaymentServiceImpl implements OutpatientPaymentService {
    private static final Logger log = LoggerFactory.getLogger(OutpatientPaymentServiceImpl.class);

    /**
     * 2小时
     */
    public static final int TWO_HOURS = 2 * 3600;

    /**
     * 患者类型：门诊
     */
    public static final byte OUTPATIENT_DEPARTMENT = 1;
    /**
     * 患者类型：急诊
     */
    public static final byte EMERGENCY_TREATMENT = 2;

    /**
     * 支付状态：待缴费
     */
    public static final byte TO_BE_PAID = 0;

    /**
     * 支付状态：已支付
     */
    public static final byte PAID = 1;

    /**
     * Compared with a payment row's paymentSeq in buildPaySuccessInfoRespVO to choose the display
     * name "微信支付"; any other value leaves the name unset unless it matches ALIPAY.
     */
    public static final String WECHAT = "WECHAT";

    /**
     * The ALIPAY counterpart of WECHAT: a paymentSeq equal to this value gets the display name
     * "支付宝支付".
     */
    public static final String ALIPAY = "ALIPAY";

    /**
     * 支付服务请求地址
     */
    @Value("${payment.paymentUrl}")
    private String paymentUrl;

    /**
     * 退款接口请求地址
     */
    @Value("${payment.refundUrl}")
    private String refundUrl;

    /**
     * 支付回调通知地址
     */
    @Value("${payment.payNotifyUrl}")
    private String payNotifyUrl;

    /**
     * 退款后的回调通知地址
     */
    @Value("${payment.refundNotifyUrl}")
    private String refundNotifyUrl;


    /**
     * 商户号
     */
    @Value("${payment.mchCode}")
    private String mchCode;

    /**
     * 业务系统号
     */
    @Value("${payment.bizSysSeq}")
    private String bizSysSeq;

    /**
     * Supplies every gateway transactionId and every outPatientId; each nextId() call gives a new
     * value, so two calls never share an id.
     */
    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;

    /**
     * Holds the fee-item snapshot written by getPayItem and read by createOutpatientPayment, keyed
     * by outPatientId and stored as a JSON string.
     */
    @Autowired
    private JedisCluster jedisCluster;


    /**
     * Card service client; getCardDetail wraps it and turns a missing response or missing data
     * into an OutpatientPaymentException.
     */
    @Autowired
    private ICardServiceFeginClient cardServiceFeginClient;

    /**
     * HIS gateway client; the keyWord set in each GatewayRequest ("getAdmission" or "payItem")
     * selects the gateway operation.
     */
    @Autowired
    private OutpatientPaymentApi outpatientPaymentApi;

    /**
     * Order table; every lookup in this class goes by outPatientId, except the order list, which
     * filters by card number and user id.
     */
    @Autowired
    private OpBusinessOrderEntityMapper opBusinessOrderEntityMapper;

    /**
     * Detail table, one row per fee item, linked to its order only through outPatientId.
     */
    @Autowired
    private OpBusinessOrderDetailEntityMapper opBusinessOrderDetailEntityMapper;

    /**
     * Payment table: rows are told apart by order type (payment or refund) and share the
     * outPatientId of their order.
     */
    @Autowired
    private OpRechargePaymentOrderEntityMapper opRechargePaymentOrderEntityMapper;

    @Autowired
    private TaskExecutor taskExecutor;

    /**
     * Supplies the organ code written into gateway requests, order rows and detail rows alike.
     */
    @Autowired
    private OrganCodeConstant organCodeConstant;

    /**
     * Guide table read by getGuidedInfo; at most one row per outPatientId is used.
     */
    @Autowired
    private OpGuideEntityMapper opGuideEntityMapper;

    /**
     * Looked up by (mchCode, bizSysSeq) before each pay and refund request; the row found supplies
     * the applyCode and the key used for signing.
     */
    @Autowired
    private ServiceMerchantConfigMapper serviceMerchantConfigMapper;

    /**
     * 查询门诊缴费待缴费门诊列表
     *
     * @param getAdmissionReqVO 查询门诊缴费待缴费门诊列表需要的参数
     * @return 查询门诊缴费待缴费门诊列表结果
     */
    @Override
    public List<GetAdmissionRespVO> getAdmission(GetAdmissionReqVO getAdmissionReqVO) throws OutpatientPaymentException {
        //将接口的请求参数封装成gateWay规定的格式
        GatewayRequest<GetAdmissionReq> gatewayRequest = buildGetAdmissionGatewayReq(getAdmissionReqVO);
        //查询门诊缴费待缴费门诊列表,调用his gateway接口，请求的参数 gatewayRequest
        log.info("OutpatientPaymentServiceImpl.getAdmission->查询待缴费门诊列表,请求his参数 gatewayRequest:{}", gatewayRequest);
        // Resolves to the private overload because of the argument type; it throws instead of
        // returning an empty list, so an empty result here can only come from the admission-status
        // filter below.
        List<GetAdmissionItems> getAdmissionItemsList = this.getAdmission(gatewayRequest);
        //组装返回结果
        return buildOutpatientPaymentRespVOList(getAdmissionItemsList, getAdmissionReqVO.getCardId());
    }

    /**
     * 查询his查询门诊缴费待缴费门诊列表,调用his gateway接口
     *
     * @param gatewayRequest 向his查询门诊缴费待缴费门诊列表需要的参数
     * @return 向his查询门诊缴费待缴费门诊列表结果
     */
    private List<GetAdmissionItems> getAdmission(GatewayRequest<GetAdmissionReq> gatewayRequest) throws OutpatientPaymentException {

        //调用his网关请求
        GatewayResponse<GetAdmissionRes> gatewayResponse = outpatientPaymentApi.getAdmission(gatewayRequest);

        //判断是否是响应不成功
        if (null == gatewayResponse) {
            // A null gateway response means nothing came back from HIS at all, so a fixed message
            // is raised instead of the gateway's message.
            log.error("查询待缴费门诊列表 OutpatientPaymentServiceImpl.getAdmission -> his请求无响应");
            // Every failure path in this method throws, so callers get either a non-empty item
            // list or an exception.
            throw new OutpatientPaymentException("his请求无响应");
        }

        //判断请求结果
        if (!"1".equals(gatewayResponse.getCode())) {
            // Any code other than the string "1" counts as failure, and the gateway's own msg is
            // passed to the caller as the exception text.
            log.error("查询待缴费门诊列表 OutpatientPaymentServiceImpl.getAdmission -> his查询失败 err_code:{},mag:{}",
                    gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new OutpatientPaymentException(gatewayResponse.getMsg());
        }

        //判断返回的实体是否为空
        if (null == gatewayResponse.getData()) {
            log.error("查询待缴费门诊列表 OutpatientPaymentServiceImpl.getAdmission -> his响应实体异常");
            // With a success code but no data, the gateway msg is still used as the exception
            // text, and it may be empty.
            throw new OutpatientPaymentException(gatewayResponse.getMsg());
        }

        GetAdmissionRes getAdmissionRes = gatewayResponse.getData();
        // A null or empty item list is an error, not an empty result, so a patient with no visits
        // to pay sees the message "暂无待缴费门诊信息".
        if (null == getAdmissionRes.getItems() || getAdmissionRes.getItems().isEmpty()) {
            log.error("查询待缴费门诊列表 OutpatientPaymentServiceImpl.getAdmission -> his暂无待缴费门诊信息");
            throw new OutpatientPaymentException("暂无待缴费门诊信息");
        }

        //返回结果
        return getAdmissionRes.getItems();
    }

    /**
     * 组装为返回给接口调用所需的结果VO
     *
     * @param getAdmissionItemsList his返回的结果
     * @return 接口返回给调用方的VO实体
     */
    private List<GetAdmissionRespVO> buildOutpatientPaymentRespVOList(List<GetAdmissionItems> getAdmissionItemsList, String cardId) {
        // Null or empty input gives a new empty list. Otherwise only items whose admStatus, parsed
        // with Integer.valueOf, equals AdmStatusEnum.BEING_ADM are kept, and a non-numeric
        // admStatus throws NumberFormatException.
        if (CollectionUtils.isEmpty(getAdmissionItemsList)) {
            return new ArrayList<>();
        }
        //组装数据，过滤his返回的数据，只保留在院就诊状态的数据
        return getAdmissionItemsList.stream()
                .filter(getAdmissionItems -> AdmStatusEnum.BEING_ADM.getValue().intValue() == Integer.valueOf(getAdmissionItems.getAdmStatus()).intValue())
                .map(getAdmissionItems -> {
                    // A fresh VO per kept item: copyProperties copies the properties whose names
                    // and types match from the HIS item. cardId then comes from the request,
                    // because HIS does not return it.
                    GetAdmissionRespVO getAdmissionRespVO = new GetAdmissionRespVO();
                    BeanUtils.copyProperties(getAdmissionItems, getAdmissionRespVO);
                    getAdmissionRespVO.setCardId(cardId);
                    // Every listed visit is marked TO_BE_PAID ("0"), whatever HIS reports, because
                    // this list only offers visits that still need paying.
                    getAdmissionRespVO.setPayStatus(String.valueOf(TO_BE_PAID));
                    return getAdmissionRespVO;
                }).collect(Collectors.toList());
    }

    /**
     * 将查询门诊缴费待缴费门诊列表的接口请求参数VO组装成gatewayRequest所需格式
     *
     * @param getAdmissionReqVO 接口请求参数VO
     * @return gateWay需要的格式
     */
    private GatewayRequest<GetAdmissionReq> buildGetAdmissionGatewayReq(GetAdmissionReqVO getAdmissionReqVO) {
        //gateWay规定的his需要的请求参数的格式
        GetAdmissionReq getAdmissionReq = new GetAdmissionReq();
        // HIS is queried by date range and card number only; the request's cardId is not sent and
        // is reattached to the results afterwards.
        getAdmissionReq.setBgDate(getAdmissionReqVO.getBgDate());
        getAdmissionReq.setEdDate(getAdmissionReqVO.getEdDate());
        getAdmissionReq.setCardNo(getAdmissionReqVO.getCardNo());

        // 封装到gateWay的请求对象
        GatewayRequest gatewayRequest = new GatewayRequest<>();
        // 封装接口请求的关键字
        gatewayRequest.setKeyWord("getAdmission");
        // 封装接口请求的渠道名称
        gatewayRequest.setChannelName(ChannelEnum.getDisplay(getAdmissionReqVO.getChannelCode()));
        // 封装接口请求的渠道code
        gatewayRequest.setChannel(getAdmissionReqVO.getChannelCode());
        // 封装接口请求的机构code
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        // 封装接口请求的参数
        gatewayRequest.setBody(getAdmissionReq);
        // 封装雪花算法生成id
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));

        // The raw GatewayRequest carries the channel code, the channel display name taken from
        // ChannelEnum, the organ code and a new transaction id for each call.
        return gatewayRequest;
    }

    /**
     * 获取门诊的收费项目
     *
     * @param getPayItemReqVO 获取门诊收费项目需要的参数
     * @return 获取门诊的收费项目结果
     */
    @Override
    public GetPayItemRespVO getPayItem(GetPayItemReqVO getPayItemReqVO) throws OutpatientPaymentException {
        //接口的返回VO
        GetPayItemRespVO getPayItemRespVO = new GetPayItemRespVO();
        //获取门诊的收费项目，将用户传递的参数封装成gateWay规定的格式
        GatewayRequest<PayItemReq> gatewayRequest = buildPayItemGatewayReq(getPayItemReqVO);
        //获取门诊的收费项目，调用his gateway接口，请求的参数 gatewayRequest
        log.info("OutpatientPaymentServiceImpl.getPayItem->获取门诊收费项目,请求his参数 gatewayRequest:{}", gatewayRequest);
        // payItem throws on a missing response, a failure code, missing data or an empty list, so
        // the code below always has at least one HIS record.
        List<PayItemResDatas> payItemResDatasList = this.payItem(gatewayRequest);

        //获取卡详情
        CardDetailsInfoReqVO cardDetailsInfoReqVO = new CardDetailsInfoReqVO();
        // The card lookup uses cardId, while HIS was queried by cardNo. The channel is fixed to
        // "app" whatever channel the request came from.
        cardDetailsInfoReqVO.setCardId(getPayItemReqVO.getCardId());
        /*用户端渠道，写死*/
        cardDetailsInfoReqVO.setChannelCode("app");
        // Supplies the patient name, gender, ID number and card type; getCardDetail throws if the
        // card service returns no data.
        CardDetailsInfoRespVO cardDetailsInfoRespVO = this.getCardDetail(cardDetailsInfoReqVO);
        //生成门诊流水id
        String outPatientId = String.valueOf(snowflakeIdWorker.nextId());
        //组装数据，用于返回给客户端
        getPayItemRespVO.setAdmId(getPayItemReqVO.getAdmId());
        // The outPatientId made here serves as the response field and as the Redis key.
        // createOutpatientPayment needs this exact value to find the cached items.
        getPayItemRespVO.setOutPatientId(outPatientId);
        // Fills the response in place; the same HIS records are grouped and totalled again,
        // separately, for the Redis snapshot below.
        this.buildPayItemDatasRespVO(outPatientId, getPayItemReqVO, getPayItemRespVO, payItemResDatasList, cardDetailsInfoRespVO);

        //组装数据，用于存储到redis中
        PayItemDatasDTO payItemDatasDTO = this.buildPayItemDatasDTOForRedis(outPatientId, getPayItemReqVO, payItemResDatasList, cardDetailsInfoRespVO);
        //将数据存储到redis缓存中
        String payItemDatasDTOStr = JSON.toJSONString(payItemDatasDTO);
        // The snapshot is stored as JSON and then given a TWO_HOURS (7200 s) TTL by a separate
        // expire call. After that, createOutpatientPayment reports the items as expired.
        jedisCluster.set(outPatientId, payItemDatasDTOStr);
        //给保存到redis的缓存设置时效（2小时）
        jedisCluster.expire(outPatientId, TWO_HOURS);

        // The client gets the grouped items and the total, and must send back outPatientId to
        // create an order.
        return getPayItemRespVO;
    }


    /**
     * 调用his的接口，获取门诊收费项目信息
     *
     * @param gatewayRequest 请求his参数
     * @return 请求his接口的返回结果
     */
    private List<PayItemResDatas> payItem(GatewayRequest<PayItemReq> gatewayRequest) throws OutpatientPaymentException {
        //调用his网关请求
        GatewayResponse<PayItemRes> gatewayResponse = outpatientPaymentApi.payItem(gatewayRequest);

        //判断是否是响应不成功
        if (null == gatewayResponse) {
            // Same check sequence as the admission query: null response, non-"1" code, null data,
            // then an empty list. Each of these throws.
            log.error("获取门诊收费项目 payItem -> his请求无响应");
            throw new OutpatientPaymentException("his请求无响应");
        }

        //判断请求结果
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("获取门诊收费项目 payItem -> his查询失败 err_code:{},mag:{}",
                    gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new OutpatientPaymentException(gatewayResponse.getMsg());
        }

        //判断返回的实体是否为空
        if (null == gatewayResponse.getData()) {
            log.error("获取门诊收费项目 payItem -> his响应实体异常");
            throw new OutpatientPaymentException(gatewayResponse.getMsg());
        }

        PayItemRes payItemRes = gatewayResponse.getData();
        if (null == payItemRes.getDatas() || payItemRes.getDatas().isEmpty()) {
            log.error("获取门诊收费项目 payItem -> his暂无门诊收费项目信息");
            // An admission with no fee records is an error, so getPayItem never caches an empty
            // snapshot.
            throw new OutpatientPaymentException("暂无门诊收费项目信息");
        }

        //返回结果
        return payItemRes.getDatas();
    }


    /**
     * 组装返回给客户端的信息
     *
     * @param outPatientId           门诊流水id
     * @param getPayItemReqVO        请求参数
     * @param getPayItemRespVO       返回给客户端的信息
     * @param payItemResDatasList    请求his接口的返回结果
     * @param cardDetailsInfoRespVO 卡详情
     */
    private void buildPayItemDatasRespVO(String outPatientId, GetPayItemReqVO getPayItemReqVO,
                                         GetPayItemRespVO getPayItemRespVO, List<PayItemResDatas> payItemResDatasList,
                                         CardDetailsInfoRespVO cardDetailsInfoRespVO) {
        // Set again here although getPayItem already set it; both writes hold the same value.
        getPayItemRespVO.setOutPatientId(outPatientId);
        //姓名
        getPayItemRespVO.setName(cardDetailsInfoRespVO.getPatientName());
        //性别
        getPayItemRespVO.setSex(cardDetailsInfoRespVO.getGender().toString());
        //年龄 传身份证
        getPayItemRespVO.setAge(IdCardUtil.getAgeByIdCard(cardDetailsInfoRespVO.getCredNo()) + "");
        //卡类型名称
        getPayItemRespVO.setCardTypeName(cardDetailsInfoRespVO.getCardTypeName());

        /*收费项目*/
        List<PayItemResVo> payItemResVos = this.buildPayItemResVoList(payItemResDatasList, getPayItemReqVO.getAdmId());
        // The total is the sum of the group amounts: a drug group of "12.50" and a treatment group
        // of "30" give "42.50". BigDecimal keeps exact decimal values and their scale.
        BigDecimal amount = BigDecimal.ZERO;
        for (PayItemResVo payItemResVo : payItemResVos) {
            amount = amount.add(new BigDecimal(payItemResVo.getAmount()));
        }
        // With no drug or treatment group for this admId, the loop does not run and the amount is
        // "0".
        getPayItemRespVO.setAmount(amount.toString());
        getPayItemRespVO.setPayItemResVoList(payItemResVos);

        //就诊卡号
        getPayItemRespVO.setCardNo(getPayItemReqVO.getCardNo());
        //科室名称
        getPayItemRespVO.setDeptName(getPayItemReqVO.getDeptName());
        //医生姓名
        getPayItemRespVO.setDocName(getPayItemReqVO.getDocName());
        //门诊号
        getPayItemRespVO.setAdmId(getPayItemReqVO.getAdmId());
    }


    /**
     * 根据请求his接口返回的数据，封装成用户需要的数据结构
     *
     * @param payItemResDatasList 请求his接口返回的数据
     * @param admId               门诊号
     * @return 用户需要的数据结构
     */
    private List<PayItemResVo> buildPayItemResVoList(List<PayItemResDatas> payItemResDatasList, String admId) {
        // Builds at most two groups, drugs first and then treatment. Records for another admId,
        // and records whose itemType matches neither enum value, are dropped without error.
        List<PayItemResVo> payItemResList = new ArrayList<>();
        //将传递过来的数据根据门诊号过滤
        List<PayItemResDatas> payItemResDatasListFilterByAdmId = payItemResDatasList.stream().filter(e -> e.getAdmId().equals(admId)).collect(Collectors.toList());
        //拿出药品信息，包装成用户端需要的数据格式
        List<PayItemResDatas> drugsPayList = payItemResDatasListFilterByAdmId.stream().filter(e -> ItemTypeEnum.MEDICAL_PAY.getValue().equals(e.getItemType())).collect(Collectors.toList());
        // A null result means there are no drug records, and the group is then left out rather
        // than added with a zero amount.
        PayItemResVo drugsPayItemResVo = this.buildPayItemResVo(drugsPayList);
        if (null != drugsPayItemResVo) {
            payItemResList.add(drugsPayItemResVo);
        }
        //拿出诊疗信息，包装成用户端需要的数据格式
        List<PayItemResDatas> treatmentPayList = payItemResDatasListFilterByAdmId.stream().filter(e -> ItemTypeEnum.DIAGNOSIS_PAY.getValue().equals(e.getItemType())).collect(Collectors.toList());
        // The treatment group follows the drug group, so list order is fixed: index 0 is drugs
        // whenever drugs exist.
        PayItemResVo treatmentPayItemResVo = this.buildPayItemResVo(treatmentPayList);
        if (null != treatmentPayItemResVo) {
            payItemResList.add(treatmentPayItemResVo);
        }

        // Either group may be missing, so the list can hold 0, 1 or 2 entries.
        return payItemResList;
    }

    /**
     * 组装PayItemResVo
     *
     * @param payList 支付项的列表数据
     * @return 支付项的总额
     */
    private PayItemResVo buildPayItemResVo(List<PayItemResDatas> payList) {
        // Sums the HIS-reported amount of each record, not the item sums, and concatenates every
        // record's items. Two drug records of "10.00" and "5.5" give "15.50".
        if (!CollectionUtils.isEmpty(payList)) {
            PayItemResVo payItemResVo = new PayItemResVo();
            BigDecimal amount = BigDecimal.ZERO;
            List<PayItemResItems> items = new ArrayList<>();
            for (PayItemResDatas payItemResDatas : payList) {
                amount = amount.add(new BigDecimal(payItemResDatas.getAmount()));
                items.addAll(payItemResDatas.getItems());
            }
            //0-药品  1-诊疗项目
            payItemResVo.setItemType(payList.get(0).getItemType());
            //该科的项目明细
            payItemResVo.setItems(items);
            //该项目的总额
            payItemResVo.setAmount(amount.toString());

            return payItemResVo;
        }
        // Null instead of an empty VO lets callers skip groups that have no records.
        return null;
    }

    /**
     * 组装用于存储到redis中用于后续去创建门诊缴费订单的数据
     *
     * @param outPatientId           门诊流水id
     * @param getPayItemReqVO        请求参数
     * @param payItemResDatasList    请求his接口的返回结果
     * @param cardDetailsInfoRespVO cardClient的返回
     * @return 用于创建门诊缴费订单的数据
     */
    private PayItemDatasDTO buildPayItemDatasDTOForRedis(String outPatientId, GetPayItemReqVO getPayItemReqVO,
                                                         List<PayItemResDatas> payItemResDatasList, CardDetailsInfoRespVO cardDetailsInfoRespVO) {
        // The snapshot joins card-service data (ID number, patient id, card id, card number, name)
        // with request data (user, organ patient id, visit, department, doctor).
        // createOutpatientPayment relies on it alone.
        PayItemDatasDTO payItemDatasDTO = new PayItemDatasDTO();
        //身份证号
        payItemDatasDTO.setIdCard(cardDetailsInfoRespVO.getCredNo());
        //用户id
        payItemDatasDTO.setUserId(getPayItemReqVO.getUserId());
        //门诊流水号
        payItemDatasDTO.setOutPatientId(outPatientId);
        //卡管理系统的就诊人id
        payItemDatasDTO.setPatientId(cardDetailsInfoRespVO.getPatientId());
        //机构下的就诊人id
        payItemDatasDTO.setPatientOrganId(getPayItemReqVO.getPatientId());
        //卡管理系统的卡实体id
        payItemDatasDTO.setCardId(cardDetailsInfoRespVO.getCardId());
        //门诊卡号
        payItemDatasDTO.setCardNo(cardDetailsInfoRespVO.getCardNo());
        //就诊日期
        payItemDatasDTO.setAdmDate(getPayItemReqVO.getAdmDate());
        //就诊类型（门诊/急诊）
        payItemDatasDTO.setAdmType(getPayItemReqVO.getAdmType());
        //姓名
        payItemDatasDTO.setName(cardDetailsInfoRespVO.getPatientName());
        //年龄  传身份证
        payItemDatasDTO.setAge(IdCardUtil.getAgeByIdCard(cardDetailsInfoRespVO.getCredNo()) + "");
        //性别
        payItemDatasDTO.setSex(cardDetailsInfoRespVO.getGender().toString());
        //门诊号
        payItemDatasDTO.setAdmId(getPayItemReqVO.getAdmId());
        //科室名称
        payItemDatasDTO.setDeptName(getPayItemReqVO.getDeptName());
        //科室代码
        payItemDatasDTO.setDeptCode(getPayItemReqVO.getDeptCode());
        //医生姓名
        payItemDatasDTO.setDocName(getPayItemReqVO.getDocName());
        //医生code
        payItemDatasDTO.setDocCode(getPayItemReqVO.getDocCode());

        /*收费项目*/
        List<PayItemResVo> payItemResVos = this.buildPayItemResVoList(payItemResDatasList, getPayItemReqVO.getAdmId());
        // Regroups and retotals the same HIS records, so for one request the cached amount equals
        // the amount returned to the client.
        BigDecimal amount = BigDecimal.ZERO;
        for (PayItemResVo payItemResVo : payItemResVos) {
            amount = amount.add(new BigDecimal(payItemResVo.getAmount()));
        }
        payItemDatasDTO.setAmount(amount.toString());
        payItemDatasDTO.setPayItemResVoList(payItemResVos);

        // Serialized by getPayItem with JSON.toJSONString and read back with JSON.parseObject into
        // the same class.
        return payItemDatasDTO;
    }


    /**
     * 获取卡详情
     *
     * @param cardDetailsInfoReqVO 卡详情req
     * @return 返回值
     */
    private CardDetailsInfoRespVO getCardDetail(CardDetailsInfoReqVO cardDetailsInfoReqVO) throws OutpatientPaymentException {
        // The card service's result is read only through getData(); its code field is not checked
        // here.
        BaseResponse<CardDetailsInfoRespVO> resp = cardServiceFeginClient.getCardDetail(cardDetailsInfoReqVO);
        if (resp == null) {
            log.error("卡类型名称查询 buildPayItemDatasRespVO -> cardService请求无响应");
            throw new OutpatientPaymentException("cardService请求无响应");
        }
        // A response with no data raises the card service's own msg as the exception text.
        if (resp.getData() == null) {
            log.error("卡类型名称查询 buildPayItemDatasRespVO -> cardService请求数据异常");
            throw new OutpatientPaymentException(resp.getMsg());
        }
        return resp.getData();
    }

    /**
     * 获取门诊的收费项目，将用户传递的参数封装成gateWay规定的格式
     *
     * @param getPayItemReqVO 获取门诊缴费的收费项目的请求参数
     * @return gateWay需要的格式
     */
    private GatewayRequest<PayItemReq> buildPayItemGatewayReq(GetPayItemReqVO getPayItemReqVO) {
        //gateWay规定的his需要的请求参数的格式
        PayItemReq payItemReq = new PayItemReq();
        //公用字段
        payItemReq.setAdmId(getPayItemReqVO.getAdmId());
        // Only admId and cardNo are sent, and HIS may return records of other admissions;
        // buildPayItemResVoList filters those out afterwards by admId.
        payItemReq.setCardNo(getPayItemReqVO.getCardNo());

        // 封装到gateWay的请求对象
        GatewayRequest gatewayRequest = new GatewayRequest<>();
        // 封装接口请求的关键字
        gatewayRequest.setKeyWord("payItem");
        // 封装接口请求的渠道名称
        gatewayRequest.setChannelName(ChannelEnum.getDisplay(getPayItemReqVO.getChannelCode()));
        // 封装接口请求的渠道code
        gatewayRequest.setChannel(getPayItemReqVO.getChannelCode());
        // 封装接口请求的机构code
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        // 封装接口请求的参数
        gatewayRequest.setBody(payItemReq);
        // 封装雪花算法生成id
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));

        // Built the same way as the admission request apart from the keyWord and the body.
        return gatewayRequest;
    }

    /**
     * 创建门诊缴费订单
     * 根据redis中缓存的信息，创建门诊缴费订单
     * @param createOutpatientPaymentReqVO 创建门诊缴费订单需要的参数
     * @return 门诊流水id，outPatientId
     */
    @Override
    public String createOutpatientPayment(CreateOutpatientPaymentReqVO createOutpatientPaymentReqVO) throws OutpatientPaymentException {
        //将用户传递过来的门诊流水id作为redis的key值，从缓存中获取数据
        log.info("OutpatientPaymentServiceImpl.createOutpatientPayment->从redis获取数据，key为：{}", createOutpatientPaymentReqVO.getOutPatientId());
        // The key is the outPatientId returned by getPayItem; once the key has expired or was
        // never written, get returns null.
        String payItemDatasDTOStr = jedisCluster.get(createOutpatientPaymentReqVO.getOutPatientId());
        log.info("OutpatientPaymentServiceImpl.createOutpatientPayment->从redis获取数据，获取的结果为：{}", payItemDatasDTOStr);
        PayItemDatasDTO payItemDatasDTO = JSON.parseObject(payItemDatasDTOStr, PayItemDatasDTO.class);
        // A missing snapshot is reported as expired items, telling the user to fetch the fee items
        // again.
        if (null == payItemDatasDTO) {
            throw new OutpatientPaymentException("缴费项目已失效，请重新获取缴费项目");
        }

        //同一个下单请求：订单创建时间、门诊流水id都是同一个
        Date createDate = new Date();
        // A new id, not the Redis key, becomes the order's outPatientId. The cache entry is not
        // deleted, so another call within the TTL creates a further order with another id.
        String outPatientId = String.valueOf(snowflakeIdWorker.nextId());

        //门诊缴费订单实体
        OpBusinessOrderEntity opBusinessOrderEntity = this.buildOpBusinessOrderEntity(createDate,payItemDatasDTO,
                createOutpatientPaymentReqVO,outPatientId);
        // The order row is written first, then the details; both share createDate and
        // outPatientId, and that shared id is the only link between them.
        opBusinessOrderEntityMapper.insertSelective(opBusinessOrderEntity);

        //门诊缴费订单明细实体
        List<OpBusinessOrderDetailEntity> opBusinessOrderDetailEntityList = this.buildOpBusinessOrderDetailEntity(createDate,
                payItemDatasDTO,createOutpatientPaymentReqVO,outPatientId);

        // One insert per fee item; a snapshot with no groups produces an order with no detail
        // rows.
        for (OpBusinessOrderDetailEntity opBusinessOrderDetailEntity : opBusinessOrderDetailEntityList) {
            opBusinessOrderDetailEntityMapper.insertSelective(opBusinessOrderDetailEntity);
        }

        // Later calls (getPayInfo, outpatientPayment, the detail and success queries, refunds)
        // must use this id, not the Redis key.
        return outPatientId;
    }

    /**
     * 组装门诊缴费订单实体
     * @param createDate 创建时间
     * @param payItemDatasDTO redis缓存的数据
     * @param createOutpatientPaymentReqVO 创建门诊缴费订单需要的参数
     * @param id id
     * @return 门诊缴费订单实体
     */
    private OpBusinessOrderEntity buildOpBusinessOrderEntity(Date createDate, PayItemDatasDTO payItemDatasDTO,
                                   CreateOutpatientPaymentReqVO createOutpatientPaymentReqVO, String id){
        // The new order starts with remark "待支付" and status NOT_PAY; createTime and updateTime are
        // equal.
        OpBusinessOrderEntity opBusinessOrderEntity = new OpBusinessOrderEntity();
        //订单创建时间
        opBusinessOrderEntity.setCreateTime(createDate);
        //订单更新时间
        opBusinessOrderEntity.setUpdateTime(createDate);
        //备注
        opBusinessOrderEntity.setRemark("待支付");
        //门诊流水id
        opBusinessOrderEntity.setOutPatientId(id);
        //机构code
        opBusinessOrderEntity.setOrganCode(organCodeConstant.getOrganCode());

        //机构名称
        opBusinessOrderEntity.setOrganName(createOutpatientPaymentReqVO.getHospitalName());
        //门诊号
        opBusinessOrderEntity.setAdmId(payItemDatasDTO.getAdmId());
        //就诊时间
        opBusinessOrderEntity.setAdmTime(payItemDatasDTO.getAdmDate());

        //就诊类型（门诊/急诊）
        if ("E".equals(payItemDatasDTO.getAdmType())) {
            // Only the exact string "E" maps to EMERGENCY_TREATMENT (2); any other value, null
            // included, becomes OUTPATIENT_DEPARTMENT (1).
            opBusinessOrderEntity.setAdmType(EMERGENCY_TREATMENT);
        } else {
            opBusinessOrderEntity.setAdmType(OUTPATIENT_DEPARTMENT);
        }
        //科室名称
        opBusinessOrderEntity.setDeptName(payItemDatasDTO.getDeptName());
        //科室代码
        opBusinessOrderEntity.setDeptCode(payItemDatasDTO.getDeptCode());
        //医生姓名
        opBusinessOrderEntity.setDocName(payItemDatasDTO.getDocName());
        //医生code
        opBusinessOrderEntity.setDocCode(payItemDatasDTO.getDocCode());
        //就诊人id
        opBusinessOrderEntity.setPatientId(payItemDatasDTO.getPatientId());
        //就诊人id（医疗机构就诊人id）
        opBusinessOrderEntity.setPatientOrganId(payItemDatasDTO.getPatientOrganId());
        //就诊人姓名
        opBusinessOrderEntity.setPatientName(payItemDatasDTO.getName());
        //就诊人性别
        opBusinessOrderEntity.setPatientGender(Integer.parseInt(payItemDatasDTO.getSex()));
        //就诊人年龄
        opBusinessOrderEntity.setPatientAge(payItemDatasDTO.getAge());
        //门诊卡号
        opBusinessOrderEntity.setCardNo(payItemDatasDTO.getCardNo());
        //就诊卡id（卡管理的卡实体id）
        opBusinessOrderEntity.setCardId(payItemDatasDTO.getCardId());
        //就诊人身份证号
        opBusinessOrderEntity.setIdCard(payItemDatasDTO.getIdCard());
        //用户id
        opBusinessOrderEntity.setUserId(payItemDatasDTO.getUserId());

        //状态
        opBusinessOrderEntity.setStatus(BusinessOrderStatusEnum.NOT_PAY.getValue());
        //订单总额
        opBusinessOrderEntity.setMoney(new BigDecimal(payItemDatasDTO.getAmount()));

        // Money is parsed from the cached total string, so it equals the sum of the group amounts.
        // The sex string is parsed as an int, and a non-numeric value throws
        // NumberFormatException.
        return opBusinessOrderEntity;
    }

    /**
     * 组装门诊缴费订单详情实体列表
     * @param createDate 创建时间
     * @param payItemDatasDTO redis缓存的数据
     * @param createOutpatientPaymentReqVO 创建门诊缴费订单需要的参数
     * @param id 门诊流水id
     * @return 门诊缴费订单详情实体列表
     */
    private List<OpBusinessOrderDetailEntity> buildOpBusinessOrderDetailEntity(Date createDate,PayItemDatasDTO payItemDatasDTO,
                                                                               CreateOutpatientPaymentReqVO createOutpatientPaymentReqVO,String id){
        // Flattens the groups: each item becomes one detail row carrying its group's itemType. Two
        // drug items and one treatment item give three rows.
        ArrayList<OpBusinessOrderDetailEntity> opBusinessOrderDetailEntityList = new ArrayList<>();
        List<PayItemResVo> payItemResVoList = payItemDatasDTO.getPayItemResVoList();

        for (PayItemResVo payItemResVo : payItemResVoList) {
            // Items and itemType are read from the JSON snapshot; the groups keep the order they
            // had when cached.
            List<PayItemResItems> items = payItemResVo.getItems();
            String itemType = payItemResVo.getItemType();
            for (PayItemResItems payItemResItems : items) {
                OpBusinessOrderDetailEntity opBusinessOrderDetailEntity = new OpBusinessOrderDetailEntity();
                //订单详情创建时间
                opBusinessOrderDetailEntity.setCreateTime(createDate);
                //订单详情更新时间
                opBusinessOrderDetailEntity.setUpdateTime(createDate);
                //机构编码
                opBusinessOrderDetailEntity.setOrganCode(organCodeConstant.getOrganCode());
                //机构名称
                opBusinessOrderDetailEntity.setOrganName(createOutpatientPaymentReqVO.getHospitalName());
                //门诊流水号
                opBusinessOrderDetailEntity.setOutPatientId(id);
                //收费项目名称
                opBusinessOrderDetailEntity.setItemName(payItemResItems.getDesc());
                //收费项目类型（0-药品、1-诊疗项目）
                opBusinessOrderDetailEntity.setItemType(itemType);
                //项目id
                opBusinessOrderDetailEntity.setItemId(payItemResItems.getId());
                //项目数量
                opBusinessOrderDetailEntity.setQuantity(Double.parseDouble(payItemResItems.getQty()));
                //单位
                opBusinessOrderDetailEntity.setUnit(payItemResItems.getUnit());
                //单价
                opBusinessOrderDetailEntity.setPrice(new BigDecimal(payItemResItems.getPrice()));
                //总额
                opBusinessOrderDetailEntity.setMoney(new BigDecimal(payItemResItems.getSum()));

                opBusinessOrderDetailEntityList.add(opBusinessOrderDetailEntity);
            }
        }

        // The order row has already been inserted by the caller when this list is built.
        return opBusinessOrderDetailEntityList;
    }


    /**
     * 获取门诊缴费的详情
     * @param outpatientPaymentOrderDetailReqVO 门诊缴费订单详情需要的参数
     * @return 门诊缴费的详情
     */
    @Override
    public OutpatientPaymentOrderDetailRespVO getOutpatientSucssessDetail(OutpatientPaymentOrderDetailReqVO outpatientPaymentOrderDetailReqVO)
            throws OutpatientPaymentException {
        //查询门诊缴费订单信息
        OpBusinessOrderEntity opBusinessOrderEntity = opBusinessOrderEntityMapper.selectByOutPatientId(outpatientPaymentOrderDetailReqVO.getOutPatientId());
        // The order must exist; its payTime is read further down, so the order is expected to have
        // been paid.
        if (null == opBusinessOrderEntity) {
            throw new OutpatientPaymentException("门诊缴费订单查询失败");
        }
        //查询门诊缴费订单详情信息
        List<OpBusinessOrderDetailEntity> opBusinessOrderDetailEntitiesList = opBusinessOrderDetailEntityMapper.selectByOutPatientId(outpatientPaymentOrderDetailReqVO.getOutPatientId());
        // Only null is rejected; an empty list gives no groups and an amount of "0".
        if (null == opBusinessOrderDetailEntitiesList) {
            throw new OutpatientPaymentException("门诊缴费订单详情查询失败");
        }

        OutpatientPaymentOrderDetailRespVO outpatientPaymentOrderDetailRespVO = new OutpatientPaymentOrderDetailRespVO();
        //门诊流水id
        outpatientPaymentOrderDetailRespVO.setOutPatientId(opBusinessOrderEntity.getOutPatientId());
        //姓名
        outpatientPaymentOrderDetailRespVO.setName(opBusinessOrderEntity.getPatientName());
        //性别
        outpatientPaymentOrderDetailRespVO.setSex(opBusinessOrderEntity.getPatientGender().toString());
        //年龄
        outpatientPaymentOrderDetailRespVO.setAge(opBusinessOrderEntity.getPatientAge());
        //就诊卡号
        outpatientPaymentOrderDetailRespVO.setCardNo(opBusinessOrderEntity.getCardNo());
        //卡类型名称
        outpatientPaymentOrderDetailRespVO.setCardTypeName("就诊卡");
        //收费项目信息
        List<PayItemResVo> payItemResVos = this.buidPayItemResVoList(opBusinessOrderDetailEntitiesList);
        // Groups are rebuilt from the stored detail rows, with drugs before treatment as in
        // getPayItem.
        outpatientPaymentOrderDetailRespVO.setPayItemResVoList(payItemResVos);
        //分类总额
        BigDecimal amount = BigDecimal.ZERO;
        // The total is the sum of the stored item sums, not the order's money column, which came
        // from the HIS record amounts.
        for (PayItemResVo payItemResVo : payItemResVos) {
            amount = amount.add(new BigDecimal(payItemResVo.getAmount()));
        }
        //总额
        outpatientPaymentOrderDetailRespVO.setAmount(amount.toString());
        //科室名称
        outpatientPaymentOrderDetailRespVO.setDeptName(opBusinessOrderEntity.getDeptName());
        //医生姓名
        outpatientPaymentOrderDetailRespVO.setDocName(opBusinessOrderEntity.getDocName());
        //门诊号
        outpatientPaymentOrderDetailRespVO.setAdmId(opBusinessOrderEntity.getAdmId());
        //创建时间
        outpatientPaymentOrderDetailRespVO.setCreateTime(opBusinessOrderEntity.getCreateTime().getTime());
        //缴费时间
        outpatientPaymentOrderDetailRespVO.setPayTime(opBusinessOrderEntity.getPayTime().getTime());
        //获取引导信息
        outpatientPaymentOrderDetailRespVO.setGuidedInfoList(this.getGuidedInfo(outpatientPaymentOrderDetailReqVO.getOutPatientId()));

        // The guide list is empty when there is no guide row for this outPatientId.
        return outpatientPaymentOrderDetailRespVO;
    }

    /**
     * 根据门诊缴费订单详情的数据，封装成用户需要的数据结构
     * @param opBusinessOrderDetailList 门诊缴费订单详情的数据
     * @return 用户需要的数据结构
     */
    private List<PayItemResVo> buidPayItemResVoList(List<OpBusinessOrderDetailEntity> opBusinessOrderDetailList){
        // Mirrors buildPayItemResVoList for stored rows, with no admId filter, because every row
        // already belongs to this outPatientId.
        List<PayItemResVo> payItemResVoList = new ArrayList<>();
        //拿出药品信息，包装成用户端需要的数据格式
        List<OpBusinessOrderDetailEntity> drugsPayList = opBusinessOrderDetailList.stream().filter(e -> ItemTypeEnum.MEDICAL_PAY.getValue().equals(e.getItemType())).collect(Collectors.toList());
        // Rows of an unknown itemType fall into neither group and are left out of the response.
        PayItemResVo drugsPayItemResVo = this.buildPayItemResVoForDetail(drugsPayList);
        if (null != drugsPayItemResVo) {
            payItemResVoList.add(drugsPayItemResVo);
        }
        //拿出诊疗信息，包装成用户端需要的数据格式
        List<OpBusinessOrderDetailEntity> treatmentPayList = opBusinessOrderDetailList.stream().filter(e -> ItemTypeEnum.DIAGNOSIS_PAY.getValue().equals(e.getItemType())).collect(Collectors.toList());
        PayItemResVo treatmentPayItemResVo = this.buildPayItemResVoForDetail(treatmentPayList);
        if (null != treatmentPayItemResVo) {
            payItemResVoList.add(treatmentPayItemResVo);
        }

        // Holds 0 to 2 groups, drugs first.
        return payItemResVoList;
    }

    /**
     * 组装PayItemResVo 返回给前端的数据
     * @param payItemList 支付项的列表数据
     * @return 支付项的总额
     */
    private PayItemResVo buildPayItemResVoForDetail(List<OpBusinessOrderDetailEntity> payItemList){
        // Null or empty input returns null, so the caller leaves the group out.
        if (!CollectionUtils.isEmpty(payItemList)) {
            //封装收费项目的集合（此处需要将原本HIS返回值的 收费项目实体 转换 为小程序 前端需要的 收费项目实体）
            List<PayItemResItems> items = this.buildPayItemResItems(payItemList);

            // For non-empty input the conversion yields one item per row, so this guard only
            // matters if that conversion changes.
            if (CollectionUtils.isEmpty(items)){
                return null;
            }

            // Sums the stored per-item money: rows of "3.00" and "4.50" give "7.50".
            BigDecimal amount = BigDecimal.ZERO;
            for (PayItemResItems payItemResItems : items) {
                amount = amount.add(new BigDecimal(payItemResItems.getSum()));
            }

            //创建最终返回给前端的 收费项目集合实体
            PayItemResVo payItemResVo = new PayItemResVo();
            //该项目的总额
            payItemResVo.setAmount(amount.toString());
            //该科的项目明细
            payItemResVo.setItems(items);
            //类型 0-药品  1-诊疗项目
            payItemResVo.setItemType(items.get(0).getType());

            return payItemResVo;
        }
        return null;
    }

    /**
     * 封装收费项目的集合
     * 将原本HIS返回值的 收费项目实体 转换 为小程序 前端需要的 收费项目实体
     *
     * @param opBusinessOrderDetailEntitiesList 缴费订单详情表对象
     * @return List
     */
    private List<PayItemResItems> buildPayItemResItems(List<OpBusinessOrderDetailEntity> opBusinessOrderDetailEntitiesList) {
        // Converts each stored row back into the item shape HIS returns; the numeric fields become
        // strings again.
        List<PayItemResItems> payItemResItemsList = new ArrayList<>();

        // Returns an empty list for null or empty input, never null.
        if (null == opBusinessOrderDetailEntitiesList || opBusinessOrderDetailEntitiesList.isEmpty()){
            return payItemResItemsList;
        }

        for (OpBusinessOrderDetailEntity opBusinessOrderDetailEntity : opBusinessOrderDetailEntitiesList) {
            PayItemResItems payItemResItems = new PayItemResItems();
            //项目id
            payItemResItems.setId(opBusinessOrderDetailEntity.getItemId());
            //项目名称
            payItemResItems.setDesc(opBusinessOrderDetailEntity.getItemName());
            //单位
            payItemResItems.setUnit(opBusinessOrderDetailEntity.getUnit());
            //单价
            payItemResItems.setPrice(opBusinessOrderDetailEntity.getPrice().toString());
            //数量
            payItemResItems.setQty(opBusinessOrderDetailEntity.getQuantity().toString());
            //总额
            payItemResItems.setSum(opBusinessOrderDetailEntity.getMoney().toString());
            //类型
            payItemResItems.setType(opBusinessOrderDetailEntity.getItemType());

            payItemResItemsList.add(payItemResItems);
        }

        // Output order follows the order of the stored rows.
        return payItemResItemsList;
    }


    /**
     * 获取待支付订单信息
     *
     * @param outPatientId 门诊流水id
     * @return 获取待支付订单信息
     */
    @Override
    public GetPayInfoRespVO getPayInfo(String outPatientId) throws OutpatientPaymentException {
        // Only the order row is read; no payment row is needed yet.
        OpBusinessOrderEntity opBusinessOrderEntity = opBusinessOrderEntityMapper.selectByOutPatientId(outPatientId);
        //判断是否为空
        if (null == opBusinessOrderEntity){
            // An unknown outPatientId gives an error here instead of a response with empty fields.
            throw new OutpatientPaymentException("获取待支付订单信息错误");
        }

        GetPayInfoRespVO getPayInfoRespVO = new GetPayInfoRespVO();
        //门诊缴费订单的真实总额
        getPayInfoRespVO.setAmount (opBusinessOrderEntity.getMoney().toString());
        //门诊缴费订单的创建时间
        getPayInfoRespVO.setCreateTime(opBusinessOrderEntity.getCreateTime().getTime());
        //门诊流水号
        getPayInfoRespVO.setOutPatientId(outPatientId);

        // Lets the client show the amount and creation time before starting payment.
        return getPayInfoRespVO;
    }

    /**
     * 门诊缴费发起
     *
     * @param outpatientPaymentReqVO 发起门诊缴费支付需要的参数
     * @return 发起门诊缴费支付返回的结果
     */
    @Override
    public BaseResponse<String> outpatientPayment(OutpatientPaymentReqVO outpatientPaymentReqVO) throws OutpatientPaymentException {
        //判断订单是否已经缴费
        OpBusinessOrderEntity opBusinessOrderEntity = opBusinessOrderEntityMapper.selectByOutPatientId(outpatientPaymentReqVO.getOutPatientId());
        // The order row is read directly, and only status PAID stops a further attempt. NOT_PAY
        // and any other status go on to a new pay request.
        if (BusinessOrderStatusEnum.PAID.getValue().equals(opBusinessOrderEntity.getStatus())){
            log.info("OutpatientPaymentServiceImpl.outpatientPayment->已支付");
            throw new OutpatientPaymentException("该条订单已支付");
        }
        //判断contpayment是否有该订单数据
        OpRechargePaymentOrderEntity opRechargePaymentOrder = opRechargePaymentOrderEntityMapper.selectByOutPatientId(outpatientPaymentReqVO.getOutPatientId());
        //组装请求支付的参数
        OutpatientPayReqVO outpatientPayReqVO = this.buildOutpatientPayReqVO(opBusinessOrderEntity,outpatientPaymentReqVO);
        // The logged request includes the sign when a merchant config row was found.
        log.info("outpatientPayment 门诊缴费支付参数-> :{}", outpatientPayReqVO);
        // payCreateOrder never throws; on any failure it returns an error response, and the steps
        // below run whether or not the pay request succeeded.
        BaseResponse<String> baseResponse = this.payCreateOrder(outpatientPayReqVO);
        log.info("outpatientPayment 门诊缴费请求支付返回信息：baseResponse:{}",baseResponse);
        //将支付渠道存入订单信息
        opBusinessOrderEntity.setChannelCode(outpatientPaymentReqVO.getChannelCode());
        // updateByPrimaryKey writes back the whole order as read, now with the chosen channel
        // code.
        opBusinessOrderEntityMapper.updateByPrimaryKey(opBusinessOrderEntity);
        //当paymentOrder表有值时，无需新增
        if (null != opRechargePaymentOrder){
            // An existing payment row means an earlier attempt was made, so no second payment row
            // is added for the same outPatientId.
            return baseResponse;
        }
        //最后更新contpayment表
        if (null == opRechargePaymentOrder){
            // Always true at this point, since the non-null case has already returned; the first
            // attempt inserts a TO_BE_PAID payment row.
            OpRechargePaymentOrderEntity opRechargePaymentOrderEntity = this.buildOpRechargePaymentOrderEntity(outpatientPaymentReqVO,
                    opBusinessOrderEntity);
            opRechargePaymentOrderEntityMapper.insertSelective(opRechargePaymentOrderEntity);
        }
        // The payment service's response goes back to the caller as received, whether it reports
        // success or failure.
        return baseResponse;
    }

    /**
     * 组装请求门诊缴费支付参数
     * @param opBusinessOrderEntity 门诊缴费订单实体
     * @param outpatientPaymentReqVO 门诊缴费支付参数
     * @return 发起门诊缴费支付请求参数
     */
    private OutpatientPayReqVO buildOutpatientPayReqVO(OpBusinessOrderEntity opBusinessOrderEntity,OutpatientPaymentReqVO outpatientPaymentReqVO){
        // Both actual and total amounts are the order's money, and outTradeNo is the outPatientId,
        // so the payment service sees the same id used in this service's tables.
        OutpatientPayReqVO outpatientPayReqVO = new OutpatientPayReqVO();
        //实收金额
        outpatientPayReqVO.setActuallyAmount(opBusinessOrderEntity.getMoney());
        //商户号
        outpatientPayReqVO.setMchCode(mchCode);
        //门诊流水id
        outpatientPayReqVO.setOutTradeNo(outpatientPaymentReqVO.getOutPatientId());
        //第三方支付渠道
        outpatientPayReqVO.setPayChannel(outpatientPaymentReqVO.getPayChannel());
        //支付类型 WECHAT微信（小程序、公众号）， ALIPAY 支付宝
        outpatientPayReqVO.setPayType(outpatientPaymentReqVO.getPayType());
        //商品信息
        outpatientPayReqVO.setProductInfo("门诊缴费");
        //业务系统简称
        outpatientPayReqVO.setServiceCode(ServiceCodeEnum.OUTPATIENT.getValue());
        //订单总金额
        outpatientPayReqVO.setTotalAmount(opBusinessOrderEntity.getMoney());
        //小程序调起支付的openId、公众号调起支付的openId、
        //PC端调起支付的授权码auth_code、支付宝app的user_id。
        outpatientPayReqVO.setUserSign(outpatientPaymentReqVO.getOpenId());
        /**
         * 根据商户号mchCode，业务系统号bizSysSeq，从数据库查询关联信息
         */
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
        // Nonce, applyCode, notify URL and sign are set only when a merchant config row exists for
        // (mchCode, bizSysSeq); without one the request goes out unsigned.
        if (null != serviceMerchantConfigEntity) {
            //生成随机数
            outpatientPayReqVO.setNonceStr(SignUtil.getNonceStr());
            //申请号
            outpatientPayReqVO.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            //第三方回调地址
            outpatientPayReqVO.setPayNotifyUrl(payNotifyUrl);
            //获取字段key-value键值对
            Map<String, String> map = SignUtil.getKeyAndValue(outpatientPayReqVO);
            //加密后的验签
            String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
            // The sign is computed after the nonce, applyCode and notify URL are set, so those
            // fields are part of the signed key-value map. A field set after this line would not
            // be signed.
            outpatientPayReqVO.setSign(sign);
        }
        // The userSign field carries the client's openId whatever the pay type.
        return outpatientPayReqVO;
    }

    /**
     * 组装contpayment表的数据
     * @param outpatientPaymentReqVO 发起门诊缴费支付参数
     * @param opBusinessOrderEntity 门诊缴费订单实体
     * @return 门诊缴费支付
     */
    private OpRechargePaymentOrderEntity buildOpRechargePaymentOrderEntity(OutpatientPaymentReqVO outpatientPaymentReqVO,
                                                                           OpBusinessOrderEntity opBusinessOrderEntity){
        // The payment row starts as TO_BE_PAID (0) with order type PAYMENT_ORDER. outPatientRefund
        // later looks for this type, so a refund needs this row.
        OpRechargePaymentOrderEntity opRechargePaymentOrderEntity = new OpRechargePaymentOrderEntity();
        // One timestamp is used for createTime and updateTime.
        Date date = new Date();
        //创建时间
        opRechargePaymentOrderEntity.setCreateTime(date);
        //更新时间
        opRechargePaymentOrderEntity.setUpdateTime(date);
        //备注
        opRechargePaymentOrderEntity.setRemark("待支付");
        //门诊流水id
        opRechargePaymentOrderEntity.setOutPatientId(outpatientPaymentReqVO.getOutPatientId());
        //支付类型：1-缴费 2-退款
        opRechargePaymentOrderEntity.setOrderType(OrderTypeEnum.PAYMENT_ORDER.getValue().byteValue());
        //缴费金额
        opRechargePaymentOrderEntity.setDealMoney(opBusinessOrderEntity.getMoney());
        //业务系统号
        opRechargePaymentOrderEntity.setBizSysSeq(ServiceCodeEnum.OUTPATIENT.getValue());
        //支付状态
        opRechargePaymentOrderEntity.setPayStatus(TO_BE_PAID);
        //商户号
        opRechargePaymentOrderEntity.setMerchantSeq(mchCode);
        //第三方支付渠道
        opRechargePaymentOrderEntity.setPaymentSeq(outpatientPaymentReqVO.getPayChannel());
        //用户id
        opRechargePaymentOrderEntity.setUserId(outpatientPaymentReqVO.getUserId());

        // bizSysSeq here is ServiceCodeEnum.OUTPATIENT's value, while the merchant config lookup
        // uses the configured bizSysSeq.
        return opRechargePaymentOrderEntity;
    }

    /**
     * 门诊缴费请求支付信息
     * @param outpatientPayReqVO 发起门诊缴费支付需要的参数
     * @return 发起门诊缴费支付返回的结果
     */
    private BaseResponse<String> payCreateOrder(OutpatientPayReqVO outpatientPayReqVO) {
        // Any exception, from the HTTP post or from JSON parsing, is logged and turned into
        // BaseResponse.error("发起支付失败").
        try {
            String body = HttpKit.jsonPost(paymentUrl, JSON.toJSONString(outpatientPayReqVO));

            // The raw BaseResponse class is used, so the type of the data field is not checked at
            // this point.
            BaseResponse<String> baseResponse = JSONObject
                    .toJavaObject(JSONObject.parseObject(body), BaseResponse.class);

            log.info("OutpatientPaymentServiceImpl.payCreateOrder->发起支付返回参数baseResponse: "+ baseResponse);
            if (null != baseResponse) {
                return baseResponse;
            }
            // A body that parses to no object gives the same error response as an exception.
            return BaseResponse.error("发起支付失败");
        } catch (Exception e) {
            log.error("OutpatientPaymentServiceImpl.payCreateOrder门诊缴费发起失败,失败信息为：" + e.getMessage());
            return BaseResponse.error("发起支付失败");
        }
    }


    /**
     * 查询支付状态
     *
     * @param outPatientId 门诊流水号
     * @return 支付状态
     */
    @Override
    public PaySuccessInfoRespVO getPaySuccessInfo(String outPatientId) throws OutpatientPaymentException {
        // Reads the order, its payment row and its details. The payment lookup ignores order type,
        // so it may not be the payment-type row once a refund row also exists.
        OpBusinessOrderEntity opBusinessOrderEntity = opBusinessOrderEntityMapper.selectByOutPatientId(outPatientId);
        OpRechargePaymentOrderEntity opRechargePaymentOrderEntity = opRechargePaymentOrderEntityMapper.selectByOutPatientId(outPatientId);
        List<OpBusinessOrderDetailEntity> opBusinessOrderDetailList = opBusinessOrderDetailEntityMapper.selectByOutPatientId(outPatientId);
        // A result is built only when all three exist and there is at least one detail; otherwise
        // the call fails.
        if (null != opBusinessOrderEntity && null != opRechargePaymentOrderEntity && !CollectionUtils.isEmpty(opBusinessOrderDetailList)){
            return this.buildPaySuccessInfoRespVO(opBusinessOrderEntity,opRechargePaymentOrderEntity,
                    opBusinessOrderDetailList);
        }
        // The exception carries no message here, unlike the other failure paths in this class.
        throw new OutpatientPaymentException();
    }

    /**
     * 组装返回给前端缴费成功后的结果集
     * @param opBusinessOrderEntity 门诊缴费订单信息
     * @param opRechargePaymentOrderEntity 门诊缴费支付信息
     * @return 返回给前端缴费成功后的结果集
     */
    private PaySuccessInfoRespVO buildPaySuccessInfoRespVO(OpBusinessOrderEntity opBusinessOrderEntity,
                                                           OpRechargePaymentOrderEntity opRechargePaymentOrderEntity,
                                                           List<OpBusinessOrderDetailEntity> opBusinessOrderDetailList){
        // Amount and paymentSeq come from the payment row, while department, doctor and visit time
        // come from the order.
        PaySuccessInfoRespVO paySuccessInfoRespVO = new PaySuccessInfoRespVO();
        //科室名称
        paySuccessInfoRespVO.setDeptName(opBusinessOrderEntity.getDeptName());
        //医生姓名
        paySuccessInfoRespVO.setDocName(opBusinessOrderEntity.getDocName());
        //预约时间
        paySuccessInfoRespVO.setAdmDate(opBusinessOrderEntity.getAdmTime());
        //缴费金额
        paySuccessInfoRespVO.setAmount(opRechargePaymentOrderEntity.getDealMoney().toString());
        //门诊流水id
        paySuccessInfoRespVO.setOutPatientId(opRechargePaymentOrderEntity.getOutPatientId());
        //第三方支付渠道
        paySuccessInfoRespVO.setPaymentSeq(opRechargePaymentOrderEntity.getPaymentSeq());
        //支付项目 去重的
        TreeSet<String> itemType = new TreeSet<>();
        // A TreeSet removes duplicate item types and sorts them as strings: details typed
        // "1","0","1" give "0","1", so drugs are listed first. Empty or null types are skipped.
        for (OpBusinessOrderDetailEntity opBusinessOrderDetail : opBusinessOrderDetailList) {
            // 0-药品   1-诊疗项目
            if (!StringUtils.isEmpty(opBusinessOrderDetail.getItemType())) {
                itemType.add(opBusinessOrderDetail.getItemType());
            }
        }
        // With no typed details, itemType is left unset rather than set to an empty list.
        if (!CollectionUtils.isEmpty(itemType)) {
            List<ItemTypeVo> list = new ArrayList<>();
            for (String key : itemType) {
                // A type matching neither enum still adds an entry, with its payItem left unset.
                ItemTypeVo itemTypeVo = new ItemTypeVo();
                if (ItemTypeEnum.MEDICAL_PAY.getValue().equals(key)) {
                    itemTypeVo.setPayItem(ItemTypeEnum.MEDICAL_PAY.getDisplay());
                }
                if (ItemTypeEnum.DIAGNOSIS_PAY.getValue().equals(key)) {
                    itemTypeVo.setPayItem(ItemTypeEnum.DIAGNOSIS_PAY.getDisplay());
                }
                list.add(itemTypeVo);
            }
            //支付项目  0-药品   1-诊疗项目
            paySuccessInfoRespVO.setItemType(list);
        }
        //获取中文
        if (opRechargePaymentOrderEntity.getPaymentSeq() != null && WECHAT.equals(opRechargePaymentOrderEntity.getPaymentSeq())) {
            // Only the exact strings WECHAT and ALIPAY get a display name; the null checks just
            // skip the comparison.
            paySuccessInfoRespVO.setPaymentSeqName("微信支付");
        } else if (opRechargePaymentOrderEntity.getPaymentSeq() != null && ALIPAY.equals(opRechargePaymentOrderEntity.getPaymentSeq())) {
            paySuccessInfoRespVO.setPaymentSeqName("支付宝支付");
        }
        return paySuccessInfoRespVO;
    }

    /**
     * 查询门诊缴费订单
     * @param outpatientPaymentOrderReqVO 门诊缴费订单请求参数
     * @return 获取门诊缴费订单的结果
     */
    @Override
    public List<OutpatientPaymentOrderRespVO> getOutpatientPaymentOrder(OutpatientPaymentOrderReqVO outpatientPaymentOrderReqVO) {
        List<OutpatientPaymentOrderRespVO> outpatientPaymentOrderRespVOList = new ArrayList<>();

        // The entity serves only as a filter holding userId and cardNo for the mapper query and is
        // never saved.
        OpBusinessOrderEntity opBusinessOrderEntity = new OpBusinessOrderEntity();
        opBusinessOrderEntity.setUserId(outpatientPaymentOrderReqVO.getUserId());
        opBusinessOrderEntity.setCardNo(outpatientPaymentOrderReqVO.getCardNo());

        // Matching rows come back in the order the mapper returns them; no sorting is done here.
        List<OpBusinessOrderEntity> opBusinessOrderEntities = opBusinessOrderEntityMapper.selectByCardNoAndUserId(opBusinessOrderEntity);

        // No matching orders give an empty list, never null.
        if (null != opBusinessOrderEntities && !opBusinessOrderEntities.isEmpty()) {
            for (OpBusinessOrderEntity opBusinessOrder : opBusinessOrderEntities) {
                OutpatientPaymentOrderRespVO outpatientPaymentOrderRespVO = new OutpatientPaymentOrderRespVO();
                //创建时间
                outpatientPaymentOrderRespVO.setCreateTime(opBusinessOrder.getCreateTime().getTime());
                //科室名称
                outpatientPaymentOrderRespVO.setDeptName(opBusinessOrder.getDeptName());
                //医生名称
                outpatientPaymentOrderRespVO.setDocName(opBusinessOrder.getDocName());
                //门诊流水id
                outpatientPaymentOrderRespVO.setOutPatientId(opBusinessOrder.getOutPatientId());
                //支付状态
                outpatientPaymentOrderRespVO.setPayStatus(opBusinessOrder.getStatus().toString());
                //就诊时间
                try {
                    // admTime is parsed as "yyyy-MM-dd HH:mm:ss" into epoch milliseconds. On a
                    // ParseException the stack trace is printed, admDate stays unset, and the
                    // order is still listed.
                    outpatientPaymentOrderRespVO.setAdmDate(DateUtils.parseDate(opBusinessOrder.getAdmTime(), "yyyy-MM-dd HH:mm:ss").getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                outpatientPaymentOrderRespVOList.add(outpatientPaymentOrderRespVO);
            }

            // Both return points give the same list, so callers always get a non-null list.
            return outpatientPaymentOrderRespVOList;
        }

        return outpatientPaymentOrderRespVOList;
    }

    /**
     * Admin-side refund: it needs a payment-type row with status HAS_PAY_OR_REFUND, sends a signed
     * refund request, records the outcome on the order and, on success, inserts a refund row.
     */
    @Override
    public BaseResponse<String> outPatientRefund(String outPatientId) {
        //拿出支付成功的订单
        OpBusinessOrderEntity opBusinessOrderEntity = opBusinessOrderEntityMapper.selectByOutPatientId(outPatientId);
        // The order type is passed as the string form of PAYMENT_ORDER's value, so refund rows of
        // the same outPatientId are not picked up.
        OpRechargePaymentOrderEntity opRechargePaymentOrderEntity =
                opRechargePaymentOrderEntityMapper.selectByOutPatientAndOrderType(outPatientId, String.valueOf(OrderTypeEnum.PAYMENT_ORDER.getValue()));
        //未查询到可退款数据，返回提示信息
        if (null == opRechargePaymentOrderEntity) {
            // A missing payment row is reported as an error response, not thrown.
            return BaseResponse.error("没有查到可退款订单");
        }
        //判断订单状态是否支付成功
        if (!PayStatusEnum.HAS_PAY_OR_REFUND.getValue().equals(Integer.valueOf(opRechargePaymentOrderEntity.getPayStatus().byteValue()))) {
            // The byte payStatus is widened to Integer to compare with the enum's value. Any other
            // status, including TO_BE_PAID, cannot be refunded.
            return BaseResponse.error("当前状态不可退");
        }
        // Returns the payment service's response or an error response; isSuccess decides which
        // branch follows.
        BaseResponse<String> baseResponse = outpatientRefund(opBusinessOrderEntity, opRechargePaymentOrderEntity);
        //发起退款失败后，返回提示信息
        if (!baseResponse.isSuccess()) {
            //更新订单状态
            opBusinessOrderEntity.setStatus(BusinessOrderStatusEnum.ADMIN_LAUNCH_REFUND_FAIL.getValue());
            // On failure the order takes the failure status and its display text as remark, and no
            // refund row is inserted.
            opBusinessOrderEntity.setRemark(BusinessOrderStatusEnum.ADMIN_LAUNCH_REFUND_FAIL.getDisplay());
            opBusinessOrderEntityMapper.updateByPrimaryKey(opBusinessOrderEntity);
            log.error("发起退款失败");
            // The caller gets a generic message, not the payment service's msg.
            return BaseResponse.error("发起退款失败");
        }
        //更新订单状态
        opBusinessOrderEntity.setStatus(BusinessOrderStatusEnum.ADMIN_LAUNCH_REFUND_SUCCESS.getValue());
        // On success the order takes the success status and display text before the refund row is
        // written.
        opBusinessOrderEntity.setRemark(BusinessOrderStatusEnum.ADMIN_LAUNCH_REFUND_SUCCESS.getDisplay());
        opBusinessOrderEntityMapper.updateByPrimaryKey(opBusinessOrderEntity);
        // The original payment row is left unchanged; a separate refund row records the request.
        saveOpRechargePaymentOrder(opRechargePaymentOrderEntity);
        // The response reports only that the refund was started, not that it completed.
        return BaseResponse.success("发起退款成功");
    }

    /**
     * Builds and sends a full refund: refundAmount is the paid dealMoney, totalAmount is the
     * order's money, and dealTradeNo is the payment row's dealSeq.
     */
    private BaseResponse<String> outpatientRefund(OpBusinessOrderEntity opBusinessOrderEntity, OpRechargePaymentOrderEntity opRechargePaymentOrderEntity) {
        RefundOrderVoReq refundOrderVoReq = new RefundOrderVoReq();
        //第三方支付渠道
        refundOrderVoReq.setPayChannel(opRechargePaymentOrderEntity.getPaymentSeq());
        //商户号
        refundOrderVoReq.setMchCode(mchCode);
        //门诊流水id
        refundOrderVoReq.setOutTradeNo(opRechargePaymentOrderEntity.getOutPatientId());
        //交易流水号
        refundOrderVoReq.setDealTradeNo(opRechargePaymentOrderEntity.getDealSeq());
        //订单总金额
        refundOrderVoReq.setTotalAmount(opBusinessOrderEntity.getMoney());
        //实收的金额
        refundOrderVoReq.setRefundAmount(opRechargePaymentOrderEntity.getDealMoney());
        /*************************根据商户号mchCode，业务系统号bizSysSeq，从数据库查询关联信息*************************/
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
        // Signing follows the same rule as the pay request: it is done only when the merchant
        // config row exists, and the sign is computed after the nonce, applyCode and notify URL
        // are set.
        if (null != serviceMerchantConfigEntity) {
            //生成随机数
            refundOrderVoReq.setNonceStr(SignUtil.getNonceStr());
            //申请号
            refundOrderVoReq.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            //退款后的回调通知地址
            refundOrderVoReq.setRefundNotifyUrl(refundNotifyUrl);
            //获取字段key-value键值对
            Map<String, String> map = SignUtil.getKeyAndValue(refundOrderVoReq);
            //加密后的验签
            String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey());
            refundOrderVoReq.setSign(sign);
        }
        log.info("RefundServiceImpl.refund->start，请求参数refundOrderVoReq为：{}", refundOrderVoReq);
        //发起退款请求
        BaseResponse<String> baseResponse = this.refund(refundOrderVoReq);
        log.info("RefundServiceImpl.refund->请求退款返回信息：baseResponse:{}", baseResponse);
        //请求退款失败
        if (baseResponse == null) {
            log.error("RefundServiceImpl.outpatientPaymentRefund->发起退款失败，返回参数baseResponse为空");
            return BaseResponse.error("发起退款失败");
        }
        // A code other than "1" is only logged here; the response is returned unchanged, and
        // outPatientRefund judges it with isSuccess.
        if (!baseResponse.getCode().equals("1")) {
            log.error("RefundServiceImpl.outpatientPaymentRefund->发起退款失败，错误信息为：{}", baseResponse.getMsg());
        }
        // outPatientRefund reads this response with isSuccess only.
        return baseResponse;
    }

    /**
     * Inserts a new refund-type row copying the payment row's ids, amount, merchant, channel and
     * user. Its status starts at WAIT_PAY_OR_REFUND until something outside this class updates it.
     */
    private void saveOpRechargePaymentOrder(OpRechargePaymentOrderEntity opRechargePaymentOrderEntity) {
        //特殊情况，管理端手动发起退款，订单表改变为退款状态，但实际状态可能还没有退款成功
        OpRechargePaymentOrderEntity opRechargePaymentOrderEntityNew = new OpRechargePaymentOrderEntity();
        opRechargePaymentOrderEntityNew.setRemark("门诊缴费，管理端发起退款");
        opRechargePaymentOrderEntityNew.setOutPatientId(opRechargePaymentOrderEntity.getOutPatientId());
        // dealSeq links the refund row to the payment transaction being refunded.
        opRechargePaymentOrderEntityNew.setDealSeq(opRechargePaymentOrderEntity.getDealSeq());
        opRechargePaymentOrderEntityNew.setOrderType(OrderTypeEnum.REFUND_ORDER.getValue().byteValue());
        Date now = new Date();
        opRechargePaymentOrderEntityNew.setCreateTime(now);
        opRechargePaymentOrderEntityNew.setUpdateTime(now);
        opRechargePaymentOrderEntityNew.setDealMoney(opRechargePaymentOrderEntity.getDealMoney());
        opRechargePaymentOrderEntityNew.setBizSysSeq(opRechargePaymentOrderEntity.getBizSysSeq());
        opRechargePaymentOrderEntityNew.setPayStatus(PayStatusEnum.WAIT_PAY_OR_REFUND.getValue().byteValue());
        opRechargePaymentOrderEntityNew.setMerchantSeq(opRechargePaymentOrderEntity.getMerchantSeq());
        opRechargePaymentOrderEntityNew.setMerchantId(opRechargePaymentOrderEntity.getMerchantId());
        opRechargePaymentOrderEntityNew.setPaymentSeq(opRechargePaymentOrderEntity.getPaymentSeq());
        opRechargePaymentOrderEntityNew.setUserId(opRechargePaymentOrderEntity.getUserId());
        // insertSelective writes only the non-null fields, so fields not set here are left to the
        // table's defaults.
        opRechargePaymentOrderEntityMapper.insertSelective(opRechargePaymentOrderEntityNew);
    }

    /**
     * 退款接口
     *
     * @param refundOrderVoReq 退款请求参数VO
     * @return 退款结果
     */
    private BaseResponse<String> refund(RefundOrderVoReq refundOrderVoReq) {
        // Mirrors payCreateOrder for the refund URL: any exception becomes an error response, so
        // this method never throws.
        try {
            //发送请求
            String body = HttpKit.jsonPost(refundUrl, JSON.toJSONString(refundOrderVoReq));
            //将返回参数封装
            BaseResponse<String> baseResponse = JSONObject
                    .toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            // A body that parses to no object is reported as "调用失败".
            if (null != baseResponse) {
                return baseResponse;
            }
            //发起退款失败
            return BaseResponse.error("调用失败");
        }catch (Exception e){
            log.error("RefundServiceImpl.refund->调用退款接口失败，失败信息为：{}",e.getMessage());
            //发起退款失败
            return BaseResponse.error("调用失败");
        }
    }

    /**
     * Parses the guide text into item/description pairs: entries are separated by "||", and each
     * entry is "item^^description". For example "A^^x||B^^y" gives two entries.
     */
    private List<GuidedInfoResVO> getGuidedInfo(String outPatientId) {
        OpGuideEntity opGuideEntity = opGuideEntityMapper.selectByOutPatientId(outPatientId);

        // With no guide row the result is an empty list, so the order detail still loads.
        if (null == opGuideEntity){
            return new ArrayList<>();
        }
        String guideInfo = opGuideEntity.getGuideInfo();
        String[] guideEntries = guideInfo.split("\\|\\|");
        List<GuidedInfoResVO> guidedInfoList = new ArrayList<>();
        for (int i = 0; i < guideEntries.length; i++) {
            // split takes regular expressions, so "|" and "^" are escaped to match them literally.
            String[] itemAndDesc = guideEntries[i].split("\\^\\^");
            System.out.println(itemAndDesc.length);
            GuidedInfoResVO guidedInfoResVO = new GuidedInfoResVO();
            guidedInfoResVO.setGuidedItem(itemAndDesc[0]);
            // An entry with no "^^" splits into one element, and reading index 1 then throws
            // ArrayIndexOutOfBoundsException.
            guidedInfoResVO.setGuidedDesc(itemAndDesc[1]);
            guidedInfoList.add(guidedInfoResVO);
        }

        // Entries keep the order in which they appear in the stored text.
        return guidedInfoList;
    }
}
