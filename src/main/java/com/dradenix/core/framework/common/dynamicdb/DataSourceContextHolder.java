/*
 * Per-thread storage for the data source key read by DynamicDataSource and the table-name map read
 * by DynamicTabelName. Values set on a thread stay until cleared, so pooled threads keep them
 * unless the clear methods run.
 */
package com.dradenix.core.framework.common.dynamicdb;

import java.util.Map;

public class DataSourceContextHolder {

	public static final ThreadLocal<String> dataSource = new ThreadLocal<>();
	public static final ThreadLocal<Map<String, String>> dataTable = new ThreadLocal<>();

	// 切换数据源
	public static void setDataSourceType(String dataSourceType) {
		dataSource.set(dataSourceType);
	}

	// 获取数据源
	public static String getDataSourceType() {
		return dataSource.get();
	}

	// 清除数据源
	public static void clearDataSource() {
		dataSource.remove();
	}

	public static void setTableName(Map<String, String> tableNameMap) {
		dataTable.set(tableNameMap);
	}

	public static Map<String, String> getTableName() {
		return dataTable.get();
	}

	public static void clearTableName() {
		dataTable.remove();
	}

}
