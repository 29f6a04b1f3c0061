/*
 * Declares insert, select, update and delete operations for InpatientFeeRecordDetailEntity
 * records, each addressed by a Long primary key or by the record itself.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.InpatientFeeRecordDetailEntity;

public interface InpatientFeeRecordDetailEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(InpatientFeeRecordDetailEntity record);

    int insertSelective(InpatientFeeRecordDetailEntity record);

    InpatientFeeRecordDetailEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(InpatientFeeRecordDetailEntity record);

    int updateByPrimaryKey(InpatientFeeRecordDetailEntity record);
}
