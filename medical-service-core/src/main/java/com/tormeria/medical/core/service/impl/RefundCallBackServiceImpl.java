/*
 * Applies refund notifications from the payment platform to outpatient orders and to inpatient
 * deposits. Both public callbacks load the merchant config chosen by the configured merchant code
 * and business-system sequence, and check the notification's signature against that config's key.
 * They then return early if the refund was already applied, mark the local records as refunded,
 * and insert a refund bill. For refunds whose type is HIS_REFUND, they report the result to HIS
 * through refundCallBackToHis and record a remark when HIS does not confirm it. The outpatient
 * path throws on config or signature failure; the inpatient path returns instead.
 */
package com.tormeria.medical.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.tormeria.his.api.HisBillApi;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.bill.RefundCallBackReq;
import com.tormeria.his.pojo.vo.bill.RefundCallBackRes;
import com.tormeria.medical.core.common.constant.OrganCodeConstant;
import com.tormeria.medical.core.enums.BusinessOrderStatusEnum;
import com.tormeria.medical.core.enums.InpatientDepositDetailStatusEnum;
import com.tormeria.medical.core.enums.OrderTypeEnum;
import com.tormeria.medical.core.enums.PayStatusEnum;
import com.tormeria.medical.core.enums.RefundTypeEnum;
import com.tormeria.medical.core.enums.ServiceBillTypeEnum;
import com.tormeria.medical.core.enums.ServicePayBillStatusEnum;
import com.tormeria.medical.core.exception.OutpatientPaymentException;
import com.tormeria.medical.core.mapper.InpatientDepositDetailEntityMapper;
import com.tormeria.medical.core.mapper.InpatientPayorderEntityMapper;
import com.tormeria.medical.core.mapper.OpBusinessOrderDetailEntityMapper;
import com.tormeria.medical.core.mapper.OpBusinessOrderEntityMapper;
import com.tormeria.medical.core.mapper.OpRechargePaymentOrderEntityMapper;
import com.tormeria.medical.core.mapper.ServiceMerchantConfigMapper;
import com.tormeria.medical.core.mapper.ServicePayBillMapper;
import com.tormeria.medical.core.model.InpatientDepositDetailEntity;
import com.tormeria.medical.core.model.InpatientPayorderEntity;
import com.tormeria.medical.core.model.OpBusinessOrderEntity;
import com.tormeria.medical.core.model.OpRechargePaymentOrderEntity;
import com.tormeria.medical.core.model.ServiceMerchantConfigEntity;
import com.tormeria.medical.core.model.ServicePayBillEntity;
import com.tormeria.medical.core.service.RefundCallBackService;
import com.tormeria.medical.core.utils.SignUtil;
import com.tormeria.medical.core.utils.SnowflakeIdWorker;
import com.tormeria.medical.core.vo.reqvo.ResponseRefundNotifyRestVo;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

/**
 * 退款回调
 */
@Service
public class RefundCallBackServiceImpl implements RefundCallBackService {

    private static final Logger log = LoggerFactory.getLogger(RefundCallBackServiceImpl.class);

    /**
     * State that HIS must put in the response data for refundCallBackToHis to count the report as
     * accepted. The constant is the receiver of equals, so a null state counts as not accepted.
     */
    public static final String HIS_SUCCESS = "1";

    @Autowired
    private OpBusinessOrderEntityMapper opBusinessOrderEntityMapper;

    @Autowired
    private OpBusinessOrderDetailEntityMapper opBusinessOrderDetailEntityMapper;

    @Autowired
    private OpRechargePaymentOrderEntityMapper opRechargePaymentOrderEntityMapper;

    @Autowired
    private InpatientPayorderEntityMapper inpatientPayorderEntityMapper;

    @Autowired
    private InpatientDepositDetailEntityMapper inpatientDepositDetailEntityMapper;

    @Autowired
    private OrganCodeConstant organCodeConstant;

    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;

