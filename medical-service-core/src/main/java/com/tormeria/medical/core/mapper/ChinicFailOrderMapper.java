/*
 * MyBatis mapper with a single insert; the returned int is the affected row count.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.ChinicFailOrderEntity;

/**
 * 门诊缴费失败数据数据层
 *
 */
public interface ChinicFailOrderMapper {
    int insertSelective(ChinicFailOrderEntity cent);
}
