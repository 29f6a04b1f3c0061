/*
 * Declares keyed insert, select, update and delete operations for InpatientPrepayDetailEntity
 * records, using a Long id as the primary key.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.InpatientPrepayDetailEntity;

public interface InpatientPrepayDetailEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(InpatientPrepayDetailEntity record);

    int insertSelective(InpatientPrepayDetailEntity record);

    InpatientPrepayDetailEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(InpatientPrepayDetailEntity record);

    int updateByPrimaryKey(InpatientPrepayDetailEntity record);
}