    @Autowired
    private HisBillApi hisBillApi;

    @Autowired
    private TaskExecutor taskExecutor;

    @Autowired
    private ServiceMerchantConfigMapper serviceMerchantConfigMapper;

    @Autowired
    private ServicePayBillMapper servicePayBillMapper;

    /**
     * Written as the organ id of every refund bill, and used in the inpatient bill's service code.
     */
    @Value("${organCode}")
    private String organCode;

    /**
     * Together with bizSysSeq, selects the merchant config row that supplies the signing key and
     * the bill's app and merchant fields.
     */
    @Value("${payment.mchCode}")
    private String mchCode;

    @Value("${payment.bizSysSeq}")
    private String bizSysSeq;

    /**
     * Outpatient refund notify. The order of work is signature check, duplicate check, order
     * updates, bill insert, then the optional HIS report.
     */
    @Override
    public void outpatientRefundCallBack(ResponseRefundNotifyRestVo responseNotifyRestVo) throws OutpatientPaymentException {

        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode,bizSysSeq);

        if(null != serviceMerchantConfigEntity){
            // 验签，利用公共组件
            Map<String, String> params = SignUtil.getKeyAndValue(responseNotifyRestVo);
            // Every field of the notification is turned into a key/value map and checked with the
            // config's applyKey. A mismatch throws before any record is read or written.
            if (!SignUtil.checkSign(params, serviceMerchantConfigEntity.getApplyKey())) {
                throw new OutpatientPaymentException("验签失败，退款回调信息可能被篡改");
            }
        } else {
            // With no config row there is no key to check, so the notification is refused by
            // throwing.
            throw new OutpatientPaymentException("业务配置信息为空，退款回调失败");
        }

        Date now = new Date();
        // The notify's outTradeNo carries the outpatient id. That id is the key for both the
        // refund payment order and the business order.
        String outPatientId = responseNotifyRestVo.getOutTradeNo();
        // 根据门诊单ID（outPatientId）和订单类型（退款单）获取该订单信息
        OpRechargePaymentOrderEntity opRechargePaymentOrderEntity =
                opRechargePaymentOrderEntityMapper.selectByOutPatientAndOrderType(outPatientId, String.valueOf(OrderTypeEnum.REFUND_ORDER.getValue()));
        //  根据门诊单号id获取业务订单对象
        OpBusinessOrderEntity opBusinessOrderEntity = opBusinessOrderEntityMapper.selectByOutPatientId(outPatientId);
        // A refund in flight waits as WAIT_PAY_OR_REFUND; a notify repeated after it was applied changes nothing.
        if (!PayStatusEnum.WAIT_PAY_OR_REFUND.getValue().equals(opRechargePaymentOrderEntity.getPayStatus().intValue())) {
            log.info("门诊缴费退款回调已处理，订单号为：{}", outPatientId);
            return;
        }
        // 更新业务订单信息
        opBusinessOrderEntity.setUpdateTime(now);
        // Full-refund values are set first. The itemised branch below overwrites them, so these
        // lines must stay before it.
        opBusinessOrderEntity.setRemark("门诊缴费，退款成功");
        opBusinessOrderEntity.setStatus(BusinessOrderStatusEnum.REFUND.getValue());
        // 更新支付单订单信息
        opRechargePaymentOrderEntity.setUpdateTime(now);
        opRechargePaymentOrderEntity.setRemark("门诊缴费，退款成功");
        opRechargePaymentOrderEntity.setPayStatus(PayStatusEnum.HAS_PAY_OR_REFUND.getValue().byteValue());
        //如果分项目退款，则业务订单和支付单的状态改为部分退款
        if (StringUtils.isNotEmpty(opRechargePaymentOrderEntity.getRefundDetailInfo())) {
            // A non-empty refundDetailInfo marks an itemised refund. In that case the business
            // order ends as SECTION_REFUND and the payment order as HAS_SECTION_REFUND instead of
            // REFUND and HAS_PAY_OR_REFUND.
            opBusinessOrderEntity.setStatus(BusinessOrderStatusEnum.SECTION_REFUND.getValue());
            opBusinessOrderEntity.setRemark("门诊缴费，部分退款成功");
            opRechargePaymentOrderEntity.setPayStatus(PayStatusEnum.HAS_SECTION_REFUND.getValue().byteValue());
            opRechargePaymentOrderEntity.setRemark("门诊缴费，部分退款成功");
        }
        // Both rows are saved before the bill and the HIS report. A repeated notify then finds the
        // payment order no longer WAIT_PAY_OR_REFUND and returns early.
        opBusinessOrderEntityMapper.updateByPrimaryKey(opBusinessOrderEntity);
        opRechargePaymentOrderEntityMapper.updateByPrimaryKey(opRechargePaymentOrderEntity);

