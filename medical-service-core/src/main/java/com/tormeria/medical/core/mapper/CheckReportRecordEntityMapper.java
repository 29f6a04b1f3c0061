/*
 * Declares keyed insert, select, update and delete operations for CheckReportRecordEntity records,
 * using a Long id as the key.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.CheckReportRecordEntity;

public interface CheckReportRecordEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CheckReportRecordEntity record);

    int insertSelective(CheckReportRecordEntity record);

    CheckReportRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CheckReportRecordEntity record);

    int updateByPrimaryKey(CheckReportRecordEntity record);
}
