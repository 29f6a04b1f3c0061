/*
 * Declares keyed insert, select, update and delete operations for InpatientFeeRecordEntity
 * records, using a Long id as the key.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.InpatientFeeRecordEntity;

public interface InpatientFeeRecordEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(InpatientFeeRecordEntity record);

    int insertSelective(InpatientFeeRecordEntity record);

    InpatientFeeRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(InpatientFeeRecordEntity record);

    int updateByPrimaryKey(InpatientFeeRecordEntity record);
}
