/*
 * MyBatis plugin that rewrites SQL just before a statement is prepared, replacing table names
 * using the current thread's map from DataSourceContextHolder. SqlUtil.convert produces the new
 * text, and ReflectionUtils writes it into the BoundSql's sql field so the prepared statement uses
 * the rewritten SQL.
 */
package com.dradenix.core.framework.common.dynamicdb;

import com.dradenix.core.framework.common.ReflectionUtils;
import com.dradenix.core.framework.common.SqlUtil;

import java.sql.Connection;
import java.util.Map;
import java.util.Properties;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;

@Intercepts(@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class}))
public class DynamicTabelName implements Interceptor {

	@Override
	public Object intercept(Invocation invocation) throws Throwable {

		Map<String, String> targetTableNameMap = DataSourceContextHolder.getTableName();
		// With no map on this thread, the SQL runs unchanged.
		if (targetTableNameMap == null) {
			return invocation.proceed();
		}
		StatementHandler statementHandler = (StatementHandler) invocation.getTarget();
		BoundSql boundSql = statementHandler.getBoundSql();
		String sql = boundSql.getSql();
		String targetSql = SqlUtil.convert(sql, targetTableNameMap);
		ReflectionUtils.setFieldValue(statementHandler.getBoundSql(), "sql", targetSql);

		return invocation.proceed();
	}

	@Override
	public Object plugin(Object target) {
		// Plugin.wrap proxies only targets that match the @Intercepts signature, here
		// StatementHandler.
		return Plugin.wrap(target, this);
	}

	@Override
	public void setProperties(Properties properties) {

	}
}
