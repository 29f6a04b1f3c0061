package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.model.ServiceMerchantConfigEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description 业务商户号配置表 (ServiceMerchantConfig)表数据层
 **/

public interface ServiceMerchantConfigMapper {

    /**
     * Description: 通过ID查询单条数据
     *
     * @param id 主键
     * @return ServiceMerchantConfigEntity 实例对象
     */
    ServiceMerchantConfigEntity queryById(Long id);

    /**
     * Description: 查询多条数据
     *
     * @param offset 查询起始位置
     * @param limit  查询条数
     * @return 对象列表
     */
    List<ServiceMerchantConfigEntity> queryAllByLimit(@Param("offset") int offset, @Param("limit") int limit);

    /**
     * Description: 通过实体作为筛选条件查询
     *
     * @param serviceMerchantConfig 实例对象
     * @return 对象列表
     */
    List<ServiceMerchantConfigEntity> queryAll(ServiceMerchantConfigEntity serviceMerchantConfig);

    /**
     * Description: 新增数据
     *
     * @param serviceMerchantConfig 实例对象
     * @return 影响行数
     */
    int insert(ServiceMerchantConfigEntity serviceMerchantConfig);

    /**
     * Description: 修改数据
     *
     * @param serviceMerchantConfig 实例对象
     * @return 影响行数
     */
    int update(ServiceMerchantConfigEntity serviceMerchantConfig);

    /**
     * Description: 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

    /**
     * @param merchantSeq 商户号识别码
     * @param bizSysSeq   业务系统识别码
     * @description: 根据商户号识别码和业务系统识别码获取实体类
     * @returns ServiceMerchantConfigEntity
     */
    ServiceMerchantConfigEntity selectByMerSeqAndSysSeq(@Param("merchantSeq") String merchantSeq, @Param("bizSysSeq") String bizSysSeq);

}
