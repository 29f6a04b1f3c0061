/*
 * Answers order queries for outpatient payments and inpatient deposits. The outpatient list pages
 * mapper rows through PageHelper and folds a group of statuses into 1. The refund check joins the
 * stored order with live bill items fetched from HIS through the gateway API. The Excel export
 * writes mapper rows straight into the servlet response. Two outreach queries find payment and
 * order records by order number or by trade number, share request validation in checkOrderRequest
 * and result building in buildQueryOrderResVO, and add refund time and amount when the status is
 * refund.
 */
package com.tormeria.medical.core.service.impl;

import com.tormeria.appointment.util.ExcelUtils;
import com.tormeria.framework.page.PageResult;
import com.tormeria.his.api.HisBillApi;
import com.tormeria.his.pojo.vo.base.GatewayRequest;
import com.tormeria.his.pojo.vo.base.GatewayResponse;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillInfoRes;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillInfoResItem;
import com.tormeria.his.pojo.vo.bill.GetRealTimeHisBillReqVo;
import com.tormeria.medical.core.common.constant.OrganCodeConstant;
import com.tormeria.medical.core.enums.BusinessOrderStatusEnum;
import com.tormeria.medical.core.enums.ChannelEnum;
import com.tormeria.medical.core.enums.InpatientDepositDetailStatusEnum;
import com.tormeria.medical.core.enums.OrderTypeEnum;
import com.tormeria.medical.core.enums.OutReachOrderStatusEnum;
import com.tormeria.medical.core.exception.BillException;
import com.tormeria.medical.core.exception.OutreachException;
import com.tormeria.medical.core.mapper.InpatientDepositDetailEntityMapper;
import com.tormeria.medical.core.mapper.InpatientPayorderEntityMapper;
import com.tormeria.medical.core.mapper.OpBusinessOrderEntityMapper;
import com.tormeria.medical.core.mapper.OpRechargePaymentOrderEntityMapper;
import com.tormeria.medical.core.model.InpatientDepositDetailEntity;
import com.tormeria.medical.core.model.InpatientPayorderEntity;
import com.tormeria.medical.core.model.OpBusinessOrderEntity;
import com.tormeria.medical.core.model.OpRechargePaymentOrderEntity;
import com.tormeria.medical.core.service.OrderService;
import com.tormeria.medical.core.utils.DateUtils;
import com.tormeria.medical.core.utils.SnowflakeIdWorker;
import com.tormeria.medical.core.vo.repsvo.CheckOrderResVo;
import com.tormeria.medical.core.vo.repsvo.OrderExcelRecordResVo;
import com.tormeria.medical.core.vo.repsvo.OrderRecordResVo;
import com.tormeria.medical.core.vo.reqvo.CheckOrderReqVo;
import com.tormeria.medical.core.vo.reqvo.OrderRecordReqVo;
import com.tormeria.medical.pojo.vo.OutreachRequest;
import com.tormeria.medical.pojo.vo.OutreachResponse;
import com.tormeria.medical.pojo.vo.QueryOrderReqVO;
import com.tormeria.medical.pojo.vo.QueryOrderResVO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service bean; every collaborator is field-injected and only read, so calls share no state
 * set by this class.
 */
@Service
public class OrderServiceImpl implements OrderService {

    private static final Logger log = LoggerFactory.getLogger(OrderServiceImpl.class);

    /**
     * Keyword placed in each gateway request to select the HIS real-time bill query.
     */
    public static final String GET_REAL_TIME_HIS_BILL_INFO = "getRealTimeHisBillInfo";

    /**
     * Values written to CheckOrderResVo.refundFlag: "1" when the order may be refunded, "0" when
     * it may not.
     */
    public static final String REFUND_FLAG = "1";

    public static final String NOT_REFUND_FLAG = "0";

    /**
     * These statuses are all reported to callers as status 1, both in the order list and in the
     * refund check.
     */
    public static final List<String> ORDER_STATUS_LIST = Arrays.asList("1", "3", "8", "9", "10", "11", "12");

    @Autowired
    private OpBusinessOrderEntityMapper opBusinessOrderEntityMapper;

    @Autowired
    private OpRechargePaymentOrderEntityMapper opRechargePaymentOrderEntityMapper;

    @Autowired
    private InpatientDepositDetailEntityMapper inpatientDepositDetailEntityMapper;

    @Autowired
    private InpatientPayorderEntityMapper inpatientPayorderEntityMapper;

    /**
     * Supplies the organ code stamped on every HIS gateway request.
     */
    @Autowired
    private OrganCodeConstant organCodeConstant;

    @Autowired
    private SnowflakeIdWorker snowflakeIdWorker;

    /**
     * Gateway client for HIS, called only from getRealTimeHisBillItems.
     */
    @Autowired
    private HisBillApi hisBillApi;

