/*
 * Serves payment-bill lookups through the injected ServicePayBillMapper, its only state. The
 * filtered bill list passes straight through, while the daily view runs two queries for one date
 * string, payments then refunds, and joins them into a new list.
 */
package com.tormeria.medical.core.service.impl;

import com.tormeria.medical.core.dto.ServicePayBillQueryDTO;
import com.tormeria.medical.core.mapper.ServicePayBillMapper;
import com.tormeria.medical.core.model.ServicePayBillEntity;
import com.tormeria.medical.core.service.ServicePayBillService;
import com.tormeria.medical.core.vo.outreach.DailyBillResVO;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @Description 支付账单实现
 **/
@Service
public class ServicePayBillServiceImpl implements ServicePayBillService {

    private static final Logger log = LoggerFactory.getLogger(ServicePayBillServiceImpl.class);

    @Autowired
    private ServicePayBillMapper servicePayBillMapper;

    /**
     * The DTO reaches the mapper unaltered, and its result comes back unchanged.
     */
    @Override
    public List<ServicePayBillEntity> QueryBillList(ServicePayBillQueryDTO servicePayBillQueryDTO) {
        return servicePayBillMapper.queryBillList(servicePayBillQueryDTO);
    }

    @Override
    public List<DailyBillResVO> selectByCreateTime(String dateTime) {
        // A fresh list owned by this call, so the result is never null; a day with neither
        // payments nor refunds returns it empty.
        List<DailyBillResVO> list = new ArrayList<>();
        //流水
        List<DailyBillResVO> payDailyBillList = servicePayBillMapper.selectByCreateTimeAndPay(dateTime);
        // Skips a null or empty mapper result, so addAll never receives null.
        if (!CollectionUtils.isEmpty(payDailyBillList)) {
            list.addAll(payDailyBillList);
        }
        //退款
        List<DailyBillResVO> refundDailyBillList = servicePayBillMapper.selectByCreateTimeAndRefund(dateTime);
        // Same guard for refunds; a day with no refunds still returns the payment rows.
        if (!CollectionUtils.isEmpty(refundDailyBillList)) {
            // Refunds follow payments, so 3 payment rows and 2 refund rows give 5 rows with
            // payments at indexes 0 to 2.
            list.addAll(refundDailyBillList);
        }
        return list;
    }
}
