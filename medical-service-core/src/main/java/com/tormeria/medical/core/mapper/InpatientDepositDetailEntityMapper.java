/*
 * MyBatis mapper for inpatient deposit detail records. Besides keyed CRUD, it finds one record by
 * order sequence or receipt id and updates records by order sequence from a payment-callback DTO.
 * It also reads rows by creation time for bill queries.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.dto.DailyBillDetailDTO;
import com.tormeria.medical.core.dto.InHospDepostPayCallDTO;
import com.tormeria.medical.core.model.InpatientDepositDetailEntity;
import com.tormeria.medical.core.vo.repsvo.BillRespVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InpatientDepositDetailEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(InpatientDepositDetailEntity record);

    int insertSelective(InpatientDepositDetailEntity record);

    InpatientDepositDetailEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(InpatientDepositDetailEntity record);

    int updateByPrimaryKey(InpatientDepositDetailEntity record);

    InpatientDepositDetailEntity selectByOrderSeq(@Param("orderSeq") String orderSeq);

    InpatientDepositDetailEntity selectByReceiptId(@Param("receiptId") String receiptId);

    /**
     * Matches on the DTO's order sequence, not the primary key, so that field must be filled
     * before calling.
     */
    int updateByOrderSeq(InHospDepostPayCallDTO record);

    int updateByOrderSeqToHisPaid(InHospDepostPayCallDTO record);

    /**
     * Takes many receipt ids at once under the name receiptIdList and returns BillRespVo rows
     * rather than entities.
     */
    List<BillRespVo> findByReceiptId(@Param("receiptIdList") List<String> receiptIdList);

    /**
     * @param startDate 起始时间
     * @param endDate 结束时间
     * @return 查询返回的List<InpatientDepositDetailEntity>
     */
    List<InpatientDepositDetailEntity> selectByCreateTime(@Param("startDate") String startDate,
                                                          @Param("endDate") String endDate);

    //查询住院预交金的详单列表
    List<DailyBillDetailDTO> getDetailBillByCreateTime(@Param("startDate") String startDate);

}
