/*
 * Declares keyed insert, select, update and delete operations for PacsReportRecordvEntity records,
 * using a Long id as the key.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.PacsReportRecordvEntity;

public interface PacsReportRecordvEntityMapper {

    int deleteByPrimaryKey(Long id);

    int insert(PacsReportRecordvEntity record);

    int insertSelective(PacsReportRecordvEntity record);

    PacsReportRecordvEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(PacsReportRecordvEntity record);

    int updateByPrimaryKey(PacsReportRecordvEntity record);
}
