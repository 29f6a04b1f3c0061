/*
 * Hooks a string field into MyBatis so it is written as AES.encrypt output and read back through
 * AES.decrypt, whether the value comes from a result set by column name or index or from a
 * callable statement output.
 */
package com.tormeria.medical.core.utils.dbutils;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

/**
 * 自定义字段加解密类
 **/
public class AESEncryptHandler extends BaseTypeHandler {


    /**
     * BaseTypeHandler calls this only for non-null values, and the cast requires the mapped
     * property to be a String.
     */
    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int i, Object o, JdbcType jdbcType) throws SQLException {
        //加密在这里做处理
        preparedStatement.setString(i, AES.encrypt((String) o));
    }

    @Override
    public Object getNullableResult(ResultSet resultSet, String s) throws SQLException {
        String str = resultSet.getString(s);
        //读取字段的时候解密处理
        return AES.decrypt(str);
    }

    @Override
    public Object getNullableResult(ResultSet resultSet, int i) throws SQLException {
        String str = resultSet.getString(i);
        //读取字段的时候解密处理
        return AES.decrypt(str);
    }

    @Override
    public Object getNullableResult(CallableStatement callableStatement, int i) throws SQLException {
        String str = callableStatement.getString(i);
        //读取字段的时候解密处理
        return AES.decrypt(str);
    }
}
