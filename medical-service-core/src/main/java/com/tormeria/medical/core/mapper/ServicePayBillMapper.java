package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.dto.ServicePayBillQueryDTO;
import com.tormeria.medical.core.model.ServicePayBillEntity;
import com.tormeria.medical.core.vo.outreach.DailyBillResVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *
 * (ServicePayBill)表数据层
 *
 **/

public interface ServicePayBillMapper {
    /**
     * Description: 通过ID查询单条数据
     * @param id 主键
     * @return ServicePayBillEntity 实例对象
     */
    ServicePayBillEntity queryById(Long id);

    /**
     * Description: 查询多条数据
     * @param offset 查询起始位置
     * @param limit 查询条数
     * @return 对象列表
     */
    List<ServicePayBillEntity> queryAllByLimit(@Param("offset") int offset, @Param("limit") int limit);

    /**
     * Description: 通过实体作为筛选条件查询
     * @param servicePayBill 实例对象
     * @return 对象列表
     */
    List<ServicePayBillEntity> queryAll(ServicePayBillEntity servicePayBill);

    /**
     * Description: 新增数据
     * @param servicePayBill 实例对象
     * @return 影响行数
     */
    int insert(ServicePayBillEntity servicePayBill);

    /**
     * Description: 修改数据
     * @param servicePayBill 实例对象
     * @return 影响行数
     */
    int update(ServicePayBillEntity servicePayBill);

    /**
     * Description: 通过主键删除数据
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

    /**
     * 数据插入
     *
     * @param servicePayBill 数据实体
     */
    int insertSelective(ServicePayBillEntity servicePayBill);

    /**
     * 动态查询
     *
     * @param servicePayBillQuery 请求参数
     * @returns List
     */
    List<ServicePayBillEntity> queryBillList(ServicePayBillQueryDTO servicePayBillQuery);

    /**
     *
     * 支付账单对账接口
     *
     * @param createTime 创建时间
     * @return 账单集合
     */
    List<DailyBillResVO> selectByCreateTimeAndPay(String createTime);

    /**
     *
     * 退款账单对账接口
     *
     * @param createTime 创建时间
     * @return 账单集合
     */
    List<DailyBillResVO> selectByCreateTimeAndRefund(String createTime);
}
