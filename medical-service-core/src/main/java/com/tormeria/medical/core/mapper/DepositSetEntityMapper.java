/*
 * MyBatis mapper for DepositSetEntity records; it offers single-row operations keyed by a Long id
 * and a list lookup by hospital code.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.DepositSetEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DepositSetEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(DepositSetEntity record);

    int insertSelective(DepositSetEntity record);

    DepositSetEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DepositSetEntity record);

    int updateByPrimaryKey(DepositSetEntity record);

    /**
     * The argument is exposed to the mapped statement under the name hospitalCode, so that name
     * must stay in step with the SQL.
     */
    List<DepositSetEntity> selectByOrganCode(@Param("hospitalCode") String hospitalCode);

}
