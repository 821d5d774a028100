/*
 * Contract for switching between master and slave data sources and setting table names.
 */
package com.dradenix.core.framework.common.dynamicdb;

public interface DynamicStrategy {

	void setDataSourceMaster(Object... args);

	void setDataSourceSlave(Object... args);

	// 自定义表名
	void setTableName(Object... args);

}
