/*
 * Tests the thread-bound routing. DynamicDataSource picks its target from the key on
 * DataSourceContextHolder, and a MyBatis plug-in rewrites table names in SQL from the holder's
 * per-thread map. Both tests use in-memory H2 databases.
 */
package com.dradenix.core.framework.common.dynamicdb;

import static org.junit.Assert.assertEquals;

import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.junit.After;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class DynamicDbTest {

	/** Mapped in mybatis-config.xml, beside the DynamicTabelName plug-in. */
	public interface UserMapper {
		@Select("select name from t_user where id = #{id}")
		String userName(int id);

		/**
		 * t_user_info shares the t_user prefix, so it shows that only whole names are renamed.
		 */
		@Select("select info from t_user_info where id = #{id}")
		String userInfo(int id);
	}

	/**
	 * The key and the table map live per thread, so both are reset to keep one test's settings out
	 * of the next test on the same thread.
	 */
	@After
	public void clearThread() {
		DataSourceContextHolder.clearDataSource();
		DataSourceContextHolder.clearTableName();
	}

	private static DriverManagerDataSource h2(String name) {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection
		// closes, so later queries still see the table.
		DriverManagerDataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
		// Each database holds a one-row table with its own name, so a query shows which database
		// answered.
		new JdbcTemplate(dataSource).execute("create table if not exists t_db as select '" + name + "' as name");
		return dataSource;
	}

	@Test
	public void routesToTheDataSourceOfTheThread() {
		Map<Object, Object> targets = new HashMap<Object, Object>();
		targets.put("master", h2("master"));
		targets.put("slave", h2("slave"));
		DynamicDataSource dataSource = new DynamicDataSource();
		dataSource.setTargetDataSources(targets);
		// The default answers whenever no key is set on the thread.
		dataSource.setDefaultTargetDataSource(targets.get("master"));
		// afterPropertiesSet resolves the target map, and the routing source has no usable targets
		// without it.
		dataSource.afterPropertiesSet();
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);

		assertEquals("master", jdbc.queryForObject("select name from t_db", String.class));
		DataSourceContextHolder.setDataSourceType("slave");
		assertEquals("slave", jdbc.queryForObject("select name from t_db", String.class));
		// After clearing, routing falls back to master.
		DataSourceContextHolder.clearDataSource();
		assertEquals("master", jdbc.queryForObject("select name from t_db", String.class));
	}

	@Test
	public void renamesWholeTableNamesOfTheThread() throws Exception {
		try (SqlSession session = new SqlSessionFactoryBuilder().build(Resources.getResourceAsReader("mybatis-config.xml")).openSession()) {
			// The tables are created on the session's own connection, so the mapper queries see
			// them.
			try (Statement statement = session.getConnection().createStatement()) {
				statement.execute("create table if not exists t_user as select 1 as id, 'base' as name");
				// t_user_2 holds a different name, so the rewrite shows in the result.
				statement.execute("create table if not exists t_user_2 as select 1 as id, 'moved' as name");
				statement.execute("create table if not exists t_user_info as select 1 as id, 'info' as info");
			}
			UserMapper mapper = session.getMapper(UserMapper.class);
			// No table map is set yet, so the SQL runs unchanged.
			assertEquals("base", mapper.userName(1));
			// the session's cache keys the statement before its table names are rewritten
			session.clearCache();
			// Maps t_user to t_user_2 for this thread only.
			DataSourceContextHolder.setTableName(Collections.singletonMap("t_user", "t_user_2"));
			assertEquals("moved", mapper.userName(1));
			// t_user_info still answers, so the longer name was left alone.
			assertEquals("info", mapper.userInfo(1));
		}
	}
}
