/*
 * Declares keyed insert, select, update and delete operations for HospitalConfigEntity records,
 * using a Long id as the key.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.HospitalConfigEntity;

public interface HospitalConfigEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(HospitalConfigEntity record);

    int insertSelective(HospitalConfigEntity record);

    HospitalConfigEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(HospitalConfigEntity record);

    int updateByPrimaryKey(HospitalConfigEntity record);
}
