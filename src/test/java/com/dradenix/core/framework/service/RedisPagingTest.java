/*
 * Checks the Redis paging methods of BaseService and BaseApiService against one sorted set of ten
 * members and one list of seven. Every cursor method, in both score orders and in both string and
 * bean form, must give the same pages for refresh, downslide and upglide, with the anchor present
 * or gone. Index and page-number paging are checked by exact results. fillRedis runs once and
 * deletes both keys first, so every run starts from the same data.
 */
package com.dradenix.core.framework.service;

import static org.junit.Assert.assertEquals;

import com.dradenix.core.framework.common.pagination.DynamicPagination;
import com.dradenix.core.framework.common.pagination.Pagination;
import com.dradenix.core.framework.service.support.SortSetBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Runs against the Redis server of redis.host and redis.port (127.0.0.1:6379 by default). The set
 * holds the members 1 to 10, each scored a hundred times its value.
 */
public class RedisPagingTest {

	private static final String SET = "test:framework:feed";
	private static final String LIST = "test:framework:list";
	private static final String POOL = "jedisPool";
	/**
	 * Member 5, with score 500, is both the max and the min anchor.
	 */
	private static final String ANCHOR = "{\"maxId\":5,\"minId\":5}";
	/** Anchors that have left the set: the pages fall back to the scores. */
	private static final String GONE = "{\"maxId\":99,\"minId\":99,\"maxCreateTime\":500,\"minCreateTime\":300}";

	private static ClassPathXmlApplicationContext context;
	private static BaseService baseService;
	/**
	 * The API variants take the application context as an extra argument.
	 */
	private static BaseApiService apiService;

