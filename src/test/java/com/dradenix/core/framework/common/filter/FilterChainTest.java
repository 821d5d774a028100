/*
 * Runs the request filters through a MockFilterChain that ends in a servlet echoing the body
 * stored under moji_body. A passed request prints passed: plus that body, and a refused one prints
 * the filter's JSON error. The V1 chain runs LogFilter, SecurityV1Filter and AuthenticationFilter
 * on a /v1/ POST. SecurityFilter is tested alone on a GET signed by its parameters, and maskRules
 * calls SecuritySignature directly.
 */
package com.dradenix.core.framework.common.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradenix.core.framework.common.filter.support.SecuritySignature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import javax.servlet.Filter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class FilterChainTest {

	/**
	 * The body carries sid s1, which the stub session service maps to user 7.
	 */
	private static final String BODY = "{\"common\":{\"sid\":\"s1\",\"snsid\":7,\"platform\":\"iphone\",\"language\":\"en\"}}";
	/**
	 * SecurityFilter's answer when the sign does not match.
	 */
	private static final String SIGN_ERROR = "{\"rc\":{\"c\":5001,\"p\":\"签名错误\"}}";

	private final SecuritySignature signature = new SecuritySignature();

	/** The servlet at the end of the chain answers with the body that the filters handed on. */
	private final HttpServlet servlet = new HttpServlet() {
		private static final long serialVersionUID = 1L;

		@Override
		protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			// Prints null when no filter set the attribute, as with the GET requests to
			// SecurityFilter.
			resp.getWriter().write("passed:" + req.getAttribute("moji_body"));
		}
	};

	private String run(MockHttpServletRequest request, Filter... filters) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The chain calls the filters in argument order and then the servlet.
		new MockFilterChain(servlet, filters).doFilter(request, response);
		return response.getContentAsString(StandardCharsets.UTF_8);
	}

	private String runV1Chain(String body, String sign) throws Exception {
		LogFilter logFilter = new LogFilter();
		// Turns on the body handling for /v1/; the passing test expects the body to reach the
		// servlet under moji_body.
		logFilter.setUseBodyPostJsonList(Collections.singletonList("/v1/"));
		SecurityV1Filter securityV1Filter = new SecurityV1Filter();
		securityV1Filter.setIncludeUrlList(Collections.singletonList("/v1/"));
		securityV1Filter.setSecuritySignature(signature);
		AuthenticationFilter authenticationFilter = new AuthenticationFilter();
		authenticationFilter.setIncludeUrlList(Collections.singletonList("/v1/"));
		// Stub session lookup: only sid s1 resolves, to user 7, and any other sid gives null.
		authenticationFilter.setSessionIdService(sid -> "s1".equals(sid) ? 7L : null);
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/app/v1/profile");
		request.setContextPath("/app");
		request.setContent(body.getBytes(StandardCharsets.UTF_8));
		if (sign != null) {
			// The sign travels as a parameter, while the body is what it signs.
			request.setParameter("sign", sign);
		}
		return run(request, logFilter, securityV1Filter, authenticationFilter);
	}

	private static String v1Sign(String body) {
		// MD5 hex of the exact body text followed by the client mask, so any change to the body,
		// even one trailing space, changes the sign.
		return DigestUtils.md5Hex(body + "<IOS_CLIENT_PASSWORD>");
	}

	@Test
	public void bodyPassesLogSecurityV1AndAuthenticationFilters() throws Exception {
		assertEquals("passed:" + BODY, runV1Chain(BODY, v1Sign(BODY)));
	}

	@Test
	public void securityV1AndAuthenticationFiltersRefuse() throws Exception {
		// A sign over a body with an extra space fails, and so does a missing sign.
		// SecurityV1Filter answers both with code 5001 and an upgrade message, not the signature
		// error text.
		assertEquals("{\"rc\":{\"c\":5001,\"p\":\"此功能请升级到最新版使用\"}}", runV1Chain(BODY, v1Sign(BODY + " ")));
		assertEquals("{\"rc\":{\"c\":5001,\"p\":\"此功能请升级到最新版使用\"}}", runV1Chain(BODY, null));
		// AuthenticationFilter refuses with code 10.
		String refused = "{\"rc\":{\"c\":10,\"p\":\"用户验证失败,请重新登录\"}}";
		String otherUser = BODY.replace("\"s1\"", "\"s2\"");
		// The request is signed correctly, but sid s2 maps to no user.
		assertEquals(refused, runV1Chain(otherUser, v1Sign(otherUser)));
		String noSid = BODY.replace("\"sid\":\"s1\",", "");
		// Without a sid the request is refused the same way.
		assertEquals(refused, runV1Chain(noSid, v1Sign(noSid)));
	}

	private String runSecurityFilter(String appId, String sign) throws Exception {
		SecurityFilter filter = new SecurityFilter();
		filter.setIncludeUrlList(Arrays.asList("/feed"));
		filter.setSecuritySignature(signature);
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/feed");
		request.setParameter("Platform", "ios");
		request.setParameter("device", "phone");
		request.setParameter("pageSize", "10");
		// Sent empty to show that it stays out of the signed string.
		request.setParameter("empty", "");
		if (appId != null) {
			request.setParameter("appId", appId);
		}
		if (sign != null) {
			request.setParameter("sign", sign);
		}
		return run(request, filter);
	}

	@Test
	public void securityFilterChecksParameterSign() throws Exception {
		// The sorted string of the non-empty parameters other than sign, with upper-case Platform
		// sorting first.
		String signString = "Platform=ios&appId=web_duiba&device=phone&pageSize=10";
		// The sign covers the string, then the client mask, then the dynamic mask of web_duiba.
		String sign = DigestUtils.md5Hex(signString + "<IOS_CLIENT_PASSWORD>" + "8jHprvbQJAz4QBx5TOGigL==");
		assertEquals("passed:null", runSecurityFilter("web_duiba", sign));
		// A sign without the masks is rejected.
		assertEquals(SIGN_ERROR, runSecurityFilter("web_duiba", DigestUtils.md5Hex(signString)));
		assertEquals(SIGN_ERROR, runSecurityFilter("web_duiba", null));
		// An appId with no known dynamic mask gets its own message, whatever the sign.
		assertEquals("{\"rc\":{\"c\":5001,\"p\":\"动态掩码失效\"}}", runSecurityFilter("web_unknown", sign));
		String plainSign = DigestUtils.md5Hex("Platform=ios&device=phone&pageSize=10<IOS_CLIENT_PASSWORD>");
		// With no appId the dynamic mask is empty, so the sign covers only the parameters and the
		// client mask.
		assertEquals("passed:null", runSecurityFilter(null, plainSign));
	}

	@Test
	public void maskRules() {
		// A null product still finds the ios client mask.
		assertEquals("<IOS_CLIENT_PASSWORD>", signature.getMask("ios", "pad", null));
		// Lookup by old platform name.
		assertEquals("<ANDROID_CLIENT_PASSWORD>", signature.getMask("android"));
		assertTrue(signature.isEnableDynMaskByAppId(""));
		assertEquals("", signature.getDynMaskByAppId(""));
		assertTrue(signature.isEnableDynMaskByAppId("web_cola"));
		assertEquals("fjz+vkX/R4IOUVppettgaOtrT/DaSJDsqtdybNJlaqc", signature.getDynMaskByAppId("web_cola"));
		// An unknown appId disables the dynamic mask.
		assertFalse(signature.isEnableDynMaskByAppId("web_unknown"));
	}
}
