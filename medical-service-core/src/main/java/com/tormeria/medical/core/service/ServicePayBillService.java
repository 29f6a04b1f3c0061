package com.tormeria.medical.core.service;

import com.tormeria.medical.core.dto.ServicePayBillQueryDTO;
import com.tormeria.medical.core.model.ServicePayBillEntity;
import com.tormeria.medical.core.vo.outreach.DailyBillResVO;

import java.util.List;

/**
 * 服务-支付账单 服务类
 */
public interface ServicePayBillService {
    /**
     * 筛选服务支付账单
     * @param list
     */
    List< ServicePayBillEntity > QueryBillList(ServicePayBillQueryDTO list);

    /**
     * 根据传入日期查询
     * @param createTime
     */
    List< DailyBillResVO> selectByCreateTime(String createTime);
}
