/*
 * MyBatis mapper for inpatient pay orders, with insert, read, update and delete by primary key,
 * plus lookups and updates keyed by inpatient deposit id or pay bill number.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.dto.InHospDepostPayCallDTO;
import com.tormeria.medical.core.model.InpatientPayorderEntity;

import org.apache.ibatis.annotations.Param;

public interface InpatientPayorderEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(InpatientPayorderEntity record);

    int insertSelective(InpatientPayorderEntity record);

    InpatientPayorderEntity selectByPrimaryKey(Long id);

    InpatientPayorderEntity selectByInpatientDepositId(@Param("inpatientDepositId") Long inpatientDepositId);

    int updateByPrimaryKeySelective(InpatientPayorderEntity record);

    int updateByPrimaryKey(InpatientPayorderEntity record);

    /**
     * Both deposit-id updates take the whole InHospDepostPayCallDTO, so their statements read its
     * properties by name; each returns the updated row count.
     */
    int updateByInpatientDepositId(InHospDepostPayCallDTO inHospDepostPayCall);

    int updateByInpatientDepositIdToHisPaid(InHospDepostPayCallDTO inHospDepostPayCall);


    /**
     * 根据支付平台交易号查询
     */
    InpatientPayorderEntity selectByPayBillNo(@Param("payBillNo") String payBillNo);
}
