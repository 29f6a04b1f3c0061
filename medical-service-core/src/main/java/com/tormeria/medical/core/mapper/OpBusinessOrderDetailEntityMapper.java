/*
 * Declares keyed CRUD for OpBusinessOrderDetailEntity records and a lookup by outpatient id.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.OpBusinessOrderDetailEntity;

import java.util.List;

public interface OpBusinessOrderDetailEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OpBusinessOrderDetailEntity record);

    int insertSelective(OpBusinessOrderDetailEntity record);

    OpBusinessOrderDetailEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OpBusinessOrderDetailEntity record);

    int updateByPrimaryKey(OpBusinessOrderDetailEntity record);

    List<OpBusinessOrderDetailEntity> selectByOutPatientId(String outPatientId);
}
