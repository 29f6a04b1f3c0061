/*
 * MyBatis mapper for business orders. It offers primary-key CRUD, single-order lookups by
 * outpatient id or receipt id, lookups by fields of an entity, and a batch lookup by a list of
 * receipt ids. It also has date-bounded lists for daily bills, a paged query and an export query.
 * Date bounds are passed as strings, so their format must match what the statements compare
 * against. The paged query returns a PageHelper Page, which holds total counts when paging was
 * started before the call.
 */
package com.tormeria.medical.core.mapper;

import com.tormeria.medical.core.dto.DailyBillDetailDTO;
import com.tormeria.medical.core.model.OpBusinessOrderEntity;
import com.tormeria.medical.core.vo.repsvo.OrderExcelRecordResVo;
import com.tormeria.medical.core.vo.repsvo.OrderRecordResVo;
import com.tormeria.medical.core.vo.reqvo.OrderRecordReqVo;
import com.github.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description 业务订单DAO
 **/

public interface OpBusinessOrderEntityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(OpBusinessOrderEntity record);

    int insertSelective(OpBusinessOrderEntity record);

    /**
     * Returns null when no row has that id; MyBatis throws if a single-object select finds more
     * than one row.
     */
    OpBusinessOrderEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OpBusinessOrderEntity record);

    int updateByPrimaryKey(OpBusinessOrderEntity record);

    /**
     * 根据门诊缴费id查询
     * @param outPatientId 门诊缴费id
     * @return 查询记录
     */
    OpBusinessOrderEntity selectByOutPatientId(String outPatientId);

    /**
     * Returns a list, so several orders may match; no match gives an empty list, not null.
     */
    List<OpBusinessOrderEntity> selectByCardNoAndUserId(OpBusinessOrderEntity opBusinessOrderEntity);

    /**
     * 根据受理单号：receptId查询订单
     *
     * @param receptId 受理单号
     * @return 订单实体
     */
    OpBusinessOrderEntity selectByReceptId(String receptId);

    /**
     * 根据受理单号查询订单
     *
     * @param receptIds 受理单号
     * @return 订单实体
     */
    List<OpBusinessOrderEntity> selectByReceptIds(List<String> receptIds);

    /**
     * 根据创建时间,获取账单详情列表
     *
     * @return List<OpBusinessOrderEntity>
     */
    List<OpBusinessOrderEntity> getByCreateTimeAndStatus(@Param("startDate") String startDate, @Param("endDate") String endDate);

    /**
     * 根据创建时间,获取账单详情列表
     *
     * @return List<DailyBillDetailDTO>
     */
    List<DailyBillDetailDTO> getDetailBillByCreateTime(@Param("startDate") String startDate);

    /**
     * 分页查询
     *
     * @param orderRecordReqVo 请求参数
     * @return OrderRecordResVo 查询记录
     */
    com.github.pagehelper.Page<OrderRecordResVo> selectByOrderRecordReqVo(OrderRecordReqVo orderRecordReqVo);

    /**
     * 门诊缴费记录导出查询
     *
     * @param orderRecordReqVo 请求参数
     * @return OrderExcelRecordResVo 查询结果
     */
    List<OrderExcelRecordResVo> reportOutpatientExcel(OrderRecordReqVo orderRecordReqVo);

    /**
     * 根据条件判断是否已经做过预结算
     */
    OpBusinessOrderEntity selectByAdmIdAndCardNoAndStatus(OpBusinessOrderEntity opBusinessOrderEntity);
}