    @Override
    public PageResult<OrderRecordResVo> getOutPatientOrderList(OrderRecordReqVo orderRecordReqVo) {
        PageResult pageResult = new PageResult();
        String orderStatusReq;
        if ("1".equals(orderRecordReqVo.getOrderStatus())) {
            // Status 1 is sent to the mapper as the quoted list '1','3','8','9','10','11','12'
            // instead of a single value.
            orderStatusReq = "'" + StringUtils.join(ORDER_STATUS_LIST, "','") + "'";
        } else {
            orderStatusReq = orderRecordReqVo.getOrderStatus();
            // Any non-empty status that is not all digits returns an empty page without querying.
            if (StringUtils.isNotEmpty(orderStatusReq) && !StringUtils.isNumeric(orderStatusReq)) {
                pageResult.setContent(new ArrayList<>());
                return pageResult;
            }
        }
        // PageHelper pages only the next query on this thread, so no other mapper call may run
        // before selectByOrderRecordReqVo.
        PageHelper.startPage(orderRecordReqVo.getPageNum(), orderRecordReqVo.getPageSize());

        // This setter is not a mapper call, so the paging started above still applies to the
        // select on the next line.
        orderRecordReqVo.setOrderStatus(orderStatusReq);
        Page<OrderRecordResVo> page = opBusinessOrderEntityMapper.selectByOrderRecordReqVo(orderRecordReqVo);
        List<OrderRecordResVo> orderRecordResVoList = page.getResult();

        // An empty result returns only empty content; total, page number and page counts stay
        // unset.
        if (CollectionUtils.isEmpty(orderRecordResVoList)) {
            pageResult.setContent(new ArrayList<>());
            return pageResult;
        }

        // Statuses from the shared list collapse to 1, e.g. 8 and 12 both come back as 1.
        for (OrderRecordResVo orderRecordResVo : orderRecordResVoList) {
            String orderStatus = String.valueOf(orderRecordResVo.getOrderStatus());
            if (ORDER_STATUS_LIST.contains(orderStatus)) {
                orderStatus = "1";
            }
            orderRecordResVo.setOrderStatus(Integer.parseInt(orderStatus));
        }
        pageResult.setContent(orderRecordResVoList);
        // getTotal is boxed here, and intValue below narrows it to int for PageResult.
        Long total = page.getTotal();
        // Rounded up below, e.g. 21 rows with page size 10 gives 2.1, so 3 pages.
        double totalPages = (double) page.getTotal() / page.getPageSize();
        pageResult.setPageSize(page.getPageSize());
        pageResult.setTotal(total.intValue());
        pageResult.setPageNum(page.getPageNum());
        pageResult.setTotalPages((int) Math.ceil(totalPages));
        return pageResult;
    }

    @Override
    public PageResult<OrderRecordResVo> getInHospOrderList(OrderRecordReqVo orderRecordReqVo) {
        return null;
    }

    @Override
    public CheckOrderResVo checkOrderWhetherRefund(CheckOrderReqVo checkOrderReqVo) throws BillException {
        CheckOrderResVo checkOrderResVo = new CheckOrderResVo();
        OpBusinessOrderEntity opBusinessOrderEntity = opBusinessOrderEntityMapper.selectByOutPatientId(checkOrderReqVo.getOutPatientId());
        // The order must exist locally before HIS is asked about the bill.
        if (null == opBusinessOrderEntity) {
            throw new BillException("查询订单记录不存在");
        }
        checkOrderResVo.setPatientName(opBusinessOrderEntity.getPatientName());
        checkOrderResVo.setReceiptId(opBusinessOrderEntity.getReceiptId());
        checkOrderResVo.setPatientIdCard(opBusinessOrderEntity.getIdCard());
        // The pay bill number is echoed from the request, not read from the stored order, and the
        // same value is sent to HIS as the order id.
        checkOrderResVo.setPayBillNo(checkOrderReqVo.getPayBillNo());
        checkOrderResVo.setRemark(opBusinessOrderEntity.getRemark());
        //判断订单状态
        Integer orderStatus = opBusinessOrderEntity.getStatus();
        if (ORDER_STATUS_LIST.contains(String.valueOf(orderStatus))) {
            orderStatus = 1;
        }
        checkOrderResVo.setOrderStatus(orderStatus);

        List<GetRealTimeHisBillInfoResItem> items = getRealTimeHisBillItems(checkOrderReqVo);
        // No live bill items from HIS means the order can be refunded.
        if (CollectionUtils.isEmpty(items)) {
            checkOrderResVo.setRefundFlag(REFUND_FLAG);
            return checkOrderResVo;
        }
        // With two or more items, the second item's money becomes the deduct amount; the recharge
        // amount set here is then set again from the same first item below.
        if (items.size() > 1) {
            checkOrderResVo.setRechargeMoney(items.get(0).getMoney());
            checkOrderResVo.setDeductMoney(items.get(1).getMoney());
        }

        // Any live bill item makes the order non-refundable, with the amount taken from the first
        // item.
        checkOrderResVo.setRefundFlag(NOT_REFUND_FLAG);
        checkOrderResVo.setRechargeMoney(items.get(0).getMoney());
        return checkOrderResVo;
    }

