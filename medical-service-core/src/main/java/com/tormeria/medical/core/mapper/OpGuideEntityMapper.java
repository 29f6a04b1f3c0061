/*
 * MyBatis mapper for OpGuideEntity rows, with insert, read, update and delete by primary key, plus
 * a single-row lookup by outpatient id that returns null when nothing matches.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.OpGuideEntity;

/**
 * @Description opGuide数据层
 **/

public interface OpGuideEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OpGuideEntity record);

    int insertSelective(OpGuideEntity record);

    OpGuideEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OpGuideEntity record);

    int updateByPrimaryKey(OpGuideEntity record);

    /**
     * 根据门诊缴费id查询
     * @param outPatientId 门诊缴费id
     * @return 查询记录
     */
    OpGuideEntity selectByOutPatientId(String outPatientId);

}
