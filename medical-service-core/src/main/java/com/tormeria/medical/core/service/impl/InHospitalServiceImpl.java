/*
 * Handles inpatient deposit features. It looks up admissions, deposit history and daily fee items
 * through HospitalizationApi, creates a local deposit order with its pay order, starts payment
 * over HTTP, and posts a paid deposit back to the gateway. Each public query builds a
 * GatewayRequest in a private builder, which sets a fresh transaction id, the configured organ
 * code and a fixed keyword. A matching private caller then sends it, accepts the reply only when
 * its code is "1", and maps a missing reply or missing data to an empty result or an exception.
 * Calls run in order: inHospDepositCreateOrder returns an orderSeq, InHospDepositPay takes that
 * orderSeq, and InHospDeposit takes the stored detail entity together with a payment notification
 * object.
 */
package com.tormeria.medical.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormeria.card.client.ICardServiceFeginClient;
import com.tormeria.card.common.vo.CardDetailsInfoReqVO;
import com.tormeria.card.common.vo.CardDetailsInfoRespVO;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.his.api.HospitalizationApi;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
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
import com.tormeria.his.pojo.vo.hospitalization.respmsg.DepositRespmsg;
import com.tormeria.medical.core.common.constant.OrganCodeConstant;
import com.tormeria.medical.core.enums.ChannelEnum;
import com.tormeria.medical.core.enums.HospStatusEnum;
import com.tormeria.medical.core.enums.InpatientDepositDetailStatusEnum;
import com.tormeria.medical.core.enums.OrderTypeEnum;
import com.tormeria.medical.core.enums.PayStatusEnum;
import com.tormeria.medical.core.enums.ServiceCodeEnum;
import com.tormeria.medical.core.exception.InHospitalException;
import com.tormeria.medical.core.mapper.DepositSetEntityMapper;
import com.tormeria.medical.core.mapper.InpatientDepositDetailEntityMapper;
import com.tormeria.medical.core.mapper.InpatientPayorderEntityMapper;
import com.tormeria.medical.core.mapper.ServiceMerchantConfigMapper;
import com.tormeria.medical.core.model.DepositSetEntity;
import com.tormeria.medical.core.model.InpatientDepositDetailEntity;
import com.tormeria.medical.core.model.InpatientPayorderEntity;
import com.tormeria.medical.core.model.ServiceMerchantConfigEntity;
import com.tormeria.medical.core.service.InHospitalService;
import com.tormeria.medical.core.utils.DateUtils;
import com.tormeria.medical.core.utils.HttpKit;
import com.tormeria.medical.core.utils.SignUtil;
import com.tormeria.medical.core.utils.SnowflakeIdWorker;
import com.tormeria.medical.core.vo.repsvo.GetIhHospitalOrderItemsResVo;
import com.tormeria.medical.core.vo.repsvo.GetInpAdmissionItemsResVO;
import com.tormeria.medical.core.vo.repsvo.IhHospitalOrderFreeTypeVo;
import com.tormeria.medical.core.vo.repsvo.InHospDepositCreateOrderResVO;
import com.tormeria.medical.core.vo.repsvo.InHospitalRechargeDetailResVO;
import com.tormeria.medical.core.vo.reqvo.DepositPayReqVO;
import com.tormeria.medical.core.vo.reqvo.GetIhHospitalOrderItemsReqVo;
import com.tormeria.medical.core.vo.reqvo.GetInpAdmissionReqVO;
import com.tormeria.medical.core.vo.reqvo.InHospDepositCreateOrderReqVO;
import com.tormeria.medical.core.vo.reqvo.InHospDepositPayReqVO;
import com.tormeria.medical.core.vo.reqvo.InHospitalRechargeDetailReqVO;
import com.tormeria.medical.core.vo.reqvo.ResponseNotifyRestVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class InHospitalServiceImpl implements InHospitalService {

    private static final Logger log = LoggerFactory.getLogger(InHospitalServiceImpl.class);

    /**
     * Supplies a new id on every call. Each id is used either as a gateway transaction id or as
     * the orderSeq of a new deposit order.
     */
    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;

    /**
     * Gateway client for the admission, deposit record, fee item and deposit posting calls. Every
     * caller below treats any reply code other than "1" as a failure.
     */
    @Autowired
    private HospitalizationApi hospitalizationApi;

    /**
     * Reads the preset recharge amounts that getMoneyList returns for a hospital code.
     */
    @Autowired
    private DepositSetEntityMapper depositSetEntityMapper;

    /**
     * Card service client, used to find a patient's cards by patient id when a deposit order is
     * created.
     */
    @Autowired
    private ICardServiceFeginClient cardServiceFeginClient;

    /**
     * Deposit order table. Rows are inserted by inHospDepositCreateOrder and read back by orderSeq
     * in InHospDepositPay and getInHospDepositCreateOrderRes.
     */
    @Autowired
    private InpatientDepositDetailEntityMapper inpatientDepositDetailEntityMapper;

    /**
     * Pay order table. Each row points at its deposit order row through the deposit row's id.
     */
    @Autowired
    private InpatientPayorderEntityMapper inpatientPayorderEntityMapper;

    /**
     * Supplies the organ code for every gateway request and new deposit row, whatever organ code a
     * request object carries.
     */
    @Autowired
    private OrganCodeConstant organCodeConstant;

    //支付请求地址
    @Value("${payment.paymentUrl}")
    private String paymentUrl;

    //支付结果通知回调地址
    @Value("${payment.payNotifyUrl}")
    private String payNotifyUrl;

    /**
     * Merchant code sent to the payment service and stored on pay orders. Together with bizSysSeq
     * it selects the merchant config used for signing.
     */
    @Value("${payment.mchCode}")
    private String mchCode;

    /**
     * Read here only to look up the merchant config that holds the signing key.
     */
    @Value("${payment.bizSysSeq}")
    private String bizSysSeq;

    /**
     * Merchant config source. Its merchantSeq is sent as applyCode and its applyKey signs payment
     * requests.
     */
    @Autowired
    private ServiceMerchantConfigMapper serviceMerchantConfigMapper;

    /**
     * Returns admission records for a card number or admission number. When an admission number is
     * given, only the first record's status is checked, and a discharged patient is rejected with
     * an exception because there is nothing to top up. Records are copied into view objects, and
     * only in-hospital ones get a current balance.
     */
    @Override
    public List<GetInpAdmissionItemsResVO> getInpAdmissionItems(GetInpAdmissionReqVO getInpAdmissionReqVO) throws InHospitalException {
        //1.构建his参数
        GatewayRequest<GetInpAdmissionReq> gatewayRequest = buildGetInpAdmissionReq(getInpAdmissionReqVO);
        //2.调用his获取返回数据
        List<GetInpAdmissionResItems> getInpAdmissionResItemsList = getInpAdmission(gatewayRequest);
        // Also reached when the gateway gives no reply or no data, because getInpAdmission maps
        // both to an empty list.
        if (CollectionUtils.isEmpty(getInpAdmissionResItemsList)) {
            return new ArrayList<>();
        }
        //出院状态校验
        if (StringUtils.isNotEmpty(getInpAdmissionReqVO.getInHospNo())) {
            // Only the first item is checked, which treats a lookup by admission number as naming
            // a single admission.
            if (HospStatusEnum.OUT_HOSPITAL.getValue().equals(getInpAdmissionResItemsList.get(0).getHospStatus())) {
                throw new InHospitalException("非住院记录中，无需充值");
            }
        }
        //处理数据
        return getInpAdmissionResItemsList.stream().map(getInpAdmissionResItems -> {
            GetInpAdmissionItemsResVO getInpAdmissionItemsResVO = new GetInpAdmissionItemsResVO();
            // Copies same-named properties only. Fields of the view object with no match in the
            // gateway item keep their defaults.
            BeanUtils.copyProperties(getInpAdmissionResItems, getInpAdmissionItemsResVO);
            // Records in any other state keep currentMoney as the copy left it.
            if (HospStatusEnum.IN_HOSPITAL.getValue().equals(getInpAdmissionItemsResVO.getHospStatus())) {
                //设置当前余额
                BigDecimal currentMoney = new BigDecimal(getInpAdmissionItemsResVO.getDepost()).subtract(new BigDecimal(getInpAdmissionItemsResVO.getTotalMoney()));
                // The balance is deposits minus charges, using BigDecimal so the operands' scale
                // carries through: depost "5000" and totalMoney "3200.50" give "1799.50". A result
                // below zero means charges exceed deposits, and a non-numeric string throws
                // NumberFormatException.
                getInpAdmissionItemsResVO.setCurrentMoney(String.valueOf(currentMoney));
            }
            return getInpAdmissionItemsResVO;
        }).collect(Collectors.toList());
    }

    /**
     * Lists the deposit top-ups of an admission and sums their amounts. Unlike the admission
     * query, an empty list here, including a missing gateway reply or missing data, is reported as
     * an exception.
     */
    @Override
    public InHospitalRechargeDetailResVO getRechargeDetail(InHospitalRechargeDetailReqVO inHospitalRechargeDetailReqVO) throws InHospitalException {


        InHospitalRechargeDetailResVO inHospitalRechargeDetailResVO = new InHospitalRechargeDetailResVO();
        // Starting at zero means a single record returns exactly that record's amount.
        BigDecimal detailTotalMoney = new BigDecimal("0");
        //1.构建his请求对象
        GatewayRequest<GetIPDepositRecordsReq> gatewayRequest = buildGetRechargeDetailReq(inHospitalRechargeDetailReqVO);
        //2.调用his获取返回数据
        List<GetIPDepositRecordsItems> rechargeDetailList = getRechargeDetail(gatewayRequest);
        if (CollectionUtils.isEmpty(rechargeDetailList)) {
            throw new InHospitalException("未查询到预交金充值明细记录");
        }
        //3.组织数据
        for (GetIPDepositRecordsItems items : rechargeDetailList) {
            // Each amout string is parsed as a BigDecimal: "1000" plus "500.00" gives "1500.00". A
            // blank or non-numeric amount throws NumberFormatException.
            detailTotalMoney = detailTotalMoney.add(new BigDecimal(items.getAmout()));
        }

        inHospitalRechargeDetailResVO.setDetailTotalMoney(String.valueOf(detailTotalMoney));
        // The gateway items are returned as received, next to the computed total.
        inHospitalRechargeDetailResVO.setDetailRechargeList(rechargeDetailList);
        return inHospitalRechargeDetailResVO;
    }

    /**
     * Returns one day's fee items for an admission, grouped by fee type, with the sum of that
     * day's amounts. With no freeDate in the request, the latest fee date in the list is used;
     * otherwise only items on the given date are kept.
     */
    @Override
    public GetIhHospitalOrderItemsResVo getIhHospitalOrderItems(GetIhHospitalOrderItemsReqVo getHospitalOrderItemsReqVo) throws InHospitalException {

        //1.查询his请求数据组装
        GatewayRequest<GetOrdItemsReq> getOrdItemsReqGatewayRequest = buildGetInHospitalOrderItemDetailReq(getHospitalOrderItemsReqVo);
        //2.查询住院费用清单
        GetOrdItemsRes getOrdItemsRes = getInHospFeeDetail(getOrdItemsReqGatewayRequest);
        //3.空结果处理
        if (null == getOrdItemsRes) {
            new GetOrdItemsRes();
        }
        //4.组织返回数据
        GetIhHospitalOrderItemsResVo getIhHospitalOrderItemsResVo = new GetIhHospitalOrderItemsResVo();
        // getInHospFeeDetail throws rather than return null data or an empty ordItem list, so the
        // copy and the get(0) below always have items to work on.
        BeanUtils.copyProperties(getOrdItemsRes, getIhHospitalOrderItemsResVo);
        List<GetOrdItemsResItems> getOrdItemsResItemsList = getOrdItemsRes.getOrdItem();

        //5.日期筛选：未传日期则取最新一天，否则按传入日期
        if (StringUtils.isBlank(getHospitalOrderItemsReqVo.getFreeDate())) {
            //为空默认查询最后一天的条目
            String lastFreeDate = getOrdItemsResItemsList.stream().sorted(Comparator.comparing(GetOrdItemsResItems::getFeeDate).reversed()).collect(Collectors.toList()).get(0).getFeeDate();
            // The latest entry is found by sorting the full feeDate strings as text in descending
            // order. Every item whose text before the first space equals that entry's text before
            // the first space is kept, so all items of that day stay whatever their time part.
            getOrdItemsResItemsList = getOrdItemsResItemsList.stream().filter(getOrdItemsResItem -> getOrdItemsResItem.getFeeDate().split(" ")[0].equals(lastFreeDate.split(" ")[0])).collect(Collectors.toList());
        } else {
            // The requested freeDate is compared as plain text with the part of each feeDate
            // before the first space, so it must be written the same way, without a time part. A
            // date with no items gives an empty list, a zero total and no groups.
            getOrdItemsResItemsList = getOrdItemsResItemsList.stream().filter(getOrdItemsResItem -> getOrdItemsResItem.getFeeDate().split(" ")[0].equals(getHospitalOrderItemsReqVo.getFreeDate())).collect(Collectors.toList());

        }

        //6.设置总费用
        List<BigDecimal> amountList = getOrdItemsResItemsList.stream().map(getOrdItemsResItems -> new BigDecimal(getOrdItemsResItems.getAmount())).collect(Collectors.toList());
        BigDecimal totalMoney = new BigDecimal("0");
        // Every item's amount string must parse as a BigDecimal, or the stream above throws
        // NumberFormatException before this sum runs.
        for (BigDecimal amount : amountList) {
            totalMoney = totalMoney.add(amount);
        }
        //7.按费用类型返回清单
        Map<String, List<GetOrdItemsResItems>> getOrdItemsResItemsMap = getOrdItemsResItemsList.stream().collect(Collectors.groupingBy(GetOrdItemsResItems::getFeeType));
        List<IhHospitalOrderFreeTypeVo> ihHospitalOrderFreeTypeVoList = new ArrayList<>();
        // groupingBy gives no ordering guarantee for its keys, so the order of fee-type groups in
        // the response is not fixed.
        getOrdItemsResItemsMap.keySet().forEach(freeType -> {
            IhHospitalOrderFreeTypeVo ihHospitalOrderFreeTypeVo = new IhHospitalOrderFreeTypeVo();
            ihHospitalOrderFreeTypeVo.setFreeType(freeType);
            ihHospitalOrderFreeTypeVo.setGetOrdItemsResItemsList(getOrdItemsResItemsMap.get(freeType));
            ihHospitalOrderFreeTypeVoList.add(ihHospitalOrderFreeTypeVo);
        });
        getIhHospitalOrderItemsResVo.setTotalMoney(totalMoney);
        getIhHospitalOrderItemsResVo.setIhHospitalOrderFreeTypeVoList(ihHospitalOrderFreeTypeVoList);
        return getIhHospitalOrderItemsResVo;
    }

    /**
     * Creates an unpaid deposit order and its waiting pay order for an admission. The amount must
     * be above zero. The admission is then read again from the gateway by admission number, so
     * patient id, name, card number, start date and the balance snapshot come from the gateway
     * rather than the request. Returns the new orderSeq, which InHospDepositPay takes next.
     */
    @Override
    public InHospDepositCreateOrderResVO inHospDepositCreateOrder(InHospDepositCreateOrderReqVO inHospDepositCreateOrderReqVO) throws InHospitalException {
        //充值金额校验
        if (new BigDecimal(inHospDepositCreateOrderReqVO.getRechargeMoney()).compareTo(BigDecimal.ZERO) <= 0) {
            throw new InHospitalException("充值金额有误,创建订单失败");
        }
        //构造查询住院信息his参数
        GetInpAdmissionReqVO getInpAdmissionReqVO = new GetInpAdmissionReqVO();
        getInpAdmissionReqVO.setOrganCode(organCodeConstant.getOrganCode());
        getInpAdmissionReqVO.setChannelCode(inHospDepositCreateOrderReqVO.getChannelCode());
        getInpAdmissionReqVO.setHospitalCode(inHospDepositCreateOrderReqVO.getHospitalCode());
        // No card number is set, so an admission number with no items makes getInpAdmission throw
        // instead of returning an empty list.
        getInpAdmissionReqVO.setInHospNo(inHospDepositCreateOrderReqVO.getInHospNo());
        GatewayRequest<GetInpAdmissionReq> gatewayRequest = buildGetInpAdmissionReq(getInpAdmissionReqVO);
        //2.his交互获取住院信息
        List<GetInpAdmissionResItems> getInpAdmissionResItemsList = getInpAdmission(gatewayRequest);
        // Still reached when the gateway gives no reply or no data, which getInpAdmission maps to
        // an empty list.
        if (CollectionUtils.isEmpty(getInpAdmissionResItemsList)) {
            throw new InHospitalException("通过住院号未获取到住院信息,创建订单失败");
        }
        //3.获取card信息
        CardDetailsInfoReqVO cardDetailsInfoReqVO = new CardDetailsInfoReqVO();
        // The card service is queried by the gateway's patient id with the fixed channel code
        // "app", whatever channel the request came from.
        cardDetailsInfoReqVO.setOrganPmi(getInpAdmissionResItemsList.get(0).getPatientId());
        cardDetailsInfoReqVO.setOrganCode(organCodeConstant.getOrganCode());
        cardDetailsInfoReqVO.setChannelCode("app");
        List<CardDetailsInfoRespVO> cardDetailList = getCardDetailBypaitentId(cardDetailsInfoReqVO);
        // When no card is found, a newly built CardDetailsInfoRespVO is passed on, so the order
        // takes that object's default card id.
        CardDetailsInfoRespVO cardDetailsInfoRespVO = new CardDetailsInfoRespVO();
        if (!CollectionUtils.isEmpty(cardDetailList)) {
            cardDetailsInfoRespVO = cardDetailList.get(0);
        }
        //4.创建预交金记录
        InpatientDepositDetailEntity inpatientDepositDetailEntity = buildInpatientDepositDetailEntity(getInpAdmissionResItemsList.get(0), inHospDepositCreateOrderReqVO, cardDetailsInfoRespVO);
        // The deposit row is inserted before the pay order because the pay order stores its id.
        // getId() is read right after this insert, so the insert must leave the generated id on
        // the entity.
        try {
            inpatientDepositDetailEntityMapper.insertSelective(inpatientDepositDetailEntity);
        } catch (Exception e) {
            throw new InHospitalException("业务订单写入数据库异常，创建订单失败");
        }
        //5.创建支付记录
        InpatientPayorderEntity inpatientPayorderEntity = buildInpatientPayorderEntity(inHospDepositCreateOrderReqVO, inpatientDepositDetailEntity.getId());
        // Insert failures here and above are both reported as InHospitalException with a fixed
        // message.
        try {
            inpatientPayorderEntityMapper.insertSelective(inpatientPayorderEntity);
        } catch (Exception e) {
            throw new InHospitalException("pay订单写入数据库异常，创建订单失败");
        }
        //6.返回创建订单结果
        InHospDepositCreateOrderResVO inHospDepositCreateOrderResVO = new InHospDepositCreateOrderResVO();
        // The response is filled from the entity just saved. getInHospDepositCreateOrderRes
        // rebuilds the same five fields later from the table by orderSeq.
        inHospDepositCreateOrderResVO.setInHospNo(inpatientDepositDetailEntity.getAdmissionNo());
        inHospDepositCreateOrderResVO.setCreateTime(DateUtils.dateToFullString(inpatientDepositDetailEntity.getCreateTime()));
        inHospDepositCreateOrderResVO.setOrderSeq(inpatientDepositDetailEntity.getOrderSeq());
        inHospDepositCreateOrderResVO.setPatientName(inpatientDepositDetailEntity.getPatientName());
        // String.valueOf keeps the scale of the requested amount: "100.00" stays "100.00".
        inHospDepositCreateOrderResVO.setRechargeMoney(String.valueOf(inpatientDepositDetailEntity.getMoney()));

        return inHospDepositCreateOrderResVO;
    }

    /**
     * Starts payment for a stored deposit order. The saved amount, not any client value, is sent
     * as both total and actual amount, with orderSeq as the out trade number and openId as the
     * user sign. When a merchant config exists for mchCode and bizSysSeq, a nonce, applyCode and
     * notify URL are added and the request is signed; otherwise it is sent without them.
     */
    @Override
    public BaseResponse<String> InHospDepositPay(InHospDepositPayReqVO inHospDepositPayReqVO) {
        //1.查询订单信息
        InpatientDepositDetailEntity inpatientDepositDetailEntity = inpatientDepositDetailEntityMapper.selectByOrderSeq(inHospDepositPayReqVO.getOrderSeq());
        //2.构造支付参数
        DepositPayReqVO depositPayReqVO = new DepositPayReqVO();
        depositPayReqVO.setActuallyAmount(inpatientDepositDetailEntity.getMoney());
        depositPayReqVO.setMchCode(mchCode);
        depositPayReqVO.setOutTradeNo(inHospDepositPayReqVO.getOrderSeq());
        depositPayReqVO.setPayChannel(inHospDepositPayReqVO.getPayChannel());
        depositPayReqVO.setPayType(inHospDepositPayReqVO.getPayType());
        depositPayReqVO.setProductInfo("住院预交金");
        depositPayReqVO.setServiceCode(ServiceCodeEnum.DEPOSITPAY.getValue());
        depositPayReqVO.setTotalAmount(inpatientDepositDetailEntity.getMoney());
        depositPayReqVO.setUserSign(inHospDepositPayReqVO.getOpenId());
        //获取商户配置并签名
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode, bizSysSeq);
        if (null != serviceMerchantConfigEntity) {
            // The nonce, applyCode and notify URL are set before the object is turned into the map
            // that createSign signs. sign itself is set only afterwards.
            depositPayReqVO.setNonceStr(SignUtil.getNonceStr());
            depositPayReqVO.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            depositPayReqVO.setPayNotifyUrl(payNotifyUrl);
            Map<String, String> map = SignUtil.getKeyAndValue(depositPayReqVO);
            String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey(), new String[0]);
            depositPayReqVO.setSign(sign);
        }
        // The request is sent whether or not a merchant config was found. payCreateOrder catches
        // any Exception and returns an error BaseResponse instead.
        return payCreateOrder(depositPayReqVO);
    }

    /**
     * Posts a paid deposit to the gateway. It combines the stored order (admission number,
     * orderSeq as flow number, amount, channel) with the payment notification (pay channel, trade
     * number, paid total, merchant id, pay time, service code). Throws InHospitalException when
     * the gateway gives no reply, a code other than "1", or no data.
     */
    @Override
    public DepositRes InHospDeposit(InpatientDepositDetailEntity inpatientDepositDetailEntity, ResponseNotifyRestVo responseNotifyRestVo) throws InHospitalException {
        //1.his住院费用预交金充值请求参数构造
        GatewayRequest<DepositReq> gatewayRequest = buildDepositReqGetWay(inpatientDepositDetailEntity, responseNotifyRestVo);
        //2.调用his住院预交金充值
        return getDepositRes(gatewayRequest);
    }

    /**
     * Returns the preset recharge amounts configured for a hospital code, one string per row in
     * the order the mapper returns them. A null or empty result gives an empty list.
     */
    @Override
    public List<String> getMoneyList(String hospitalCode) {
        // The hospital code is passed to selectByOrganCode, so presets are keyed by hospital code
        // here.
        List<DepositSetEntity> depositSetEntityList = depositSetEntityMapper.selectByOrganCode(hospitalCode);
        if (null == depositSetEntityList || depositSetEntityList.size() < 1) {
            return new ArrayList<>();
        }
        return depositSetEntityList.stream().map(depositSetEntity -> depositSetEntity.getMoneys()).collect(Collectors.toList());
    }

    /**
     * Rebuilds the create-order response for an existing orderSeq from the stored deposit row. It
     * fills the same five fields that inHospDepositCreateOrder returns.
     */
    @Override
    public InHospDepositCreateOrderResVO getInHospDepositCreateOrderRes(String orderSeq) {
        InpatientDepositDetailEntity inpatientDepositDetailEntity = inpatientDepositDetailEntityMapper.selectByOrderSeq(orderSeq);
        InHospDepositCreateOrderResVO depositCreateOrderResVO = new InHospDepositCreateOrderResVO();
        depositCreateOrderResVO.setRechargeMoney(String.valueOf(inpatientDepositDetailEntity.getMoney()));
        depositCreateOrderResVO.setPatientName(inpatientDepositDetailEntity.getPatientName());
        depositCreateOrderResVO.setOrderSeq(orderSeq);
        depositCreateOrderResVO.setCreateTime(DateUtils.dateToFullString(inpatientDepositDetailEntity.getCreateTime()));
        depositCreateOrderResVO.setInHospNo(inpatientDepositDetailEntity.getAdmissionNo());
        return depositCreateOrderResVO;
    }

    /**
     * Builds the admission query from the card number and admission number, either of which may be
     * empty. getInpAdmission behaves differently when the card number is empty. The channel
     * display name is looked up in ChannelEnum by the request's channel code.
     */
    private GatewayRequest<GetInpAdmissionReq> buildGetInpAdmissionReq(GetInpAdmissionReqVO getInpAdmissionReqVO) {
        GatewayRequest<GetInpAdmissionReq> gatewayRequest = new GatewayRequest<>();
        GetInpAdmissionReq getInpAdmissionReq = new GetInpAdmissionReq();
        getInpAdmissionReq.setCardNo(getInpAdmissionReqVO.getCardNo());
        getInpAdmissionReq.setInHospNo(getInpAdmissionReqVO.getInHospNo());
        gatewayRequest.setBody(getInpAdmissionReq);
        gatewayRequest.setChannelName(ChannelEnum.getDisplay(getInpAdmissionReqVO.getChannelCode()));
        gatewayRequest.setChannel(getInpAdmissionReqVO.getChannelCode());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("GetInpAdmissionItems");
        // A fresh id per request gives every gateway call its own transaction id.
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * Builds the deposit record query, keyed only by admission number.
     */
    private GatewayRequest<GetIPDepositRecordsReq> buildGetRechargeDetailReq(InHospitalRechargeDetailReqVO inHospitalRechargeDetailReqVO) {
        GatewayRequest<GetIPDepositRecordsReq> gatewayRequest = new GatewayRequest<>();
        GetIPDepositRecordsReq getIPDepositRecordsReq = new GetIPDepositRecordsReq();
        getIPDepositRecordsReq.setInHospNo(inHospitalRechargeDetailReqVO.getInHospNo());
        gatewayRequest.setBody(getIPDepositRecordsReq);
        gatewayRequest.setChannelName(ChannelEnum.getDisplay(inHospitalRechargeDetailReqVO.getChannelCode()));
        gatewayRequest.setChannel(inHospitalRechargeDetailReqVO.getChannelCode());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("GetRechargeDetail");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * Builds the fee item query for one admission. No date is sent, because
     * getIhHospitalOrderItems filters by date afterwards.
     */
    private GatewayRequest<GetOrdItemsReq> buildGetInHospitalOrderItemDetailReq(GetIhHospitalOrderItemsReqVo getHospitalOrderItemsReqVo) {
        GatewayRequest<GetOrdItemsReq> gatewayRequest = new GatewayRequest<>();
        GetOrdItemsReq getOrdItemsReq = new GetOrdItemsReq();
        getOrdItemsReq.setInHospNo(getHospitalOrderItemsReqVo.getInHospNo());
        gatewayRequest.setBody(getOrdItemsReq);
        gatewayRequest.setChannelName(ChannelEnum.getDisplay(getHospitalOrderItemsReqVo.getChannelCode()));
        gatewayRequest.setChannel(getHospitalOrderItemsReqVo.getChannelCode());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("GetInHospFeeDetail");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * Builds the deposit posting. The body carries the stored order's admission number, its
     * orderSeq as flowNo and its amount. It also carries a payment receipt: the stored amount, the
     * notice's outTradeNo, paid total, merchant id, pay time and service code, with success fixed
     * to "Y" and an empty user message.
     */
    private GatewayRequest<DepositReq> buildDepositReqGetWay(InpatientDepositDetailEntity inpatientDepositDetailEntity, ResponseNotifyRestVo responseNotifyRestVo) {
        GatewayRequest<DepositReq> gatewayRequest = new GatewayRequest<>();
        DepositReq depositReq = new DepositReq();
        depositReq.setInHospNo(inpatientDepositDetailEntity.getAdmissionNo());
        depositReq.setPayChannel(responseNotifyRestVo.getPayChannel());
        depositReq.setFlowNo(inpatientDepositDetailEntity.getOrderSeq());
        depositReq.setAmount(String.valueOf(inpatientDepositDetailEntity.getMoney()));
        DepositRespmsg depositRespmsg = new DepositRespmsg();
        depositRespmsg.setAmount(String.valueOf(inpatientDepositDetailEntity.getMoney()));
        depositRespmsg.setOrderid(responseNotifyRestVo.getOutTradeNo());
        // payment holds the notice's paid total while amount holds the stored order money, so the
        // gateway receives both figures.
        depositRespmsg.setPayment(String.valueOf(responseNotifyRestVo.getTotalAmount()));
        depositRespmsg.setSuccess("Y");
        depositRespmsg.setUsrmsg("");
        depositRespmsg.setPosId(responseNotifyRestVo.getMchId());
        depositRespmsg.setAccDate(DateUtils.dateToString(responseNotifyRestVo.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
        depositRespmsg.setBusinessCode(responseNotifyRestVo.getServiceCode());
        depositReq.setRespmsg(depositRespmsg);
        gatewayRequest.setBody(depositReq);
        // Channel and display name come from the stored order rather than from the payment notice.
        gatewayRequest.setChannelName(ChannelEnum.getDisplay(inpatientDepositDetailEntity.getChannel()));
        gatewayRequest.setChannel(inpatientDepositDetailEntity.getChannel());
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("InHospDeposit");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        return gatewayRequest;
    }

    /**
     * Sends the admission query and returns its items. No reply or no data give an empty list, and
     * a code other than "1" throws. When the request had no card number (a lookup by admission
     * number alone), an empty item list throws with a hint to check the admission number; with a
     * card number it returns an empty list instead.
     */
    private List<GetInpAdmissionResItems> getInpAdmission(GatewayRequest<GetInpAdmissionReq> gatewayRequest) throws InHospitalException {
        List<GetInpAdmissionResItems> getInpAdmissionResItemsList = null;
        log.info("获取住院就诊记录：,请求his参数 gatewayRequest:{}", gatewayRequest);
        GatewayResponse<GetInpAdmissionRes> gatewayResponse = hospitalizationApi.getInpAdmission(gatewayRequest);
        if (null == gatewayResponse) {
            log.error("获取住院就诊记录列表 getInpAdmission -> his请求无响应");
            return new ArrayList<>();
        }
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("获取住院就诊记录列表 getInpAdmission -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new InHospitalException("获取住院就诊记录失败");
        }
        GetInpAdmissionRes getInpAdmissionRes = gatewayResponse.getData();
        if (null == getInpAdmissionRes) {
            log.error("获取住院就诊记录列表 getInpAdmission -> his响应实体异常");
            return new ArrayList<>();
        }
        //未传卡号且无住院记录时，视为住院号有误
        if (StringUtils.isEmpty(gatewayRequest.getBody().getCardNo()) && (getInpAdmissionRes.getItems() == null || getInpAdmissionRes.getItems().isEmpty())) {
            log.error("获取住院就诊记录列表 getInpAdmission -> his无住院记录信息信息");
            throw new InHospitalException("未查到相关记录 请检查住院号是否正确");
        }

        if (getInpAdmissionRes.getItems() == null || getInpAdmissionRes.getItems().isEmpty()) {
            log.error("获取住院就诊记录列表 getInpAdmission -> his无住院记录信息信息");
            return new ArrayList<>();
        }

        if (getInpAdmissionRes.getItems() == null || getInpAdmissionRes.getItems().isEmpty()) {
            log.error("获取住院就诊记录列表 getInpAdmission -> his无住院记录信息信息");
            return new ArrayList<>();
        } else {
            getInpAdmissionResItemsList = getInpAdmissionRes.getItems();
            log.info("获取住院就诊记录：,返回his住院记录列表 Items:{}", getInpAdmissionRes.getItems());
        }
        return getInpAdmissionResItemsList;
    }

    /**
     * Sends the deposit record query. No reply, no data or no items give an empty list, and only a
     * code other than "1" throws. The public getRechargeDetail turns the empty list into an
     * exception.
     */
    private List<GetIPDepositRecordsItems> getRechargeDetail(GatewayRequest<GetIPDepositRecordsReq> gatewayRequest) throws InHospitalException {
        List<GetIPDepositRecordsItems> rechargeDetailList = null;
        log.info("获取住院预交金明细：,请求his参数 gatewayRequest:{}", gatewayRequest);
        GatewayResponse<GetIPDepositRecordsRes> gatewayResponse = hospitalizationApi.getIPDepositRecords(gatewayRequest);
        if (null == gatewayResponse) {
            log.error("获取住院预交金明细 getInpAdmission -> his请求无响应");
            return new ArrayList<>();
        }
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("获取住院预交金明细 getInpAdmission -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new InHospitalException("获取住院预交金明细失败");
        }
        GetIPDepositRecordsRes getIPDepositRecordsRes = gatewayResponse.getData();
        if (null == getIPDepositRecordsRes) {
            log.error("获取住院预交金明细 getInpAdmission -> his响应实体异常");
            return new ArrayList<>();
        }
        rechargeDetailList = getIPDepositRecordsRes.getItems();
        if (null == rechargeDetailList || rechargeDetailList.isEmpty()) {
            log.error("获取住院预交金明细 getInpAdmission -> his无预交金明细列表");
            return new ArrayList<>();
        } else {
            log.info("获取住院预交金明细：,返回his预交金明细列表 Items:{}", getIPDepositRecordsRes.getItems());
        }
        return rechargeDetailList;
    }

    /**
     * Sends the fee item query and throws on every failure: no reply, a code other than "1" (with
     * the gateway's message), no data, or no fee items. A returned value therefore always has a
     * non-empty ordItem list.
     */
    private GetOrdItemsRes getInHospFeeDetail(GatewayRequest<GetOrdItemsReq> gatewayRequest) throws InHospitalException {
        log.info("获取住院费用清单：,请求his参数 gatewayRequest:{}", gatewayRequest);
        GatewayResponse<GetOrdItemsRes> gatewayResponse = hospitalizationApi.getOrdItems(gatewayRequest);
        if (null == gatewayResponse) {
            log.error("获取住院费用清单 getInHospFeeDetail -> his请求无响应");
            throw new InHospitalException("his请求无响应");
        }
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("获取住院费用清单 getInHospFeeDetail -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new InHospitalException(gatewayResponse.getMsg());
        }
        GetOrdItemsRes getOrdItemsRes = gatewayResponse.getData();
        if (null == getOrdItemsRes) {
            log.error("获取住院费用清单 getInHospFeeDetail -> his响应实体异常");
            throw new InHospitalException(gatewayResponse.getMsg());
        }
        if (null == getOrdItemsRes.getOrdItem() || getOrdItemsRes.getOrdItem().isEmpty()) {
            log.error("获取住院费用清单 getInHospFeeDetail -> his无费用清单明细列表");
            throw new InHospitalException("无费用清单明细列表");
        } else {
            log.info("获取住院费用清单：,返回his住院费用清单 OrdItems:{}", getOrdItemsRes);
        }
        return getOrdItemsRes;
    }


    /**
     * Sends the deposit posting and returns the gateway's receipt. No reply, a code other than
     * "1", or no data each throw InHospitalException; the last two carry the gateway's message.
     */
    private DepositRes getDepositRes(GatewayRequest<DepositReq> gatewayRequest) throws InHospitalException {
        DepositRes depositRes;
        log.info("住院预交金充值：,请求his参数 gatewayRequest:{}", gatewayRequest);
        GatewayResponse<DepositRes> gatewayResponse = hospitalizationApi.deposit(gatewayRequest);
        if (null == gatewayResponse) {
            log.error("住院预交金充值 getInHospFeeDetail -> his请求无响应");
            throw new InHospitalException("his请求无响应");
        }
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("住院预交金充值 getInHospFeeDetail -> his查询失败 err_code:{},mag:{}", gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new InHospitalException(gatewayResponse.getMsg());
        }
        depositRes = gatewayResponse.getData();
        if (null == depositRes) {
            log.error("住院预交金充值 getInHospFeeDetail -> his响应实体异常");
            throw new InHospitalException(gatewayResponse.getMsg());
        } else {
            log.info("住院预交金充值：,返回his充值成功凭证 depositRes:{}", depositRes);
        }
        return depositRes;
    }


    /**
     * Builds the unpaid deposit row. Patient id, name, card number and admission start come from
     * the gateway item; amount, channel, user and hospital name come from the request; card id
     * comes from the card lookup. It also records the gateway's total charges, total deposits and
     * their difference as the balance before this top-up: depost "5000" and totalMoney "3200.50"
     * give preMoneyBalance 1799.50.
     */
    private InpatientDepositDetailEntity buildInpatientDepositDetailEntity(GetInpAdmissionResItems getInpAdmissionResItems, InHospDepositCreateOrderReqVO inHospDepositCreateOrderReqVO, CardDetailsInfoRespVO cardDetailsInfoRespVO) {
        InpatientDepositDetailEntity depositDetailEntity = new InpatientDepositDetailEntity();

        depositDetailEntity.setOrganCode(organCodeConstant.getOrganCode());
        depositDetailEntity.setOrganName(inHospDepositCreateOrderReqVO.getHospitalName());
        depositDetailEntity.setAdmissionNo(inHospDepositCreateOrderReqVO.getInHospNo());
        depositDetailEntity.setInpatientDate(DateUtils.stringToFullDate(getInpAdmissionResItems.getStartDate()));
        // This id becomes the orderSeq that later serves as the payment's outTradeNo and as the
        // gateway flowNo.
        depositDetailEntity.setOrderSeq(String.valueOf(snowflakeIdWorker.nextId()));
        depositDetailEntity.setPatientId(getInpAdmissionResItems.getPatientId());
        depositDetailEntity.setPatientOrganId(getInpAdmissionResItems.getPatientId());
        depositDetailEntity.setPatientName(getInpAdmissionResItems.getPatientName());
        depositDetailEntity.setCardId(cardDetailsInfoRespVO.getCardId());
        depositDetailEntity.setUserId(inHospDepositCreateOrderReqVO.getUserId());
        depositDetailEntity.setCardNo(getInpAdmissionResItems.getCardNo());
        depositDetailEntity.setStatus(InpatientDepositDetailStatusEnum.NOT_PAY.getValue().byteValue());
        depositDetailEntity.setMoney(new BigDecimal(inHospDepositCreateOrderReqVO.getRechargeMoney()));
        depositDetailEntity.setChannel(inHospDepositCreateOrderReqVO.getChannelCode());
        // createTime and updateTime come from two separate new Date() calls, so they can differ by
        // a millisecond or so.
        depositDetailEntity.setCreateTime(new Date());
        depositDetailEntity.setUpdateTime(new Date());
        depositDetailEntity.setInHospitalProduceMoney(new BigDecimal(getInpAdmissionResItems.getTotalMoney()));
        depositDetailEntity.setPreMoneyTotalMoney(new BigDecimal(getInpAdmissionResItems.getDepost()));
        BigDecimal preMoneyBalance = new BigDecimal(getInpAdmissionResItems.getDepost()).subtract(new BigDecimal(getInpAdmissionResItems.getTotalMoney()));
        depositDetailEntity.setPreMoneyBalance(preMoneyBalance);
        depositDetailEntity.setRemark("创建订单成功，未支付");
        return depositDetailEntity;
    }

    /**
     * Builds the pay order for the same amount, linked to the deposit row by id, marked as a
     * payment order waiting to be paid under the configured merchant code. dealSeq starts empty.
     */
    private InpatientPayorderEntity buildInpatientPayorderEntity(InHospDepositCreateOrderReqVO inHospDepositCreateOrderReqVO, Long id) {
        InpatientPayorderEntity inpatientPayorderEntity = new InpatientPayorderEntity();
        inpatientPayorderEntity.setInpatientDepositId(id);
        inpatientPayorderEntity.setOrderType(OrderTypeEnum.PAYMENT_ORDER.getValue().byteValue());
        inpatientPayorderEntity.setDealMoney(new BigDecimal(inHospDepositCreateOrderReqVO.getRechargeMoney()));
        // This column takes the deposit service code, not the configured bizSysSeq field.
        inpatientPayorderEntity.setBizSysSeq(ServiceCodeEnum.DEPOSITPAY.getValue());
        inpatientPayorderEntity.setPayStatus(PayStatusEnum.WAIT_PAY_OR_REFUND.getValue().byteValue());
        inpatientPayorderEntity.setDealSeq("");
        inpatientPayorderEntity.setMerchantSeq(mchCode);
        inpatientPayorderEntity.setUserId(inHospDepositCreateOrderReqVO.getUserId());
        inpatientPayorderEntity.setCreateTime(new Date());
        inpatientPayorderEntity.setUpdateTime(new Date());
        inpatientPayorderEntity.setRemark("创建pay订单，等待支付");
        return inpatientPayorderEntity;
    }


    /**
     * Fetches one card's details. No reply or no data give a new CardDetailsInfoRespVO, so callers
     * never receive null.
     */
    private CardDetailsInfoRespVO getCardDetail(CardDetailsInfoReqVO cardDetailsInfoReqVO) {
        BaseResponse<CardDetailsInfoRespVO> resp = cardServiceFeginClient.getCardDetail(cardDetailsInfoReqVO);
        if (null == resp) {
            log.error("卡类型名称查询 buildPayItemDatasRespVO -> cardService请求无响应");
            return new CardDetailsInfoRespVO();
        }
        if (resp.getData() == null) {
            log.error("卡类型名称查询 buildPayItemDatasRespVO -> cardService请求数据异常");
            return new CardDetailsInfoRespVO();
        }
        CardDetailsInfoRespVO cardDetailsInfoRespVO = resp.getData();
        return cardDetailsInfoRespVO;
    }

    /**
     * Fetches all cards for a patient id. No reply or no data give an empty list, so the caller
     * handles both the same way as a patient with no cards.
     */
    private List<CardDetailsInfoRespVO> getCardDetailBypaitentId(CardDetailsInfoReqVO cardDetailsInfoReqVO) {
        BaseResponse<List<CardDetailsInfoRespVO>> resp = cardServiceFeginClient.getCardDetailByPmi(cardDetailsInfoReqVO);
        if (null == resp) {
            log.error("通过paitentId获取卡信息 getCardDetailByPmi -> cardService请求无响应");
            return new ArrayList<>();
        }
        List<CardDetailsInfoRespVO> cardDetailsInfoRespVOList = resp.getData();
        if (null == cardDetailsInfoRespVOList) {
            log.error("通过paitentId获取卡信息 getCardDetailByPmi -> cardService请求数据异常");
            return new ArrayList<>();
        }
        log.info("通过paitentId获取卡信息 getCardDetailByPmi -> " + cardDetailsInfoRespVOList);
        return cardDetailsInfoRespVOList;
    }

    /**
     * 发起支付下单请求
     * @param depositPayReqVO
     * @return BaseResponse
     */
    private BaseResponse<String> payCreateOrder(DepositPayReqVO depositPayReqVO) {
        // Posts the request as JSON to paymentUrl and parses the reply body into a BaseResponse. A
        // reply that parses to null, and any exception from posting or parsing, both become an
        // error response, so callers always get a BaseResponse back.
        try {
            String body = HttpKit.jsonPost(paymentUrl, JSON.toJSONString(depositPayReqVO));
            // The raw BaseResponse.class carries no type for data, so the String type of the
            // result is not checked when parsing.
            BaseResponse<String> baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(body), BaseResponse.class);
            log.info("baseResponse: " + baseResponse);
            if (null != baseResponse) {
                return baseResponse;
            } else {
                return BaseResponse.error("发起支付失败");
            }
        } catch (Exception e) {
            log.error("InHospitalServiceImpl.payCreateOrder住院预交金充值支付发起失败,失败信息为：" + e.getMessage());
            return BaseResponse.error("发起支付失败");
        }
    }


}