    @Override
    public String reportOutpatientExcel(OrderRecordReqVo orderRecordReqVo, HttpServletResponse response) {
        // No paging is started here, so every row matching the request is exported.
        List<OrderExcelRecordResVo> orderRecordResVos = opBusinessOrderEntityMapper.reportOutpatientExcel(orderRecordReqVo);
        // The current timestamp in the file name gives each export its own name.
        String fileName = "门诊缴费导出数据" + LocalDateTime.now();
        // Writes the workbook into the servlet response; the returned text is the same whatever
        // the export produced.
        ExcelUtils.exportExcel(orderRecordResVos, null, null, OrderExcelRecordResVo.class, fileName, true, response);
        return "SUCCESS";
    }

    /**
     * 验证订单是否可退款时，需要实时查询订单的
     *
     */
    private List<GetRealTimeHisBillInfoResItem> getRealTimeHisBillItems(CheckOrderReqVo checkOrderReqVo) throws BillException {
        // Queries HIS for the live state of the paid bill and returns its items. A missing
        // response, a code other than "1", or a missing data body all throw the same
        // BillException. The returned items may be null, which the caller treats like an empty
        // list.
        GatewayRequest<GetRealTimeHisBillReqVo> gatewayRequest = new GatewayRequest<>();
        GetRealTimeHisBillReqVo getRealTimeHisBillReqVo = new GetRealTimeHisBillReqVo();
        getRealTimeHisBillReqVo.setCardNo(checkOrderReqVo.getCardNo());
        getRealTimeHisBillReqVo.setOrderid(checkOrderReqVo.getPayBillNo());
        getRealTimeHisBillReqVo.setTransType("2");
        gatewayRequest.setBody(getRealTimeHisBillReqVo);
        gatewayRequest.setKeyWord(GET_REAL_TIME_HIS_BILL_INFO);
        gatewayRequest.setOrganCode(organCodeConstant.getOrganCode());
        // Each gateway call gets a new snowflake id as its transaction id.
        gatewayRequest.setTransactionId(String.valueOf(snowflakeIdWorker.nextId()));
        gatewayRequest.setChannel(ChannelEnum.MANAGER.getValue());
        gatewayRequest.setChannelName(ChannelEnum.MANAGER.getDisplay());

        // Both the full request and the full response are logged at info level through string
        // concatenation.
        log.info("验证是否可退款 查询实时订单 请求his入参：" + gatewayRequest);
        GatewayResponse<GetRealTimeHisBillInfoRes> gatewayResponse = hisBillApi.getRealTimeHisBillInfo(gatewayRequest);
        log.info("验证是否可退款 查询实时订单 请求his出参：" + gatewayResponse);
        if (gatewayResponse == null) {
            log.error("查询实时订单 getRealTimeHisBillInfo -> his请求无响应");
            throw new BillException("查询实时订单异常");
        }

        // Only code "1" counts as success. The HIS error code and message are logged but not
        // passed on in the exception.
        if (!"1".equals(gatewayResponse.getCode())) {
            log.error("查询实时订单 getRealTimeHisBillInfo -> his查询失败 err_code:{},mag:{}",
                    gatewayResponse.getErrCode(), gatewayResponse.getMsg());
            throw new BillException("查询实时订单异常");
        }

        if (gatewayResponse.getData() == null) {
            log.error("查询实时订单 getRealTimeHisBillInfo -> his响应实体异常");
            throw new BillException("查询实时订单异常");
        }
        // Items are returned as given by HIS, so their order decides which amounts the refund
        // check reads.
        return gatewayResponse.getData().getItems();
    }

