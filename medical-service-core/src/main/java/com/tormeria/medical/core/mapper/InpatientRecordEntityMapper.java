/*
 * Declares keyed insert, select, update and delete operations for InpatientRecordEntity records,
 * using a Long id as the key.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.InpatientRecordEntity;

public interface InpatientRecordEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(InpatientRecordEntity record);

    int insertSelective(InpatientRecordEntity record);

    InpatientRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(InpatientRecordEntity record);

    int updateByPrimaryKey(InpatientRecordEntity record);
}
