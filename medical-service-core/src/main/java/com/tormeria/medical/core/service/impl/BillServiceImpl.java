/*
 * Answers reconciliation queries for outpatient and inpatient payments by reading order, payment
 * and deposit rows through three mappers and reshaping them into response objects. Receipt lookups
 * chain from receipt ids to outpatient ids to third-party pay bill numbers. The total methods sum
 * amounts by status over a date range, and the detail methods turn each row of one date into a pay
 * or refund item. The only state the methods share is the injected mappers, so they need no
 * particular call order.
 */
package com.tormeria.medical.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.dto.DailyBillDetailDTO;
import com.tormeria.medical.core.enums.BusinessOrderStatusEnum;
import com.tormeria.medical.core.enums.BusinessTypeEnum;
import com.tormeria.medical.core.enums.InpatientDepositDetailStatusEnum;
import com.tormeria.medical.core.enums.TransTypeEnum;
import com.tormeria.medical.core.exception.BillException;
import com.tormeria.medical.core.mapper.InpatientDepositDetailEntityMapper;
import com.tormeria.medical.core.mapper.OpBusinessOrderEntityMapper;
import com.tormeria.medical.core.mapper.OpRechargePaymentOrderEntityMapper;
import com.tormeria.medical.core.model.InpatientDepositDetailEntity;
import com.tormeria.medical.core.model.OpBusinessOrderEntity;
import com.tormeria.medical.core.model.OpRechargePaymentOrderEntity;
import com.tormeria.medical.core.service.BillService;
import com.tormeria.medical.core.utils.DateUtils;
import com.tormeria.medical.pojo.vo.DailyBillDetailItemsResVO;
import com.tormeria.medical.pojo.vo.DailyBillDetailReqVO;
import com.tormeria.medical.pojo.vo.TotalDailyBillDetailResVO;
import com.tormeria.medical.pojo.vo.TotalDailyBillReqVO;
import com.tormeria.medical.core.vo.repsvo.BillRespVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * @ClassName: BillServiceImpl
 * @Description: 对账查询接口
 */
@Service
public class BillServiceImpl implements BillService {

    private static final Logger log = LoggerFactory.getLogger(BillServiceImpl.class);

    /**
     * Trade type written on detail items built from paid rows.
     */
    public static final String  PAY_BILL = "0";

    /**
     * Trade type written on detail items built from refunded rows.
     */
    public static final String REFUND_BILL = "1";

    public static final String INHOSP_BUSINNESS_TYPE = "3";

    /**
     * Used by the receipt lookup, the outpatient totals and the outpatient detail query.
     */
    @Autowired
    private OpBusinessOrderEntityMapper opBusinessOrderEntityMapper;

    /**
     * Used only to turn outpatient ids into pay bill numbers in getBillByReceptId.
     */
    @Autowired
    private OpRechargePaymentOrderEntityMapper opRechargePaymentOrderEntityMapper;

    /**
     * Serves the three inpatient methods: receipt reconciliation, totals and details.
     */
    @Autowired
    private InpatientDepositDetailEntityMapper inpatientDepositDetailEntityMapper;


