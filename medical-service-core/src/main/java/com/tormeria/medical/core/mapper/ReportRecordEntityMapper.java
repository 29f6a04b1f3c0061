/*
 * Declares keyed insert, select, update and delete operations for ReportRecordEntity records,
 * using a Long id as the key.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.ReportRecordEntity;

public interface ReportRecordEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ReportRecordEntity record);

    int insertSelective(ReportRecordEntity record);

    ReportRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ReportRecordEntity record);

    int updateByPrimaryKey(ReportRecordEntity record);
}