	@BeforeClass
	public static void fillRedis() {
		context = new ClassPathXmlApplicationContext("redis-context.xml");
		baseService = context.getBean(BaseService.class);
		apiService = context.getBean(BaseApiService.class);
		try (Jedis jedis = context.getBean(JedisPool.class).getResource()) {
			// Deleting first keeps members from an earlier run out of the set and the list.
			jedis.del(SET, LIST);
			for (int i = 1; i <= 10; i++) {
				jedis.zadd(SET, i * 100, String.valueOf(i));
			}
			// List items 1 to 7 for page-number paging.
			jedis.rpush(LIST, "1", "2", "3", "4", "5", "6", "7");
		}
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	/** The members of a page, checking the score of each bean. */
	private static String members(List<?> page) {
		List<String> members = new ArrayList<String>();
		for (Object item : page) {
			// Bean methods return SortSetBean and string methods return plain members; both reduce
			// to the member for comparison.
			if (item instanceof SortSetBean) {
				SortSetBean bean = (SortSetBean) item;
				// A delta of 0 demands an exact score, which holds because every score is a whole
				// number.
				assertEquals(Double.parseDouble(bean.getMember()) * 100, bean.getScore(), 0);
				item = bean.getMember();
			}
			members.add((String) item);
		}
		return String.join(",", members);
	}

	private static Pagination pagination(String event, String callback) {
		Pagination pagination = new Pagination();
		pagination.setPageEvent(event);
		// Every cursor page holds at most three members.
		pagination.setPageSize(3);
		pagination.setPageCallback(callback);
		return pagination;
	}

	/** Pages of refresh, downslide, downslide with the anchor gone, upglide, upglide with it gone. */
	private static void assertCursorPages(String expected, Function<Pagination, List<?>> pager) {
		List<String> pages = new ArrayList<String>();
		pages.add(members(pager.apply(pagination("refresh", null))));
		pages.add(members(pager.apply(pagination("downslide", ANCHOR))));
		pages.add(members(pager.apply(pagination("downslide", GONE))));
		pages.add(members(pager.apply(pagination("upglide", ANCHOR))));
		pages.add(members(pager.apply(pagination("upglide", GONE))));
		assertEquals(expected, String.join(" ", pages));
	}

	@Test
	public void listPagingAndWholeSet() {
		DynamicPagination pagination = new DynamicPagination();
		pagination.setPageNo(2);
		pagination.setPageSize(3);
		// Page 2 of size 3 over the seven items gives items 4 to 6, returned as Longs.
		assertEquals(Arrays.asList(4L, 5L, 6L), baseService.getDynaPaginationFromList(LIST, POOL, pagination));
		// The whole set, highest score first.
		assertEquals("10,9,8,7,6,5,4,3,2,1", members(baseService.getFromSortSetByScoreDesc(SET, POOL)));
	}

	@Test
	public void cursorPagingDescending() {
		// With anchor 5, downslide gives the three members nearest above it, listed high to low
		// (8,7,6), and upglide gives the three below it (4,3,2). With the anchor gone, the pages
		// 7,6,5 and 3,2,1 start at the members scored 500 and 300.
		String expected = "10,9,8 8,7,6 7,6,5 4,3,2 3,2,1";
		assertCursorPages(expected, p -> baseService.getPaginationFromSortSetByScoreDesc(SET, POOL, p));
		assertCursorPages(expected, p -> baseService.getPaginationBeanFromSortSetByScoreDesc(SET, POOL, p));
		assertCursorPages(expected, p -> apiService.getPaginationFromSortSetByScoreDesc(context, SET, POOL, p));
		assertCursorPages(expected, p -> apiService.getPaginationBeanFromSortSetByScoreDesc(context, SET, POOL, p));
	}

	@Test
	public void cursorPagingAscending() {
		// Downslide reads the members below the anchor, upglide those above it.
		String expected = "1,2,3 2,3,4 1,2,3 6,7,8 5,6,7";
		// With anchor 5 this gives 2,3,4 and 6,7,8. With the anchor gone it gives 1,2,3 and 5,6,7,
		// which again include the members scored 300 and 500.
		assertCursorPages(expected, p -> baseService.getPaginationFromSortSetByScoreAsc(SET, POOL, p));
		assertCursorPages(expected, p -> baseService.getPaginationBeanFromSortSetByScoreAsc(SET, POOL, p));
		assertCursorPages(expected, p -> apiService.getPaginationFromSortSetByScoreAsc(context, SET, POOL, p));
		assertCursorPages(expected, p -> apiService.getPaginationBeanFromSortSetByScoreAsc(context, SET, POOL, p));
	}

	@Test
	public void downslideWithoutCallbackGivesEmptyPage() {
		// An empty or null callback on downslide gives an empty page rather than an error.
		assertEquals("", members(baseService.getPaginationFromSortSetByScoreDesc(SET, POOL, pagination("downslide", ""))));
		assertEquals("", members(apiService.getPaginationBeanFromSortSetByScoreAsc(context, SET, POOL, pagination("downslide", null))));
	}

	@Test
	public void indexPagingEndIsExclusiveForStringsAndInclusiveForBeans() {
		DynamicPagination p = new DynamicPagination();
		p.setStartIndex(0L);
		p.setEndIndex(3L);
		// Indices 0 to 3 give three members for the string methods and four for the bean methods.
		assertEquals("10,9,8", members(baseService.getDynaPaginationFromSortSetByScoreDesc(SET, POOL, p)));
		assertEquals("1,2,3", members(baseService.getDynaPaginationFromSortSetByScoreAsc(SET, POOL, p)));
		assertEquals("10,9,8,7", members(baseService.getDynaPaginationBeanFromSortSetByScoreDesc(SET, POOL, p)));
		assertEquals("1,2,3,4", members(baseService.getDynaPaginationBeanFromSortSetByScoreAsc(SET, POOL, p)));
		assertEquals("10,9,8", members(apiService.getDynaPaginationFromSortSetByScoreDesc(context, SET, POOL, p)));
		assertEquals("1,2,3", members(apiService.getDynaPaginationFromSortSetByScoreAsc(context, SET, POOL, p)));
		assertEquals("10,9,8,7", members(apiService.getDynaPaginationBeanFromSortSetByScoreDesc(context, SET, POOL, p)));
		assertEquals("1,2,3,4", members(apiService.getDynaPaginationBeanFromSortSetByScoreAsc(context, SET, POOL, p)));
		// With start and end both 0, the string methods return nothing.
		p.setEndIndex(0L);
		assertEquals("", members(baseService.getDynaPaginationFromSortSetByScoreDesc(SET, POOL, p)));
		assertEquals("", members(baseService.getDynaPaginationFromSortSetByScoreAsc(SET, POOL, p)));
		assertEquals("", members(apiService.getDynaPaginationFromSortSetByScoreDesc(context, SET, POOL, p)));
		assertEquals("", members(apiService.getDynaPaginationFromSortSetByScoreAsc(context, SET, POOL, p)));
	}
}
