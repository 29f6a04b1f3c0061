/*
 * Declares insert, select, update and delete operations for CheckReportRecordDetailEntity records,
 * each addressed by a Long primary key or by the record itself.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.CheckReportRecordDetailEntity;

public interface CheckReportRecordDetailEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CheckReportRecordDetailEntity record);

    int insertSelective(CheckReportRecordDetailEntity record);

    CheckReportRecordDetailEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CheckReportRecordDetailEntity record);

    int updateByPrimaryKey(CheckReportRecordDetailEntity record);
}
