/*
 * Routes each connection request to the target data source keyed by the current thread's
 * DataSourceContextHolder value.
 */
package com.dradenix.core.framework.common.dynamicdb;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {
	@Override
	protected Object determineCurrentLookupKey() {
		return DataSourceContextHolder.getDataSourceType();
	}
}
