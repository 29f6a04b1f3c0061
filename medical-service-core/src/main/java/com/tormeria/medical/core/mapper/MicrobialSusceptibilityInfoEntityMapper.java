/*
 * Declares insert, select, update and delete operations for MicrobialSusceptibilityInfoEntity
 * records, each addressed by a Long primary key or by the record itself.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.MicrobialSusceptibilityInfoEntity;

public interface MicrobialSusceptibilityInfoEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(MicrobialSusceptibilityInfoEntity record);

    int insertSelective(MicrobialSusceptibilityInfoEntity record);

    MicrobialSusceptibilityInfoEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MicrobialSusceptibilityInfoEntity record);

    int updateByPrimaryKey(MicrobialSusceptibilityInfoEntity record);
}