    /**
     * Resolves each receipt id to a pay bill number in two hops, from receipt to outpatient id
     * through business orders, then from outpatient id to pay bill number through recharge payment
     * orders. Throws BillException when either query returns nothing or when no order carries an
     * outpatient id. Otherwise the result may still be shorter than the input, or empty, because
     * receipts whose chain breaks are dropped rather than reported.
     */
    @Override
    public List<BillRespVo> getBillByReceptId(List<String> receptIdList) throws BillException {
        List<OpBusinessOrderEntity> opBusinessOrderEntities = opBusinessOrderEntityMapper.selectByReceptIds(receptIdList);
        List<String> outPatientIdList = new ArrayList<>();
        //key是receptId ,value是outPatientId
        Map<String,String> receptIdAndOutPatientIdMap = new HashMap<>();
        if(CollectionUtils.isEmpty(opBusinessOrderEntities)){
            log.error("根据receptIdList查询opBusinessOrderEntities为空，查询参数为:[{}]", JSON.toJSONString(receptIdList));
            throw new BillException("查询结果为空");
        }else{
            for(OpBusinessOrderEntity opBusinessOrderEntity : opBusinessOrderEntities){
                String outPatientId = opBusinessOrderEntity.getOutPatientId();
                if(!StringUtils.isEmpty(outPatientId)){
                    //防止有门诊Id为空，少查一个就少查一个吧
                    outPatientIdList.add(outPatientId);
                    // If several orders share a receipt id, the outpatient id of the last order
                    // read wins, since put overwrites.
                    receptIdAndOutPatientIdMap.put(opBusinessOrderEntity.getReceiptId(),outPatientId);
                }
            }
            // Reached when orders exist but every one lacks an outpatient id, so the payment query
            // never runs with an empty list.
            if(CollectionUtils.isEmpty(outPatientIdList)){
                log.error("根据receptIdList查询获取outPatientIdList为空，查询参数为:[{}]", JSON.toJSONString(receptIdList));
                throw new BillException("查询结果为空");
            }

        }
        // Several receipts that share an outpatient id put that id into the list more than once.
        List<OpRechargePaymentOrderEntity> opRechargePaymentOrderEntities = opRechargePaymentOrderEntityMapper.selectByOutPatientIds(outPatientIdList);
        if(CollectionUtils.isEmpty(opRechargePaymentOrderEntities)){
            log.error("根据outPatientIdList查询第三方支付流水号为空，receptIdList为:{},outPatientIdList为:{}",JSON.toJSONString(receptIdList),JSON.toJSONString(outPatientIdList));
            throw new BillException("查询结果为空");
        }else{
            //key为outPatientId ，value为payBillNo
            Map<String,String> outPatientIdAndPayBillNoMap = new HashMap<>();
            for(OpRechargePaymentOrderEntity opRechargePaymentOrderEntity : opRechargePaymentOrderEntities){
                String payBillNo = opRechargePaymentOrderEntity.getPayBillNo();
                if(!StringUtils.isEmpty(payBillNo)){
                    //防止有支付流水号是空的，少查一个就少查一个吧
                    outPatientIdAndPayBillNoMap.put(opRechargePaymentOrderEntity.getOutPatientId(),payBillNo);
                }
            }
            List<BillRespVo> billRespVoList = new ArrayList<>();
            // Walks the caller's list rather than the query results, so the output keeps the input
            // order and a receipt id passed twice yields two items. Example: A and B map to
            // outpatient P1, P1 maps to X, and C has no order; the result is A→X, B→X, and C is
            // left out.
            for(String receptId : receptIdList){
                String outPatientId = null;
                String payBillNo = null;
                if(receptIdAndOutPatientIdMap.containsKey(receptId)){
                    outPatientId = receptIdAndOutPatientIdMap.get(receptId);
                }
                if(outPatientIdAndPayBillNoMap.containsKey(outPatientId)){
                    payBillNo = outPatientIdAndPayBillNoMap.get(outPatientId);
                }
                //避免有receptId查不到门诊Id，门诊Id查不到支付流水号的情况
                if(!StringUtils.isEmpty(payBillNo)){
                    BillRespVo billRespVo = new BillRespVo();
                    billRespVo.setReceiptId(receptId);
                    billRespVo.setPayBillNo(payBillNo);
                    // Every item from this path is tagged as outpatient business.
                    billRespVo.setBusinessType(BusinessTypeEnum.OUTPATIENT.getValue());
                    billRespVoList.add(billRespVo);
                }
            }
            log.info("根据receptIdList查询返回结果为:{}", JSON.toJSONString(billRespVoList));
            return billRespVoList;
        }
    }

    @Override
    public BaseResponse<List<BillRespVo>> hospitalReconciliation(List<String> receiptIdList) {
        // The mapper returns the response rows directly, and each is tagged as hospital business.
        // Unlike getBillByReceptId, an empty result comes back as BaseResponse.error instead of an
        // exception.
        List<BillRespVo> billRespVoList = inpatientDepositDetailEntityMapper.findByReceiptId(receiptIdList);
        for (BillRespVo billRespVo : billRespVoList) {
            billRespVo.setBusinessType(BusinessTypeEnum.HOSPITAL.getValue());
        }
        if(CollectionUtils.isEmpty(billRespVoList)){
            return BaseResponse.error("未查询到住院记录");
        }
        return BaseResponse.success(billRespVoList);
    }

