/*
 * MyBatis mapper for recharge payment orders, with primary-key CRUD, lookups by one outpatient id,
 * by a list of outpatient ids or by pay bill number, and a no-argument checkHealth query.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.OpRechargePaymentOrderEntity;

import java.util.List;

/**
 * @Description 充值缴费 充值订单记录 。预缴金充值 充值记录DAO
 **/

public interface OpRechargePaymentOrderEntityMapper {
    OpRechargePaymentOrderEntity checkHealth();

    int deleteByPrimaryKey(Long id);

    int insert(OpRechargePaymentOrderEntity record);

    int insertSelective(OpRechargePaymentOrderEntity record);

    OpRechargePaymentOrderEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OpRechargePaymentOrderEntity record);

    int updateByPrimaryKey(OpRechargePaymentOrderEntity record);

    /**
     * 根据门诊缴费id查询
     *
     * @param outPatientId 门诊缴费id
     * @return 查询记录
     */
    OpRechargePaymentOrderEntity selectByOutPatientId(String outPatientId);

    OpRechargePaymentOrderEntity selectByOutPatientAndOrderType(String outPatientId, String orderType);

    /**
     * 根据门诊缴费id查询
     *
     * @param outPatientIds 门诊缴费id
     * @return 查询记录
     */
    List<OpRechargePaymentOrderEntity> selectByOutPatientIds(List<String> outPatientIds);

    /**
     * 根据支付平台交易号查询
     */
    OpRechargePaymentOrderEntity selectByPayBillNo(String payBillNo);
}