        //记录退款账单
        ServicePayBillEntity servicePayBillEntity = new ServicePayBillEntity();
        // Bill type and status are fixed values. The remaining fields come from the merchant
        // config or the notification.
        servicePayBillEntity.setBillType(ServiceBillTypeEnum.REFUND_BILL.getValue());
        servicePayBillEntity.setStatus(ServicePayBillStatusEnum.REFUNDED.getValue());
        servicePayBillEntity.setAppCode(serviceMerchantConfigEntity.getAppCode());
        servicePayBillEntity.setOrganId(organCode);
        servicePayBillEntity.setWorkServiceCode(serviceMerchantConfigEntity.getBizSysSeq());
        servicePayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
        servicePayBillEntity.setPayChannel(responseNotifyRestVo.getPayChannel());
        servicePayBillEntity.setRefundTime(responseNotifyRestVo.getRefundTime());
        servicePayBillEntity.setRefundNo(responseNotifyRestVo.getRefundNo());
        // The out-refund number stored here is the notify's outTradeNo, that is, the outpatient
        // id.
        servicePayBillEntity.setOutRefundNo(responseNotifyRestVo.getOutTradeNo());
        servicePayBillEntity.setTradeStatus(responseNotifyRestVo.getErrCode());
        // Both amounts are unboxed with doubleValue, so the notification must carry refundMoney
        // and totalAmount.
        servicePayBillEntity.setRefundAmount(responseNotifyRestVo.getRefundMoney().doubleValue());
        servicePayBillEntity.setDealAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
        // Service code is appCode, the config's organName and the config's bizSysSeq, joined by
        // underscores. The inpatient bill uses organCode and the injected bizSysSeq instead.
        servicePayBillEntity.setServiceCode(serviceMerchantConfigEntity.getAppCode()+"_"+serviceMerchantConfigEntity.getOrganName()+"_"+serviceMerchantConfigEntity.getBizSysSeq());
        servicePayBillEntity.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());

        servicePayBillMapper.insertSelective(servicePayBillEntity);

        // The HIS report runs only when the payment order's refundType equals HIS_REFUND.
        // Byte.equals against a null refundType gives false, so no report is sent.
        if(Byte.valueOf(RefundTypeEnum.HIS_REFUND.getValue().byteValue()).equals(opRechargePaymentOrderEntity.getRefundType())){
            //补偿回调his退款
            outPatientRepeatCallBackHis(responseNotifyRestVo,opBusinessOrderEntity);
        }
    }

    /**
     * Inpatient deposit refund notify. Its steps follow the outpatient flow but run against the
     * deposit detail and its pay order.
     */
    @Override
    public void inHospitalRefundCallBack(ResponseRefundNotifyRestVo responseNotifyRestVo) {
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigMapper.selectByMerSeqAndSysSeq(mchCode,bizSysSeq);

        if(null != serviceMerchantConfigEntity){
            // 验签，利用公共组件
            Map<String, String> params = SignUtil.getKeyAndValue(responseNotifyRestVo);
            // A bad signature ends the call without an exception or a log entry, and no record
            // changes.
            if (!SignUtil.checkSign(params, serviceMerchantConfigEntity.getApplyKey())) {
                return;
            }
        } else {
            log.error("业务配置信息为空，住院退款回调失败");
            return;
        }


        Date now = new Date();
        // Here outTradeNo carries the deposit order sequence used to find the deposit detail.
        String orderseq = responseNotifyRestVo.getOutTradeNo();
        //根据订单编号获取住院订单详细信息
        InpatientDepositDetailEntity inpatientDepositDetailEntity = inpatientDepositDetailEntityMapper.selectByOrderSeq(orderseq);
        // A notify repeated after the deposit was marked refunded changes nothing.
        if (InpatientDepositDetailStatusEnum.REFUND.getValue().equals(inpatientDepositDetailEntity.getStatus().intValue())) {
            log.info("住院预交金退款回调已处理，订单号为：{}", orderseq);
            return;
        }
        // 更新住院预缴记录数据
        inpatientDepositDetailEntity.setUpdateTime(now);
        inpatientDepositDetailEntity.setRemark("住院预缴费，退款成功");
        // The REFUND status is saved first. A repeated notify stops at the status check above and
        // never reaches the pay order, the bill or HIS.
        inpatientDepositDetailEntity.setStatus(InpatientDepositDetailStatusEnum.REFUND.getValue().byteValue());
        inpatientDepositDetailEntityMapper.updateByPrimaryKey(inpatientDepositDetailEntity);
        // 更新住院预缴费支付单信息
        InpatientPayorderEntity inpatientPayorderEntity =
                inpatientPayorderEntityMapper.selectByInpatientDepositId(inpatientDepositDetailEntity.getId());
        // The pay order is found by the deposit detail's id. It always becomes HAS_PAY_OR_REFUND,
        // because this path has no partial-refund branch.
        inpatientPayorderEntity.setUpdateTime(now);
        inpatientPayorderEntity.setRemark("住院预缴费，退款成功");
        inpatientPayorderEntity.setPayStatus(PayStatusEnum.HAS_PAY_OR_REFUND.getValue().byteValue());
        inpatientPayorderEntityMapper.updateByPrimaryKey(inpatientPayorderEntity);

        //记录退款单
        ServicePayBillEntity servicePayBillEntity = new ServicePayBillEntity();
        servicePayBillEntity.setBillType(ServiceBillTypeEnum.REFUND_BILL.getValue());
        servicePayBillEntity.setStatus(ServicePayBillStatusEnum.REFUNDED.getValue());
        servicePayBillEntity.setAppCode(serviceMerchantConfigEntity.getAppCode());
        servicePayBillEntity.setOrganId(organCode);
        servicePayBillEntity.setWorkServiceCode(serviceMerchantConfigEntity.getBizSysSeq());
        servicePayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
        servicePayBillEntity.setPayChannel(responseNotifyRestVo.getPayChannel());
        servicePayBillEntity.setRefundTime(responseNotifyRestVo.getRefundTime());
        servicePayBillEntity.setRefundNo(responseNotifyRestVo.getRefundNo());
        servicePayBillEntity.setOutRefundNo(responseNotifyRestVo.getOutTradeNo());
        servicePayBillEntity.setTradeStatus(responseNotifyRestVo.getErrCode());
        servicePayBillEntity.setRefundAmount(responseNotifyRestVo.getRefundMoney().doubleValue());
        servicePayBillEntity.setDealAmount(responseNotifyRestVo.getTotalAmount().doubleValue());
        // Unlike the outpatient bill, the middle and last parts of the service code come from
        // injected properties rather than from the config row.
        servicePayBillEntity.setServiceCode(serviceMerchantConfigEntity.getAppCode()+"_"+organCode+"_"+bizSysSeq);
        servicePayBillEntity.setDealTradeNo(responseNotifyRestVo.getDealTradeNo());

        servicePayBillMapper.insertSelective(servicePayBillEntity);

        // The refund type that decides the HIS report is read from the pay order, not from the
        // deposit detail.
        if (Byte.valueOf(RefundTypeEnum.HIS_REFUND.getValue().byteValue()).equals(inpatientPayorderEntity.getRefundType())) {
            //补偿回调his退款

            inHospRepeatCallBackHis(responseNotifyRestVo, inpatientDepositDetailEntity);
        }
    }

    /**
     * 退款成功回调his
     *
     * @param responseRefundNotifyRestVo
     * @return 是否回调his成功
     */
    private boolean refundCallBackToHis(ResponseRefundNotifyRestVo responseRefundNotifyRestVo, String orderNo, String admId){
        // Builds one gateway request. The order number is the flow number, the platform's refund
        // number is the refund trade number, the refund amount is sent as text, and admId is the
        // clinic number.
        GatewayRequest<RefundCallBackReq> gatewayRequest = new GatewayRequest<>();
        RefundCallBackReq refundCallBackReq = new RefundCallBackReq();
        refundCallBackReq.setFlowNo(orderNo);
        refundCallBackReq.setRefundTrandNo(responseRefundNotifyRestVo.getRefundNo());
        refundCallBackReq.setMoney(String.valueOf(responseRefundNotifyRestVo.getRefundMoney()));
        refundCallBackReq.setClinicNo(admId);
        gatewayRequest.setBody(refundCallBackReq);
        // Channel, organ code and keyword are the same on every call. The transaction id is a new
        // snowflake id each time, so no two reports share one.
        gatewayRequest.setChannel("LYT");
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        gatewayRequest.setKeyWord("refundResult");
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        log.info("挂号退款回调请求his入参：" + JSON.toJSONString(gatewayRequest));
        GatewayResponse<RefundCallBackRes> refundCallBack = hisBillApi.refundCallBack(gatewayRequest);

        log.info("挂号退款回调请求his出参：" + JSON.toJSONString(refundCallBack));
        // Returns true only when the gateway reports success and the data's state equals
        // HIS_SUCCESS. Any other reply returns false.
        if (refundCallBack.isSuccess() && HIS_SUCCESS.equals(refundCallBack.getData().getState())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 门诊退款成功后回调his，回调失败时记录备注
     *
     * @param responseNotifyRestVo
     * @param opBusinessOrderEntity
     */
    private void outPatientRepeatCallBackHis(ResponseRefundNotifyRestVo responseNotifyRestVo, OpBusinessOrderEntity opBusinessOrderEntity) {
        // The outpatient id is sent as the flow number and the visit's admId as the clinic number.
        // On failure only the remark is replaced and saved, so the refund status already written
        // stays.
        if (!refundCallBackToHis(responseNotifyRestVo, opBusinessOrderEntity.getOutPatientId(), opBusinessOrderEntity.getAdmId())) {
            opBusinessOrderEntity.setRemark("退款成功，回调his失败");
            opBusinessOrderEntityMapper.updateByPrimaryKey(opBusinessOrderEntity);
        }
    }

    /**
     * 住院退款成功后回调his，回调失败时记录备注
     *
     * @param responseNotifyRestVo
     * @param inpatientDepositDetailEntity
     */
    private void inHospRepeatCallBackHis(ResponseRefundNotifyRestVo responseNotifyRestVo, InpatientDepositDetailEntity inpatientDepositDetailEntity) {
        // The deposit order sequence is the flow number, and the clinic number is sent empty.
        if (!refundCallBackToHis(responseNotifyRestVo, inpatientDepositDetailEntity.getOrderSeq(), "")) {
            inpatientDepositDetailEntity.setRemark("退款成功，回调his失败");
            // The status stays REFUND, so a repeated notify returns at the duplicate check and
            // does not send the HIS report again.
            inpatientDepositDetailEntityMapper.updateByPrimaryKey(inpatientDepositDetailEntity);
        }
    }
}