    /**
     * 总账对账
     * @param totalDailyBillReqVO
     */
    @Override
    public TotalDailyBillDetailResVO getOutPatientTotalBill(TotalDailyBillReqVO totalDailyBillReqVO) {
        // Sums the business orders returned for bgDate to edDate. totalMoney counts every row,
        // refundMoney only REFUND rows and actualMoney only PAID rows, so a row in any other
        // status raises the total alone. Example: 100 PAID, 30 REFUND and 20 in another status
        // give 150, 30 and 100.
        List<OpBusinessOrderEntity> opBusinessOrderEntityList = opBusinessOrderEntityMapper.getByCreateTimeAndStatus(totalDailyBillReqVO.getBgDate(), totalDailyBillReqVO.getEdDate());
        TotalDailyBillDetailResVO totalDailyBillDetailResVO = new TotalDailyBillDetailResVO();
        BigDecimal totalMoney = BigDecimal.ZERO;
        BigDecimal refundMoney = BigDecimal.ZERO;
        BigDecimal actualMoney = BigDecimal.ZERO;
        for (OpBusinessOrderEntity opBusinessOrderEntity : opBusinessOrderEntityList) {
            totalMoney=totalMoney.add(opBusinessOrderEntity.getMoney());
            if(opBusinessOrderEntity.getStatus().equals(BusinessOrderStatusEnum.REFUND.getValue())){
                refundMoney=refundMoney.add(opBusinessOrderEntity.getMoney());
            }
            if(opBusinessOrderEntity.getStatus().equals(BusinessOrderStatusEnum.PAID.getValue())){
                actualMoney=actualMoney.add(opBusinessOrderEntity.getMoney());
            }
        }
        // The date stamped is today's date from DateUtils, not the requested range.
        totalDailyBillDetailResVO.setTransDate(DateUtils.getCurrentDateToString());
        totalDailyBillDetailResVO.setTransType(TransTypeEnum.OUTPATIENT.getValue());
        totalDailyBillDetailResVO.setBusinessDesc(TransTypeEnum.OUTPATIENT.getDisplay());
        // String.valueOf uses BigDecimal.toString, which keeps the scale of the summed values; for
        // example, 150.00 stays 150.00.
        totalDailyBillDetailResVO.setTotalAmount(String.valueOf(totalMoney));
        totalDailyBillDetailResVO.setRefundMoney(String.valueOf(refundMoney));
        totalDailyBillDetailResVO.setActualMoney(String.valueOf(actualMoney));
        return totalDailyBillDetailResVO;
    }

    @Override
    public TotalDailyBillDetailResVO getInHospTotalBill(TotalDailyBillReqVO totalDailyBillReqVO) {
        // Same summing scheme as getOutPatientTotalBill, applied to inpatient deposit rows and
        // their own status enum.
        List<InpatientDepositDetailEntity> depositDetailEntityList =  inpatientDepositDetailEntityMapper.selectByCreateTime(totalDailyBillReqVO.getBgDate(), totalDailyBillReqVO.getEdDate());
        TotalDailyBillDetailResVO totalDailyBillDetailResVO = new TotalDailyBillDetailResVO();
        BigDecimal totalMoney = BigDecimal.ZERO;
        BigDecimal refundMoney = BigDecimal.ZERO;
        BigDecimal actualMoney = BigDecimal.ZERO;
        for (InpatientDepositDetailEntity depositDetailEntity : depositDetailEntityList) {
            totalMoney=totalMoney.add(depositDetailEntity.getMoney());
            // The enum value is narrowed to byte so the argument boxes as a Byte. Boxed equals
            // compares class as well as value, so only a Byte status can match.
            if(depositDetailEntity.getStatus().equals(InpatientDepositDetailStatusEnum.REFUND.getValue().byteValue())){
                refundMoney=refundMoney.add(depositDetailEntity.getMoney());
            }
            if(depositDetailEntity.getStatus().equals(InpatientDepositDetailStatusEnum.PAID.getValue().byteValue())){
                actualMoney=actualMoney.add(depositDetailEntity.getMoney());
            }
        }
        totalDailyBillDetailResVO.setTransDate(DateUtils.getCurrentDateToString());
        // Tagged as inpatient, which is the only output difference from the outpatient totals
        // besides the source rows.
        totalDailyBillDetailResVO.setTransType(TransTypeEnum.INHOSPITAL.getValue());
        totalDailyBillDetailResVO.setBusinessDesc(TransTypeEnum.INHOSPITAL.getDisplay());
        totalDailyBillDetailResVO.setTotalAmount(String.valueOf(totalMoney));
        totalDailyBillDetailResVO.setRefundMoney(String.valueOf(refundMoney));
        totalDailyBillDetailResVO.setActualMoney(String.valueOf(actualMoney));
        return totalDailyBillDetailResVO;
    }