    @Override
    public OutreachResponse<QueryOrderResVO> outpatientOrderForHis(OutreachRequest<QueryOrderReqVO> orderRequest) throws OutreachException {
        QueryOrderReqVO body = checkOrderRequest(orderRequest);
        OpRechargePaymentOrderEntity payment = StringUtils.isNotEmpty(body.getOrderNo())
                ? opRechargePaymentOrderEntityMapper.selectByOutPatientId(body.getOrderNo())
                : opRechargePaymentOrderEntityMapper.selectByPayBillNo(body.getTradeNo());
        // A missing payment leaves order null, so the single check below rejects both a missing
        // payment and a missing order with the same message.
        OpBusinessOrderEntity order = null == payment ? null : opBusinessOrderEntityMapper.selectByOutPatientId(payment.getOutPatientId());
        if (null == order) {
            throw new OutreachException("订单不存在");
        }
        QueryOrderResVO queryOrderResVO = buildQueryOrderResVO(body.getTransType(), order.getStatus(), order.getOutPatientId(),
                payment.getPayBillNo(), payment.getPaymentSeq(), payment.getPaymentTime(), payment.getDealMoney());
        // Refund details come from a separate payment record of the refund order type, using its
        // update time as the refund time.
        if (BusinessOrderStatusEnum.REFUND.getValue().equals(order.getStatus())) {
            OpRechargePaymentOrderEntity refund = opRechargePaymentOrderEntityMapper.selectByOutPatientAndOrderType(order.getOutPatientId(),
                    String.valueOf(OrderTypeEnum.REFUND_ORDER.getValue()));
            // If the order is marked refunded but no refund record exists, the response still
            // succeeds without refund time or amount.
            if (null != refund) {
                queryOrderResVO.setRefundTime(DateUtils.dateToFullString(refund.getUpdateTime()));
                // Objects.toString with a null default keeps a missing amount as null instead of
                // the text "null".
                queryOrderResVO.setRefundAmount(Objects.toString(refund.getDealMoney(), null));
            }
        }
        return OutreachResponse.success(queryOrderResVO);
    }

    @Override
    public OutreachResponse<QueryOrderResVO> inPatientDepositOrderForHis(OutreachRequest<QueryOrderReqVO> orderRequest) throws OutreachException {
        QueryOrderReqVO body = checkOrderRequest(orderRequest);
        InpatientDepositDetailEntity deposit;
        InpatientPayorderEntity payorder;
        if (StringUtils.isNotEmpty(body.getOrderNo())) {
            deposit = inpatientDepositDetailEntityMapper.selectByOrderSeq(body.getOrderNo());
            payorder = null == deposit ? null : inpatientPayorderEntityMapper.selectByInpatientDepositId(deposit.getId());
        } else {
            payorder = inpatientPayorderEntityMapper.selectByPayBillNo(body.getTradeNo());
            deposit = null == payorder ? null : inpatientDepositDetailEntityMapper.selectByPrimaryKey(payorder.getInpatientDepositId());
        }
        // Both records are required; a break on either side of the link gives the same not-found
        // exception.
        if (null == deposit || null == payorder) {
            throw new OutreachException("订单不存在");
        }
        // The deposit status is narrowed with intValue so it can be compared with the enum value
        // and mapped for display; a null status stays null.
        Integer status = null == deposit.getStatus() ? null : deposit.getStatus().intValue();
        QueryOrderResVO queryOrderResVO = buildQueryOrderResVO(body.getTransType(), status, deposit.getOrderSeq(),
                payorder.getPayBillNo(), payorder.getPaymentSeq(), payorder.getPaymentTime(), payorder.getDealMoney());
        if (InpatientDepositDetailStatusEnum.REFUND.getValue().equals(status)) {
            queryOrderResVO.setRefundTime(DateUtils.dateToFullString(payorder.getUpdateTime()));
            queryOrderResVO.setRefundAmount(Objects.toString(payorder.getDealMoney(), null));
        }
        return OutreachResponse.success(queryOrderResVO);
    }

    /**
     * Returns the body only when at least one of orderNo and tradeNo is non-empty; a null request,
     * a null body, or both keys empty all throw the same exception.
     */
    private QueryOrderReqVO checkOrderRequest(OutreachRequest<QueryOrderReqVO> orderRequest) throws OutreachException {
        QueryOrderReqVO body = null == orderRequest ? null : orderRequest.getBody();
        if (null == body || (StringUtils.isEmpty(body.getOrderNo()) && StringUtils.isEmpty(body.getTradeNo()))) {
            throw new OutreachException("请求参数为空");
        }
        return body;
    }

    /**
     * Shared by both outreach queries, so their responses carry the same field formats. The status
     * is mapped to its outreach display value, and a null display or null amount stays null rather
     * than becoming the text "null". The pay time is formatted through DateUtils, and the
     * request's transType is echoed back.
     */
    private QueryOrderResVO buildQueryOrderResVO(String transType, Integer status, String orderNo, String tradeNo,
                                                 String payChannel, Date payTime, Object payAmount) {
        QueryOrderResVO queryOrderResVO = new QueryOrderResVO();
        queryOrderResVO.setTransType(transType);
        queryOrderResVO.setOrderStatus(Objects.toString(OutReachOrderStatusEnum.getDisplay(status), null));
        queryOrderResVO.setOrderNo(orderNo);
        queryOrderResVO.setTradeNo(tradeNo);
        queryOrderResVO.setPayChannel(payChannel);
        queryOrderResVO.setPayTime(DateUtils.dateToFullString(payTime));
        queryOrderResVO.setPayAmount(Objects.toString(payAmount, null));
        return queryOrderResVO;
    }
}
