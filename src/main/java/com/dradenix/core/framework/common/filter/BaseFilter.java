/*
 * Base servlet filter whose lifecycle methods and doFilter do nothing. A subclass that does not
 * override doFilter therefore ends the chain without calling the next filter. Subclasses use
 * parseURL to get the request path relative to the web context, and they match that path against
 * their URL lists.
 */
package com.dradenix.core.framework.common.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 功能 : 过滤器基类<br />
 * <pre>
 * 实现javax.servlet.Filter接口，提供空的初始化和销毁方法
 * </pre>
 */
public class BaseFilter implements Filter {
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
	}
	
	public void init(FilterConfig filterConfig) throws ServletException {
		
	}
	
	public void destroy() {
		
	}
	
	/**
	 * 获取去掉context后的请求URL
	 * @param castedRequest
	 * @return
	 */
	protected String parseURL(HttpServletRequest castedRequest) {
		String path = castedRequest.getRequestURI();
		String contextPath = castedRequest.getContextPath();
		// Example: URI "/app/api/x" with context "/app" gives startIndex 0 and returns "/api/x".
		// An empty root context gives index 0 and length 0, so the URI is returned unchanged.
		int startIndex = path.indexOf(contextPath);
		// The end of the path is cut at a "?" only if one is present. Otherwise the rest of the
		// URI is returned.
		int endIndex = path.indexOf("?");
		if(endIndex == -1) {
			return path.substring(startIndex + contextPath.length());
		}
		return path.substring(startIndex + contextPath.length(), endIndex);
	}
	
	/**
	 * 获取参数
	 * @param castedRequest
	 * @param param
	 * @return
	 */
	protected String getParamValue(HttpServletRequest castedRequest, String param) {
		return castedRequest.getParameter(param);
	}
}