    /**
     * 明细对账
     * @param dailyBillDetailReqVO
     * @return
     */
    @Override
    public List<DailyBillDetailItemsResVO> getOutPatientDetailBill(DailyBillDetailReqVO dailyBillDetailReqVO) {
        List<DailyBillDetailItemsResVO> detailItemsResVOList =new ArrayList<>();
        // Reads the outpatient detail rows for one transDate. The DTO status is a string, so each
        // enum value is rendered with String.valueOf before comparing.
        List<DailyBillDetailDTO> detailBill = opBusinessOrderEntityMapper.getDetailBillByCreateTime(dailyBillDetailReqVO.getTransDate());
        log.info("缴费明细："+detailBill);
        for (DailyBillDetailDTO orderEntity : detailBill) {
            DailyBillDetailItemsResVO dailyBillDetailItemsResVO = new DailyBillDetailItemsResVO();
            if(orderEntity.getStatus().equals(String.valueOf(BusinessOrderStatusEnum.PAID.getValue()))){
                // copyProperties fills every property the DTO and the item share by name. Trade
                // type, date and trans type are then set, with the date taken from payDate for
                // paid rows.
                BeanUtils.copyProperties(orderEntity,dailyBillDetailItemsResVO);
                dailyBillDetailItemsResVO.setTradeType(PAY_BILL);
                dailyBillDetailItemsResVO.setTransDate(orderEntity.getPayDate());
                dailyBillDetailItemsResVO.setTransType(TransTypeEnum.OUTPATIENT.getValue());
            }
            if(orderEntity.getStatus().equals(String.valueOf(BusinessOrderStatusEnum.REFUND.getValue()))){
                BeanUtils.copyProperties(orderEntity,dailyBillDetailItemsResVO);
                // Amount is set again after the copy, and the date comes from refundDate, so a
                // refund item carries the refund time rather than the pay time.
                dailyBillDetailItemsResVO.setAmount(orderEntity.getAmount());
                dailyBillDetailItemsResVO.setTradeType(REFUND_BILL);
                dailyBillDetailItemsResVO.setTransDate(orderEntity.getRefundDate());
                dailyBillDetailItemsResVO.setTransType(TransTypeEnum.OUTPATIENT.getValue());
            }
            // Added whatever the status, so a row that is neither PAID nor REFUND becomes an item
            // with no fields set.
            detailItemsResVOList.add(dailyBillDetailItemsResVO);
        }
        log.info("组装后缴费明细："+detailItemsResVOList);
        return detailItemsResVOList;
    }

    @Override
    public List<DailyBillDetailItemsResVO> getInHospDetailBill(DailyBillDetailReqVO dailyBillDetailReqVO) {
        List<DailyBillDetailItemsResVO> detailItemsResVOList =new ArrayList<>();
        // Inpatient counterpart of the outpatient detail query, matched against the deposit status
        // enum.
        List<DailyBillDetailDTO> detailBill = inpatientDepositDetailEntityMapper.getDetailBillByCreateTime(dailyBillDetailReqVO.getTransDate());
        for (DailyBillDetailDTO orderEntity : detailBill) {
            DailyBillDetailItemsResVO dailyBillDetailItemsResVO = new DailyBillDetailItemsResVO();
            if(orderEntity.getStatus().equals(String.valueOf(InpatientDepositDetailStatusEnum.PAID.getValue()))){
                // Copies exactly four fields by hand instead of using copyProperties, so other DTO
                // properties never reach an inpatient item.
                dailyBillDetailItemsResVO.setOrderNo(orderEntity.getOrderNo());
                dailyBillDetailItemsResVO.setReceiptId(orderEntity.getReceiptId());
                dailyBillDetailItemsResVO.setBankTranSerNo(orderEntity.getBankTranSerNo());
                dailyBillDetailItemsResVO.setAmount(orderEntity.getAmount());
                dailyBillDetailItemsResVO.setTradeType(PAY_BILL);
                dailyBillDetailItemsResVO.setTransDate(orderEntity.getPayDate());
                dailyBillDetailItemsResVO.setTransType(TransTypeEnum.INHOSPITAL.getValue());
            }
            if(orderEntity.getStatus().equals(String.valueOf(InpatientDepositDetailStatusEnum.REFUND.getValue()))){
                dailyBillDetailItemsResVO.setOrderNo(orderEntity.getOrderNo());
                dailyBillDetailItemsResVO.setReceiptId(orderEntity.getReceiptId());
                dailyBillDetailItemsResVO.setBankTranSerNo(orderEntity.getBankTranSerNo());
                dailyBillDetailItemsResVO.setAmount(orderEntity.getAmount());
                dailyBillDetailItemsResVO.setTradeType(REFUND_BILL);
                // Refund items take refundDate as their transaction date; paid items take payDate.
                dailyBillDetailItemsResVO.setTransDate(orderEntity.getRefundDate());
                dailyBillDetailItemsResVO.setTransType(TransTypeEnum.INHOSPITAL.getValue());
            }
            // As in the outpatient method, rows in other statuses are still added as empty items.
            detailItemsResVOList.add(dailyBillDetailItemsResVO);
        }
        return detailItemsResVOList;
    }
}
